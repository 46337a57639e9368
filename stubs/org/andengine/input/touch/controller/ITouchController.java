// Stand-in for the AndEngine engine's ITouchController: turns a MotionEvent into TouchEvents.
package org.andengine.input.touch.controller;

import java.util.List;

import org.andengine.input.touch.TouchEvent;

import android.view.MotionEvent;

public interface ITouchController {
	/** Adds the TouchEvents of pMotionEvent, in view pixels, to pTouchEvents. */
	public void onHandleMotionEvent(MotionEvent pMotionEvent, List<TouchEvent> pTouchEvents);
}
