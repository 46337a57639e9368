// Stand-in for the AndEngine engine's ScreenOrientation.
package org.andengine.engine.options;

public enum ScreenOrientation {
	PORTRAIT_FIXED
}
