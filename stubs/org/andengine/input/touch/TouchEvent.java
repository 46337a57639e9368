// Stand-in for the AndEngine engine's TouchEvent: one pointer of a touch, its action, pointer id and
// position.
package org.andengine.input.touch;

import android.view.MotionEvent;

/**
 * The action constants reuse Android's MotionEvent values, so each isAction check compares against
 * them; set can move the position later, while action and pointer id stay fixed.
 */
public class TouchEvent {
	public static final int ACTION_CANCEL = MotionEvent.ACTION_CANCEL;
	public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
	public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;
	public static final int ACTION_OUTSIDE = MotionEvent.ACTION_OUTSIDE;
	public static final int ACTION_UP = MotionEvent.ACTION_UP;

	private float mX;
	private float mY;
	private final int mAction;
	private final int mPointerID;

	public TouchEvent(final float pX, final float pY, final int pAction, final int pPointerID) {
		this.mX = pX;
		this.mY = pY;
		this.mAction = pAction;
		this.mPointerID = pPointerID;
	}

	public void set(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public int getAction() {
		return this.mAction;
	}

	public int getPointerID() {
		return this.mPointerID;
	}

	public boolean isActionDown() {
		return this.mAction == ACTION_DOWN;
	}

	public boolean isActionUp() {
		return this.mAction == ACTION_UP;
	}

	public boolean isActionMove() {
		return this.mAction == ACTION_MOVE;
	}

	public boolean isActionCancel() {
		return this.mAction == ACTION_CANCEL;
	}

	public boolean isActionOutside() {
		return this.mAction == ACTION_OUTSIDE;
	}
}
