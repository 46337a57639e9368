// Stand-in for the AndEngine engine's IShape: an entity that can be drawn and touched.
package org.andengine.entity.shape;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;

public interface IShape extends IEntity, ITouchArea {
	public void setBlendFunction(int pBlendFunctionSource, int pBlendFunctionDestination);
}
