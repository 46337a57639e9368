// Stand-in for the AndEngine engine's IGameInterface: the steps through which an activity creates
// and runs its game.
package org.andengine.ui;

import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

/**
 * Declares the game's creation steps, each of which reports completion through its own callback,
 * and the resume and pause hooks.
 */
public interface IGameInterface {
	public EngineOptions onCreateEngineOptions();

	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception;

	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception;

	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception;

	public void onGameCreated();

	public void onResumeGame();

	public void onPauseGame();

	public static interface OnCreateResourcesCallback {
		public void onCreateResourcesFinished();
	}

	public static interface OnCreateSceneCallback {
		public void onCreateSceneFinished(Scene pScene);
	}

	public static interface OnPopulateSceneCallback {
		public void onPopulateSceneFinished();
	}
}
