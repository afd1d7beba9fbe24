/*
 * Shows a toast along the top of the screen with a count when a shared-to-me broadcast arrives.
 * BaseActivity creates one receiver per onResume, sets its activity and registers it. onReceive
 * puts the count into the shared_to_me_remind_info format string.
 */
package com.selnotra.albume.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.R;
import com.selnotra.albume.util.DisplayUtil;

public class SharedToMeBroadcastReceiver extends BroadcastReceiver
{

    /**
     * Set by BaseActivity before registration; used here only to look up the format string.
     */
    BaseActivity activity;

    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if (action.equals("albume.box.backup.action.METADATA_SHARED_TO_ME"))
        {
            // A broadcast without "count" shows -1.
            int count = intent.getIntExtra("count", -1);

            View view = LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.shared_to_me_prompt_window, null);
            TextView textView = (TextView) view.findViewById(R.id.shared_to_me_prompt_info);
            String format = activity.getString(R.string.shared_to_me_remind_info);
            String text = String.format(format, count);
            textView.setText(text);
            Toast toast = new Toast(MyApplication.getAppContext());
            // Spans the full width at the top, shifted 56 dp down.
            toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, DisplayUtil.dipToPx(MyApplication.getAppContext(), 56));
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view);
            toast.show();
            return;
        }
    }
}
