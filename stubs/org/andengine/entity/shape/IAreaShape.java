// Stand-in for the AndEngine engine's IAreaShape: a shape with a width and a height.
package org.andengine.entity.shape;

public interface IAreaShape extends IShape {
	public float getWidth();

	public float getHeight();

	public void setWidth(float pWidth);

	public void setSize(float pWidth, float pHeight);
}
