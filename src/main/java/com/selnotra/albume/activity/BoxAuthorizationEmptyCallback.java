/*
 * result callback whose success and error handlers both do nothing, so the reply of any request it
 * is handed to is dropped
 */
package com.selnotra.albume.activity;

import com.selnotra.albume.webService.base.ResultCallback;

import java.util.Map;

class BoxAuthorizationEmptyCallback implements ResultCallback
{
    final BoxAuthorizationActivity     activity;

    BoxAuthorizationEmptyCallback( BoxAuthorizationActivity boxauthorizationactivity )
    {
        activity = boxauthorizationactivity;
    }

    @Override
    public void onError( Map map )
    {
    }

    @Override
    public void onSuccess( Map map )
    {
    }
}
