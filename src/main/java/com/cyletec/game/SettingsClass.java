package com.cyletec.game;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored settings, kept in SharedPreferences so they last across activities and launches.
 * initialize must run before any get or set. Writes are committed at once.
 */
public class SettingsClass {

	private static final String PREFS_NAME = "settings";
	private static final String KEY_WAS_SAVED = "wasSaved";

	private static SharedPreferences prefs;

	public static void initialize(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public static void setInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public static void setBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	/** True while a saved game is waiting to be restored. */
	public static void setWasSaved(boolean wasSaved) {
		setBoolean(KEY_WAS_SAVED, wasSaved);
	}

	public static boolean getWasSaved() {
		return getBoolean(KEY_WAS_SAVED, false);
	}
}
