// Stand-in for the AndEngine engine's FPSLogger: logs the frames per second about once a second.
package org.andengine.entity.util;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.util.debug.Debug;

public class FPSLogger implements IUpdateHandler {
	private float mSecondsElapsed;
	private int mFrames;

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mFrames++;
		this.mSecondsElapsed += pSecondsElapsed;
		if (this.mSecondsElapsed >= 1) {
			Debug.d(String.format("FPS: %.2f", this.mFrames / this.mSecondsElapsed));
			this.reset();
		}
	}

	@Override
	public void reset() {
		this.mFrames = 0;
		this.mSecondsElapsed = 0;
	}
}
