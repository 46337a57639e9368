/*
 * Builds the main menu as four stacked MenuButtons, sends each click to the matching scene or
 * action on the menu activity, and fades the whole set in or out. The constructor creates the
 * buttons once, and every later step walks buttonsList. Fades are queued on the engine's update
 * thread.
 */
package com.cyletec.game.scenes;

import com.cyletec.game.MainMenuActivity;
import com.cyletec.game.MyStaff;
import com.cyletec.game.R;
import com.cyletec.game.customcomponents.EntityHelper;
import com.cyletec.game.customcomponents.MenuButton;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;

public class MainMenuSceneController extends CustomMenuSceneController {
	
	MainMenuActivity menuActivity;
	
	MenuButton player1;
	MenuButton player2;
	MenuButton settings;
	MenuButton moreApps;
	MenuButton about;
	
	/**
	 * Buttons in creation order. Fade in, fade out and destroyController all walk this list, so a
	 * button left out of it would never fade and would stay attached to the scene.
	 */
	List<MenuButton> buttonsList = new ArrayList<MenuButton>();
	
	boolean buttonsCreated = false;
	
	public MainMenuSceneController(MainMenuActivity activity, Camera camera, Scene scene, Engine engine) {
		super(activity, camera, scene, engine);
		menuActivity = activity;
		
		addMenuButons();
	}
	
	@Override
	void addMenuButons() {
		
		float buttonsOffsetY = MyStaff.CAMERA_HEIGHT * 0.295f;
		float buttonsDiffY = MyStaff.CAMERA_HEIGHT * 0.012f;
		
		player1 = MenuButton.createMenuButton(mActivity, buttonsOffsetY, mScene, mEngine, this, R.string.player1, MyStaff.CAMERA_WIDTH * 0.7f);
		buttonsList.add(player1);
		
		// Each step adds one button height plus diffY, and the Y passed in adds one more diffY per
		// row, so every gap is 2 * diffY. With CAMERA_HEIGHT 800 and button height h: player1 at
		// 236, player2 at 255.2 + h, settings at 274.4 + 2h and moreApps at 293.6 + 3h.
		buttonsOffsetY += MenuButton.getButtonHeight() + buttonsDiffY;
		player2 = MenuButton.createMenuButton(mActivity, buttonsOffsetY + buttonsDiffY, mScene, mEngine, this, R.string.player2, MyStaff.CAMERA_WIDTH * 0.7f);
		buttonsList.add(player2);
		
		buttonsOffsetY += MenuButton.getButtonHeight() + buttonsDiffY;
		settings = MenuButton.createMenuButton(mActivity, buttonsOffsetY + 2*buttonsDiffY, mScene, mEngine, this, R.string.settings, MyStaff.CAMERA_WIDTH * 0.7f);
		buttonsList.add(settings);
		
		buttonsOffsetY += MenuButton.getButtonHeight() + buttonsDiffY;
		moreApps = MenuButton.createMenuButton(mActivity, buttonsOffsetY + 3*buttonsDiffY, mScene, mEngine, this, R.string.more_apps, MyStaff.CAMERA_WIDTH * 0.7f);
		buttonsList.add(moreApps);
	
	}

	@Override
	public void notifySpritesAlphaDown() {
		clearSprites();
		// Queued on the engine's update thread so the button entities change between frames and
		// not while the scene is being updated.
		mActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < buttonsList.size(); i++) {
					buttonsList.get(i).startAlphaDown();
				}
			}
		});
	}

	@Override
	public void onButtonCicked(Sprite button) {

		// Matched by comparing against the stored button fields. Since about stays null here, the
		// about branch can never match.
		if(button.equals(player1)) {
			menuActivity.createDIfficulsyScene();
		}
		else if(button.equals(player2)) {
			MyStaff.startMultiplayerGame(mActivity);
			iMenuActivity.clearAllControllers();
		}
		else if(button.equals(about)) {
			menuActivity.createAboutScene();
		}
		else if(button.equals(settings)) {
			menuActivity.createSettingsScene();
		}
		else if(button.equals(moreApps)) {
			menuActivity.showMoreApps();
		}
		
	}

	@Override
	public void refreshButtons() {
		mActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < buttonsList.size(); i++) {
					buttonsList.get(i).startAlphaUp();
				}
			}
		});
	}
	
	@Override
	public void destroyController() {
		for (int i = 0; i < buttonsList.size(); i++) {
			EntityHelper.destroyEntity(buttonsList.get(i), mScene, mActivity);
		}
		
		// Runs after the entities have been detached through EntityHelper, so each button is
		// released only once it is off the scene.
		player1.destroy();
		player2.destroy();
		settings.destroy();
		moreApps.destroy();
		// The about button is never created in this menu
		if (about != null) {
			about.destroy();
		}
	}
}
