/*
 * Shows a stadium picker image whose tile is the chosen stadium, stepped with showNextStadium and
 * showPrevStadium. The choice is read from the currentStadium setting on creation and written back
 * on every change. initialize must run first to fix the static size and load the shared stadium
 * atlas.
 */
package com.cyletec.game.customcomponents;

import com.cyletec.game.MyStaff;
import com.cyletec.game.SettingsClass;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

public class StadiumImage extends TiledSprite 
{

	/**
	 * The step methods keep this between 0 and mStadiumCount - 1.
	 */
	int currentIndex = 0;
	BaseGameActivity mActivity;
	Engine mEngine;
	Scene mScene;
	StadiumImage button;
	boolean buttonPressed = false;
	int mStadiumCount;
	boolean isLeft = true;

	private static BitmapTextureAtlas mBackAtlas;
	private static TiledTextureRegion mBackTexture;	

	static int buttonWidth;
	static int buttonHeight;

	public StadiumImage(float pX, float pY, float pWidth, float pHeight, ITiledTextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) 
	{
		super(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);
	}

	public static StadiumImage createStadiumImage(BaseGameActivity act, float pX, float pY, Scene scene, Engine engine, int stadiumsCount)
	{
		StadiumImage result = new StadiumImage(pX, pY, StadiumImage.buttonWidth, StadiumImage.buttonHeight, mBackTexture, act.getVertexBufferObjectManager());
		result.mScene = scene;
		result.mEngine = engine;		 		
		result.mActivity = act;		
		// The stored index is applied and stored again before mStadiumCount is set.
		// refreshStateIcon does not read the count.
		result.currentIndex = SettingsClass.getInt("currentStadium", 0);
		result.refreshStateIcon();
		result.button = result;		
		result.mStadiumCount = stadiumsCount;

		result.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);	

		return result;
	}
	
	void refreshStateIcon()
	{
		setCurrentTileIndex(currentIndex);		
		SettingsClass.setInt("currentStadium", currentIndex);
	}
	
	public void showNextStadium()
	{
		// With a count of 2, the index stops at 1. Further calls change nothing and write nothing.
		if(currentIndex < mStadiumCount-1) 
		{
			currentIndex++;
			refreshStateIcon();			
		}
	}
	
	public void showPrevStadium()
	{
		if(currentIndex > 0) 
		{
			currentIndex--;
			refreshStateIcon();		
		}
	}


	public static void initialize(BaseGameActivity act)
	{
		// The width is 0.55 of the camera width and the height 0.625 of that, so a width of 264
		// gives a height of 165. The atlas holds two tiles side by side.
		StadiumImage.buttonWidth = (int) (MyStaff.CAMERA_WIDTH * 0.55f);
		StadiumImage.buttonHeight = (int) (StadiumImage.buttonWidth * 0.625f);

		mBackAtlas = new BitmapTextureAtlas(act.getTextureManager(), 800, 250, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBackTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBackAtlas, act, "gfx/menu/stadiums.png", 0, 0, 2, 1);
		mBackAtlas.load();
	}

	public static float getButtonWidth() { return StadiumImage.buttonWidth; }
	public static float getButtonHeight() { return StadiumImage.buttonHeight; }

	public void unload()
	{
		mBackAtlas.unload();
	}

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
				// Exceptions from dispose are ignored, so unload still runs afterwards.
				try {
				button.dispose();}
				catch (Exception e) {}
				
				unload();
			}
		});
	}
}
