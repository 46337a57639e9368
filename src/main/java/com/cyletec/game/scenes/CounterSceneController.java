/*
 * Shows a countdown over the play screen: each refreshButtons call lowers the counter and flashes
 * the new value, which is rotated 90 degrees and shrinks and fades out over 0.7 s. Starting from
 * 4, four calls show 3, 2, 1 and then the go string, after which the counter is reset to 4 so the
 * next call starts again at 3. The single Text and its stroked gradient font are created and
 * attached in the constructor, and destroyController releases both.
 */
package com.cyletec.game.scenes;

import android.annotation.SuppressLint;
import android.graphics.Color;

import com.cyletec.game.MyStaff;
import com.cyletec.game.PlayMultiActivity;
import com.cyletec.game.R;
import com.cyletec.game.customcomponents.EntityHelper;
import com.cyletec.game.customcomponents.GradientFontFactory;
import com.cyletec.game.customcomponents.GradientStrokeFont;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.HorizontalAlign;

@SuppressLint("DefaultLocale")
public class CounterSceneController extends IMenuController {
	
	
	Text txtCounter;
	Camera camera;
	Scene mScene;
	BaseGameActivity mActivity;
	PlayMultiActivity playActivity;
	IMenuActivityListener iMenuActivity;
	Engine mEngine;

	int itemsOffsetX;
	int itemsOffsetY;
	
	int fontSize;
	int itemsContainerWidth;
	
	GradientStrokeFont fontCounter;
	
	boolean buttonsCreated = false;
	
	/**
	 * Value before the first tick; refreshButtons decrements before showing, so the first number
	 * shown is 3.
	 */
	int currentCounter = 4;
	
	boolean tryAgainClicked = false;
	boolean quitClicked = false;
	
	public CounterSceneController(PlayMultiActivity activity, Camera camera, Scene scene,
			Engine engine) {
		this.camera = camera;
		this.mScene = scene;
		this.mActivity = activity;
		this.playActivity = activity;
		this.mEngine = engine;		
		initializeFonts();
		addMenuButons();
	}
	
	void initializeFonts() {	
		
		// Glyphs are 35% of the camera width, 168 px for a 480-wide camera; the stroke width is
		// the integer quotient CAMERA_WIDTH / 300, which is 1 for 480 and 0 for any width under
		// 300.
		fontSize = (int) (MyStaff.CAMERA_WIDTH * 0.35);
		BitmapTextureAtlas mFontTexture = new BitmapTextureAtlas(mActivity.getTextureManager(), MyStaff.CAMERA_HEIGHT, MyStaff.CAMERA_HEIGHT, TextureOptions.BILINEAR);
		fontCounter = GradientFontFactory.createStrokeFromAsset(mActivity.getFontManager(), mFontTexture, mActivity.getAssets(), "fonts/CALIBRIB.TTF", fontSize, true, new int[]{Color.parseColor("#ffffff"), Color.parseColor("#424242"), Color.parseColor("#28292c"), }, MyStaff.CAMERA_WIDTH / 300, Color.parseColor("#bcc8cd"));
		fontCounter.load();
	}	

	@Override
	void addMenuButons() {		
		// These place the text box before its 90-degree turn: x is shifted left by two thirds of a
		// glyph (-112 for 168 px), and y puts the top half a glyph above the vertical middle.
		itemsOffsetX =-fontSize * 2 / 3;
		itemsOffsetY = MyStaff.CAMERA_HEIGHT / 2 - fontSize / 2;
		
		float currentY = itemsOffsetY;		
		// Seven characters is the most this Text can hold, which covers the digits and the go
		// string; the wrap width is the camera height because the line is turned to run along the
		// screen's height.
		txtCounter = new Text(itemsOffsetX , currentY, fontCounter, "", 7, new TextOptions(AutoWrap.LETTERS, MyStaff.CAMERA_HEIGHT,
				HorizontalAlign.CENTER, 0), mActivity.getVertexBufferObjectManager());
		txtCounter.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);	
		txtCounter.setRotation(90);
		mScene.attachChild(txtCounter);	
		// Each tick's AlphaModifier restarts from 1, so the new value reappears fully opaque
		// before it fades.
		txtCounter.setAlpha(1);		
	}	

	@Override
	public void onButtonCicked(Sprite button) {		
	}
	
	@Override
	public void refreshButtons() {
		currentCounter--;
		showCounter();
		// At zero the go string has just been shown; finishCounter resets the value to 4 so the
		// sequence can repeat.
		if(currentCounter == 0) {
			finishCounter();
		}
	}
	
	void finishCounter() {
		currentCounter = 4;		
	}
	
	void showCounter() {
		if(currentCounter == 0) {
			fontSize = (int) (MyStaff.CAMERA_WIDTH * 0.4);
			txtCounter.setText(mActivity.getString(R.string.go));
		} else {
			fontSize = (int) (MyStaff.CAMERA_WIDTH * 0.4);
			txtCounter.setText(Integer.toString(currentCounter));			
		}		
		
		// Scale and alpha modifiers run in parallel for 0.7 s, both from 1 to 0, and each
		// unregisters itself when finished so the modifiers from earlier ticks do not pile up on
		// the Text.
		IEntityModifier iem = new ScaleModifier(0.7f, 1.0f, 0.0f);
		iem.setAutoUnregisterWhenFinished(true);		
		txtCounter.registerEntityModifier(iem);
		
		iem = new AlphaModifier(0.7f, 1.0f, 0.0f);
		iem.setAutoUnregisterWhenFinished(true);
		txtCounter.registerEntityModifier(iem);
	}
	
	@Override
	public void notifySpritesAlphaDown() {
		
	}
	
	@Override
	public void destroyController() {		
		EntityHelper.destroyEntity(txtCounter, mScene, mActivity);		
		fontCounter.unload();
	}

	@Override
	public void animationDownFinished() {

	}
}
