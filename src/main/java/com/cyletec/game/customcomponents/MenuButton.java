/*
 * Builds fading menu buttons, each with a two-tile background sprite, a centered text label, a
 * click sound and a controller that receives the click. initialize must run first, because
 * createMenuButton reads the shared background atlas and typeface that it loads. A button starts
 * fully transparent. startAlphaUp attaches it to the scene and fades it in, and startAlphaDown
 * fades it out and detaches it. A press reaches the controller at once when unhide is set, and
 * otherwise waits until the fade-out finishes.
 */
package com.cyletec.game.customcomponents;

import android.graphics.Color;
import android.graphics.Typeface;

import com.cyletec.game.MyStaff;
import com.cyletec.game.SettingsClass;
import com.cyletec.game.scenes.IMenuController;

import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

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
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.modifier.IModifier;

/*******************************************************************************
 * Main class for push button. Contains font, coordinates, sounds. 
 * Also hides and show sub-menu after pushing menu button 
 *******************************************************************************/
public class MenuButton extends TiledSprite 
{
    /**
     * Set by a press while unhide is false. The finish handler in startAlphaDown delivers the held
     * click to the controller and then clears this flag.
     */
    boolean buttonPressed = false;
	private BaseGameActivity mActivity;
	Engine mEngine;
	Scene mScene;
	/**
	 * When true, a press goes to the controller immediately instead of waiting for the fade-out to
	 * finish.
	 */
	boolean unhide = false;
	/**
	 * Static, so each createMenuButton call overwrites the size that getButtonWidth and
	 * getButtonHeight report for every button.
	 */
	static int buttonWidth;
	static int buttonHeight;
	Font mFont;
	private Text buttonText;
    /**
     * Self-reference, set in createMenuButton, so the anonymous listeners and runnables can name
     * this sprite.
     */
    MenuButton button;
    private IMenuController mController;
    private static Typeface myTypeface;
    
    private static BitmapTextureAtlas mBackAtlas;
	private static TiledTextureRegion mBackTexture;	
    private Sound soundClick;


	public MenuButton(float pX, float pY, float pWidth, float pHeight, ITiledTextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) 
	{
		super(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);
	}
	
	
	public void setUnhide(boolean unhide)
	{
		this.unhide = unhide;
	}
	
	/**
	 * mBackAtlas is static and shared by every MenuButton, so this unloads the background texture
	 * for all of them.
	 */
	public void unload()
	{
		mBackAtlas.unload();
	}
	
	/**
	 * The height is 0.21 of the width and the button is centered horizontally. A width of 400
	 * gives height 84 and font size 42, and the label's top lands at pY + 42 - 21 = pY + 21, so
	 * the text sits vertically centered.
	 */
	public static MenuButton createMenuButton(BaseGameActivity act, float pY, Scene scene, Engine engine, IMenuController controller, int resId, float width) 
	{
		MenuButton.buttonWidth = (int)width;		
		MenuButton.buttonHeight = (int)(MenuButton.buttonWidth * 0.21f);	
		// Each button gets its own copy of the shared tiled region that initialize created.
		MenuButton result = new MenuButton((MyStaff.CAMERA_WIDTH - MenuButton.buttonWidth) / 2, pY, MenuButton.buttonWidth, MenuButton.buttonHeight, mBackTexture.deepCopy(), act.getVertexBufferObjectManager());		
		result.setCurrentTileIndex(0);
		result.mScene = scene;
		result.mEngine = engine;
		// Starts invisible; startAlphaUp fades it in.
		result.setAlpha(0f);
		result.mController = controller;
		
		int fontSize = (int)(MenuButton.buttonHeight * 0.5f);
		// The font texture is CAMERA_WIDTH wide and twice the font size tall.
		result.mFont = FontFactory.create(act.getFontManager(), act.getTextureManager(), MyStaff.CAMERA_WIDTH, fontSize * 2, myTypeface, fontSize, true, Color.WHITE);
		
		result.mFont.load();	
		                        		
		// Text capacity is the label's length plus one. The label wraps by letters within the
		// button width and is centered horizontally.
		result.buttonText = new Text((MyStaff.CAMERA_WIDTH - MenuButton.buttonWidth) / 2, pY + MenuButton.buttonHeight / 2 - fontSize / 2, result.mFont, 
						act.getResources().getString(resId), act.getResources().getString(resId).length() + 1, 
						new TextOptions(AutoWrap.LETTERS, MenuButton.buttonWidth, HorizontalAlign.CENTER, 0), act.getVertexBufferObjectManager());
		// Both the label and the sprite blend with source alpha, so the alpha modifiers visibly
		// fade them.
		result.buttonText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);	
		result.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);	
		result.mActivity = act;		
		result.button = result;
		result.createSound();
		return result;
	}

	public static void initialize(BaseGameActivity act)
	{
		mBackAtlas = new BitmapTextureAtlas(act.getTextureManager(), 402,168,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBackTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBackAtlas, act, "gfx/menu/button_back_tiled.png", 0, 0, 1, 2);
		mBackAtlas.load();
		myTypeface = Typeface.createFromAsset(act.getAssets(),"fonts/CALIBRIB.TTF");
	}
	

	public static Typeface getTypeface() { return myTypeface; }
	public static float getButtonWidth() { return MenuButton.buttonWidth; }
	public static float getButtonHeight() { return MenuButton.buttonHeight; }
	
	/**
	 * Load failures are printed and swallowed, which leaves soundClick unset.
	 */
	private void createSound()
    {
    	try {
			soundClick = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mActivity, "mfx/soundclick.mp3");
		} 
    	catch (IllegalStateException e) {e.printStackTrace();} 
    	catch (IOException e) {e.printStackTrace();}
    }
	

	/**
	 * On a press, plays the click if the isSound setting is on (default true), shows tile 1, and
	 * either reports the click now or holds it. Release, cancel or outside restores tile 0.
	 * Returns true for every event, consuming it.
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
	{
		if (pSceneTouchEvent.isActionDown())
		{
			if (SettingsClass.getBoolean("isSound", true)) soundClick.play();
			button.setCurrentTileIndex(1); 
			if (unhide)
			{
				mController.animationDownFinished();
				mController.onButtonCicked(button);
			}
			else
				buttonPressed = true;
			// Runs in both branches, so the controller is notified on every press.
			mController.notifySpritesAlphaDown();
        } 
		else 
			if (pSceneTouchEvent.isActionCancel() || pSceneTouchEvent.isActionOutside() || pSceneTouchEvent.isActionUp())
			{
				button.setCurrentTileIndex(0);
			}
		return true;
	}
	

	/**
     * Fades the button out and removes it from the scene
     */
    public void startAlphaDown()
	{
		// Fades from 0.8 to 0.1 over 0.3 s. Only the button's modifier carries the listener, so
		// its finish drives the removal of both the sprite and the label.
		IEntityModifier iem = new AlphaModifier(0.3f, 0.8f, 0.1f, new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
			
			@Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                // Scene changes are posted to the update thread. A held click is delivered only
                // after animationDownFinished, then cleared so a later fade-out does not repeat
                // it.
                mActivity.runOnUpdateThread(new Runnable() {
						public void run() {
							mScene.unregisterTouchArea(button);                	
							mScene.detachChild(button);				
							mScene.detachChild(buttonText);	
							mController.animationDownFinished();		
							if (buttonPressed) {
								mController.onButtonCicked(button);
								buttonPressed = false;
							}
                    	}
				});
            }
			});


		iem.setAutoUnregisterWhenFinished(true);
		registerEntityModifier(iem);

		IEntityModifier iem2 = new AlphaModifier(0.3f, 0.8f, 0.1f);	
        iem2.setAutoUnregisterWhenFinished(true);
        buttonText.registerEntityModifier(iem2);
 	}
	
	/**
     * Makes the button visible
     */
	public void startAlphaUp()
	{
		// Attaching the sprite and starting its fade run on the update thread. The hasParent
		// checks stop a repeated call from attaching twice or registering the touch area again.
		// The label's fade is registered directly on the calling thread.
		mActivity.runOnUpdateThread(new Runnable() {
   			public void run() {    			
   				IEntityModifier iem = new AlphaModifier(0.3f, 0.1f, 0.8f);      				
   				iem.setAutoUnregisterWhenFinished(true);
   				registerEntityModifier(iem);

   				if (!button.hasParent()) { 
   					mScene.attachChild(button);
   					mScene.registerTouchArea(button);
   				}

   				if (!buttonText.hasParent()) mScene.attachChild(buttonText);	
   			}
		});
		
		IEntityModifier iem2 = new AlphaModifier(0.3f, 0.1f, 0.8f);        		
        iem2.setAutoUnregisterWhenFinished(true);
        buttonText.registerEntityModifier(iem2);
	}

	void onAnimationFinished () {
		
	}
	
	/**
	 * Detaches and stops the button, then unloads the shared background atlas, this button's font
	 * and its sound, all on the update thread.
	 */
	public void destroy()
	{
		mActivity.runOnUpdateThread(new Runnable() {
			public void run() {
				 	
				button.clearEntityModifiers(); 
				button.clearUpdateHandlers();
				mScene.unregisterTouchArea(button);               	
				button.detachSelf();
				button.detachChildren();
				buttonText.detachSelf();
				button.setIgnoreUpdate(true); 
				button.setVisible(false);				
				button.unload();
				mFont.unload();
				soundClick.release();


			}
		});
	}
}
