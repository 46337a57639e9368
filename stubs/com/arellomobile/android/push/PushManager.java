// Stand-in for the Pushwoosh push SDK's PushManager: startup is only logged (tag "PushManager");
// nothing registers and no push arrives. Push extras reach the game only through its intents.
package com.arellomobile.android.push;

import android.content.Context;
import android.util.Log;

public class PushManager {

	public PushManager(Context context, String appId, String senderId) {
	}

	public void onStartup(Context context) {
		Log.i("PushManager", "started");
	}
}
