/*
 * Builds the puck selection menu: a centred heading, a strip background, four SelectableButtons in
 * a row, and a back button. The constructor loads the font, adds the back button and then the
 * rest, and marks the puck saved under "puck" as selected. A click clears every selection, stores
 * the clicked button's list position and selects it. Fades run on the update thread, and
 * refreshButtons attaches the sprites and texts before fading them in.
 */
package com.cyletec.game.scenes;

import android.annotation.SuppressLint;
import android.graphics.Color;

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

import javax.microedition.khronos.opengles.GL11;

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
public class SelectPuckSceneController extends CustomMenuSceneController {

	/** Back Button to go to previous Menu **/
	BackButton back;
	Text txtPuck;
	Sprite title;
	Sprite background1;
	
	List<Sprite> spritesList = new ArrayList<Sprite>();
	/**
	 * The puck buttons in creation order: green, blue, orange, rose. A button's position in this
	 * list is the value saved under "puck".
	 */
	List<SelectableButton> selList1 = new ArrayList<SelectableButton>();
	List<Text> textList = new ArrayList<Text>();
	
	// Used Fonts
	Font fontOrange;
	int fontSize;
	
	boolean buttonsCreated = false;
	
	/**
	 * Field initializers, so these are set before the constructor body runs. With CAMERA_WIDTH
	 * 480: the container is 432 wide and 194 high, the X offset is 24, and with CAMERA_HEIGHT 800
	 * the Y offset is 200.
	 */
	int itemsContainerWidth = (int)(MyStaff.CAMERA_WIDTH * 0.9);
	int itemsContainerHeight = (int)(itemsContainerWidth * 0.45f);
	int itemsOffsetX = (MyStaff.CAMERA_WIDTH - itemsContainerWidth) / 2;
	int itemsOffsetY = (int)(MyStaff.CAMERA_HEIGHT * 0.25f);
	
	public SelectPuckSceneController(MainMenuActivity activity, Camera camera, Scene scene, Engine engine) {
		super(activity, camera, scene, engine);
		
		initializeFonts();
		addBackButton();
		addMenuButons();
	}
	
	void initializeFonts() {
		// Initialize Font
		fontSize = (int)(MyStaff.CAMERA_HEIGHT * 0.05f);
		// The 512x512 atlas holds every glyph at a font size of 5% of the screen height, which is
		// 40 for a height of 800.
		BitmapTextureAtlas fontTexture = new BitmapTextureAtlas(mActivity.getTextureManager(), 512, 512, 
				TextureOptions.BILINEAR);
		// A gradient, stroked font loaded from the bundled TTF asset; the integer array gives the
		// fill gradient colours. The atlas is loaded right after creation so the text can draw.
		fontOrange = GradientFontFactory.createStrokeFromAsset(mActivity.getFontManager(), fontTexture, 
				mActivity.getAssets(), "fonts/CALIBRIB.TTF", fontSize, true, new int[]{
		Color.parseColor("#ffffff"),Color.parseColor("#424242"),Color.parseColor("#28292c")}, 
						MyStaff.CAMERA_HEIGHT / 600, Color.parseColor("#48545e"));
		fontOrange.load();	
	}
	
	void addBackButton() {
		// The back button sits at 87% of the screen height, below the puck strip.
		float backOffsetY = MyStaff.CAMERA_HEIGHT * 0.87f;
		
		back = BackButton.createMenuButton(mActivity, backOffsetY, mScene, mEngine, this);
		back.setBlendFunction(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
	}
	
	@Override
	void addMenuButons() {
		
		// Temporary Variables used for label generation
        float radius = SelectableButton.getButtonWidth() * 0.8f;
		
        // Integer division: a container height of 194 gives 38, so the heading sits at Y 238.
        float currentY = itemsOffsetY + itemsContainerHeight / 5;
		
        // X is 0, and the wrap width is the full screen with centred alignment, so the heading is
        // centred across the screen.
        txtPuck = new Text(0, currentY,
				fontOrange, mActivity.getString(R.string.choose_puck), mActivity.getResources().getString(R.string.choose_puck).length(), 
				new TextOptions(AutoWrap.LETTERS, MyStaff.CAMERA_WIDTH, HorizontalAlign.CENTER, 0f), 
				mActivity.getVertexBufferObjectManager());
		txtPuck.setBlendFunction(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		textList.add(txtPuck);
		
		currentY += 0.75f * radius;
		
		// The strip texture is loaded before background1 uses it. The strip spans the full screen
		// width and the container height.
		BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(mActivity.getTextureManager(), 650, 228, 
				TextureOptions.DEFAULT);
		TextureRegion mBackTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				bitmapTextureAtlas, mActivity, "gfx/menu/settings_back.png", 0, 0);
		bitmapTextureAtlas.load();
		
		background1 = new Sprite(0, currentY, MyStaff.CAMERA_WIDTH, itemsContainerHeight, mBackTexture, mActivity.getVertexBufferObjectManager());
		background1.setBlendFunction(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		spritesList.add(background1);
		
        // Five equal gaps around four buttons of width radius. With container 432 and radius 80,
        // dx = (432 - 320) / 5 = 22.4, so the buttons start at X 46.4, 148.8, 251.2 and 353.6.
        float dx = (itemsContainerWidth - (4.0f * radius)) / (5.0f);
        
		float currentX = itemsOffsetX + dx;
		currentY += 0.5f * radius;
		
		SelectableButton selBtn = SelectableButton.createSelectableButton(mActivity, this, currentX, currentY, mScene, mEngine, "puck_green", true);
		selList1.add(selBtn);
		
		currentX += dx + radius;
		selBtn = SelectableButton.createSelectableButton(mActivity, this, currentX, currentY, mScene, mEngine, "puck_blue", true);
		selList1.add(selBtn);
		
		currentX += dx + radius;
		selBtn = SelectableButton.createSelectableButton(mActivity, this, currentX, currentY, mScene, mEngine, "puck_orange", true);
		selList1.add(selBtn);
		
		currentX += dx + radius;
		selBtn = SelectableButton.createSelectableButton(mActivity, this, currentX, currentY, mScene, mEngine, "puck_rose", true);
		selList1.add(selBtn);
		

		// With nothing saved, the index is 0 (green). The stored value must be 0 to 3, or get
		// throws IndexOutOfBoundsException.
		int index = SettingsClass.getInt("puck", 0);
		selList1.get(index).select();
	}

	@Override
	public void notifySpritesAlphaDown() {
		mActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				
				for (int i = 0; i < spritesList.size(); i++) {
					EntityHelper.startSpriteAlphaDown(spritesList.get(i), mActivity, mScene);
				}
				
				back.startAlphaDown();
				
				for (int i = 0; i < selList1.size(); i++) {
					selList1.get(i).startAlphaDown();
				}
				
				for (int i = 0; i < textList.size(); i++) {
					EntityHelper.startTextAlphaDown(textList.get(i), mActivity, mScene);
				}
			}
		});
	}

	@Override
	public void onButtonCicked(Sprite button) {
		// The cast needs every sprite reported here to be a SelectableButton. The contains check
		// then limits the handling to the four puck buttons.
		SelectableButton selButton = (SelectableButton)button;
		
		if (selList1.contains(selButton)) {
			// Clearing every button before selecting the clicked one keeps exactly one puck
			// selected.
			for (int i = 0; i < selList1.size(); i++) {
				selList1.get(i).unselect();
			}
			// Each button appears once, so lastIndexOf gives its creation position 0 to 3, which
			// is saved as the chosen puck.
			int index = selList1.lastIndexOf(selButton);
			SettingsClass.setInt("puck", index);
			selButton.select();
		}
	}

	@Override
	public void refreshButtons() {
		mActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				back.startAlphaUp();
				for (int i = 0; i < selList1.size(); i++) {
					selList1.get(i).startAlphaUp();
				}
				for (int i = 0; i < spritesList.size(); i++) {
					// The background and heading are attached only here, so they appear on the
					// scene when the menu is refreshed, not when it is built.
					mScene.attachChild(spritesList.get(i));
					EntityHelper.startSpriteAlphaUp(spritesList.get(i), mActivity, mScene);
				}
				
				for (int i = 0; i < textList.size(); i++) {
					mScene.attachChild(textList.get(i));
					EntityHelper.startTextAlphaUp(textList.get(i), mActivity, mScene);
				}
			}
		});
	}
	
	@Override
	public void destroyController() {
		// Releases the puck buttons, the strip and the heading through EntityHelper. The back
		// button, which is in none of these lists, is released through its own destroy.
		for (int i = 0; i < selList1.size(); i++) {
			EntityHelper.destroyEntity(selList1.get(i), mScene, mActivity);
		}
		
		for (int i = 0; i < spritesList.size(); i++) {
			EntityHelper.destroyEntity(spritesList.get(i), mScene, mActivity);
		}
		
		for (int i = 0; i < textList.size(); i++) {
			EntityHelper.destroyEntity(textList.get(i), mScene, mActivity);
		}
		
		back.destroy();
	}
}
