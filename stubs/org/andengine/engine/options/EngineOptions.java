// Stand-in for the AndEngine engine's EngineOptions: the camera and the audio and touch options an
// Engine is made with.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

public class EngineOptions {
	private final Camera mCamera;
	private final AudioOptions mAudioOptions = new AudioOptions();
	private final TouchOptions mTouchOptions = new TouchOptions();

	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final IResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		this.mCamera = pCamera;
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public AudioOptions getAudioOptions() {
		return this.mAudioOptions;
	}

	public TouchOptions getTouchOptions() {
		return this.mTouchOptions;
	}
}
