// Stand-in for the AndEngine Box2D extension's PhysicsWorld: an update handler around a real
// libGDX Box2D World; each frame it steps the world, then moves every connected shape to its body.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.World;

import org.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {
	static {
		// Extracts and loads the natives jar's library for this OS and CPU (libgdx-box2d64.so on
		// x86_64 Linux, libgdx-box2darm64.so on aarch64), once per class loader.
		Box2D.init();
	}

	private static final int VELOCITY_ITERATIONS = 8;
	private static final int POSITION_ITERATIONS = 8;

	private final World mWorld;
	private final PhysicsConnectorManager mPhysicsConnectorManager = new PhysicsConnectorManager();

	public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep) {
		this.mWorld = new World(pGravity, pAllowSleep);
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mWorld.step(pSecondsElapsed, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
		for (int i = 0; i < this.mPhysicsConnectorManager.size(); i++) {
			this.mPhysicsConnectorManager.get(i).onUpdate();
		}
	}

	@Override
	public void reset() {
	}

	public PhysicsConnectorManager getPhysicsConnectorManager() {
		return this.mPhysicsConnectorManager;
	}

	public void registerPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
		this.mPhysicsConnectorManager.add(pPhysicsConnector);
	}

	public void unregisterPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
		this.mPhysicsConnectorManager.remove(pPhysicsConnector);
	}

	public void setContactListener(final ContactListener pContactListener) {
		this.mWorld.setContactListener(pContactListener);
	}

	public Body createBody(final BodyDef pBodyDef) {
		return this.mWorld.createBody(pBodyDef);
	}

	public Joint createJoint(final JointDef pJointDef) {
		return this.mWorld.createJoint(pJointDef);
	}

	public void destroyJoint(final Joint pJoint) {
		this.mWorld.destroyJoint(pJoint);
	}

	public void destroyBody(final Body pBody) {
		this.mWorld.destroyBody(pBody);
	}

	public void dispose() {
		this.mWorld.dispose();
	}
}
