/*
 * A two-tile back button centred horizontally in a menu scene, with a stroked label Text kept as a
 * separate scene entity. initialize loads the shared atlas, and createMenuButton sizes the sprite
 * from the camera width, builds a font and label for it, and loads the click sound. Pressing shows
 * tile 1 and plays the sound if enabled, and releasing calls the activity's onBackPressed.
 * startAlphaDown fades sprite and label out, then detaches both and notifies the controller;
 * startAlphaUp reattaches them and fades them back in. destroy frees the sprite, font, sound and
 * shared atlas on the update thread.
 */
package com.cyletec.game.customcomponents;

import android.graphics.Color;
import android.opengl.GLES20;

import com.cyletec.game.MyStaff;
import com.cyletec.game.R;
import com.cyletec.game.SettingsClass;
import com.cyletec.game.scenes.CustomMenuSceneController;

import java.io.IOException;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.modifier.IModifier;

public class BackButton extends TiledSprite {

	/**
	 * Static and shared by every BackButton; initialize must run before createMenuButton reads it.
	 */
	private static TiledTextureRegion mBackTexture;
	private static BitmapTextureAtlas mBackAtlas;
	
	private CustomMenuSceneController mController;
	
	Scene mScene;
	Engine mEngine;
	private Sound soundClick;
	
	BackButton button;
	private BaseGameActivity mActivity;
	boolean buttonPressed = false;
	private Text buttonText;
	private Font mFont;
	
	public BackButton(float pX, float pY, float pWidth, float pHeight,
			ITiledTextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTextureRegion,
				pVertexBufferObjectManager);

	}
	
	public static BackButton createMenuButton(BaseGameActivity act,float pY,Scene scene,Engine engine,CustomMenuSceneController controller)
	{
		// The width is 29% of the camera width and the height is 65% of that, so 800 gives 232 by
		// 150.8. The x position centres the button: (800 − 232) / 2 = 284.
		float buttonWidth = (float)MyStaff.CAMERA_WIDTH*0.290f;
		float buttonHeight = buttonWidth*0.65f;
		BackButton result = new BackButton((MyStaff.CAMERA_WIDTH-buttonWidth)/2, pY, buttonWidth, buttonHeight,
				mBackTexture,
				act.getVertexBufferObjectManager());
		result.mScene=scene;
		result.mEngine=engine;
		result.mController=controller;
		
		// The label size is 28% of the button height, truncated, so 150.8 gives 42.
		int fontSize = (int)(buttonHeight*0.280f);
		
		// Each button gets its own 512x512 atlas for its font, and that font is unloaded in
		// destroy.
		BitmapTextureAtlas fontTexture = new BitmapTextureAtlas(
				act.getTextureManager(), 512, 512, TextureOptions.BILINEAR);
	
		// The stroke width grows with the camera width via CAMERA_WIDTH/320, with a white fill and
		// a grey outline.
		result.mFont=GradientFontFactory.createStrokeFromAsset(act.getFontManager(), fontTexture, act.getAssets(),
				"fonts/CALIBRIB.TTF",fontSize, true,
				new int[] { Color.WHITE, Color.WHITE }, MyStaff.CAMERA_WIDTH/320, Color.GRAY);

		result.mFont.load();
		
		// The label is a separate entity, not a child of the sprite, so every fade, attach and
		// detach below handles it alongside the button. Its capacity is the length of the back
		// string, so it can't hold longer text later.
		result.buttonText=new Text((MyStaff.CAMERA_WIDTH-buttonWidth)*0.530f, pY+buttonHeight*0.52f, result.mFont, act.getString(R.string.back),
				act.getResources().getString(R.string.back).length(),
				new TextOptions(AutoWrap.LETTERS, buttonWidth , HorizontalAlign.CENTER, 0.0f), act.getVertexBufferObjectManager());

		
		result.buttonText.setColor(1.0f, 1.0f, 1.0f);
		result.setCurrentTileIndex(0);
		result.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		result.buttonText.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		result.mActivity=act;
		result.button=result;
		// Must follow the assignments of mActivity and mEngine above, which createSound reads.
		result.createSound();
		return result;
	}

	private void createSound()
	{
		try {
			soundClick = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mActivity, "mfx/soundclick.mp3");
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	public static void initialize(BaseGameActivity act)
	{
		// The 173x232 atlas holds one column of two rows: tile 0 is idle and tile 1 is pressed.
		mBackAtlas = new BitmapTextureAtlas(
				act.getTextureManager(), 173, 232,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBackTexture = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mBackAtlas, act, "gfx/menu/back_tiled.png", 0, 0, 1, 2);
		mBackAtlas.load();
	}
	
	public void unload()
	{
		mBackAtlas.unload();
	}
	
	/**
	 * Computed from the camera width alone, independent of the sprite's own size; 800 gives
	 * 103.464.
	 */
	public float getButtonHeight()
	{
		return (float)MyStaff.CAMERA_WIDTH*0.12933f;
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
								float pTouchAreaLocalX,float pTouchAreaLocalY) {
	    if(pSceneTouchEvent.isActionDown()) {
	    	
			if(SettingsClass.getBoolean("isSound", true)==true){soundClick.play();}
	        
	        setCurrentTileIndex(1);
	        

	    } else if(pSceneTouchEvent.isActionCancel() || pSceneTouchEvent.isActionOutside() || pSceneTouchEvent.isActionUp()) {
	    	
	    	// Release, cancel and touch-outside all reset the idle tile; only a release triggers
	    	// the activity's back handling.
	    	setCurrentTileIndex(0);
	    	
	    	if(pSceneTouchEvent.isActionUp()) {
	    		mActivity.onBackPressed();
	    		buttonPressed=true;
	    	}

	    }
		// The event is always consumed, so touches don't pass to areas beneath the button.
		return true;
	}
	
	public void startAlphaDown()
	{
		// Fades the sprite from 0.8 to 0.1 over 0.3 s. Only this modifier's listener completes the
		// hide, queuing on the update thread the detach of both sprite and label, the removal of
		// the touch area and the call to animationDownFinished.
		IEntityModifier iem=new AlphaModifier(0.3f, 0.8f, 0.1f, new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				mActivity.runOnUpdateThread(new Runnable() {
			        @Override
			        public void run() {
						mScene.unregisterTouchArea(button);
						mScene.detachChild(button);
						mScene.detachChild(buttonText);
						mController.animationDownFinished();
					}
				});
			}
			
		});
		iem.setAutoUnregisterWhenFinished(true);
		registerEntityModifier(iem);
		
		
		// The label fades over the same 0.3 s in parallel but has no listener; the sprite's
		// callback detaches it.
		IEntityModifier iem2=new AlphaModifier(0.3f, 0.8f, 0.1f);
		iem2.setAutoUnregisterWhenFinished(true);
		buttonText.registerEntityModifier(iem2);
	}
	
	public void startAlphaUp()
	{
		// Reattachment is queued to the update thread and happens only when an entity has no
		// parent, so calling this while it is still attached doesn't attach it twice.
		mActivity.runOnUpdateThread(new Runnable() {
	        @Override
	        public void run() {
				
				IEntityModifier iem=new AlphaModifier(0.3f, 0.1f, 0.8f);
				iem.setAutoUnregisterWhenFinished(true);
				registerEntityModifier(iem);
	        
				if(!button.hasParent())
				{
					mScene.attachChild(button);
					mScene.registerTouchArea(button);
				}
				if(!buttonText.hasParent())
				{
					mScene.attachChild(buttonText);
				}
	        }
		});
		
		
		// The label's fade is registered on the calling thread, while the sprite's fade is
		// registered inside the queued Runnable.
		IEntityModifier iem2=new AlphaModifier(0.3f, 0.1f, 0.8f);
		iem2.setAutoUnregisterWhenFinished(true);
		buttonText.registerEntityModifier(iem2);
	}
	
	void onAnimationFinished()
	{
		
	}
	
	public void destroy()
	{
		// The final unload releases the static atlas shared by every BackButton, not only this
		// instance's texture.
		mActivity.runOnUpdateThread(new Runnable() {
			
			@Override
			public void run() {
				clearEntityModifiers();
				clearUpdateHandlers();
				mScene.unregisterTouchArea(button);
				detachSelf();
				detachChildren();
				buttonText.detachSelf();
				setIgnoreUpdate(true);
				setVisible(false);
				dispose();
				mFont.unload();
				soundClick.release();
				unload();
			}
		});
	}
}
