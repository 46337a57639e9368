// Stand-in for the AndEngine engine's AudioOptions: whether the engine makes a SoundManager.
package org.andengine.engine.options;

public class AudioOptions {
	private boolean mNeedsSound;

	public boolean needsSound() {
		return this.mNeedsSound;
	}

	public AudioOptions setNeedsSound(final boolean pNeedsSound) {
		this.mNeedsSound = pNeedsSound;
		return this;
	}
}
