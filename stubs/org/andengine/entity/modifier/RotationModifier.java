// Stand-in for the AndEngine engine's RotationModifier: moves an entity's rotation linearly from one value to
// another over the duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class RotationModifier extends SingleValueSpanEntityModifier {
	public RotationModifier(final float pDuration, final float pFromValue, final float pToValue) {
		super(pDuration, pFromValue, pToValue, null);
	}

	@Override
	protected void onSetValue(final IEntity pEntity, final float pValue) {
		pEntity.setRotation(pValue);
	}

	@Override
	public RotationModifier deepCopy() {
		return new RotationModifier(this.mDuration, this.mFromValue, this.mToValue);
	}
}
