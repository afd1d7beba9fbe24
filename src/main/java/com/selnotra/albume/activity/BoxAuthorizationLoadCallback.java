/*
 * fills the authorization screen's account list from a loaded result. On success the entries under
 * "list" are appended to items and a new adapter is attached to the list view; errors are ignored.
 */
package com.selnotra.albume.activity;

import com.selnotra.albume.webService.base.ResultCallback;

import java.util.List;
import java.util.Map;

class BoxAuthorizationLoadCallback implements ResultCallback
{
    final BoxAuthorizationActivity     activity;

    BoxAuthorizationLoadCallback( BoxAuthorizationActivity boxauthorizationactivity )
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
        activity.items.addAll( (List)map.get( "list" ) );
        activity.adapter = new BoxAuthorizedAccountAdapter( activity );
        activity.listView.setAdapter( activity.adapter );
    }
}
