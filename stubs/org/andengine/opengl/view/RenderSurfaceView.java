// Stand-in for the AndEngine engine's RenderSurfaceView: a plain View (no GL surface, nothing drawn)
// that hands its touches to the engine.
package org.andengine.opengl.view;

import org.andengine.engine.Engine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RenderSurfaceView extends View {
	private Engine mEngine;

	public RenderSurfaceView(final Context pContext, final AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public void setRenderer(final Engine pEngine) {
		this.mEngine = pEngine;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent pMotionEvent) {
		return this.mEngine != null && this.mEngine.onTouch(this, pMotionEvent);
	}
}
