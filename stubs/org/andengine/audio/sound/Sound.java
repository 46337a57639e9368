// Stand-in for the AndEngine engine's Sound: a sound made from an asset. Nothing is heard; play()
// counts the times it was asked to play.
package org.andengine.audio.sound;

public class Sound {
	private int mPlayCount;

	public int getPlayCount() {
		return this.mPlayCount;
	}

	public void play() {
		this.mPlayCount++;
	}

	public void stop() {
		// Nothing plays, so there is nothing to stop.
	}

	public void release() {
		// Nothing is loaded, so there is nothing to release.
	}
}
