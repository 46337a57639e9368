// Stand-in for the AndEngine engine's Engine: while started, a frame of fixed length is run on the
// main looper (posted with a delay, so the looper's clock drives it). Each frame hands the touches
// queued since the last one to the current scene, runs the runnables queued for the update thread,
// the engine's update handlers, then the scene. Nothing is rendered.
package org.andengine.engine;

import java.util.ArrayList;

import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.controller.ITouchController;
import org.andengine.input.touch.controller.MultiTouchController;
import org.andengine.input.touch.controller.SingleTouchController;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

public class Engine implements View.OnTouchListener {
	public static final long FRAME_MILLISECONDS = 20;

	private final EngineOptions mEngineOptions;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private final ArrayList<TouchEvent> mTouchEvents = new ArrayList<TouchEvent>();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final SoundManager mSoundManager;
	private ITouchController mTouchController;
	private Vibrator mVibrator;
	private Scene mScene;
	private boolean mRunning;

	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			if (Engine.this.mRunning) {
				Engine.this.mHandler.postDelayed(this, FRAME_MILLISECONDS);
				// Each frame passes a fixed 0.02 seconds here, however late the looper actually
				// ran it. AndEngine's own engine instead passes the time it measured since its
				// previous update.
				Engine.this.onUpdate(FRAME_MILLISECONDS / 1000f);
			}
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
		this.mSoundManager = pEngineOptions.getAudioOptions().needsSound() ? new SoundManager() : null;
		this.mTouchController = pEngineOptions.getTouchOptions().needsMultiTouch() ? new MultiTouchController() : new SingleTouchController();
	}

	public void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mHandler.postDelayed(this.mFrame, FRAME_MILLISECONDS);
		}
	}

	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mFrame);
	}

	public boolean isRunning() {
		return this.mRunning;
	}

	public void onUpdate(final float pSecondsElapsed) {
		final ArrayList<TouchEvent> touchEvents;
		synchronized (this.mTouchEvents) {
			touchEvents = new ArrayList<TouchEvent>(this.mTouchEvents);
			this.mTouchEvents.clear();
		}
		for (final TouchEvent touchEvent : touchEvents) {
			if (this.mScene != null) {
				this.mScene.onSceneTouchEvent(touchEvent);
			}
		}
		final ArrayList<Runnable> runnables;
		synchronized (this.mUpdateThreadRunnables) {
			runnables = new ArrayList<Runnable>(this.mUpdateThreadRunnables);
			this.mUpdateThreadRunnables.clear();
		}
		for (final Runnable runnable : runnables) {
			runnable.run();
		}
		for (final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		if (this.mScene != null) {
			this.mScene.onUpdate(pSecondsElapsed);
		}
	}

	/** Queues the pointers of a touch on the render view, in camera pixels, for the next frame. */
	@Override
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		if (!this.mRunning) {
			return false;
		}
		final ArrayList<TouchEvent> touchEvents = new ArrayList<TouchEvent>();
		this.mTouchController.onHandleMotionEvent(pMotionEvent, touchEvents);
		for (final TouchEvent touchEvent : touchEvents) {
			this.getCamera().convertSurfaceToSceneTouchEvent(touchEvent, pView.getWidth(), pView.getHeight());
		}
		synchronized (this.mTouchEvents) {
			this.mTouchEvents.addAll(touchEvents);
		}
		return true;
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		synchronized (this.mUpdateThreadRunnables) {
			this.mUpdateThreadRunnables.add(pRunnable);
		}
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public EngineOptions getEngineOptions() {
		return this.mEngineOptions;
	}

	public Camera getCamera() {
		return this.mEngineOptions.getCamera();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	public SoundManager getSoundManager() throws IllegalStateException {
		if (this.mSoundManager == null) {
			throw new IllegalStateException("To enable the SoundManager, check the EngineOptions!");
		}
		return this.mSoundManager;
	}

	public void setTouchController(final ITouchController pTouchController) {
		this.mTouchController = pTouchController;
	}

	public boolean enableVibrator(final Context pContext) {
		this.mVibrator = (Vibrator) pContext.getSystemService(Context.VIBRATOR_SERVICE);
		return this.mVibrator != null;
	}

	public void vibrate(final long pMilliseconds) throws IllegalStateException {
		if (this.mVibrator == null) {
			throw new IllegalStateException("You need to enable the Vibrator before you can use it!");
		}
		this.mVibrator.vibrate(pMilliseconds);
	}
}
