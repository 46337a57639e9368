// Stand-in for the AndEngine engine's Debug: logs to Android's log under the tag "AndEngine".
package org.andengine.util.debug;

import android.util.Log;

public final class Debug {
	private static final String TAG = "AndEngine";

	private Debug() {
	}

	public static void d(final String pMessage) {
		Log.d(TAG, pMessage);
	}

	public static void e(final Throwable pThrowable) {
		Log.e(TAG, TAG, pThrowable);
	}
}
