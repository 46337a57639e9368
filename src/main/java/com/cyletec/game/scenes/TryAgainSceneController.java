/*
 * End-of-match overlay for a play session, made of a translucent dark full-screen rectangle, a win
 * message, a lose message, and try-again and quit buttons. The constructor loads two gradient
 * stroke fonts and the win and lose sounds, then creates the entities. refreshButtons attaches the
 * overlay and fades it in. setWinText decides which message is shown, in which slot and which way
 * up, for single-player or two-player mode. A click only records which button was pressed; the
 * matching action on the play activity runs from animationDownFinished once the fade-out is over,
 * and then the flags are cleared.
 */
package com.cyletec.game.scenes;

import android.annotation.SuppressLint;
import android.graphics.Color;

import com.cyletec.game.MyStaff;
import com.cyletec.game.PlayMultiActivity;
import com.cyletec.game.R;
import com.cyletec.game.SettingsClass;
import com.cyletec.game.customcomponents.EntityHelper;
import com.cyletec.game.customcomponents.GradientFontFactory;
import com.cyletec.game.customcomponents.GradientStrokeFont;
import com.cyletec.game.customcomponents.MenuButton;

import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.HorizontalAlign;

/**End of game overlay with win/lose messages and try again / quit buttons*/
@SuppressLint("DefaultLocale") 
public class TryAgainSceneController extends IMenuController {
	
	MenuButton mbTry, mbQuit;	
	int itemsContainerWidth, itemsOffsetX, itemsOffsetY;
	
	GradientStrokeFont fontOrange;
	GradientStrokeFont fontGray;
	int fontSize;
	
	Rectangle background;
	Text txtMessageOrange, txtMessageGray;
	
	IMenuActivityListener iMenuActivity;
	
	boolean buttonsCreated = false;
	/**
	 * Set by onButtonCicked and consumed by animationDownFinished, which runs the chosen action
	 * and then resets both flags.
	 */
	boolean tryAgainClicked = false;
	boolean quitClicked = false;
	
	Camera camera;
	Scene mScene;
	BaseGameActivity mActivity;	
	PlayMultiActivity playActivity;
	Engine mEngine;
	
	Sound soundWin;
	Sound soundLose;
	
	public TryAgainSceneController(PlayMultiActivity activity, Camera camera, Scene scene, Engine engine) {
		this.camera = camera;
		mScene = scene;
		mActivity = activity;
		playActivity = activity;
		mEngine = engine;
				
		initializeFonts();
		
		// If a sound fails to load, the error is only logged and construction continues.
		try {			
			soundWin = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "mfx/soundwin.mp3");
			soundLose = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "mfx/soundlose.mp3");
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}		
		
		itemsOffsetX = (MyStaff.CAMERA_WIDTH - itemsContainerWidth) / 2;
		itemsOffsetY = (int) (MyStaff.CAMERA_HEIGHT * 0.250f);
		
		addTextBackground();
		addMenuButons();		
	}
	void addTextBackground() {		
		// A full-screen dark gray rectangle; refreshButtons sets its alpha to 0.8 so the play
		// field behind it stays dimly visible.
		background = new Rectangle(0, 0, MyStaff.CAMERA_WIDTH, MyStaff.CAMERA_HEIGHT, mActivity.getVertexBufferObjectManager());		
		background.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		background.setColor(0.1f, 0.1f, 0.1f);
	}
	void initializeFonts() {
		// Font size is 10% of the camera height and the stroke width is the height divided by 300
		// in integer division; a height of 800 gives size 80 and stroke 2.
		fontSize = (int) (MyStaff.CAMERA_HEIGHT * 0.1f);
		final BitmapTextureAtlas mFontTexture = new BitmapTextureAtlas(this.mActivity.getTextureManager(), 512, 512, TextureOptions.BILINEAR);
		// Each font gets its own 512x512 atlas; this one uses a three-color gradient and the
		// second font a two-color gradient.
		fontOrange = GradientFontFactory.createStrokeFromAsset(mActivity.getFontManager(), mFontTexture, mActivity.getAssets(), "fonts/CALIBRIB.TTF", fontSize, true, new int[] {Color.parseColor("#ffffff"),  Color.parseColor("#424242"), Color.parseColor("#28292c")}, MyStaff.CAMERA_HEIGHT / 300, Color.parseColor("#48545e"));
		fontOrange.load();
		
		final BitmapTextureAtlas mFontTexture2 = new BitmapTextureAtlas(this.mActivity.getTextureManager(), 512, 512, TextureOptions.BILINEAR);
		fontGray = GradientFontFactory.createStrokeFromAsset(mActivity.getFontManager(), mFontTexture2, mActivity.getAssets(), "fonts/CALIBRIB.TTF", fontSize, true, new int[] {Color.parseColor("#ffffff"),  Color.parseColor("#bcc8cd")}, MyStaff.CAMERA_HEIGHT / 300, Color.parseColor("#9bb2bc"));
		fontGray.load();
	}
	/**
	 * Y positions of the upper and lower message slots, recorded in addMenuButons and used by
	 * setWinText to swap the messages.
	 */
	float positionTextTop;
	float positionTextBottom;
	@Override
	void addMenuButons() {
	
		/*** create text labels */		
		float posY = itemsOffsetY;
		positionTextTop = posY;
		// The win message spans the full camera width, centered, and starts rotated 180°;
		// setWinText sets the rotation again for each outcome.
		txtMessageOrange = new Text(0, posY, fontOrange, mActivity.getString(R.string.you_win), mActivity.getResources().getString(R.string.you_win).length(), new TextOptions(AutoWrap.LETTERS, MyStaff.CAMERA_WIDTH, HorizontalAlign.CENTER, 0f), mActivity.getVertexBufferObjectManager());		
		txtMessageOrange.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);		
		txtMessageOrange.setRotation(180f);
		
		// Below the top slot: try again sits 1.5 button heights down, quit 1.2 heights further,
		// and the lower message slot 1.3 heights after that.
		posY = (float) (posY + MenuButton.getButtonHeight() * 1.5);	
		mbTry = MenuButton.createMenuButton(mActivity, posY, mScene, mEngine, this, R.string.tryagain, MyStaff.CAMERA_WIDTH * 0.7f);
		posY = (float) (posY + MenuButton.getButtonHeight() * 1.2);	
		mbQuit = MenuButton.createMenuButton(mActivity, posY, mScene, mEngine, this, R.string.quit, MyStaff.CAMERA_WIDTH * 0.7f);
		mbQuit.setUnhide(true);
		
		posY = (float) (posY + MenuButton.getButtonHeight() * 1.3);	
		positionTextBottom = posY;
		txtMessageGray  = new Text(0, posY, fontGray, mActivity.getString(R.string.you_lose), mActivity.getResources().getString(R.string.you_lose).length(), new TextOptions(AutoWrap.LETTERS, MyStaff.CAMERA_WIDTH, HorizontalAlign.CENTER, 0f), mActivity.getVertexBufferObjectManager());		
		txtMessageGray.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
	}
	@Override
	public void notifySpritesAlphaDown() {
		mActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
												
				EntityHelper.startTextAlphaDown(txtMessageOrange, mActivity, mScene);
				EntityHelper.startTextAlphaDown(txtMessageGray, mActivity, mScene);
				EntityHelper.startShapeAlphaDown(background, mActivity, mScene);
				mbTry.startAlphaDown();
				mbQuit.startAlphaDown();								
			}
		});		
	}
	@Override
	public void onButtonCicked(Sprite button) {		
		// Only records the choice; the action waits until the fade-out finishes and
		// animationDownFinished runs. Both checks are independent rather than else-if.
		if (button.equals(mbTry)) {						
			tryAgainClicked = true;
		} 
		if (button.equals(mbQuit)) {			
			quitClicked = true;
		}
	}
	@Override
	public void refreshButtons() {
		mActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				// Attaches without a parent check, so the background and both texts must be
				// detached before this runs again, because AndEngine throws when attaching an
				// entity that already has a parent. The background is set straight to 0.8 alpha
				// instead of fading in.
				mScene.attachChild(background);
				background.setAlpha(0.8f);
				mbTry.startAlphaUp();
				// mbTry returns to its first tile each time the overlay is shown.
				mbTry.setCurrentTileIndex(0);
				mbQuit.startAlphaUp();

				mScene.attachChild(txtMessageOrange);
				EntityHelper.startTextAlphaUp(txtMessageOrange, mActivity, mScene);

				mScene.attachChild(txtMessageGray);
				EntityHelper.startTextAlphaUp(txtMessageGray, mActivity, mScene);
			
			}
		});
	}
	@Override
	public void destroyController() {
		// Only the two fonts are released here, and their references are dropped.
		fontOrange.unload();
		fontGray.unload();
		fontOrange = null;
		fontGray = null;
	}
	
	public void setWinText(int gameMode, boolean isTopPlayer) {
		// isTopPlayer picks the winning side: the win message goes to that side's slot and the
		// lose message to the other slot; the mode branches below then set visibility and
		// rotation.
		if (isTopPlayer) {
			txtMessageOrange.setPosition(0, positionTextTop);
			txtMessageGray.setPosition(0, positionTextBottom);
		} else {
			txtMessageGray.setPosition(0, positionTextTop);
			txtMessageOrange.setPosition(0, positionTextBottom);
		}
		
		// single player against the computer
		if (gameMode == PlayMultiActivity.MODE_SINGLE) {
			// In single mode one message is shown, upright in the bottom slot: the lose message
			// with the lose sound when the top side won, otherwise the win message with the win
			// sound. Sounds play only when the isSound setting, which defaults to true, is on.
			if (isTopPlayer) {
				if (SettingsClass.getBoolean("isSound", true))
					soundLose.play();				
				txtMessageGray.setPosition(0, positionTextBottom);
				txtMessageGray.setVisible(true);
				txtMessageGray.setRotation(0);
				
				txtMessageOrange.setVisible(false);				
			} else {
				if (SettingsClass.getBoolean("isSound", true))
					soundWin.play();	
				txtMessageOrange.setPosition(0, positionTextBottom);
				txtMessageOrange.setRotation(0);
				txtMessageOrange.setVisible(true);
				txtMessageGray.setVisible(false);				
			}
		} else {
			// Two-player mode plays the win sound when sound is on and shows both messages; the
			// message in the top slot is turned 180° so it reads upright from the top edge.
			if (SettingsClass.getBoolean("isSound", true))
				soundWin.play();
			txtMessageGray.setVisible(true);
			txtMessageOrange.setVisible(true);
			if (isTopPlayer) {
				txtMessageOrange.setPosition(0, positionTextTop);
				txtMessageGray.setPosition(0, positionTextBottom);
				txtMessageOrange.setRotation(180f);
				txtMessageGray.setRotation(0f);
			} else {
				txtMessageOrange.setPosition(0, positionTextBottom);
				txtMessageGray.setPosition(0, positionTextTop);
				txtMessageOrange.setRotation(0);
				txtMessageGray.setRotation(180f);
			}
		}		
	}
	@Override
	public void animationDownFinished() {
		// If both flags are set, a new game is started before the game is closed; clearing both
		// flags afterwards stops a later fade-out from repeating the action.
		if (tryAgainClicked)	playActivity.startNewGame();		
		if (quitClicked)		playActivity.closeGame();		
		tryAgainClicked = false;
		quitClicked = false;
	}

}
