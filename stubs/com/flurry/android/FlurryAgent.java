// Stand-in for the Flurry analytics SDK: sessions are only logged (tag "FlurryAgent"), nothing is
// sent.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {

	public static void onStartSession(Context context, String apiKey) {
		Log.i("FlurryAgent", "session started");
	}

	public static void onEndSession(Context context) {
		Log.i("FlurryAgent", "session ended");
	}
}
