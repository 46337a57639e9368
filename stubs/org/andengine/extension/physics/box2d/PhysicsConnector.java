// Stand-in for the AndEngine Box2D extension's PhysicsConnector: ties a shape to a body, so that
// the shape follows the body's centre (32 pixels a metre) and, when asked, its angle.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.shape.IAreaShape;

public class PhysicsConnector {
	private final IAreaShape mShape;
	private final Body mBody;
	private final boolean mUpdatePosition;
	private final boolean mUpdateRotation;

	public PhysicsConnector(final IAreaShape pAreaShape, final Body pBody, final boolean pUpdatePosition, final boolean pUpdateRotation) {
		this.mShape = pAreaShape;
		this.mBody = pBody;
		this.mUpdatePosition = pUpdatePosition;
		this.mUpdateRotation = pUpdateRotation;
	}

	public IAreaShape getShape() {
		return this.mShape;
	}

	void onUpdate() {
		if (this.mUpdatePosition) {
			final Vector2 position = this.mBody.getPosition();
			this.mShape.setPosition(position.x * PhysicsFactory.PIXEL_TO_METER_RATIO_DEFAULT - this.mShape.getWidth() / 2,
					position.y * PhysicsFactory.PIXEL_TO_METER_RATIO_DEFAULT - this.mShape.getHeight() / 2);
		}
		if (this.mUpdateRotation) {
			this.mShape.setRotation(MathUtils.radiansToDegrees * this.mBody.getAngle());
		}
	}
}
