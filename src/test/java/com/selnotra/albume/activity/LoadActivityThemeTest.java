package com.selnotra.albume.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.selnotra.albume.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadActivityThemeTest {

    @Test
    public void splashStartsOnTheAppsAppCompatTheme() throws Exception {
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class).create().get();
        assertEquals(R.style.AppTheme,
                load.getPackageManager().getActivityInfo(load.getComponentName(), 0).getThemeResource());
        assertNotNull(load.getSupportActionBar());
    }
}
