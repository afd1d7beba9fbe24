/*
 * applies the calendar type picked in a dialog to the moment editor. The chosen item text is
 * matched against calendarOptions, the label becomes the event-date text plus a dash and the solar
 * or lunar name, and calendarFlag is set to match.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;
import android.os.Bundle;

import com.selnotra.albume.R;
import com.selnotra.albume.widget.dialog.DialogButtonListener;
import com.selnotra.albume.widget.dialog.DialogHelper;

class CalendarTypeDialogListener implements DialogButtonListener
{

    final AddAndEidtMomentActivity activity;

    CalendarTypeDialogListener( AddAndEidtMomentActivity addandeidtmomentactivity )
    {
        activity = addandeidtmomentactivity;
    }

    @Override
    public void onButtonClick( Dialog dialog, Bundle bundle )
    {
        String s = bundle.getString( "item" );
        if ( activity.calendarOptions[0].equals( s ) )
        {
            activity.calendarText.setText( (new StringBuilder( String.valueOf( activity.getString( R.string.event_date ) ) )).append( "-" )
                    .append( activity.getString( R.string.cal_solar ) ).toString() );
            // calendarFlag 0 goes with the first option and 1 with the second. An item matching
            // neither leaves the text and flag as they were, but the dialog is still dismissed.
            activity.calendarFlag = 0;
        } else if ( activity.calendarOptions[1].equals( s ) )
        {
            activity.calendarText.setText( (new StringBuilder( String.valueOf( activity.getString( R.string.event_date ) ) )).append( "-" )
                    .append( activity.getString( R.string.cal_lunar ) ).toString() );
            activity.calendarFlag = 1;
        }
        DialogHelper.dismissDialog( dialog );
    }
}
