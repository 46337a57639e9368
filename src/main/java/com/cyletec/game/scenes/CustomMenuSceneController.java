/*
 * Shared base for main-menu screens: it keeps the activity, camera, scene and engine for
 * subclasses and, for the first instance only, attaches a full-screen background and a logo and
 * starts a repeating timer. The static wasInitialized flag makes that setup a one-time step across
 * all subclasses, so later screens draw over the scene content left by the first.
 * animationDownFinished is passed on to the activity.
 */
package com.cyletec.game.scenes;

import com.cyletec.game.MainMenuActivity;
import com.cyletec.game.MyStaff;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.ui.activity.LayoutGameActivity;

public abstract class CustomMenuSceneController extends IMenuController {

	/**
	 * Fires every 1.2 s, repeating, and calls createNewSpirit; it is registered on the scene only
	 * by the first constructor.
	 */
	TimerHandler timer_handler = new TimerHandler(1.2f, true,
			new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					createNewSpirit();
				}
			});

	Camera camera;
	Scene mScene;
	LayoutGameActivity mActivity;
	IMenuActivityListener iMenuActivity;
	Engine mEngine;

	List<Sprite> spiritsList = new ArrayList<Sprite>();

	private BitmapTextureAtlas mLogoAtlas;
	private BitmapTextureAtlas mBackgroundAtlas;

	public static boolean wasInitialized = false;

	private TextureRegion mBgTexture;
	
	private Sprite logo;
	private TextureRegion mLogoTexture;
	private Sprite bg;

	CustomMenuSceneController(MainMenuActivity activity, Camera camera,
			Scene scene, Engine engine) {
		this.camera = camera;
		this.mScene = scene;
		this.mActivity = activity;
		// The activity must implement IMenuActivityListener, otherwise this cast throws
		// ClassCastException.
		this.iMenuActivity = (IMenuActivityListener) mActivity;
		this.mEngine = engine;

		// The background is built before the logo so the logo, attached later, is drawn on top;
		// seven createNewSpirit calls follow.
		if (!wasInitialized) {
			this.mScene.registerUpdateHandler(timer_handler);
			initializeBackground();
			initializeLogo();

			for (int i = 0; i < 7; i++) {
				createNewSpirit();
			}
		}

		// Set whether or not setup ran; being static, it is shared by every controller instance.
		wasInitialized = true;
	}

	void createNewSpirit() {
	}

	void initializeLogo() {
		mLogoAtlas = new BitmapTextureAtlas(mActivity.getTextureManager(), 700, 339,
				TextureOptions.BILINEAR);
		
		mLogoTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mLogoAtlas, mActivity, "gfx/menu/logo.png", 0, 0);
		
		mLogoAtlas.load();
		
		logo = new Sprite(0, 0, mLogoTexture, 
				mActivity.getVertexBufferObjectManager());
		// The factor 0.484285 matches the 339/700 aspect of the logo atlas, so the logo fills the
		// camera width undistorted; a 480-wide camera gives a height of about 232.5.
		logo.setSize(MyStaff.CAMERA_WIDTH, 
				MyStaff.CAMERA_WIDTH * 0.484285f);
		mScene.attachChild(logo);
	}
	
	void initializeBackground() {
		mBackgroundAtlas = new BitmapTextureAtlas(mActivity.getTextureManager(), 625, 1000,
				TextureOptions.BILINEAR);
		
		mBgTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBackgroundAtlas, mActivity, "gfx/menu/menu_background.png", 0, 0);
		
		mBackgroundAtlas.load();
		
		bg = new Sprite(0, 0, mBgTexture, 
				mActivity.getVertexBufferObjectManager()) {

			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				// Dithering is turned on for each draw of the background sprite.
				pGLState.enableDither();
			}			
		};
		bg.setSize(MyStaff.CAMERA_WIDTH, 
				MyStaff.CAMERA_HEIGHT);
		mScene.attachChild(bg);
	}

	public Scene getScene() {
		return mScene;
	}

	public void clearSprites() {
	}

	@Override
	public void animationDownFinished() {
		iMenuActivity.animationDownFinished();
	}
}
