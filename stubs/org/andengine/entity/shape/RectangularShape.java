// Stand-in for the AndEngine engine's RectangularShape: a shape with a size; it contains the points
// of its rectangle (its position and its parents' positions; rotation and scale are left out).
package org.andengine.entity.shape;

public abstract class RectangularShape extends Shape implements IAreaShape {
	private float mWidth;
	private float mHeight;

	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public float getWidth() {
		return this.mWidth;
	}

	@Override
	public float getHeight() {
		return this.mHeight;
	}

	@Override
	public void setWidth(final float pWidth) {
		this.mWidth = pWidth;
	}

	@Override
	public void setSize(final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= this.mWidth && local[1] >= 0 && local[1] <= this.mHeight;
	}
}
