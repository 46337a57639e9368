package com.cyletec.game;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.cyletec.game.gamelogic.Paddle;
import com.cyletec.game.gamelogic.Puck;

import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;

/**
 * The computer opponent of a single-player game, playing the top paddle. Like a finger, it drives
 * the paddle through a mouse joint on the ground body, but through its own joint, never the one
 * in the paddle's BeaterData, which clearMouseJoints destroys. Positions are in pixels; the bodies
 * are in metres at 32 pixels a metre.
 */
public class AIPlayer {
	static final float PIXELS_PER_METER = 32f;
	/* Per level, 0 (easy) to 3 (insane) */
	// Frames the puck stays in the top half before the AI goes for it.
	static final int[] REACTION_FRAMES = { 30, 18, 9, 3 };
	// The joint's force cap as an acceleration in m/s^2; it is multiplied by the paddle's mass.
	static final float[] ACCELERATION = { 150f, 300f, 600f, 1200f };
	/* Per level */
	// Frames spent going back towards the guard spot after the puck has touched the paddle.
	static final int BACK_OFF_FRAMES = 20;

	int level;
	Body groundBody;
	Body beaterBody;
	PhysicsWorld physicsWorld;
	Puck puck;
	MouseJoint mouseJoint;
	int cameraWidth, cameraHeight;
	int framesInHalf;
	int backOffFrames;

	public AIPlayer(int aiLevel, Body groundBody, PhysicsWorld physicsWorld,
			Puck puck, Paddle paddleTop, int cameraWidth, int cameraHeight) {
		this.level = Math.max(0, Math.min(3, aiLevel));
		this.groundBody = groundBody;
		this.physicsWorld = physicsWorld;
		this.puck = puck;
		this.beaterBody = paddleTop.getBody();
		this.cameraWidth = cameraWidth;
		this.cameraHeight = cameraHeight;
	}

	public Body getBeaterBody() {
		return beaterBody;
	}

	public void setWasHit(boolean wasHit) {
		backOffFrames = wasHit ? BACK_OFF_FRAMES : 0;
	}

	/**
	 * Paused: lets go of the paddle and puts its centre at (x, y) pixels, still. Play goes on at the
	 * next aiMove, which makes a new joint.
	 */
	public void setPaused(boolean paused, float x, float y) {
		if (!paused)
			return;
		if (mouseJoint != null) {
			physicsWorld.destroyJoint(mouseJoint);
			mouseJoint = null;
		}
		final Vector2 v2 = Vector2Pool.obtain(x / PIXELS_PER_METER, y / PIXELS_PER_METER);
		beaterBody.setTransform(v2, 0);
		Vector2Pool.recycle(v2);
		beaterBody.setLinearVelocity(0, 0);
		beaterBody.setAngularVelocity(0);
		framesInHalf = 0;
		backOffFrames = 0;
	}

	/* Called every frame while the game runs */
	public void aiMove() {
		if (mouseJoint == null)
			mouseJoint = createMouseJoint();
		final float radius = Paddle.getPaddleDiameter() / 2;
		// Centre distance of paddle and puck when they touch.
		final float reach = radius + Puck.getPuckDiameter() / 2;
		final float px = puck.getBody().getPosition().x * PIXELS_PER_METER;
		final float py = puck.getBody().getPosition().y * PIXELS_PER_METER;
		final float bx = beaterBody.getPosition().x * PIXELS_PER_METER;
		final float by = beaterBody.getPosition().y * PIXELS_PER_METER;
		framesInHalf = py < cameraHeight / 2 ? framesInHalf + 1 : 0;
		if (backOffFrames > 0)
			backOffFrames--;

		// Guard spot: in front of its goal, lined up with the puck between the posts.
		float tx = Math.max(PlayMultiActivity.LEFT_GOAL, Math.min(PlayMultiActivity.RIGHT_GOAL, px));
		float ty = PlayMultiActivity.TOP_WALL + Paddle.getPaddleDiameter();
		if (framesInHalf > REACTION_FRAMES[level] && backOffFrames == 0) {
			// (dx, dy): the unit shot direction, from the puck to the bottom goal's centre.
			float dx = cameraWidth / 2f - px;
			float dy = cameraHeight - py;
			final float length = (float) Math.sqrt(dx * dx + dy * dy);
			dx /= length;
			dy /= length;
			// How far the paddle is on the shot's side of the puck; below zero it is behind it.
			final float along = (bx - px) * dx + (by - py) * dy;
			if (along < -reach / 2) {
				// Behind the puck: strike through it.
				tx = px + dx * reach;
				ty = py + dy * reach;
			} else {
				// Get behind the puck, going round it on the paddle's side when in front of it.
				final float side = (bx - px) * -dy + (by - py) * dx >= 0 ? 1 : -1;
				final float round = along > 0 ? reach * side : 0;
				tx = px - dx * reach * 1.5f - dy * round;
				ty = py - dy * reach * 1.5f + dx * round;
			}
		}
		// The target stays inside the walls and the top half, as a finger's does.
		tx = Math.max(PlayMultiActivity.LEFT_WALL + radius, Math.min(PlayMultiActivity.RIGHT_WALL - radius, tx));
		ty = Math.max(PlayMultiActivity.TOP_WALL + radius, Math.min(cameraHeight / 2 - radius, ty));
		final Vector2 target = Vector2Pool.obtain(tx / PIXELS_PER_METER, ty / PIXELS_PER_METER);
		mouseJoint.setTarget(target);
		Vector2Pool.recycle(target);
	}

	MouseJoint createMouseJoint() {
		final MouseJointDef mouseJointDef = new MouseJointDef();
		mouseJointDef.bodyA = groundBody;
		mouseJointDef.bodyB = beaterBody;
		mouseJointDef.dampingRatio = 0.7f;
		mouseJointDef.frequencyHz = 5;
		// A higher level moves harder.
		mouseJointDef.maxForce = ACCELERATION[level] * beaterBody.getMass();
		mouseJointDef.collideConnected = true;
		mouseJointDef.target.set(beaterBody.getPosition());
		return (MouseJoint) physicsWorld.createJoint(mouseJointDef);
	}
}
