/*
 * Shows the difficulty choice as four stacked menu buttons plus a back button, built in the
 * constructor after the shared menu setup. A click on one of the four starts a single game with
 * level 0 to 3 and then asks the activity to clear all controllers. Fade in, fade out and destroy
 * each run on the update thread and walk the same button list, then handle the back button.
 */
package com.cyletec.game.scenes;

import com.cyletec.game.MainMenuActivity;
import com.cyletec.game.MyStaff;
import com.cyletec.game.R;
import com.cyletec.game.customcomponents.BackButton;
import com.cyletec.game.customcomponents.MenuButton;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;

public class DifficulsyMenuSceneController extends CustomMenuSceneController {

	/**
	 * Holds the four difficulty buttons in order for the fade and destroy loops; back is handled
	 * on its own.
	 */
	List<MenuButton> buttonsList = new ArrayList<MenuButton>();
	
	MenuButton easy;
	MenuButton medium;
	MenuButton hard;
	MenuButton insane;	
	BackButton back;
	
	boolean buttonsCreated = false;

	public DifficulsyMenuSceneController(MainMenuActivity activity,
			Camera camera, Scene scene, Engine engine) {
		super(activity, camera, scene, engine);
		addMenuButons();
		addBackButton();
	}
	
	void addBackButton() {		
		float buttonsOffsetY = MyStaff.CAMERA_HEIGHT * 0.87f;
		back = BackButton.createMenuButton(mActivity, buttonsOffsetY, mScene, mEngine, this);
		back.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}	

	@Override
	void addMenuButons() {
		
		float buttonsOffsetY = MyStaff.CAMERA_HEIGHT * 0.30f;
		// With the extra multiple of buttonsDiffY passed to each call, buttons are spaced two gaps
		// apart: tops at y0, y0+h+2d, y0+2h+4d and y0+3h+6d; on an 800-high camera y0 is 240 and d
		// is 9.6.
		float buttonsDiffY = MyStaff.CAMERA_HEIGHT * 0.012f;
		easy = MenuButton.createMenuButton(mActivity, buttonsOffsetY, mScene, mEngine, this, R.string.easy, MyStaff.CAMERA_WIDTH * 0.7f);
		buttonsList.add(easy);
		buttonsOffsetY += MenuButton.getButtonHeight() + buttonsDiffY;
		
		medium = MenuButton.createMenuButton(mActivity, buttonsOffsetY + buttonsDiffY, mScene, mEngine, this, R.string.medium, MyStaff.CAMERA_WIDTH * 0.7f);
		buttonsList.add(medium);
		buttonsOffsetY += MenuButton.getButtonHeight() + buttonsDiffY;
		
		hard = MenuButton.createMenuButton(mActivity, buttonsOffsetY + 2 * buttonsDiffY, mScene, mEngine, this, R.string.hard, MyStaff.CAMERA_WIDTH * 0.7f);
		buttonsList.add(hard);		
		buttonsOffsetY += MenuButton.getButtonHeight() + buttonsDiffY;

		insane = MenuButton.createMenuButton(mActivity, buttonsOffsetY + 3 * buttonsDiffY, mScene, mEngine, this, R.string.insane, MyStaff.CAMERA_WIDTH * 0.7f);
		buttonsList.add(insane);
	}
	@Override
	public void notifySpritesAlphaDown() {
		mActivity.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {		
				for(int i = 0; i < buttonsList.size(); i++) {
					buttonsList.get(i).startAlphaDown();
				}
				back.startAlphaDown();
			}
		});
	}

	@Override
	public void onButtonCicked(Sprite button) {
		// The clicked sprite is compared with the stored button references, mapping easy, medium,
		// hard and insane to levels 0, 1, 2 and 3.
		if(button.equals(easy)) {
			MyStaff.startSingleGame(mActivity, 0);
		} else if(button.equals(medium)) {
			MyStaff.startSingleGame(mActivity, 1);
		} else if(button.equals(hard)) {
			MyStaff.startSingleGame(mActivity, 2);
		} else if(button.equals(insane)) {
			MyStaff.startSingleGame(mActivity, 3);
		}		
		
		// Runs after every click, including one that matches none of the four buttons.
		iMenuActivity.clearAllControllers();
	}

	@Override
	public void refreshButtons() {
		mActivity.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				for(int i = 0; i < buttonsList.size(); i++) {
					buttonsList.get(i).startAlphaUp();
				}
				back.startAlphaUp();
			}
		});
	}

	@Override
	public void destroyController() {		
		mActivity.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {				
				for(int i = 0; i < buttonsList.size(); i++) {
					buttonsList.get(i).destroy();
				}
				back.destroy();
			}
		});		
	}
}
