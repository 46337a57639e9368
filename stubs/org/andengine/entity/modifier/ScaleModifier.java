// Stand-in for the AndEngine engine's ScaleModifier: moves an entity's scale linearly from one value to
// another over the duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ScaleModifier extends SingleValueSpanEntityModifier {
	public ScaleModifier(final float pDuration, final float pFromValue, final float pToValue) {
		this(pDuration, pFromValue, pToValue, null);
	}

	public ScaleModifier(final float pDuration, final float pFromValue, final float pToValue, final IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pFromValue, pToValue, pEntityModifierListener);
	}

	@Override
	protected void onSetValue(final IEntity pEntity, final float pValue) {
		pEntity.setScale(pValue);
	}

	@Override
	public ScaleModifier deepCopy() {
		return new ScaleModifier(this.mDuration, this.mFromValue, this.mToValue);
	}
}
