// Stand-in for the AndEngine engine's TouchOptions: whether the engine starts with a multi-touch
// controller.
package org.andengine.engine.options;

public class TouchOptions {
	private boolean mNeedsMultiTouch;

	public boolean needsMultiTouch() {
		return this.mNeedsMultiTouch;
	}

	public TouchOptions setNeedsMultiTouch(final boolean pNeedsMultiTouch) {
		this.mNeedsMultiTouch = pNeedsMultiTouch;
		return this;
	}
}
