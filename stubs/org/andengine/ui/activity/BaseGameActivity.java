// Stand-in for the AndEngine engine's BaseGameActivity: an Activity that makes the engine from the
// options of onCreateEngineOptions, shows its render view, and creates the game once resumed, as the
// GL surface appears on a device only after onResume. Nothing is rendered.
package org.andengine.ui.activity;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public abstract class BaseGameActivity extends Activity implements IGameInterface {
	protected Engine mEngine;
	protected RenderSurfaceView mRenderSurfaceView;

	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private boolean mGameCreated;
	private boolean mGameCreationPosted;
	private boolean mResumed;

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mEngine = new Engine(this.onCreateEngineOptions());
		this.onSetContentView();
	}

	/** Shows the render view and hands it the engine; both game activities take it from a layout. */
	protected abstract void onSetContentView();

	/** The game is created on the main looper after the whole onResume, the subclass's body included. */
	@Override
	protected void onResume() {
		super.onResume();
		this.mResumed = true;
		if (this.mGameCreated) {
			this.onResumeGame();
		} else if (!this.mGameCreationPosted) {
			this.mGameCreationPosted = true;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					try {
						BaseGameActivity.this.onCreateResources(new GameCreation());
					} catch (final Exception e) {
						throw new RuntimeException(e);
					}
				}
			});
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.mResumed = false;
		if (this.mGameCreated) {
			this.onPauseGame();
		}
	}

	@Override
	public void onGameCreated() {
	}

	@Override
	public void onResumeGame() {
		this.mEngine.start();
	}

	@Override
	public void onPauseGame() {
		this.mEngine.stop();
	}

	public Engine getEngine() {
		return this.mEngine;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mEngine.getVertexBufferObjectManager();
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mEngine.runOnUpdateThread(pRunnable);
	}

	public void toastOnUIThread(final CharSequence pText, final int pDuration) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(BaseGameActivity.this, pText, pDuration).show();
			}
		});
	}

	/** Resources, then scene (set on the engine), then population, then onGameCreated. */
	private class GameCreation implements OnCreateResourcesCallback, OnCreateSceneCallback, OnPopulateSceneCallback {
		@Override
		public void onCreateResourcesFinished() {
			try {
				BaseGameActivity.this.onCreateScene(this);
			} catch (final Exception e) {
				throw new RuntimeException(e);
			}
		}

		@Override
		public void onCreateSceneFinished(final Scene pScene) {
			BaseGameActivity.this.mEngine.setScene(pScene);
			try {
				BaseGameActivity.this.onPopulateScene(pScene, this);
			} catch (final Exception e) {
				throw new RuntimeException(e);
			}
		}

		@Override
		public void onPopulateSceneFinished() {
			BaseGameActivity.this.mGameCreated = true;
			BaseGameActivity.this.onGameCreated();
			if (BaseGameActivity.this.mResumed) {
				BaseGameActivity.this.onResumeGame();
			}
		}
	}
}
