// Stand-in for the AndEngine engine's SingleValueSpanEntityModifier: an entity modifier that moves
// one value linearly from a start to an end over its duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public abstract class SingleValueSpanEntityModifier extends EntityModifier {
	protected final float mFromValue;
	protected final float mToValue;

	protected SingleValueSpanEntityModifier(final float pDuration, final float pFromValue, final float pToValue, final IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pEntityModifierListener);
		this.mFromValue = pFromValue;
		this.mToValue = pToValue;
	}

	protected abstract void onSetValue(IEntity pEntity, float pValue);

	@Override
	protected void onSetPercentage(final IEntity pEntity, final float pPercentageDone) {
		this.onSetValue(pEntity, this.mFromValue * (1 - pPercentageDone) + this.mToValue * pPercentageDone);
	}
}
