// Stand-in for the AndEngine Box2D extension's PhysicsConnectorManager: the world's connectors,
// searchable by shape.
package org.andengine.extension.physics.box2d;

import java.util.ArrayList;

import org.andengine.entity.shape.IShape;

public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> {
	private static final long serialVersionUID = 1L;

	public PhysicsConnector findPhysicsConnectorByShape(final IShape pShape) {
		for (int i = 0; i < this.size(); i++) {
			if (this.get(i).getShape() == pShape) {
				return this.get(i);
			}
		}
		return null;
	}
}
