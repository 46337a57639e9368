// Stand-in for the AndEngine Box2D extension's PhysicsFactory: fixture defs, and bodies built from
// a shape's pixels at 32 pixels a metre (circle and box centred on the shape, edge along a line).
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import org.andengine.entity.primitive.Line;
import org.andengine.entity.shape.IAreaShape;

public class PhysicsFactory {
	public static final float PIXEL_TO_METER_RATIO_DEFAULT = 32;

	public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction, final boolean pSensor, final short pCategoryBits, final short pMaskBits, final short pGroupIndex) {
		final FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = pDensity;
		fixtureDef.restitution = pElasticity;
		fixtureDef.friction = pFriction;
		fixtureDef.isSensor = pSensor;
		fixtureDef.filter.categoryBits = pCategoryBits;
		fixtureDef.filter.maskBits = pMaskBits;
		fixtureDef.filter.groupIndex = pGroupIndex;
		return fixtureDef;
	}

	public static Body createCircleBody(final PhysicsWorld pPhysicsWorld, final IAreaShape pAreaShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final CircleShape circle = new CircleShape();
		circle.setRadius(pAreaShape.getWidth() / 2 / PIXEL_TO_METER_RATIO_DEFAULT);
		return createBody(pPhysicsWorld, pAreaShape, pBodyType, pFixtureDef, circle);
	}

	public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final IAreaShape pAreaShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final PolygonShape box = new PolygonShape();
		box.setAsBox(pAreaShape.getWidth() / 2 / PIXEL_TO_METER_RATIO_DEFAULT, pAreaShape.getHeight() / 2 / PIXEL_TO_METER_RATIO_DEFAULT);
		return createBody(pPhysicsWorld, pAreaShape, pBodyType, pFixtureDef, box);
	}

	public static Body createLineBody(final PhysicsWorld pPhysicsWorld, final Line pLine, final FixtureDef pFixtureDef) {
		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyType.StaticBody;
		final Body body = pPhysicsWorld.createBody(bodyDef);
		final EdgeShape edge = new EdgeShape();
		edge.set(pLine.getX1() / PIXEL_TO_METER_RATIO_DEFAULT, pLine.getY1() / PIXEL_TO_METER_RATIO_DEFAULT,
				pLine.getX2() / PIXEL_TO_METER_RATIO_DEFAULT, pLine.getY2() / PIXEL_TO_METER_RATIO_DEFAULT);
		addFixture(body, pFixtureDef, edge);
		return body;
	}

	private static Body createBody(final PhysicsWorld pPhysicsWorld, final IAreaShape pAreaShape, final BodyType pBodyType, final FixtureDef pFixtureDef, final Shape pShape) {
		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = pBodyType;
		// The body is placed from the shape's own x, y and unscaled size and keeps angle 0, so a
		// 64x32 shape at (96, 48) starts at (4, 2) metres; AndEngine instead takes the shape's
		// scene centre, scaled size and rotation.
		bodyDef.position.set((pAreaShape.getX() + pAreaShape.getWidth() / 2) / PIXEL_TO_METER_RATIO_DEFAULT,
				(pAreaShape.getY() + pAreaShape.getHeight() / 2) / PIXEL_TO_METER_RATIO_DEFAULT);
		final Body body = pPhysicsWorld.createBody(bodyDef);
		addFixture(body, pFixtureDef, pShape);
		return body;
	}

	// Box2D copies the shape into the fixture, so the native shape is freed right after.
	private static void addFixture(final Body pBody, final FixtureDef pFixtureDef, final Shape pShape) {
		pFixtureDef.shape = pShape;
		pBody.createFixture(pFixtureDef);
		pFixtureDef.shape = null;
		pShape.dispose();
	}
}
