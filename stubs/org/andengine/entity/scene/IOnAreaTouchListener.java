// Stand-in for the AndEngine engine's IOnAreaTouchListener: hears of touches a touch area did not take.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface IOnAreaTouchListener {
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
