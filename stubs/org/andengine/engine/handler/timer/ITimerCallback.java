// Stand-in for the AndEngine engine's ITimerCallback: told when a TimerHandler's time has passed.
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
	public void onTimePassed(TimerHandler pTimerHandler);
}
