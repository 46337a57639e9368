/*
 * Draws a pause overlay on top of the multiplayer game: a dimmed full-screen rectangle, a panel
 * sprite, Resume and Quit MenuButtons, and three settings ToogleButtons with text labels. The
 * constructor loads the font first, then computes the layout fields, then builds the entities;
 * refreshButtons attaches them and fades them in. A click only sets resumeClicked or quitClicked.
 * The game is resumed or closed later, in animationDownFinished, which reads those flags and then
 * clears them.
 */
package com.cyletec.game.scenes;

import android.annotation.SuppressLint;
import android.graphics.Color;

import com.cyletec.game.MyStaff;
import com.cyletec.game.PlayMultiActivity;
import com.cyletec.game.R;
import com.cyletec.game.customcomponents.EntityHelper;
import com.cyletec.game.customcomponents.MenuButton;
import com.cyletec.game.customcomponents.ToogleButton;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.primitive.Rectangle;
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
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.HorizontalAlign;

@SuppressLint("DefaultLocale")
public class PauseSceneController extends IMenuController {
	
	/**
	 * Full-screen rectangle drawn half transparent to dim the game behind the panel.
	 */
	Rectangle background;
	
	// Actual Text Objects
	Text txtParticles;
	Text txtSounds;
	Text txtVibrate;
	
	// Actually Sprite Objects
	Sprite panelBack;
	
	/**
	 * Only the toggles and labels are kept in these lists. mbResume and mbQuit are faded by direct
	 * calls, and the background and panel by separate calls.
	 */
	List<Text> textList = new ArrayList<Text>();
	List<Sprite> spritesList = new ArrayList<Sprite>();
	
	// Used Font
	Font fontOrange;
	int fontSize;
	
	boolean buttonsCreated = false;

	// Entity that holds all the buttons of the controller
	MenuButton mbResume;
	MenuButton mbQuit;
	ToogleButton tbParticles;
	ToogleButton tbSounds;
	ToogleButton tbVibrate;
	
	int itemsContainerWidth;
	int itemsOffsetX;
	int itemsOffsetY;
	
	/**
	 * Set by onButtonCicked and read and cleared in animationDownFinished, so the action waits
	 * until the fade-out has finished.
	 */
	public boolean resumeClicked = false;
	boolean quitClicked = false;

	IMenuActivityListener iMenuActivity;
	
	Camera camera;
	
	/** The scene of the controller **/
	Scene mScene;
	
	/** The base activity of the controller **/
	BaseGameActivity mActivity;
	
	PlayMultiActivity playActivity;
	
	Engine mEngine;
	
	public PauseSceneController(PlayMultiActivity activity, Camera camera, Scene scene, Engine engine) {
		super();
		this.camera = camera;
		this.mScene = scene;
		this.mActivity = activity;
		this.playActivity = activity;
		this.mEngine = engine;
		
		initializeFonts();
		
        // With CAMERA_WIDTH 480: the container is (int) 379.2 = 379 wide, the X offset is (480 -
        // 379) / 2 = 50, and with CAMERA_HEIGHT 800 the Y offset is 224.
        itemsContainerWidth = (int)(MyStaff.CAMERA_WIDTH * 0.79);
        itemsOffsetX = (MyStaff.CAMERA_WIDTH - itemsContainerWidth) / 2;
        itemsOffsetY = (int)(MyStaff.CAMERA_HEIGHT * 0.28f);
        
		addTextBackground();
		addMenuButons();
	}
	
	void addTextBackground() {
		background = new Rectangle(0f, 0f, MyStaff.CAMERA_WIDTH, MyStaff.CAMERA_HEIGHT, 
				mActivity.getVertexBufferObjectManager());
		// Standard alpha blending, so the 0.5 alpha set next actually lets the game show through.
		background.setBlendFunction(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		background.setColor(0.019f, 0.0625f, 0.1132f, 0.5f);
		
		// Load the Panel Texture
		BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(mActivity.getTextureManager(), 594, 630, 
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegion mBackTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				bitmapTextureAtlas, mActivity, "gfx/menu/about_back.png", 0, 0);
		// The atlas must be loaded before the panel sprite that uses mBackTexture is drawn.
		bitmapTextureAtlas.load();
        
        // Initialize Panel Sprite
		float panelWidth = MyStaff.CAMERA_WIDTH * 0.785f;
		// The panel keeps a fixed aspect: its height is 0.94 of its width, which is 0.785 of the
		// screen width.
		float panelHeight = (panelWidth * 0.94f);
				
		panelBack = new Sprite((MyStaff.CAMERA_WIDTH - panelWidth) / 2, MyStaff.CAMERA_HEIGHT * 0.23f, panelWidth, panelHeight,  mBackTexture, mActivity.getVertexBufferObjectManager());
		panelBack.setBlendFunction(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
	}
	
	void initializeFonts() {
		// Initialize Font
		fontSize = (int)(MyStaff.CAMERA_HEIGHT * 0.03f);
		
		fontOrange = FontFactory.create(mActivity.getFontManager(), mActivity.getTextureManager(), (int)(MyStaff.CAMERA_WIDTH * 0.7f), 
						fontSize * 2, MenuButton.getTypeface(), fontSize,
						true, Color.WHITE);
		fontOrange.load();
		
	}
	
	@Override
	void addMenuButons() {
		
		// The three toggles share the container with four equal gaps. With width 379 and toggle
		// width 80, columnDx = (379 - 240) / 4 = 34.75, so the toggles start at X 84.75, 199.5 and
		// 314.25.
		float columnDx = (itemsContainerWidth - (3.0f * ToogleButton.getButtonWidth())) / (4.0f);
		
		float currentX = itemsOffsetX + columnDx;
		float currentY = itemsOffsetY;
		
		mbResume = MenuButton.createMenuButton(mActivity, currentY, mScene, mEngine, this, R.string.resume, MyStaff.CAMERA_WIDTH * 0.6f);
		
		currentX = itemsOffsetX + columnDx;
		// The toggle row sits one menu-button height plus 4% of the screen height below the Resume
		// button.
		currentY = itemsOffsetY + MenuButton.getButtonHeight() + MyStaff.CAMERA_HEIGHT * 0.04f;
		
		tbParticles = ToogleButton.createToogleButton(mActivity, currentX, currentY, mScene, mEngine, null, "isParticles", "gfx/menu/button_particles");
		spritesList.add(tbParticles);
		
		currentX = itemsOffsetX + 2 * columnDx + ToogleButton.getButtonWidth();
		tbSounds = ToogleButton.createToogleButton(mActivity, currentX, currentY, mScene, mEngine, null, "isSound", "gfx/menu/button_sound");
		spritesList.add(tbSounds);
		
		
		currentX = itemsOffsetX + 3 * columnDx + 2 * ToogleButton.getButtonWidth();
		tbVibrate = ToogleButton.createToogleButton(mActivity, currentX, currentY, mScene, mEngine, null, "isVibrate", "gfx/menu/button_vibration");
		spritesList.add(tbVibrate);
		
		
		
		// Labels start at 0.6 of a gap instead of a full gap, and wrap at 1.2 toggle widths, so
		// they stretch a little past the toggle on each side and stay centred under it.
		currentX = itemsOffsetX + 0.6f * columnDx;
		currentY = (float)(currentY + 1.125 * ToogleButton.getButtonHeight());
		// The maximum character count is the length of the localized string, so this Text can
		// never show a longer string later.
		txtParticles = new Text(currentX, currentY,
				fontOrange, mActivity.getString(R.string.particles), mActivity.getResources().getString(R.string.particles).length(), 
				new TextOptions(AutoWrap.LETTERS, ToogleButton.getButtonWidth() * 1.2f, HorizontalAlign.CENTER, 0f), 
				mActivity.getVertexBufferObjectManager());
		txtParticles.setBlendFunction(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		textList.add(txtParticles);
		
		
		currentX = itemsOffsetX + 2 * columnDx + ToogleButton.getButtonWidth();
		txtSounds = new Text(currentX, currentY,
				fontOrange, mActivity.getString(R.string.sound), mActivity.getResources().getString(R.string.sound).length(), 
				new TextOptions(AutoWrap.LETTERS, ToogleButton.getButtonWidth(), HorizontalAlign.CENTER, 0f), 
				mActivity.getVertexBufferObjectManager());
		txtSounds.setBlendFunction(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		textList.add(txtSounds);
		
		
		currentX = itemsOffsetX + 2.8f * columnDx + 2 * ToogleButton.getButtonWidth();
		txtVibrate = new Text(currentX, currentY,
				fontOrange, mActivity.getString(R.string.vibration), mActivity.getResources().getString(R.string.vibration).length(), 
				new TextOptions(AutoWrap.LETTERS, ToogleButton.getButtonWidth() * 1.1f, HorizontalAlign.CENTER, 0f), 
				mActivity.getVertexBufferObjectManager());
		txtVibrate.setBlendFunction(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		textList.add(txtVibrate);
		
		// Quit is placed one menu-button height below the label row.
		currentY += MenuButton.getButtonHeight();
		mbQuit = MenuButton.createMenuButton(mActivity, currentY, mScene, mEngine, this, R.string.quit, MyStaff.CAMERA_WIDTH * 0.6f);
		mbQuit.setUnhide(true);

	}

	@Override
	public void notifySpritesAlphaDown() {
		// Every fade is queued on the engine's update thread so entity alpha changes do not
		// overlap a frame in progress.
		mActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				
				for (int i = 0; i < spritesList.size(); i++) {
					EntityHelper.startSpriteAlphaDown(spritesList.get(i), mActivity, mScene);
				}
				
				for (int i = 0; i < textList.size(); i++) {
					EntityHelper.startTextAlphaDown(textList.get(i), mActivity, mScene);
				}
				EntityHelper.startShapeAlphaDown(background, mActivity, mScene);
				EntityHelper.startShapeAlphaDown(panelBack, mActivity, mScene);
				mbResume.startAlphaDown();
				mbQuit.startAlphaDown();
				
				
			}
		});

		
	}
	
	@Override
	public void onButtonCicked(Sprite button) {
		// Only records the choice. resumeGame or closeGame runs in animationDownFinished, after
		// the overlay has faded out.
		if (button.equals(mbResume)) {
			resumeClicked = true;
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
				
				// These hasParent checks let refreshButtons run again on each pause without
				// attaching an entity that is already on the scene.
				if (!background.hasParent()) {
					mScene.attachChild(background);
				}
				
				if (!panelBack.hasParent()) {
					mScene.attachChild(panelBack);
				}
				
				
				EntityHelper.startShapeAlphaUp(background, mActivity, mScene);
				EntityHelper.startShapeAlphaUp(panelBack, mActivity, mScene);
				
				mbResume.startAlphaUp();
				mbQuit.startAlphaUp();
				
				for (int i = 0; i < spritesList.size(); i++) {
					
					if (!spritesList.get(i).hasParent()) {
						mScene.attachChild(spritesList.get(i));
					}
					
					EntityHelper.startSpriteAlphaUp(spritesList.get(i), mActivity, mScene);
				}
				for (int i = 0; i < textList.size(); i++) {
					
					if (!textList.get(i).hasParent()) {
						mScene.attachChild(textList.get(i));
					}
					
					EntityHelper.startTextAlphaUp(textList.get(i), mActivity, mScene);
				}
			}
		});

		
	}
	
	@Override
	public void destroyController() {
		// Detaches everything from the scene, then unloads the panel texture and the font. mScene
		// is set to null, so no other method of this controller can be used afterwards.
		mScene.detachChildren();
		panelBack.getTextureRegion().getTexture().unload();
		fontOrange.unload();
		fontOrange = null;
		mScene = null;
	}

	@Override
	public void animationDownFinished() {
		// Runs the action chosen by the last click. If both flags are false, the fade just ends.
		if (resumeClicked) {
			playActivity.resumeGame();
		}
		
		if (quitClicked) {
			playActivity.closeGame();
		}
		
		// Cleared so that the next pause does not repeat the previous action.
		resumeClicked = false;
		quitClicked = false;
	}
}
