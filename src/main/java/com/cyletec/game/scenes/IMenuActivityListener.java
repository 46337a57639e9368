/*
 * Callbacks a menu activity gives its controllers: clear them all, and report a finished fade-out.
 */
package com.cyletec.game.scenes;

public interface IMenuActivityListener {
	public void clearAllControllers();
	public void animationDownFinished();
}
