// Stand-in for the AndEngine engine's GLState: keeps the GL flags asked for; calls no GL.
package org.andengine.opengl.util;

public class GLState {
	private boolean mDitherEnabled = true;

	/** Returns whether the flag changed. */
	public boolean enableDither() {
		final boolean changed = !this.mDitherEnabled;
		this.mDitherEnabled = true;
		return changed;
	}
}
