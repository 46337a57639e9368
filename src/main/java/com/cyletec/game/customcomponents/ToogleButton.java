/*
 * Builds a sprite button that flips a boolean stored in SettingsClass each time a touch ends, and
 * shows an on or off image from assets named after a base icon name. createToogleButton sets
 * everything up: it loads the atlas, reads the saved state, draws the matching image and prepares
 * a click sound. onAreaTouched shows the opposite image as a preview on press, then on release
 * commits the flip, saves it and tells the controller. initialize must run before creation,
 * because the shared static size is zero until then.
 */
package com.cyletec.game.customcomponents;

import com.cyletec.game.MyStaff;
import com.cyletec.game.SettingsClass;
import com.cyletec.game.scenes.IMenuController;

import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

public class ToogleButton extends Sprite {
// ===========================================================
// Fields
// ===========================================================
String mSettingName;
/**
 * Defaults to true, but createToogleButton overwrites it with the stored setting, which itself
 * defaults to true.
 */
boolean currentState=true;
/**
 * Shared by every button, set only by initialize, and zero before it runs.
 */
static   int buttonHeight;
static   int buttonWidth;
private  IMenuController mController;
private BaseGameActivity mActivity;
private BitmapTextureAtlas mBackAtlas;
String mBaseIconName;
Scene mScene;
Engine mEngine;
private Sound soundClick;
/**
 * Always the button itself, used where the Runnable in destroy and the controller callback need
 * this instance.
 */
ToogleButton button;
// ===========================================================
// Constructors
// ===========================================================
public ToogleButton(final float pX, final float pY, final float pWidth, final float pHeight, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
super(pX,pY,pWidth,pHeight,pTextureRegion,pVertexBufferObjectManager);
}
public static  ToogleButton  createToogleButton(BaseGameActivity act, float pX, float pY, Scene scene,
		Engine engine ,IMenuController controller, String settingName, String baseIconName){
	// The 131 by 96 atlas holds one image at 0,0, so each on or off asset must fit within it.
	BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(act.getTextureManager(), 131, 96, TextureOptions.BILINEAR);
	TextureRegion mBackTexture= BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, act, baseIconName+"_on.png", 0, 0 );
	bitmapTextureAtlas.load();
	ToogleButton result = new ToogleButton(pX, pY, buttonWidth,buttonHeight, mBackTexture, act.getVertexBufferObjectManager());
	result.setSize(buttonWidth, buttonHeight);
	result.mBaseIconName=baseIconName;
	result.mSettingName= settingName;
	result.mBackAtlas=bitmapTextureAtlas;
	result.mScene=scene;
	result.mEngine= engine;
	result.mController=controller;
	result.mActivity=act;
	result.button=result;
	result.setAlpha(0);
	// Reads the saved state keyed by settingName, so a button built again later shows the last
	// saved value; a missing key means on.
	result.currentState= SettingsClass.getBoolean(settingName, true);
	result.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	result.refreshStateIcon();
	result.createSound();
	return(result);
}
/**
 * If the asset is missing or unreadable, the exception is printed and soundClick stays null;
 * onAreaTouched tries again on the next press.
 */
private void createSound() {
	try {
		soundClick  = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mActivity, "mfx/soundclick.mp3");
	} catch (final IllegalStateException e) {
		e.printStackTrace();
	} catch (final IOException e) {
		e.printStackTrace();
	}
}
/**
 * Writes the on or off image into the atlas at 0,0, the area the sprite's region already covers,
 * so the sprite shows the new pixels without needing a new region.
 */
void refreshStateIcon(){
	if(currentState){
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackAtlas, mActivity.getAssets(), mBaseIconName+"_on.png", 0, 0 );
	}else {
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackAtlas, mActivity.getAssets(), mBaseIconName+"_off.png", 0, 0 );
	}
}
public void unload(){
	mBackAtlas.unload();
}
/**
 * Example: with CAMERA_WIDTH 800, width is 144 and height is (int)(144 * 0.7328) = (int)105.52 =
 * 105.
 */
public static void initialize() {
	buttonWidth = (int) (MyStaff.CAMERA_WIDTH*0.18f) ;
	buttonHeight= (int) (buttonWidth * 0.7328f);
}

public static float getButtonWidth() {
	return buttonWidth;
}
public static float getButtonHeight() {
	return buttonHeight;
}
@Override
public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
		final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	// On press the image only previews the opposite state; currentState and the setting stay
	// unchanged until the touch ends.
	if(pSceneTouchEvent.isActionDown()){
		if(soundClick==null)createSound();
		if(soundClick!=null)soundClick.play();
		// Old sources are removed so the new image is the only one drawn at 0,0.
		mBackAtlas.clearTextureAtlasSources();
		if(currentState){
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackAtlas, mActivity.getAssets(), mBaseIconName+"_off.png", 0, 0 );
		}else {
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackAtlas, mActivity.getAssets(), mBaseIconName+"_on.png", 0, 0 );
		}
	} else if (pSceneTouchEvent.isActionCancel() || pSceneTouchEvent.isActionOutside() || pSceneTouchEvent.isActionUp()) {
		currentState= currentState?false:true;
		mBackAtlas.clearTextureAtlasSources();
		refreshStateIcon();
		SettingsClass.setBoolean(mSettingName, currentState);
		if(mController!=null){
				mController.onButtonCicked(this.button);
		}
	}
	 // Every event is reported as handled, so touches on the button do not reach areas underneath
	 // it.
	 return true;
} 
public void destroy(){
 // Teardown runs on the update thread so the entity is not detached while the engine is iterating
 // it; unregistering the touch area keeps later touches from reaching the disposed sprite.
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
			}
		});
}
}
