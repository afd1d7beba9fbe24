/*
 * toggles one account row between enabled and disabled when its enable icon is tapped. It keeps
 * the icon's selected state and the activity's resultMap and selectedMap in step, with resultMap
 * holding 1 for enabled and 0 for disabled.
 */
package com.selnotra.albume.activity;

import android.view.View;

class AccountSelectClickListener implements android.view.View.OnClickListener
{
    final BoxAuthorizedAccountAdapter     adapter;
    private final int                     position;
    private final AccountViewHolder holder;

    AccountSelectClickListener( BoxAuthorizedAccountAdapter boxauthorizedaccountadapter, int i, AccountViewHolder accountviewholder )
    {
        adapter = boxauthorizedaccountadapter;
        position = i;
        holder = accountviewholder;
    }

    @Override
    public void onClick( View view )
    {
        // toggles the account between enabled (1) and disabled (0)
        if ( ((Integer)adapter.activity.resultMap.get( Integer.valueOf( position ) )).intValue() == 1 )
        {
            // disabling writes 0 into both maps, so selectedMap ends up keyed by the disabled
            // positions
            holder.enableImage.setSelected( false );
            adapter.activity.resultMap.put( position, Integer.valueOf( 0 ) );
            adapter.activity.selectedMap.put( position, Integer.valueOf( 0 ) );
        } else
        {
            holder.enableImage.setSelected( true );
            adapter.activity.resultMap.put( position, Integer.valueOf( 1 ) );
            // re-enabling removes the position from selectedMap rather than storing 1, so only
            // disabled rows remain in it
            adapter.activity.selectedMap.remove( Integer.valueOf( position ) );
        }
    }
}
