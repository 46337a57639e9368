/*
 * Builds square selectable tiles for a customization menu. Each is a two-tile background that
 * shows the selected state, with a puck or paddle icon sprite centered on top. initialize must run
 * first to fix the static sizes and load the shared background atlas. Each button loads its own
 * icon atlas from an asset path built from baseIconName. The icon is a separate scene child, so
 * every fade, attach and detach handles it alongside the button. Presses go straight to the
 * controller; select and unselect only swap the tile and the state flag.
 */
package com.cyletec.game.customcomponents;

import com.cyletec.game.MyStaff;
import com.cyletec.game.scenes.CustomMenuSceneController;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.Engine;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.modifier.IModifier;

public class SelectableButton extends TiledSprite 
{

	/**
	 * Updated by select and unselect. Tile 0 is shown when selected and tile 1 when unselected.
	 */
	boolean currentState = true;
	String mBaseIconName;  
	boolean isPuck;
	Sprite item;
	BitmapTextureAtlas mItemAtlas;
	private BaseGameActivity mActivity;
	SelectableButton button;
	Engine mEngine;
	Scene mScene;
    private CustomMenuSceneController mController;

	private static BitmapTextureAtlas mBackAtlas;
	private static TiledTextureRegion mBackTexture;	

	static int itemWidth;
	static int itemHeight;

	static int buttonWidth;
	static int buttonHeight;

	public SelectableButton(float pX, float pY, float pWidth, float pHeight, ITiledTextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) 
	{
		super(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);
	}

	public static SelectableButton createSelectableButton(BaseGameActivity act, CustomMenuSceneController mController, float pX, float pY, Scene scene, Engine engine, String baseIconName, boolean isPuck)
	{
		// Uses the shared region directly and the static size set by initialize. The button starts
		// on tile 1.
		SelectableButton result = new SelectableButton(pX, pY, SelectableButton.buttonWidth, SelectableButton.buttonHeight, mBackTexture, act.getVertexBufferObjectManager());
		result.setSize(SelectableButton.buttonWidth, SelectableButton.buttonHeight);
		result.mBaseIconName = baseIconName;
		result.mScene = scene;
		result.mEngine = engine;
		result.mController = mController;
		result.mActivity = act;
		result.button = result;
		result.isPuck = isPuck;
		result.setCurrentTileIndex(1);
		BitmapTextureAtlas itemTextureAtlas;
		TextureRegion mItemTexture;
		// Puck icons come from an 84x84 atlas under gfx/pucks and paddle icons from a 143x143
		// atlas under gfx/paddles. The atlas is kept in mItemAtlas so destroy can unload it.
		if (isPuck) {
			itemTextureAtlas = new BitmapTextureAtlas(act.getTextureManager(), 84, 84, TextureOptions.BILINEAR);
			mItemTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(itemTextureAtlas, act, "gfx/pucks/"+baseIconName+".png", 0, 0);
		} else {
			itemTextureAtlas = new BitmapTextureAtlas(act.getTextureManager(), 143, 143, TextureOptions.BILINEAR);
			mItemTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(itemTextureAtlas, act, "gfx/paddles/"+baseIconName+".png", 0, 0);
		}
		itemTextureAtlas.load();
		result.mItemAtlas = itemTextureAtlas;
		// With buttonWidth 100 and itemWidth 85, a puck icon is scaled to 68 and offset by 16 on
		// each axis. A paddle icon keeps 85 and is offset by 7, because that branch uses integer
		// division: (100 - 85) / 2.
		if (isPuck) 
			result.item = new Sprite((SelectableButton.buttonWidth-SelectableButton.itemWidth*0.8f)/2f+pX, (SelectableButton.buttonHeight-SelectableButton.itemHeight*0.8f)/2f+pY, SelectableButton.itemWidth*0.8f, SelectableButton.itemHeight*0.8f, mItemTexture, act.getVertexBufferObjectManager());
		else
			result.item = new Sprite((SelectableButton.buttonWidth - SelectableButton.itemWidth) / 2 + pX, (SelectableButton.buttonHeight - SelectableButton.itemHeight) / 2 + pY, SelectableButton.itemWidth, SelectableButton.itemHeight, mItemTexture, act.getVertexBufferObjectManager());

		result.item.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);	
		result.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);	

		return result;
	}

	/**
	 * Select this icon
	 */
	public void select()
	{
		currentState = true;
		setCurrentTileIndex(0);
	}

	/**
	 * Unselect this icon
	 */
	public void unselect()
	{
		currentState = false;
		setCurrentTileIndex(1);
	}

	/**
	 * The button width is 0.21 of the camera width, truncated to int, and the button is square.
	 * The icon is 0.85 of that width, also truncated. The background atlas holds one column of two
	 * tiles.
	 */
	public static void initialize(BaseGameActivity act)
	{
		SelectableButton.buttonWidth = (int) (MyStaff.CAMERA_WIDTH * 0.21f);
		SelectableButton.buttonHeight = SelectableButton.buttonWidth;

		SelectableButton.itemWidth = (int) (SelectableButton.buttonWidth * 0.85f);
		SelectableButton.itemHeight = (int) (SelectableButton.buttonWidth * 0.85f);
		mBackAtlas = new BitmapTextureAtlas(act.getTextureManager(), 148,296,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBackTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBackAtlas, act, "gfx/menu/change_paddles_back_tiled.png", 0, 0, 1, 2);
		mBackAtlas.load();
	}

	public static float getButtonWidth() { return SelectableButton.buttonWidth; }
	public static float getButtonHeight() { return SelectableButton.buttonHeight; }

	/**
	 * Unloads the static background atlas shared by every SelectableButton.
	 */
	public void unload()
	{
		mBackAtlas.unload();
	}

	/**
	 * Only the press is handled, and every touch event is consumed.
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
	{				
		if (pSceneTouchEvent.isActionDown())
			mController.onButtonCicked(button);
		return true;
	}

	/**
	 * Fades the button and the icon from 0.8 to 0.1 over 0.3 s. Only the button's modifier carries
	 * the listener.
	 */
	public void startAlphaDown()
	{
		// Removal from the scene is posted once this modifier finishes.
		IEntityModifier iem = new AlphaModifier(0.3f, 0.8f, 0.1f, new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				mActivity.runOnUpdateThread(new Runnable() {
					public void run() {
						mScene.unregisterTouchArea(button);
						mScene.detachChild(button);
						mScene.detachChild(item);
					}
				});
			}
		});

		iem.setAutoUnregisterWhenFinished(true);
		registerEntityModifier(iem);

		IEntityModifier iem2 = new AlphaModifier(0.3f, 0.8f, 0.1f);	
		iem2.setAutoUnregisterWhenFinished(true);
		item.registerEntityModifier(iem2);
	}

	public void startAlphaUp()
	{
		// All of this work, including the icon's fade, runs on the update thread. The hasParent
		// checks stop repeated calls from attaching or registering twice. Both fades run from 0.2
		// to 1.0 over 0.3 s.
		mActivity.runOnUpdateThread(new Runnable() {
			public void run() {    			
				IEntityModifier iem = new AlphaModifier(0.3f, 0.2f, 1.0f);      				
				iem.setAutoUnregisterWhenFinished(true);
				registerEntityModifier(iem);

				if (!button.hasParent()) { 
					mScene.attachChild(button);
					mScene.registerTouchArea(button);
				}

				if (!item.hasParent()) mScene.attachChild(item);	

				IEntityModifier iem2 = new AlphaModifier(0.3f, 0.2f, 1.0f);        		
				iem2.setAutoUnregisterWhenFinished(true);
				item.registerEntityModifier(iem2);
			}
		});
	}

	/**
	 * Removes the button and its item sprite, and unloads the item's atlas.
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
				button.setIgnoreUpdate(true); 
				button.setVisible(false);				
				// Only this button's icon atlas is unloaded; the shared background atlas stays
				// loaded.
				button.dispose();
				item.detachSelf();
				mItemAtlas.unload();
			}
		});
	}
}
