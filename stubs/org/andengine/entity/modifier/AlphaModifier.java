// Stand-in for the AndEngine engine's AlphaModifier: moves an entity's alpha linearly from one value to
// another over the duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class AlphaModifier extends SingleValueSpanEntityModifier {
	public AlphaModifier(final float pDuration, final float pFromValue, final float pToValue) {
		this(pDuration, pFromValue, pToValue, null);
	}

	public AlphaModifier(final float pDuration, final float pFromValue, final float pToValue, final IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pFromValue, pToValue, pEntityModifierListener);
	}

	@Override
	protected void onSetValue(final IEntity pEntity, final float pValue) {
		pEntity.setAlpha(pValue);
	}

	@Override
	public AlphaModifier deepCopy() {
		return new AlphaModifier(this.mDuration, this.mFromValue, this.mToValue);
	}
}
