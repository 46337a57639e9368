package com.cyletec.game;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the game under Robolectric as a player does: the main looper's clock runs the engine's
 * frames, fingers go to the render view in camera pixels. Configures the host only.
 */
final class GameHost {

	private GameHost() {
	}

	/** Robolectric's media player needs the length of the music it is handed: an hour, which no run outlasts. */
	static void configureHost() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// A device has the camera folder on its external storage, where the game writes its log.
		new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs();
	}

	static MainMenuActivity startMenu() {
		configureHost();
		MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		run(1.5f);
		return activity;
	}

	/** Starts the game from the intent that the menu produced, and lets it load and count down. */
	static PlayMultiActivity startGame(MainMenuActivity menu) {
		Intent intent = shadowOf(menu).getNextStartedActivity();
		if (intent == null)
			throw new AssertionError("The menu started no game");
		PlayMultiActivity game = Robolectric.buildActivity(PlayMultiActivity.class, intent).setup().get();
		run(1f);
		return game;
	}

	static void run(float seconds) {
		ShadowLooper.idleMainLooper((long) (seconds * 1000), TimeUnit.MILLISECONDS);
	}

	/** One pointer of a touch, at camera pixels (x, y). */
	static void touch(View view, int action, int pointerId, float x, float y) {
		float scaleX = view.getWidth() > 0 ? view.getWidth() / (float) MyStaff.CAMERA_WIDTH : 1;
		float scaleY = view.getHeight() > 0 ? view.getHeight() / (float) MyStaff.CAMERA_HEIGHT : 1;
		MotionEvent.PointerProperties[] properties = { new MotionEvent.PointerProperties() };
		properties[0].id = pointerId;
		MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords() };
		coords[0].x = x * scaleX;
		coords[0].y = y * scaleY;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, 1, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		run(0.05f);
	}

	static void tap(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, 0, x, y);
		touch(view, MotionEvent.ACTION_UP, 0, x, y);
	}

	/** Taps the middle of an entity, whose position is in camera pixels. */
	static void tap(View view, IEntity entity, float width, float height) {
		tap(view, entity.getX() + width / 2, entity.getY() + height / 2);
	}

	/** Taps the middle of the shown text with this label, as a player taps a button's word. */
	static void tapText(View view, IEntity root, String label) {
		Text text = findText(root, label);
		if (text == null)
			throw new AssertionError("No text " + label + " in " + texts(root));
		tap(view, text.getX() + text.getWidth() / 2, text.getY() + text.getHeight() / 2);
	}

	static Text findText(IEntity entity, String label) {
		if (!entity.isVisible() || entity.getAlpha() <= 0)
			return null;
		if (entity instanceof Text && ((Text) entity).getText().toString().equals(label))
			return (Text) entity;
		for (int i = 0; i < entity.getChildCount(); i++) {
			Text found = findText(entity.getChildByIndex(i), label);
			if (found != null)
				return found;
		}
		return null;
	}

	/** The texts that a scene shows: visible texts that are attached to it. */
	static List<String> texts(IEntity root) {
		List<String> result = new ArrayList<>();
		collectTexts(root, result);
		return result;
	}

	private static void collectTexts(IEntity entity, List<String> result) {
		if (!entity.isVisible() || entity.getAlpha() <= 0)
			return;
		if (entity instanceof Text)
			result.add(((Text) entity).getText().toString());
		for (int i = 0; i < entity.getChildCount(); i++)
			collectTexts(entity.getChildByIndex(i), result);
	}
}
