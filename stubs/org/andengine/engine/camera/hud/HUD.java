// Stand-in for the AndEngine engine's HUD: a scene bound to a camera, without a background.
package org.andengine.engine.camera.hud;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
	private Camera mCamera;

	public HUD() {
		this.setBackgroundEnabled(false);
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public void setCamera(final Camera pCamera) {
		this.mCamera = pCamera;
	}
}
