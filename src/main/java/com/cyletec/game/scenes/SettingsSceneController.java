/*
 * Builds the settings menu page: a row of three toggle buttons with labels, a stadium picker with
 * left and right arrows over a background strip, two buttons that open the paddle and puck
 * choosers, and a back button. The constructor loads the font, then creates the background sprite,
 * then lays out every other entity relative to a centered container that is 80% of the camera
 * width. refreshButtons attaches detached entities and fades them in, and notifySpritesAlphaDown
 * fades them out; both run on the engine update thread. Clicks arrive through onButtonCicked and
 * switch scenes on the menu activity, page the stadium image, or start or pause the music.
 * destroyController releases the widgets, the background texture and the font.
 */
package com.cyletec.game.scenes;

import android.annotation.SuppressLint;
import android.graphics.Color;

import com.cyletec.game.MainMenuActivity;
import com.cyletec.game.MyStaff;
import com.cyletec.game.R;
import com.cyletec.game.SettingsClass;
import com.cyletec.game.customcomponents.ArrowButton;
import com.cyletec.game.customcomponents.BackButton;
import com.cyletec.game.customcomponents.EntityHelper;
import com.cyletec.game.customcomponents.MenuButton;
import com.cyletec.game.customcomponents.StadiumImage;
import com.cyletec.game.customcomponents.ToogleButton;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.HorizontalAlign;

/**Menu page to select background, or show particles or enable sounds*/
@SuppressLint("DefaultLocale") 
public class SettingsSceneController extends CustomMenuSceneController {

	/**
	 * Each toggle is created with a settings key (isParticles, isSound, isVibrate) and a graphics
	 * path prefix.
	 */
	ToogleButton tbParticles, tbSounds, tbVibrate;
	MenuButton mbPuddles, mbPuck;
	ArrowButton arrLeft, arrRight;
	BackButton back;
	/**
	 * Layout frame: the container is 80% of the camera width, centered horizontally, and starts
	 * 27% down the screen; the rows in addMenuButons are placed from these values.
	 */
	int itemsContainerWidth, itemsOffsetX, itemsOffsetY;
	
	Font fontOrange;
	int fontSize;
	
	Sprite background;
	StadiumImage stadium;
	Sprite spTable, spParticles, spSounds, spVibrate, spArrLeft, spArrRight, settings;
	Text txtParticles,txtSounds, txtVibrate;
	/**
	 * Entities that refreshButtons attaches if needed and fades in; the background, the back
	 * button and the paddle and puck buttons are not in these lists and are faded one by one.
	 */
	List<Sprite> spritesList = new ArrayList<Sprite>();
	List<Text> textList = new ArrayList<Text>();
	
	boolean buttonsCreated = false;
	MainMenuActivity menuActivity;

	public SettingsSceneController(MainMenuActivity activity, Camera camera, Scene scene, Engine engine) {
		super(activity, camera, scene, engine);
		initializeFonts();
		
		menuActivity = activity;
		
		// For example, a camera width of 480 gives a container 384 wide with an offset of 48 on
		// each side.
		itemsContainerWidth = (int) (MyStaff.CAMERA_WIDTH * 0.8);
		itemsOffsetX = (MyStaff.CAMERA_WIDTH - itemsContainerWidth) / 2;
		itemsOffsetY = (int) (MyStaff.CAMERA_HEIGHT * 0.270f);
		
		// addTextBackground must run before addMenuButons, which calls background.setPosition;
		// initializeFonts has already run because the labels are built with fontOrange.
		addTextBackground();
		addMenuButons();
		addBackButton();
	}
	void addTextBackground() {
		BitmapTextureAtlas mAtlas = new BitmapTextureAtlas(mActivity.getTextureManager(), 650, 228, TextureOptions.DEFAULT);		
		TextureRegion mBackTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mAtlas, mActivity, "gfx/menu/settings_back.png", 0, 0);			
		mAtlas.load();
		// The sprite spans the full camera width and is 39% of that width tall; this first
		// position is replaced in addMenuButons.
		background = new Sprite(itemsOffsetX, itemsOffsetY, MyStaff.CAMERA_WIDTH, MyStaff.CAMERA_WIDTH * 0.39f, mBackTexture, mActivity.getVertexBufferObjectManager());		
		background.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}
	void initializeFonts() {
		// Font size is 2.5% of the camera height, the atlas is 60% of the camera width wide, and
		// glyphs are rendered in white.
		fontSize = (int) (MyStaff.CAMERA_HEIGHT * 0.025f);
		fontOrange = FontFactory.create(mActivity.getFontManager(), mActivity.getTextureManager(),(int) (MyStaff.CAMERA_WIDTH * 0.6f) , fontSize, MenuButton.getTypeface(), fontSize, true, Color.WHITE);
		fontOrange.load();		
	}
	void addBackButton() {
		float posY = MyStaff.CAMERA_HEIGHT * 0.870f;
		back = BackButton.createMenuButton(mActivity, posY, mScene, mEngine, this);
		back.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}
	@Override
	void addMenuButons() {
		/*** create buttons */							
		float dx = (itemsContainerWidth  - ToogleButton.getButtonWidth() * 3f) / 4f;
		// dx is the space left after three buttons, split four ways so the gaps at both ends and
		// between the buttons are equal; with a container of 384, an offset of 48 and a button
		// width of 100, dx is 21 and the buttons start at x 69, 190 and 311.
		float posX = itemsOffsetX  + dx;			
		float posY = itemsOffsetY + MyStaff.CAMERA_HEIGHT * 0.010f;
		tbParticles = ToogleButton.createToogleButton(mActivity, posX, posY, mScene, mEngine, this, "isParticles", "gfx/menu/button_particles" );	
		spritesList.add(tbParticles);
				
		// Each following button moves right by one more gap plus one button width.
		posX = itemsOffsetX + 2 * dx + ToogleButton.getButtonWidth();		
		tbSounds = ToogleButton.createToogleButton(mActivity, posX, posY, mScene, mEngine, this , "isSound" , "gfx/menu/button_sound" );
		spritesList.add(tbSounds);
		
		posX = itemsOffsetX + 3 * dx + 2 * ToogleButton.getButtonWidth();
		tbVibrate = ToogleButton.createToogleButton(mActivity, posX, posY, mScene, mEngine, this , "isVibrate" , "gfx/menu/button_vibration" );
		spritesList.add(tbVibrate);
		
		/*** create text labels */
		posX = itemsOffsetX + 0.75f * dx;			
		// Labels sit one twelfth of a button height below the toggles; their x offsets (0.75, 2
		// and 2.85 gaps) and wrap widths (1.2, 1.0 and 1.1 button widths) differ per label instead
		// of following the dx grid exactly.
		posY = itemsOffsetY + ToogleButton.getButtonHeight() + ToogleButton.getButtonHeight() / 12f;
		// The character capacity equals the length of the localized string, so this Text cannot
		// later take a longer string; AutoWrap.LETTERS breaks lines within the given width.
		txtParticles  = new Text(posX, posY, fontOrange, mActivity.getString(R.string.particles), mActivity.getResources().getString(R.string.particles).length(), new TextOptions(AutoWrap.LETTERS, ToogleButton.getButtonWidth() * 1.2f, HorizontalAlign.CENTER, 0f), mActivity.getVertexBufferObjectManager());		
		txtParticles.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		textList.add(txtParticles );
		
		posX = itemsOffsetX + 2 * dx + 1.0f * ToogleButton.getButtonWidth();		
		txtSounds  = new Text(posX, posY, fontOrange, mActivity.getString(R.string.sound), mActivity.getResources().getString(R.string.sound).length(), new TextOptions(AutoWrap.LETTERS, ToogleButton.getButtonWidth() * 1.0f, HorizontalAlign.CENTER, 0f), mActivity.getVertexBufferObjectManager());		
		txtSounds.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		textList.add(txtSounds);
		
		posX = itemsOffsetX + 2.85f * dx + 2.0f * ToogleButton.getButtonWidth();		
		txtVibrate = new Text(posX, posY, fontOrange, mActivity.getString(R.string.vibration), mActivity.getResources().getString(R.string.vibration).length(), new TextOptions(AutoWrap.LETTERS, ToogleButton.getButtonWidth() * 1.1f, HorizontalAlign.CENTER, 0f), mActivity.getVertexBufferObjectManager());		
		txtVibrate.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		textList.add(txtVibrate);	
		
		/** background */
		posY = itemsOffsetY + ToogleButton.getButtonHeight() + ToogleButton.getButtonHeight() * 0.65f;
		// The background moves to the left edge, 1.65 button heights below the top of the toggle
		// row, so it lies under the labels.
		background.setPosition(0, posY);
				
		/** stadium button*/		
		posX = MyStaff.CAMERA_WIDTH / 2 - StadiumImage.getButtonWidth() / 2f;
		// The stadium image is centered horizontally, 2% of the container width below the top of
		// the background.
		posY = (float) (posY + (itemsContainerWidth) * 0.02);
		stadium = StadiumImage.createStadiumImage(mActivity, posX, posY, mScene, mEngine, 2);
		spritesList.add(stadium);								
		
		posX = itemsOffsetX + ArrowButton.getButtonWidth() / 4f;
		// Both arrows share this y, which centers them vertically on the stadium image; the left
		// one is a quarter of an arrow width inside the container, and the right one ends a
		// quarter width before the container's right edge.
		posY = posY + (StadiumImage.getButtonHeight() - ArrowButton.getButtonHeight()) / 2f;
		arrLeft = ArrowButton.createArrowButton(mActivity, posX, posY, mScene, mEngine, this, true);
		spritesList.add(arrLeft);
		
		posX =  itemsOffsetX + itemsContainerWidth - ArrowButton.getButtonWidth() * 1.25f;
		arrRight = ArrowButton.createArrowButton(mActivity, posX, posY, mScene, mEngine, this, false);
		spritesList.add(arrRight);
		
		/** change paddles and puk buttons*/		
		posY = posY + MenuButton.getButtonHeight() + StadiumImage.getButtonHeight() * 0.5f ;
		mbPuddles = MenuButton.createMenuButton(mActivity, posY, mScene, mEngine, this, R.string.change_paddles, MyStaff.CAMERA_WIDTH * 0.6f);
		posY = posY + MenuButton.getButtonHeight() * 1.2f;
		mbPuck = MenuButton.createMenuButton(mActivity, posY, mScene, mEngine, this, R.string.change_puck, MyStaff.CAMERA_WIDTH * 0.6f);
	}
	@Override
	public void notifySpritesAlphaDown() {
		// The scene is changed on the engine update thread; the toggles, stadium and arrows fade
		// through spritesList, and the rest are faded one by one.
		mActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {			
				
				for (int i = 0; i < spritesList.size(); i++)
					EntityHelper.startSpriteAlphaDown(spritesList.get(i), mActivity, mScene);				
				for (int i = 0; i < textList.size(); i++)
					EntityHelper.startTextAlphaDown(textList.get(i), mActivity, mScene);
				
				EntityHelper.startSpriteAlphaDown(background, mActivity, mScene);
				back.startAlphaDown();
				mbPuddles.startAlphaDown();
				mbPuck.startAlphaDown();				
			}
		});		
	}
	@Override
	public void onButtonCicked(Sprite button) {		
		// The particle and vibration toggles have no branch here, so this controller takes no
		// further action when they are clicked.
		if (button.equals(mbPuddles)) {
			menuActivity.createPaddlesScene();						
		} else if (button.equals(mbPuck)) {
			menuActivity.createPucksScene();
		} else if (button.equals(arrLeft)) {
			stadium.showPrevStadium();
		} else if (button.equals(arrRight)) {
			stadium.showNextStadium();
		} else if (button.equals(tbSounds)) {
			// Reads the stored isSound flag, which defaults to true, and starts the menu music
			// when it is on; when it is off, the music is paused only if it is playing.
			if (SettingsClass.getBoolean("isSound", true))
				menuActivity.player.start();
			else 
				if (menuActivity.player.isPlaying())
					menuActivity.player.pause();				
		}
	}
	@Override
	public void refreshButtons() {
		mActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				// An entity is attached only when it has no parent, because AndEngine throws when
				// attaching an entity that already has a parent.
				if (!background.hasParent())
					mScene.attachChild(background);
				EntityHelper.startSpriteAlphaUp(background, mActivity, mScene);
				// These three are faded in but are not attached by this method.
				back.startAlphaUp();
				mbPuddles.startAlphaUp();
				mbPuck.startAlphaUp();
									
				for (int i = 0; i < spritesList.size(); i++) {
					if (!spritesList.get(i).hasParent())
						mScene.attachChild(spritesList.get(i));
					EntityHelper.startSpriteAlphaUp(spritesList.get(i), mActivity, mScene);					
				}	
				for (int i = 0; i < textList.size(); i++) {
					if (!textList.get(i).hasParent())
						mScene.attachChild(textList.get(i));
					EntityHelper.startTextAlphaUp(textList.get(i), mActivity, mScene);
				}
			
			}
		});
	}
	@Override
	public void destroyController() {
		// The labels are removed from the scene first; each widget, listed or not, is removed by
		// its own destroy, as a second dispose would throw.
		for (int i = 0; i < textList.size(); i++)
			EntityHelper.destroyEntity(textList.get(i), mScene, mActivity);
		tbParticles.destroy();
		tbSounds.destroy();
		tbVibrate.destroy();
		mbPuddles.destroy();
		mbPuck.destroy();
		arrLeft.destroy();
		arrRight.destroy();
		back.destroy();
		stadium.destroy();
		EntityHelper.destroyEntity(background, mScene, mActivity);
		// The texture is unloaded only after the sprite that uses it has been destroyed, and the
		// font is unloaded last.
		background.getTextureRegion().getTexture().unload();
		fontOrange.unload();
	}

}
