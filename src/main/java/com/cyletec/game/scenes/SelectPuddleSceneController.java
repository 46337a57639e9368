/*
 * Builds a menu screen where each of two players picks one of four buttons in their own row, and
 * keeps the choice in SettingsClass. The constructor loads a stroked font from an asset, creates
 * the back button, then lays out both rows top to bottom. Each row is a label, a background sprite
 * and four SelectableButtons, and the buttons matching the saved "paddle1" and "paddle2" indices
 * start selected. A click goes to onButtonCicked, which clears that row and saves the clicked
 * position. refreshButtons attaches everything and fades it in, and notifySpritesAlphaDown fades
 * it out, both on the engine update thread; destroyController releases every entity.
 */
package com.cyletec.game.scenes;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.opengl.GLES20;

import com.cyletec.game.MainMenuActivity;
import com.cyletec.game.MyStaff;
import com.cyletec.game.R;
import com.cyletec.game.SettingsClass;
import com.cyletec.game.customcomponents.BackButton;
import com.cyletec.game.customcomponents.EntityHelper;
import com.cyletec.game.customcomponents.GradientFontFactory;
import com.cyletec.game.customcomponents.SelectableButton;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.HorizontalAlign;

@SuppressLint("DefaultLocale")
public class SelectPuddleSceneController extends CustomMenuSceneController
{

	int fontSize;
	
	Sprite background1, background2;
	BackButton back;
	Font fontOrange;
	
	/**
	 * Backgrounds and labels are kept here so refreshButtons can attach them and the fade and
	 * destroy methods can reach them all.
	 */
	List<Sprite> spritesList = new ArrayList<Sprite>();
	List<Text> textList = new ArrayList<Text>();
	/**
	 * A button's position in these lists is the index saved under "paddle1" or "paddle2", so the
	 * order of insertion in addMenuButons matters.
	 */
	List<SelectableButton> selList1 = new ArrayList<SelectableButton>();
	List<SelectableButton> selList2 = new ArrayList<SelectableButton>();
	
	boolean buttonsCreated = false;
	
	/**
	 * The container spans the whole camera width, so itemsOffsetX is 0. With a camera height of
	 * 480, the container is 91 pixels high (91.2 truncated) and the first row starts at y 134.
	 */
	int itemsContainerWidth = MyStaff.CAMERA_WIDTH;
	int itemsContainerHeight = (int)(MyStaff.CAMERA_HEIGHT * 0.19f);
	int itemsOffsetX = (MyStaff.CAMERA_WIDTH - itemsContainerWidth)/2;
	int itemsOffsetY = (int)(MyStaff.CAMERA_HEIGHT * 0.28f);
	Text txtPlayer1, txtPlayer2;
	
	public SelectPuddleSceneController(MainMenuActivity activity,
			Camera camera, Scene scene, Engine engine) 
	{
		super(activity, camera, scene, engine);
		
		// The font must be loaded before addMenuButons, because both labels are built with
		// fontOrange.
		initializeFonts();
		addBackButton();
		
		addMenuButons();
	}
	
	void initializeFonts()
    {
    	// The font size is 5% of the camera height, so 24 at a height of 480. The stroke width
    	// argument below uses integer division of the camera height by 600.
    	fontSize = (int)(MyStaff.CAMERA_HEIGHT * 0.05f);
    	BitmapTextureAtlas fontTexture = new BitmapTextureAtlas(mActivity.getTextureManager(), 512, 512, TextureOptions.BILINEAR);
    	fontOrange = GradientFontFactory.createStrokeFromAsset(mActivity.getFontManager(), fontTexture, mActivity.getAssets(),
                "fonts/CALIBRIB.TTF", fontSize, true, new int[] { Color.parseColor("#ffffff"), Color.parseColor("#424242"), Color.parseColor("#28292c") }, MyStaff.CAMERA_HEIGHT/600, Color.parseColor("#48545e")); 
        fontOrange.load();
    }
	
	void addBackButton()
	{
		float backOffsetY = MyStaff.CAMERA_HEIGHT * 0.87f;
		back  = BackButton.createMenuButton(mActivity, backOffsetY, mScene, mEngine, this);
		back.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
	}
	
	@Override
	void addMenuButons()
	{
		SelectableButton selBtn;
		
		// Four buttons share the width with five equal gaps. For a width of 800 and buttons 150
		// wide, dx is (800-600)/5 = 40. The buttons then sit at x 40, 230, 420 and 610, which
		// leaves a last gap of 40.
		float dx = (itemsContainerWidth - 4 * SelectableButton.getButtonWidth()) / 5f;
		float currentX = itemsOffsetX;
		float currentY = itemsOffsetY;
		
		// The text capacity is the string's own length, so the label can't later be set to longer
		// text without exceeding its buffer.
		txtPlayer1 = new Text(0, currentY, fontOrange, mActivity.getString(R.string.player_one), 
				mActivity.getResources().getString(R.string.player_one).length(), new TextOptions(AutoWrap.LETTERS, MyStaff.CAMERA_WIDTH , HorizontalAlign.CENTER, 0), mActivity.getVertexBufferObjectManager());
		txtPlayer1.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		textList.add(txtPlayer1);
		
		// Both row backgrounds share this one texture region, which is loaded once here.
		BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(mActivity.getTextureManager(), 650, 228, TextureOptions.BILINEAR);
		TextureRegion mBackTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, mActivity, "gfx/menu/settings_back.png", 0, 0);
		bitmapTextureAtlas.load();
		
		// The background starts one font height below its label.
		currentY += fontSize;
		background1 = new Sprite(0, currentY, itemsContainerWidth, itemsContainerHeight, mBackTexture, mActivity.getVertexBufferObjectManager());
		background1.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		spritesList.add(background1);
		
		currentX += dx;
		// This centres the buttons vertically inside the background: the offset is half of the
		// height left over after the button.
		currentY += (itemsContainerHeight - SelectableButton.getButtonHeight()) / 2f;
		
		selBtn = SelectableButton.createSelectableButton(mActivity, this, currentX, currentY, mScene, mEngine, "paddle_green", false);
		selList1.add(selBtn);
		
		currentX += SelectableButton.getButtonWidth() + dx;
		selBtn = SelectableButton.createSelectableButton(mActivity, this, currentX, currentY, mScene, mEngine, "paddle_blue", false);
		selList1.add(selBtn);
		
		currentX += SelectableButton.getButtonWidth() + dx;
		selBtn = SelectableButton.createSelectableButton(mActivity, this, currentX, currentY, mScene, mEngine, "paddle_orange", false);
		selList1.add(selBtn);
		
		currentX += SelectableButton.getButtonWidth() + dx;
		selBtn = SelectableButton.createSelectableButton(mActivity, this, currentX, currentY, mScene, mEngine, "paddle_rose", false);
		selList1.add(selBtn);
		
		currentX = itemsOffsetX;
		// currentY is still at the buttons' top edge here. The second label therefore lands
		// fontSize + itemsContainerHeight below that edge, and the second row repeats the first
		// row's layout from there.
		currentY += fontSize + itemsContainerHeight;
		
		txtPlayer2 = new Text(0, currentY, fontOrange, mActivity.getString(R.string.player_second), 
				mActivity.getResources().getString(R.string.player_second).length(), new TextOptions(AutoWrap.LETTERS, MyStaff.CAMERA_WIDTH , HorizontalAlign.CENTER, 0), mActivity.getVertexBufferObjectManager());
		txtPlayer2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		textList.add(txtPlayer2);
		
		currentY += fontSize;
		background2 = new Sprite(0, currentY, itemsContainerWidth, itemsContainerHeight, mBackTexture, mActivity.getVertexBufferObjectManager());
		background2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		spritesList.add(background2);
		
		// This is the same gap as the first row, recomputed from unchanged values.
		dx = (itemsContainerWidth - 4 * SelectableButton.getButtonWidth()) / 5f;
		currentX += dx;
		currentY += (itemsContainerHeight - SelectableButton.getButtonHeight()) / 2f;
		
		selBtn = SelectableButton.createSelectableButton(mActivity, this, currentX, currentY, mScene, mEngine, "paddle_green", false);
		selList2.add(selBtn);
				
		currentX += SelectableButton.getButtonWidth() + dx;
		selBtn = SelectableButton.createSelectableButton(mActivity, this, currentX, currentY, mScene, mEngine, "paddle_blue", false);
		selList2.add(selBtn);
		
		currentX += SelectableButton.getButtonWidth() + dx;
		selBtn = SelectableButton.createSelectableButton(mActivity, this, currentX, currentY, mScene, mEngine, "paddle_orange", false);
		selList2.add(selBtn);
		
		currentX += SelectableButton.getButtonWidth() + dx;
		selBtn = SelectableButton.createSelectableButton(mActivity, this, currentX, currentY, mScene, mEngine, "paddle_rose", false);
		selList2.add(selBtn);
		
		// The defaults 0 and 1 start the two players on different buttons. A saved index outside
		// 0..3 makes get throw IndexOutOfBoundsException.
		int index  = SettingsClass.getInt("paddle1", 0);
		selList1.get(index).select();
		
		index  = SettingsClass.getInt("paddle2", 1);
		selList2.get(index).select();
		
	}
	
	@Override
	public void notifySpritesAlphaDown()
	{
		// The fades run through runOnUpdateThread so the entity changes happen on the engine's
		// update thread and not on the caller's thread.
		mActivity.runOnUpdateThread(new Runnable()
		{	
			@Override
			public void run() 
			{
				for(int i = 0 ; i < spritesList.size(); i++)
					EntityHelper.startSpriteAlphaDown(spritesList.get(i), mActivity, mScene);
				
				for(int i = 0 ; i < textList.size(); i++)
					EntityHelper.startTextAlphaDown(textList.get(i), mActivity, mScene);
				
				back.startAlphaDown();
				for(int i = 0 ; i < selList1.size(); i++)
					selList1.get(i).startAlphaDown();
				
				for(int i = 0 ; i < selList2.size(); i++)
					selList2.get(i).startAlphaDown();
			}
		});
	}
	
	@Override
	public void onButtonCicked(Sprite button) 
	{
		// The cast assumes every sprite reported here is a SelectableButton. Any button not found
		// in selList1 is handled as row two.
		SelectableButton selButton = (SelectableButton) button;
		if(selList1.contains(selButton))
		{
			// Every button in the row is unselected before the clicked one is selected, so each
			// row keeps exactly one selection.
			for(int i = 0; i < selList1.size(); i++)
				selList1.get(i).unselect();
			
			// lastIndexOf gives the button's position 0..3 in creation order. That position is the
			// value stored and later read back at startup.
			int index  = selList1.lastIndexOf(selButton);
	        SettingsClass.setInt("paddle1", index);
	        selButton.select();
		}
		else
		{
			for(int i = 0; i < selList2.size(); i++)
				selList2.get(i).unselect();
			
			int index  = selList2.lastIndexOf(selButton);
	        SettingsClass.setInt("paddle2", index);
	        selButton.select();
			
		}
	}

	@Override
	public void refreshButtons()
	{
		mActivity.runOnUpdateThread(new Runnable()
		{	
			@Override
			public void run() 
			{
				back.startAlphaUp();
				for(int i = 0; i < selList1.size(); i++)
					selList1.get(i).startAlphaUp();
				
				for(int i = 0; i < selList2.size(); i++)
					selList2.get(i).startAlphaUp();
				
				for(int i = 0 ; i < spritesList.size(); i++)
				{
					// The backgrounds and labels are attached here and not at construction, so
					// they only appear on screen after a refresh.
					mScene.attachChild(spritesList.get(i));
					EntityHelper.startSpriteAlphaUp(spritesList.get(i), mActivity, mScene);
				}
				
				for(int i = 0 ; i < textList.size(); i++)
				{
					mScene.attachChild(textList.get(i));
					EntityHelper.startTextAlphaUp(textList.get(i), mActivity, mScene);
				}
			}
		});
	}

	@Override
	public void destroyController() 
	{
		// The selectable buttons, labels and backgrounds are released through EntityHelper, while
		// the back button uses its own destroy.
		for(int i = 0; i < selList1.size(); i++)
			EntityHelper.destroyEntity(selList1.get(i), mScene, mActivity);
		
		for(int i = 0; i < selList2.size(); i++)
			EntityHelper.destroyEntity(selList2.get(i), mScene, mActivity);
		
		for(int i = 0 ; i < textList.size(); i++)
			EntityHelper.destroyEntity(textList.get(i), mScene, mActivity);
		
		for(int i = 0 ; i < spritesList.size(); i++)
			EntityHelper.destroyEntity(spritesList.get(i), mScene, mActivity);
		
		back.destroy();
	}

}
