// Stand-in for the AndEngine engine's IEntityModifier: a modifier that changes an entity.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

public interface IEntityModifier extends IModifier<IEntity> {
	@Override
	public IEntityModifier deepCopy();

	public static interface IEntityModifierListener extends IModifierListener<IEntity> {
	}
}
