/*
 * drives the app-lock screen from pattern view events. In lock types 3 and 4 a finished pattern is
 * checked against savedPwd. In types 1 and 2 a new pattern is drawn twice and is stored under
 * LOCK_PWD only if both drawings match. A success colours the lines and nodes in the right style,
 * sets the result and finishes the activity. A mismatch or a too-short pattern shows an error and
 * posts the shared clearRunnable to reset the view two seconds later, and onPatternReset cancels
 * that pending clear.
 */
package com.selnotra.albume.activity;

import android.os.Handler;
import android.os.SystemClock;
import android.widget.ImageView;

import com.selnotra.albume.R;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.util.Logger;
import com.selnotra.albume.widget.view.custom.PatternListener;

class AppLockPatternListener implements PatternListener
{
    final AppLockActivity       activity;
    Handler                     handler;
    /**
     * one shared instance, so removeCallbacks in onPatternReset can cancel whichever delayed clear
     * was posted
     */
    Runnable                    clearRunnable;

    AppLockPatternListener( AppLockActivity applockactivity )
    {
        activity = applockactivity;
        handler = new Handler();
        clearRunnable = new AppLockClearRunnable( this );
    }

    @Override
    public void onPatternComplete( String s )
    {
        Logger.e( AppLockActivity.TAG2, "PWD entered" );
        switch ( activity.lockType )
        {
        case 3:
        case 4:
            // compare against the stored pattern
            activity.pendingPwd = s;
            if ( activity.pendingPwd.equals( activity.savedPwd ) )
            {
                // the entered pattern equals savedPwd here, so the value written under LOCK_PWD is
                // the same one already held
                Preference.putString( Preference.SharedPreferencesKey.LOCK_PWD, activity.pendingPwd );
                activity.lock9.setLineColor( activity.getResources().getColor( R.color.lock_right_line ) );
                activity.lock9.setNodeOnSrc( R.drawable.login_circle_right );
                // -1 is Activity.RESULT_OK and tells the caller that the pattern was accepted
                activity.setResult( -1 );
                activity.finish();
            } else
            {
                activity.promptView.setText( R.string.lock_password_error );
                activity.promptView.setTextColor( activity.getResources().getColor( R.color.lock_error_txt ) );
                activity.lock9.setLineColor( activity.getResources().getColor( R.color.lock_error_line ) );
                activity.lock9.setNodeOnSrc( R.drawable.login_circle_error );
                // uptimeMillis plus 2000 schedules the reset two seconds from now on the same
                // clock the Handler uses
                handler.postAtTime( clearRunnable, SystemClock.uptimeMillis() + 2000L );
            }
            break;

        case 1:
        case 2:
            // a new pattern is drawn twice and saved when both drawings match
            if ( activity.attemptCount == 0 )
            {
                activity.pendingPwd = s;
                activity.promptView.setText( R.string.app_lock_prompt_4 );
                activity.promptView.setTextColor( activity.getResources().getColor( R.color.lock_drawing_txt ) );
                activity.attemptCount++;
                // each character is a node digit counted from 1, and subtracting 1 gives the
                // patternPoints index. For example, pattern "157" marks points 0, 4 and 6 as
                // drawn.
                for ( int i = 0; i < activity.pendingPwd.length(); i++ )
                    ((ImageView)activity.patternPoints.get( Integer.valueOf( activity.pendingPwd.substring( i, i + 1 ) ).intValue() - 1 ))
                            .setImageResource( R.drawable.box_gesture_circle_drawing );

                // the view is cleared at once so the second drawing starts empty, while the
                // preview dots still show the first one
                activity.lock9.reset();
            } else if ( activity.attemptCount == 1 )
            {
                // a mismatch leaves attemptCount at 1, so the next drawing is again compared with
                // the first one
                activity.tempPwd = s;
                if ( activity.pendingPwd.equals( activity.tempPwd ) )
                {
                    Preference.putString( Preference.SharedPreferencesKey.LOCK_PWD, activity.pendingPwd );
                    activity.lock9.setLineColor( activity.getResources().getColor( R.color.lock_right_line ) );
                    activity.lock9.setNodeOnSrc( R.drawable.login_circle_right );
                    activity.setResult( -1 );
                    activity.finish();
                } else
                {
                    activity.promptView.setText( R.string.lock_password_error );
                    activity.promptView.setTextColor( activity.getResources().getColor( R.color.lock_error_txt ) );
                    activity.lock9.setLineColor( activity.getResources().getColor( R.color.lock_error_line ) );
                    activity.lock9.setNodeOnSrc( R.drawable.login_circle_error );
                    handler.postAtTime( clearRunnable, SystemClock.uptimeMillis() + 2000L );
                }
            }
            break;

        default:
            break;
        }
    }

    @Override
    public void onPatternReset()
    {
        handler.removeCallbacks( clearRunnable );
        activity.lock9.setLineColor( activity.getResources().getColor( R.color.lock_drawing_line ) );
        activity.lock9.setNodeOnSrc( R.drawable.login_circle_drawing );
    }

    @Override
    public void onPatternTooShort()
    {
        activity.promptView.setText( R.string.app_lock_prompt_5 );
        activity.promptView.setTextColor( activity.getResources().getColor( R.color.lock_error_txt ) );
        activity.lock9.setLineColor( activity.getResources().getColor( R.color.lock_error_line ) );
        activity.lock9.setNodeOnSrc( R.drawable.login_circle_error );
        handler.postAtTime( clearRunnable, SystemClock.uptimeMillis() + 2000L );
    }
}
