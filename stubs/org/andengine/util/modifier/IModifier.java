// Stand-in for the AndEngine engine's IModifier: a change applied to an item over time, frame by frame.
package org.andengine.util.modifier;

public interface IModifier<T> {
	public float onUpdate(float pSecondsElapsed, T pItem);

	public boolean isFinished();

	public boolean isAutoUnregisterWhenFinished();

	public void setAutoUnregisterWhenFinished(boolean pAutoUnregisterWhenFinished);

	public IModifier<T> deepCopy();

	public static interface IModifierListener<T> {
		public void onModifierStarted(IModifier<T> pModifier, T pItem);

		public void onModifierFinished(IModifier<T> pModifier, T pItem);
	}
}
