/*
 * Contract each screen controller fills: build its buttons, react to clicks, fade in and out,
 * report the fade end, and release its resources.
 */
package com.cyletec.game.scenes;

import org.andengine.entity.sprite.Sprite;

public abstract class IMenuController {	
	
	abstract void addMenuButons();
	abstract public void onButtonCicked(Sprite button);
	abstract public void refreshButtons();
	abstract public void notifySpritesAlphaDown();
	abstract public void animationDownFinished();
	abstract public void destroyController();
}
