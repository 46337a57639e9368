/*
 * Builds the about screen on top of the shared menu background: a framed backdrop sprite, seven
 * centered text lines and a back button. The constructor loads both fonts first, because every
 * Text is built from them, then creates the backdrop and the texts without attaching them.
 * refreshButtons attaches the backdrop and texts on the update thread and fades them in,
 * notifySpritesAlphaDown fades them out, and destroyController detaches them and unloads the
 * fonts. The fonts must therefore outlive every Text that draws with them.
 */
package com.cyletec.game.scenes;

import android.graphics.Color;

import com.cyletec.game.MainMenuActivity;
import com.cyletec.game.MyStaff;
import com.cyletec.game.R;
import com.cyletec.game.customcomponents.BackButton;
import com.cyletec.game.customcomponents.EntityHelper;
import com.cyletec.game.customcomponents.MenuButton;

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

public class AboutSceneController extends CustomMenuSceneController {
	
	/**
	 * Holds every text line in creation order; the show, fade-out and destroy loops all walk this
	 * list, so a line not added here is never attached, faded or released.
	 */
	List<Text> itemsList = new ArrayList<Text>();	
	
	Text about;
	Text version;
	Text devBy;
	Text devByName;	
	Text info;
	Text site;
	Text adress;
	
	Sprite background;
	
	BackButton back;
	
	Font fontGray;
	Font fontOrange;	
	
	boolean buttonsCreated = false;
	
	public AboutSceneController(MainMenuActivity activity, Camera camera, Scene scene,
			Engine engine) {
		super(activity, camera, scene, engine);
		// Fonts must exist before addMenuButons, which hands them to each Text it creates.
		initializeFonts();
		addTextBackground();
		addMenuButons();	
		addBackButton();
	}
	
	void addTextBackground() {
		BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(mActivity.getTextureManager(),
				594, 630, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		// The image is read into the top-left corner of a 594 by 630 atlas, which is loaded to the
		// GPU before the sprite uses the region.
		TextureRegion mBackTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, mActivity,
				 "gfx/menu/about_back.png", 0, 0);
		
		bitmapTextureAtlas.load();	
		
		
		// Width is 78.5% of the camera width and height is 94% of that; for a 480 by 800 camera
		// this gives 376.8 by about 354.2, a 51.6 margin on each side and a top edge at 240.
		float backgroundWidth = MyStaff.CAMERA_WIDTH * 0.785f;
		float backgroundHeight = backgroundWidth * 0.94f;
		float backgroundOffsetX = (MyStaff.CAMERA_WIDTH - backgroundWidth) / 2;
		float backgroundOffsetY = MyStaff.CAMERA_HEIGHT * 0.300f;
		
		background = new Sprite(backgroundOffsetX, backgroundOffsetY, backgroundWidth, backgroundHeight, mBackTexture,
				mActivity.getVertexBufferObjectManager());
		
		// Standard alpha blending lets the transparent parts of the image show the menu background
		// behind it.
		background.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}
	
	void initializeFonts() {
		// Glyphs are 4% of the camera height, 32 px on an 800-high camera; the font atlas is 70%
		// of the camera width wide and twice the glyph size tall.
		int fontSizePixels = (int) (MyStaff.CAMERA_HEIGHT * 0.04f);
		fontGray = FontFactory.create(mActivity.getFontManager(), mActivity.getTextureManager(),(int) (MyStaff.CAMERA_WIDTH * 0.7f), fontSizePixels * 2, MenuButton.getTypeface(), fontSizePixels, true, Color.rgb(150, 150, 150));
		fontGray.load();
		
		// The second font is smaller, 3% of the camera height (24 px for 800), and is drawn in
		// white.
		fontSizePixels = (int) (MyStaff.CAMERA_HEIGHT * 0.03f);
		fontOrange = FontFactory.create(mActivity.getFontManager(), mActivity.getTextureManager(),(int) (MyStaff.CAMERA_WIDTH * 0.7f), fontSizePixels * 2, MenuButton.getTypeface(), fontSizePixels, true, Color.WHITE);
		fontOrange.load();
	}
	
	void addBackButton() {		
		// At 87% of the height the back button sits below the backdrop; on a 480 by 800 camera
		// that is y 696, while the backdrop ends near 594.
		float buttonsOffsetY = MyStaff.CAMERA_HEIGHT * 0.87f;
		back = BackButton.createMenuButton(mActivity, buttonsOffsetY, mScene, mEngine, this);
		back.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}	

	@Override
	void addMenuButons() {		
		float offsetY = MyStaff.CAMERA_HEIGHT * 0.26171f;
		// Lines start at 35% of the camera height and each step adds a share of it, giving tops at
		// 0.35, 0.39, 0.49, 0.53, 0.63, 0.68 and 0.72 of the height; the small steps pair a
		// heading with its value and the larger ones space the groups.
		float offsetYNext = MyStaff.CAMERA_HEIGHT * 0.35f;	
		
		// Each text spans the full camera width from x 0 and is centered; its character capacity
		// is exactly the length of its string resource, and it wraps by letters only if wider than
		// the screen.
		about = new Text(0, offsetYNext , fontGray, mActivity.getString(R.string.about), mActivity.getResources().getString(R.string.about).length(), new TextOptions(AutoWrap.LETTERS, MyStaff.CAMERA_WIDTH,
				HorizontalAlign.CENTER, 0), mActivity.getVertexBufferObjectManager());
		about.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		itemsList.add(about);
		offsetYNext += MyStaff.CAMERA_HEIGHT * 0.040f;

		version = new Text(0, offsetYNext , fontOrange, mActivity.getString(R.string.version), mActivity.getResources().getString(R.string.version).length(), new TextOptions(AutoWrap.LETTERS, MyStaff.CAMERA_WIDTH,
				HorizontalAlign.CENTER, 0), mActivity.getVertexBufferObjectManager());
		version.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		itemsList.add(version);
		offsetYNext += MyStaff.CAMERA_HEIGHT * 0.1f;

		devBy = new Text(0, offsetYNext , fontGray, mActivity.getString(R.string.devby), mActivity.getResources().getString(R.string.devby).length(), new TextOptions(AutoWrap.LETTERS, MyStaff.CAMERA_WIDTH,
				HorizontalAlign.CENTER, 0), mActivity.getVertexBufferObjectManager());
		devBy.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		itemsList.add(devBy);
		offsetYNext += MyStaff.CAMERA_HEIGHT * 0.04;
		
		devByName = new Text(0, offsetYNext , fontOrange, mActivity.getString(R.string.devbyname), mActivity.getResources().getString(R.string.devbyname).length(), new TextOptions(AutoWrap.LETTERS, MyStaff.CAMERA_WIDTH,
				HorizontalAlign.CENTER, 0), mActivity.getVertexBufferObjectManager());
		itemsList.add(devByName);
		offsetYNext += MyStaff.CAMERA_HEIGHT * 0.1;

		info = new Text(0, offsetYNext , fontGray, mActivity.getString(R.string.info), mActivity.getResources().getString(R.string.info).length(), new TextOptions(AutoWrap.LETTERS, MyStaff.CAMERA_WIDTH,
				HorizontalAlign.CENTER, 0), mActivity.getVertexBufferObjectManager());
		info.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		itemsList.add(info);
		offsetYNext += MyStaff.CAMERA_HEIGHT * 0.05f;
		
		site = new Text(0, offsetYNext , fontOrange, mActivity.getString(R.string.site), mActivity.getResources().getString(R.string.site).length(), new TextOptions(AutoWrap.LETTERS, MyStaff.CAMERA_WIDTH,
				HorizontalAlign.CENTER, 0), mActivity.getVertexBufferObjectManager());
		site.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		itemsList.add(site);
		offsetYNext += MyStaff.CAMERA_HEIGHT * 0.04f;
		
		adress = new Text(0, offsetYNext , fontOrange, mActivity.getString(R.string.adress), mActivity.getResources().getString(R.string.adress).length(), new TextOptions(AutoWrap.LETTERS, MyStaff.CAMERA_WIDTH,
				HorizontalAlign.CENTER, 0), mActivity.getVertexBufferObjectManager());
		adress.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		itemsList.add(adress);
	}

	/**
	 * This screen takes no action on clicks here.
	 */
	@Override
	public void onButtonCicked(Sprite button) {		
	}
	
	@Override
	public void refreshButtons() {
		// Attaching runs on the update thread so the scene graph is not changed while a frame is
		// drawn.
		mActivity.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {		
				// The backdrop is attached before the texts so it is drawn beneath them.
				mScene.attachChild(background);
				EntityHelper.startSpriteAlphaUp(background, mActivity, mScene);
				for(int i = 0; i < itemsList.size(); i++) {
					mScene.attachChild(itemsList.get(i));
					EntityHelper.startTextAlphaUp(itemsList.get(i), mActivity, mScene);
				}
				back.startAlphaUp();
			}
		});		
	}
	
	@Override
	public void notifySpritesAlphaDown() {
		mActivity.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {		
				// Fading runs the other way round: the texts first, then the backdrop and the back
				// button.
				for(int i = 0; i < itemsList.size(); i++) {
					EntityHelper.startTextAlphaDown(itemsList.get(i), mActivity, mScene);
				}
				EntityHelper.startSpriteAlphaDown(background, mActivity, mScene);
				back.startAlphaDown();
			}
		});
	}
	
	/**
	 * Releases the background and texts on the update thread, then the back button and the fonts.
	 */
	@Override
	public void destroyController() {		
		mActivity.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {	
				EntityHelper.destroyEntity(background, mScene, mActivity);
				for(int i = 0; i < itemsList.size(); i++) {
					EntityHelper.destroyEntity(itemsList.get(i), mScene, mActivity);
				}
				back.destroy();
				// The fonts are unloaded only after every Text using them has been destroyed
				// earlier in the same runnable.
				fontGray.unload();
				fontOrange.unload();
			}
		});
	}
}
