/*
 * A two-tile touch sprite that serves as a left or right arrow in a menu scene. Static initialize
 * loads the shared atlas and fixes the button size from the camera width, and createArrowButton
 * then builds instances from that shared region, so initialize must run first. A press plays the
 * click sound when the isSound setting is on, shows tile 1 and reports the button to the
 * controller. Release, cancel or touching outside restores tile 0, and destroy tears an instance
 * down on the update thread.
 */
package com.cyletec.game.customcomponents;

import android.opengl.GLES20;

import com.cyletec.game.MyStaff;
import com.cyletec.game.SettingsClass;
import com.cyletec.game.scenes.CustomMenuSceneController;

import java.io.IOException;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

public class ArrowButton extends TiledSprite {

	/**
	 * Shared by all instances and set by initialize; createArrowButton hands this region to every
	 * new sprite.
	 */
	private static TiledTextureRegion mBackTexture;
	private static BitmapTextureAtlas mBackAtlas;
	
	private CustomMenuSceneController mController;
	boolean isLeft = true;
	
	Scene mScene;
	Engine mEngine;
	private Sound soundClick;
	
	/**
	 * Holds the same object as this; it is what gets passed to the controller and unregistered
	 * from the scene.
	 */
	ArrowButton button;
	private BaseGameActivity mActivity;
	
	/**
	 * Set by initialize and truncated to int: the width is 9% of the camera width and the height
	 * is 2.5 times that, so a camera width of 480 gives 43 by 107.
	 */
	static int buttonWidth;
	static int buttonHeight;
	
	public ArrowButton(float pX, float pY, float pWidth, float pHeight,
			ITiledTextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTextureRegion,
				pVertexBufferObjectManager);
		
	}
	
	private void createSound()
	{
		try {
			// Failures are only printed and swallowed, so construction still completes without a
			// sound.
			soundClick = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mActivity, "mfx/soundclick.mp3");
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	public static ArrowButton createArrowButton(BaseGameActivity act,float pX, float pY,Scene scene,Engine engine,CustomMenuSceneController controller,boolean isLeft)
	{
		ArrowButton result = new ArrowButton(pX, pY, buttonWidth, buttonHeight, mBackTexture,
				act.getVertexBufferObjectManager());
		// The unflipped texture serves as the left arrow, and a right arrow is the same region
		// mirrored.
		if(isLeft==false)
		{
			result.setFlippedHorizontal(true);
		}
		result.mScene=scene;
		result.mEngine=engine;
		result.mActivity=act;
		// Starts fully transparent, so the arrow stays invisible until something raises its alpha.
		result.setAlpha(0.0f);
		result.mController=controller;
		result.setCurrentTileIndex(0);
		result.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		result.button=result;
		// Must come after mEngine and mActivity are assigned, because createSound reads both.
		result.createSound();
		return result;
	}
	public static void initialize(BaseGameActivity act)
	{
		
		buttonWidth=(int)((float)MyStaff.CAMERA_WIDTH*0.09f);
		buttonHeight=(int)((float)buttonWidth*2.5f);
		
		// The 44x180 atlas holds the asset as one column of two rows: tile 0 is idle and tile 1 is
		// pressed.
		mBackAtlas = new BitmapTextureAtlas(
				act.getTextureManager(), 44, 180,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBackTexture = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mBackAtlas, act, "gfx/menu/arrow_tiled.png", 0, 0, 1, 2);
		mBackAtlas.load();
	}
	
	public void unload()
	{
		// Unloads the static atlas that every arrow button shares, not just this one.
		mBackAtlas.unload();
	}
	
	public static float getButtonWidth()
	{
		return buttonWidth;
	}
	public static float getButtonHeight()
	{
		return buttonHeight;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if(pSceneTouchEvent.isActionDown()) {
			if(SettingsClass.getBoolean("isSound", true)==true){soundClick.play();}
	        
	        setCurrentTileIndex(1);
	        
	        mController.onButtonCicked(button);

	    } else if(pSceneTouchEvent.isActionCancel() || pSceneTouchEvent.isActionOutside() || pSceneTouchEvent.isActionUp()) {

	    	setCurrentTileIndex(0);
	    	
	    }
		// Every event is consumed, including moves, which change nothing.
		return true;
	}
	
	public void destroy()
	{
		// Queued onto the update thread so the scene graph is changed between engine updates
		// rather than during them; the touch area is unregistered before the sprite is detached.
		mActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				clearEntityModifiers();
				clearUpdateHandlers();
				mScene.unregisterTouchArea(button);
				detachSelf();
				detachChildren();
				setIgnoreUpdate(true);
				setVisible(false);
				dispose();
				soundClick.release();
			}
		});
	}
}
