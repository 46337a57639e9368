// Stand-in for the AndEngine engine's HUD: a scene bound to a camera, without a background; as
// nothing is drawn, the camera is not kept.
package org.andengine.engine.camera.hud;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
	public void setCamera(final Camera pCamera) {
	}
}
