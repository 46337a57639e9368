// Stand-in for the AndEngine engine's MenuScene: only the click listener the game implements.
package org.andengine.entity.scene.menu;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.item.IMenuItem;

public class MenuScene extends Scene {
	public static interface IOnMenuItemClickListener {
		public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY);
	}
}
