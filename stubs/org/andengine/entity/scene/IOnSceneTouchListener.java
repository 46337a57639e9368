// Stand-in for the AndEngine engine's IOnSceneTouchListener: hears of touches no touch area took.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface IOnSceneTouchListener {
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
}
