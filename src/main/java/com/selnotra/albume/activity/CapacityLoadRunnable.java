/*
 * Background job that connects to the box, reads per-user statistics, and fills the capacity
 * activity's counters and the ImportResults singleton. On a successful connect, each user map adds
 * its photo and movie counts to the activity totals and yields a name and disk-percent entry. If
 * the connect fails, a toast is posted to the UI thread and cached disk sizes are read from
 * preferences instead. Every path ends by sending empty message 0 to the activity's handler,
 * including the early return when the statistics are null.
 */
package com.selnotra.albume.activity;

import com.selnotra.albume.boxop.BoxOperation;
import com.selnotra.albume.model.ImportResults;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.model.box.BoxClient;
import com.selnotra.albume.model.box.ToolboxImpl;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CapacityLoadRunnable implements Runnable
{
    
    final BoxCapacityActivity activity;
    
    CapacityLoadRunnable(final BoxCapacityActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public void run()
    {
        
        // Registers this worker thread with the toolbox before any box operation runs on it.
        ToolboxImpl.registerThread();
        BoxOperation operation = BoxOperation.getInstance();
        BoxClient client = new BoxClient();
        // A return value of 0 counts as connected; any other value takes the offline branch.
        if (operation.connect(client) == 0)
        {
            activity.userItems = operation.getStatistics(client);
            // Old results are cleared before new ones are added. The activity counters below are
            // added to, not reset.
            ImportResults.getInstance().clearResults();
            // With no statistics, this path closes the environment and the client itself and
            // returns early, skipping the shared close at the end.
            if (activity.userItems == null)
            {
                operation.closeEnv();
                operation.closeClient(client);
                activity.handler.sendEmptyMessage(0);
                return;
            }
            // Each user map must hold every count, size and user_id key used below. A missing key
            // throws NullPointerException, and a non-numeric value throws NumberFormatException.
            for (Map<String, Object> user : (List<Map<String, Object>>)activity.userItems)
            {
                
                activity.localDataCount = activity.localDataCount
                    + (Integer.parseInt(user.get("photo_count").toString()) + Integer
                        .parseInt(user.get("movie_count").toString()));
                activity.photoCount = activity.photoCount
                    + Integer.parseInt(user.get("photo_count").toString());
                activity.videoCount = activity.videoCount
                    + Integer.parseInt(user.get("movie_count").toString());
                Map<String, Object> maps = new HashMap<String, Object>();
                // The user's footprint is the sum of media and thumbnail bytes for both movies and
                // photos.
                long userSize = Long.parseLong(user.get(
                    "movie_total_media_size").toString())
                    + Long.parseLong(user.get("movie_total_thumb_size")
                        .toString())
                    + Long.parseLong(user.get("photo_total_media_size")
                        .toString())
                    + Long.parseLong(user.get("photo_total_thumb_size")
                        .toString());
                maps.put("name", user.get("user_id").toString());
                // The percent is userSize * 100 / total disk size, rounded to three significant
                // digits. For example, 1,500 of 4,000 gives "37.5%" and 1 of 3 gives "33.3%". A
                // stored total of 0 yields Infinity or NaN, which new BigDecimal rejects with
                // NumberFormatException.
                maps.put(
                    "percent",
                    new BigDecimal(
                        String.valueOf((userSize * 100.0)
                            / Preference
                                .getLong(SharedPreferencesKey.Disk_Total_Size)))
                        .divide(BigDecimal.ONE, new MathContext(3)) + "%");
                ImportResults.getInstance().addResult(maps);
                
            }
            // Pending holds the combined count, success holds the photo count and fail holds the
            // video count.
            ImportResults.getInstance().setPendingCount(
                activity.localDataCount);
            ImportResults.getInstance().setSuccessCount(activity.photoCount);
            ImportResults.getInstance().setFailCount(activity.videoCount);
            operation.closeEnv();
        }
        else
        {
            // Toasts must be shown on the UI thread, so the message is posted there from this
            // worker.
            activity.runOnUiThread(new ToastRunnable(this));
            activity.diskTotalSize = Preference
                .getLong(SharedPreferencesKey.Disk_Total_Size);
            activity.diskFreeSize = Preference
                .getLong(SharedPreferencesKey.Disk_Free_Size);
        }
        // This shared close and signal serve both the connected and the failed branch.
        operation.closeClient(client);
        activity.handler.sendEmptyMessage(0);
        
    }
    
}
