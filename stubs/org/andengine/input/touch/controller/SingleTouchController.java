// Stand-in for the AndEngine engine's SingleTouchController: one TouchEvent per MotionEvent, with the
// first pointer's position, the MotionEvent's action as it is, and pointer id 0.
package org.andengine.input.touch.controller;

import java.util.List;

import org.andengine.input.touch.TouchEvent;

import android.view.MotionEvent;

public class SingleTouchController implements ITouchController {
	@Override
	public void onHandleMotionEvent(final MotionEvent pMotionEvent, final List<TouchEvent> pTouchEvents) {
		pTouchEvents.add(new TouchEvent(pMotionEvent.getX(), pMotionEvent.getY(), pMotionEvent.getAction(), 0));
	}
}
