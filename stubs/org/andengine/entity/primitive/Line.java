// Stand-in for the AndEngine engine's Line: a line from (x1, y1), its position, to (x2, y2). It has
// no area, so it contains no touch. Nothing is drawn.
package org.andengine.entity.primitive;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Line extends Shape {
	private final float mX2;
	private final float mY2;

	public Line(final float pX1, final float pY1, final float pX2, final float pY2, final float pLineWidth, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX1, pY1);
		this.mX2 = pX2;
		this.mY2 = pY2;
	}

	public float getX1() {
		return this.getX();
	}

	public float getY1() {
		return this.getY();
	}

	public float getX2() {
		return this.mX2;
	}

	public float getY2() {
		return this.mY2;
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		return false;
	}
}
