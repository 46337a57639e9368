/*
 * Static helpers for the activities. They record the screen size in portrait order for the engine
 * camera, start the play activity with game-mode extras, and log the process's memory use. The
 * camera fields hold 100 by 100 until calculateScreenParams runs, so it must be called before any
 * camera is built from them.
 */
package com.cyletec.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Debug;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

public class MyStaff {

	public static int CAMERA_WIDTH = 100;
	public static int CAMERA_HEIGHT = 100;
	public static String TAG_DEBUG = "Debug";

	/**
	 * Takes the shorter display side as width and the longer as height. A 1280 by 720 landscape
	 * reading still gives width 720 and height 1280, matching the fixed portrait orientation. A
	 * square display takes the else branch with the same result.
	 */
	public static void calculateScreenParams(Activity act) {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) act
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displaymetrics);
		wm.getDefaultDisplay().getRotation();
		if (displaymetrics.heightPixels > displaymetrics.widthPixels) {
			CAMERA_WIDTH = displaymetrics.widthPixels;
			CAMERA_HEIGHT = displaymetrics.heightPixels;
		} else {
			CAMERA_WIDTH = displaymetrics.heightPixels;
			CAMERA_HEIGHT = displaymetrics.widthPixels;
		}
	}

	/**
	 * Both launchers add FLAG_ACTIVITY_NEW_TASK, which startActivity requires when ctx is not an
	 * Activity.
	 */
	public static void startSingleGame(Context ctx, int difficulsyLevel) {
		Intent intent = new Intent(ctx, PlayMultiActivity.class);
		intent.putExtra("gameMode", "multiplayer");
		intent.putExtra("difficulsyLevel", difficulsyLevel);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}

	public static void startMultiplayerGame(Context ctx) {
		Intent intent = new Intent(ctx, PlayMultiActivity.class);
		intent.putExtra("gameMode", 1);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}

	/**
	 * Converts Debug.MemoryInfo's kilobyte totals to megabytes, so 20480 KB of Pss is logged as
	 * 20.00 MB at info level.
	 */
	public static void showMemory(Context ctx) {
		Debug.MemoryInfo info = new Debug.MemoryInfo();
		Debug.getMemoryInfo(info);
		String memMessage = String
				.format("App Memory: Pss=%.2f MB Private=%.2f MB Shared=%.2f MB",
						info.getTotalPss() / 1024.0,
						info.getTotalPrivateDirty() / 1024.0,
						info.getTotalSharedDirty() / 1024.0);
		Log.i(TAG_DEBUG, memMessage);
	}
	
	/**
	 * The same report, with addMess put directly in front and no separator.
	 */
	public static void showMemory(Context ctx, String addMess) {
		Debug.MemoryInfo info = new Debug.MemoryInfo();
		Debug.getMemoryInfo(info);
		String memMessage = String
				.format("%sApp Memory: Pss=%.2f MB Private=%.2f MB Shared=%.2f MB",
						addMess, info.getTotalPss() / 1024.0,
						info.getTotalPrivateDirty() / 1024.0,
						info.getTotalSharedDirty() / 1024.0);
		Log.i(TAG_DEBUG, memMessage);
	}

}
