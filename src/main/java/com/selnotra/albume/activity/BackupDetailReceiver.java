/*
 * relays backup-service broadcasts to the backup detail screen. A metadata upload event passes the
 * item's id, state and result to updateUploadState, rewrites the title with an upload count and
 * refreshes the list. A box connection event passes its state and two flags to onStopResult.
 */
package com.selnotra.albume.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.R;
import com.selnotra.albume.service.BackupService;

class BackupDetailReceiver extends BroadcastReceiver
{
    final BoxBackUpDetailActivity activity;

    BackupDetailReceiver( BoxBackUpDetailActivity boxbackupdetailactivity )
    {
        activity = boxbackupdetailactivity;
    }

    @Override
    public void onReceive( Context context, Intent intent )
    {
        String action = intent.getAction();
        if ( action.equals( "albume.box.backup.action.METADATA_UPLOAD" ) )
        {
            String metadataId = intent.getStringExtra( "upload_metadata_id" );
            // missing int extras fall back to -1 and missing boolean extras fall back to false
            int uploadState = intent.getIntExtra( "upload_state", -1 );
            int uploadResult = intent.getIntExtra( "upload_result", -1 );
            activity.updateUploadState( metadataId, uploadState, uploadResult );
            // with BackupService.uploadCount at 3 and totalCount at 10, the title reads as the
            // back-up label followed by (3/10)
            activity.titleView.setText( (new StringBuilder( String.valueOf( MyApplication.getAppContext().getResources().getString( R.string.back_up ) ) ))
                    .append( "(" ).append( BackupService.uploadCount ).append( "/" ).append( activity.totalCount ).append( ")" ).toString() );
            activity.adapter.notifyDataSetChanged();
        }
        // the two actions are checked separately, but an intent carries only one action, so at
        // most one branch runs
        if ( "albume.box.backup.action.CONNECT_BOX".equals( action ) )
        {
            int result = intent.getIntExtra( "connect_state", -1 );
            boolean uploadStop = intent.getBooleanExtra( "upload_state", false );
            boolean connectResult = intent.getBooleanExtra( "connect_result", false );
            activity.onStopResult( result, uploadStop, connectResult );
        }
    }
}
