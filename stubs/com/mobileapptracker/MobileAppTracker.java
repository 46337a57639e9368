// Stand-in for the MobileAppTracking install tracker: the install is only logged (tag
// "MobileAppTracker"), nothing is sent.
package com.mobileapptracker;

import android.content.Context;
import android.util.Log;

public class MobileAppTracker {

	public MobileAppTracker(Context context, String advertiserId, String key,
			boolean collectDeviceId, boolean collectMacAddress) {
	}

	public void trackInstall() {
		Log.i("MobileAppTracker", "install tracked");
	}
}
