// Stand-in for the AndEngine engine's MultiTouchController: a TouchEvent per pointer. A pointer going
// down or up gives a down or up for that pointer only; moves and cancels go to every pointer.
package org.andengine.input.touch.controller;

import java.util.List;

import org.andengine.input.touch.TouchEvent;

import android.view.MotionEvent;

public class MultiTouchController implements ITouchController {
	@Override
	public void onHandleMotionEvent(final MotionEvent pMotionEvent, final List<TouchEvent> pTouchEvents) {
		final int actionIndex = pMotionEvent.getActionIndex();
		switch (pMotionEvent.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			this.add(pMotionEvent, actionIndex, TouchEvent.ACTION_DOWN, pTouchEvents);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			this.add(pMotionEvent, actionIndex, TouchEvent.ACTION_UP, pTouchEvents);
			break;
		case MotionEvent.ACTION_OUTSIDE:
			this.add(pMotionEvent, actionIndex, TouchEvent.ACTION_OUTSIDE, pTouchEvents);
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_CANCEL:
			for (int i = 0; i < pMotionEvent.getPointerCount(); i++) {
				this.add(pMotionEvent, i, pMotionEvent.getActionMasked(), pTouchEvents);
			}
			break;
		}
	}

	private void add(final MotionEvent pMotionEvent, final int pPointerIndex, final int pAction, final List<TouchEvent> pTouchEvents) {
		pTouchEvents.add(new TouchEvent(pMotionEvent.getX(pPointerIndex), pMotionEvent.getY(pPointerIndex), pAction, pMotionEvent.getPointerId(pPointerIndex)));
	}
}
