// Stand-in for the AndEngine engine's EntityModifier: the timing shared by the entity modifiers.
// Each update takes up to the seconds left of the duration and sets the entity's value for the
// share of the duration done; the listeners hear of the start on the first update and of the end
// on the update that reaches the duration.
package org.andengine.entity.modifier;

import java.util.ArrayList;

import org.andengine.entity.IEntity;

public abstract class EntityModifier implements IEntityModifier {
	protected final float mDuration;
	private float mSecondsElapsed;
	private boolean mStarted;
	private boolean mFinished;
	private boolean mAutoUnregisterWhenFinished = true;
	private final ArrayList<IModifierListener<IEntity>> mModifierListeners = new ArrayList<IModifierListener<IEntity>>();

	protected EntityModifier(final float pDuration, final IEntityModifierListener pEntityModifierListener) {
		this.mDuration = pDuration;
		if (pEntityModifierListener != null) {
			this.mModifierListeners.add(pEntityModifierListener);
		}
	}

	/** Sets the entity's value for pPercentageDone (0 to 1) of the duration. */
	protected abstract void onSetPercentage(IEntity pEntity, float pPercentageDone);

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished) {
			return 0;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			for (final IModifierListener<IEntity> listener : this.mModifierListeners) {
				listener.onModifierStarted(this, pItem);
			}
		}
		final float secondsLeft = this.mDuration - this.mSecondsElapsed;
		final float secondsUsed;
		if (pSecondsElapsed >= secondsLeft) {
			secondsUsed = secondsLeft;
			this.mSecondsElapsed = this.mDuration;
		} else {
			secondsUsed = pSecondsElapsed;
			this.mSecondsElapsed += pSecondsElapsed;
		}
		this.onSetPercentage(pItem, this.mDuration == 0 ? 1 : this.mSecondsElapsed / this.mDuration);
		if (this.mSecondsElapsed == this.mDuration) {
			this.mFinished = true;
			for (final IModifierListener<IEntity> listener : this.mModifierListeners) {
				listener.onModifierFinished(this, pItem);
			}
		}
		return secondsUsed;
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public boolean isAutoUnregisterWhenFinished() {
		return this.mAutoUnregisterWhenFinished;
	}

	@Override
	public void setAutoUnregisterWhenFinished(final boolean pAutoUnregisterWhenFinished) {
		this.mAutoUnregisterWhenFinished = pAutoUnregisterWhenFinished;
	}
}
