/*
 * removes the list entry at the position captured at construction from the authorization
 * activity's shared items list when the row's delete icon is tapped
 */
package com.selnotra.albume.activity;

import android.view.View;

class AccountDeleteClickListener implements android.view.View.OnClickListener
{
    final BoxAuthorizedAccountAdapter     adapter;
    private final int position;

    AccountDeleteClickListener( BoxAuthorizedAccountAdapter boxauthorizedaccountadapter, int i )
    {
        adapter = boxauthorizedaccountadapter;
        position = i;
    }

    @Override
    public void onClick( View view )
    {
        adapter.activity.items.remove( position );
    }
}
