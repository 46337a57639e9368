// Stand-in for the AndEngine engine's AndEngine class: tells whether the device can run the engine.
package org.andengine;

import android.os.Build;

public final class AndEngine {
	private AndEngine() {
	}

	/** The engine's GLES2 code path needs Android 2.2 (Froyo) or newer. */
	public static boolean isDeviceSupported() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
	}
}
