// Stand-in for the AndEngine engine's Camera: the rectangle of the scene shown on the render view;
// it maps touches on the view to scene pixels. Nothing is rendered.
package org.andengine.engine.camera;

import org.andengine.input.touch.TouchEvent;

public class Camera {
	private final float mXMin;
	private final float mYMin;
	private final float mWidth;
	private final float mHeight;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mXMin = pX;
		this.mYMin = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	/** Scales view pixels to the camera's size; a view of no size gives camera pixels as they are. */
	public void convertSurfaceToSceneTouchEvent(final TouchEvent pTouchEvent, final int pSurfaceWidth, final int pSurfaceHeight) {
		final float x = (pSurfaceWidth == 0) ? pTouchEvent.getX() : pTouchEvent.getX() * this.mWidth / pSurfaceWidth;
		final float y = (pSurfaceHeight == 0) ? pTouchEvent.getY() : pTouchEvent.getY() * this.mHeight / pSurfaceHeight;
		pTouchEvent.set(this.mXMin + x, this.mYMin + y);
	}
}
