// Stand-in for the AndEngine engine's Shape: an entity that could be drawn and touched; by default it
// takes no touch. Nothing is drawn, so the blend function is not used.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements IShape {
	public Shape(final float pX, final float pY) {
		super(pX, pY);
	}

	@Override
	public void setBlendFunction(final int pBlendFunctionSource, final int pBlendFunctionDestination) {
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
