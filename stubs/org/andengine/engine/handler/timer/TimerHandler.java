// Stand-in for the AndEngine engine's TimerHandler: an update handler that adds up the frame
// seconds and calls its callback each time they reach the timer; a repeating one goes on, the
// others fire once until reset.
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
	private float mTimerSeconds;
	private float mSecondsElapsed;
	private boolean mTriggered;
	private final boolean mRepeating;
	private final ITimerCallback mTimerCallback;

	public TimerHandler(final float pTimerSeconds, final boolean pRepeating, final ITimerCallback pTimerCallback) {
		this.mTimerSeconds = pTimerSeconds;
		this.mRepeating = pRepeating;
		this.mTimerCallback = pTimerCallback;
	}

	public void setTimerSeconds(final float pTimerSeconds) {
		this.mTimerSeconds = pTimerSeconds;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (this.mTriggered) {
			return;
		}
		this.mSecondsElapsed += pSecondsElapsed;
		// The elapsed time is taken down before the callback, so a reset() inside it starts anew.
		while (!this.mTriggered && this.mSecondsElapsed >= this.mTimerSeconds) {
			this.mSecondsElapsed -= this.mTimerSeconds;
			this.mTriggered = !this.mRepeating;
			this.mTimerCallback.onTimePassed(this);
		}
	}

	@Override
	public void reset() {
		this.mTriggered = false;
		this.mSecondsElapsed = 0;
	}
}
