package com.selnotra.albume.boxop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.selnotra.albume.model.box.BoxClient;
import com.selnotra.albume.webService.ServerRequestTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoxConnectTest {

    @Test
    public void onlyUsersTheBoxIsBoundToConnect() throws Exception {
        ServerRequestTest.bindBox("BOX-" + ServerRequestTest.signUp());
        assertEquals(0, BoxOperation.getInstance().connect(new BoxClient()));

        ServerRequestTest.signUp();
        assertNotEquals(0, BoxOperation.getInstance().connect(new BoxClient()));
    }
}
