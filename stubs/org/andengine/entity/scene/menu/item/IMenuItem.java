// Stand-in for the AndEngine engine's IMenuItem: an item of a MenuScene, known by its id.
package org.andengine.entity.scene.menu.item;

import org.andengine.entity.shape.IAreaShape;

public interface IMenuItem extends IAreaShape {
	public int getID();
}
