/*
 * Runs on a worker thread: it connects to the box, reads per-user media statistics and stores
 * counts on the BoxDetailFragment. spareIntQ gets the logged-in user's photo plus movie count, and
 * spareIntR sums those counts over every entry. The client is closed and the refresh message is
 * sent whether or not the connection succeeds.
 */
package com.selnotra.albume.box;

import com.selnotra.albume.boxop.BoxOperation;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.model.box.BoxClient;
import com.selnotra.albume.model.box.ToolboxImpl;

import java.util.List;
import java.util.Map;

class DeviceListLoader implements Runnable {

	final DeviceRegisterCallback2 owner;

	DeviceListLoader(DeviceRegisterCallback2 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ToolboxImpl.registerThread();
		owner.owner.dataHelper = BoxOperation.getInstance();
		BoxClient client = new BoxClient();
		// A return of 0 counts as connected; any other value skips the statistics and posts a
		// failure toast to the UI thread.
		if (owner.owner.dataHelper.connect(client) == 0) {
			owner.owner.dataList = owner.owner.dataHelper.getStatistics(client);
			if (owner.owner.dataList != null) {
				for (Map map : (List<Map>) owner.owner.dataList) {
					// media count of the logged-in user
					if (Long.parseLong(map.get("user_id").toString()) == Preference
							.getLong(SharedPreferencesKey.UserId)) {
						owner.owner.spareIntQ = Integer.parseInt(map.get(
								"photo_count").toString())
								+ Integer.parseInt(map.get("movie_count")
										.toString());
					}

					// spareIntR is added to rather than assigned. Example: entries of 3+1 and 5+0
					// raise it by 9 on top of its earlier value. A missing key or a non-numeric
					// count throws.
					owner.owner.spareIntR += Integer.parseInt(map.get(
							"photo_count").toString())
							+ Integer.parseInt(map.get("movie_count")
									.toString());
				}
			}
		} else {
			owner.owner.getActivity().runOnUiThread(
					new ConnectFailedToast(this));
		}
		owner.owner.dataHelper.closeClient(client);
		owner.owner.refreshHandler.sendEmptyMessage(0);

	}
}
