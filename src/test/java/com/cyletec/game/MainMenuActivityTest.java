/*
 * Plays the main menu under Robolectric as a player would. launch builds MainMenuActivity from an
 * intent and lets the looper's clock run its engine, then the tests tap words or sprites on the
 * render view through GameHost, or press back. Results are read from the scene's visible texts,
 * the stored settings, the next started intent, the music player, the banner, the views laid over
 * the content and the services' logs. Every test calls launch first, because the helpers read the
 * controller and activity it sets.
 */
package com.cyletec.game;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.MASTAdView.MASTAdView;
import com.cyletec.game.customcomponents.ArrowButton;
import com.cyletec.game.customcomponents.MenuButton;
import com.cyletec.game.customcomponents.SelectableButton;
import com.cyletec.game.customcomponents.StadiumImage;
import com.cyletec.game.customcomponents.ToogleButton;
import com.cyletec.game.scenes.CustomMenuSceneController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The menu jobs M1 to M10 as a player runs them: the launcher started, its engine running on the
 * looper's clock, taps on its render view and back presses; results read from the scene, the
 * settings, the started intent, the music, the banner and the ad views.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

	/**
	 * The texts each screen shows, in the order GameHost walks the scene; shown() must equal a
	 * list exactly, so one text more, fewer or moved makes a screen unrecognised.
	 */
	static final List<String> MAIN = Arrays.asList("1 Player", "2 Players", "Settings", "More apps");
	static final List<String> LEVELS = Arrays.asList("Easy", "Medium", "Hard", "Insane", "Back");
	static final List<String> SETTINGS = Arrays.asList("Particles", "Sound", "Vibration", "Back", "Change paddles", "Change puck");
	static final List<String> PADDLES = Arrays.asList("Player one", "Player two", "Back");
	static final List<String> PUCKS = Arrays.asList("Choose puck", "Back");

	private ActivityController<MainMenuActivity> controller;
	private MainMenuActivity a;

	/**
	 * The main screen needs four buttons with the last at 0.8 alpha, a full-height background, a
	 * full-width logo, a visible banner holding the ad view, playing music and the tracking,
	 * analytics and push start logs; pausing and stopping must log the analytics session's end.
	 */
	@Test
	public void launchShowsTheMenuBannerMusicAndServices() throws Exception {
		launch(new Intent());
		assertEquals(MAIN, shown());
		// The controller keeps its engine in a private field, so it is read by reflection.
		Field engine = CustomMenuSceneController.class.getDeclaredField("mEngine");
		engine.setAccessible(true);
		assertSame(a.getEngine(), engine.get(a.mainMenuController)); // the screens use the engine that shows them
		List<MenuButton> buttons = shownOf(MenuButton.class);
		assertEquals(4, buttons.size());
		assertEquals(0.8f, buttons.get(3).getAlpha(), 0.01f);
		// The scene's first two children are taken as background and logo, so anything attached
		// before them makes these casts fail.
		Sprite background = (Sprite) a.mScene.getChildByIndex(0), logo = (Sprite) a.mScene.getChildByIndex(1);
		assertEquals(MyStaff.CAMERA_HEIGHT, background.getHeight(), 0.5f);
		assertEquals(MyStaff.CAMERA_WIDTH, logo.getWidth(), 0.5f);
		ViewGroup banner = a.findViewById(R.id.adView);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(banner.getChildAt(0) instanceof MASTAdView);
		assertTrue(a.player.isPlaying());
		assertLogged("MobileAppTracker", "install tracked");
		assertLogged("FlurryAgent", "session started");
		assertLogged("PushManager", "started");
		controller.pause().stop();
		assertLogged("FlurryAgent", "session ended");
	}

	/**
	 * The level screen hides the banner, and Hard, third in LEVELS, reaches the game as 2; the
	 * default of -1 makes a missing extra fail.
	 */
	@Test
	public void onePlayerPicksALevelThatStartsTheSingleGame() {
		launch(new Intent());
		tap("1 Player");
		assertEquals(LEVELS, shown());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.adView).getVisibility());
		tap("Hard");
		Intent game = shadowOf(a).getNextStartedActivity();
		assertEquals(PlayMultiActivity.class.getName(), game.getComponent().getClassName());
		assertEquals(PlayMultiActivity.MODE_SINGLE, game.getExtras().getInt("gameMode"));
		assertEquals(2, game.getIntExtra("difficulsyLevel", -1));
	}

	@Test
	public void twoPlayersStartsTheTwoPlayerGame() {
		launch(new Intent());
		tap("2 Players");
		Intent game = shadowOf(a).getNextStartedActivity();
		assertEquals(PlayMultiActivity.class.getName(), game.getComponent().getClassName());
		assertEquals(PlayMultiActivity.MODE_MULTIPLAYER, game.getExtras().getInt("gameMode"));
	}

	/**
	 * Sound is stored off before launch, so the music must not start; one tap on each toggle turns
	 * particles and vibration off and sound on, which starts the music, and another tap on sound
	 * stops it.
	 */
	@Test
	public void settingsTogglesFlipTheirKeysAndSoundDrivesTheMusic() {
		store().putBoolean("isSound", false).commit();
		launch(new Intent());
		assertFalse(a.player.isPlaying());
		tap("Settings");
		assertEquals(SETTINGS, shown());
		assertEquals(View.VISIBLE, a.findViewById(R.id.adView).getVisibility());
		List<ToogleButton> toggles = shownOf(ToogleButton.class);
		// The second toggle is sound, and its icon's file name tells its state.
		assertTrue(icon(toggles.get(1)).endsWith("_off.png"));
		for (ToogleButton toggle : toggles)
			tap(toggle);
		assertFalse(SettingsClass.getBoolean("isParticles", true));
		assertFalse(SettingsClass.getBoolean("isVibrate", true));
		assertTrue(SettingsClass.getBoolean("isSound", false));
		assertTrue(icon(toggles.get(1)).endsWith("_on.png"));
		assertTrue(a.player.isPlaying());
		tap(toggles.get(1));
		assertFalse(SettingsClass.getBoolean("isSound", true));
		assertFalse(a.player.isPlaying());
	}

	/**
	 * From stadium 0, the first arrow leaves it at 0, the second goes to 1, the second again stays
	 * at 1, the last, and the first returns to 0; the stored key follows the image each time.
	 */
	@Test
	public void stadiumArrowsStepThroughTheTwoStadiumsAndStopAtTheEnds() {
		launch(new Intent());
		tap("Settings");
		StadiumImage stadium = shownOf(StadiumImage.class).get(0);
		List<ArrowButton> arrows = shownOf(ArrowButton.class);
		int[] expected = { 0, 1, 1, 0 };
		ArrowButton[] taps = { arrows.get(0), arrows.get(1), arrows.get(1), arrows.get(0) };
		for (int i = 0; i < taps.length; i++) {
			tap(taps[i]);
			assertEquals(expected[i], stadium.getCurrentTileIndex());
			assertEquals(expected[i], SettingsClass.getInt("currentStadium", -1));
		}
	}

	/**
	 * The pickers form two rows of four, positions 0 to 3 for player one and 4 to 7 for player
	 * two, so the defaults 0 and 5 mean paddles 0 and 1, and position 7 stores paddle2 as 7 - 4 =
	 * 3.
	 */
	@Test
	public void paddlesPickOnePerRowAndKeepItWhenOpenedAgain() {
		launch(new Intent());
		tap("Settings");
		tap("Change paddles");
		assertEquals(PADDLES, shown());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.adView).getVisibility());
		assertEquals(Arrays.asList(0, 5), selected());
		tap(shownOf(SelectableButton.class).get(2));
		tap(shownOf(SelectableButton.class).get(7));
		assertEquals(2, SettingsClass.getInt("paddle1", -1));
		assertEquals(3, SettingsClass.getInt("paddle2", -1));
		back();
		tap("Change paddles");
		assertEquals(Arrays.asList(2, 7), selected());
	}

	/**
	 * Tapping the fourth puck moves the only selection mark to it and stores 3.
	 */
	@Test
	public void puckPickerStoresTheTappedPuck() {
		launch(new Intent());
		tap("Settings");
		tap("Change puck");
		assertEquals(PUCKS, shown());
		assertEquals(Arrays.asList(0), selected());
		tap(shownOf(SelectableButton.class).get(3));
		assertEquals(3, SettingsClass.getInt("puck", -1));
		assertEquals(Arrays.asList(3), selected());
	}

	/**
	 * Values stored before launch show when the screens open: paddle2 = 0 shows at position 4, the
	 * second row's start.
	 */
	@Test
	public void storedChoicesShowWhenTheScreensOpen() {
		store().putInt("currentStadium", 1).putInt("paddle1", 3).putInt("paddle2", 0).putInt("puck", 2).commit();
		launch(new Intent());
		tap("Settings");
		assertEquals(1, shownOf(StadiumImage.class).get(0).getCurrentTileIndex());
		tap("Change paddles");
		assertEquals(Arrays.asList(3, 4), selected());
		back();
		tap("Change puck");
		assertEquals(Arrays.asList(2), selected());
	}

	/**
	 * The More apps view lies over the content while the scene shows no text; back removes it
	 * without closing the app.
	 */
	@Test
	public void moreAppsOpensItsViewAndBackBringsTheMenuBack() {
		launch(new Intent());
		tap("More apps");
		assertNotNull(adView("More apps"));
		assertTrue(shown().isEmpty());
		back();
		assertNull(adView("More apps"));
		assertEquals(MAIN, shown());
		assertFalse(a.isFinishing());
	}

	@Test
	public void backByKeyOrButtonReturnsToEachScreensParent() {
		launch(new Intent());
		tap("1 Player");
		back();
		assertEquals(MAIN, shown());
		tap("Settings");
		tap("Change paddles");
		tap("Back");
		assertEquals(SETTINGS, shown());
		tap("Change puck");
		back();
		assertEquals(SETTINGS, shown());
		tap("Back");
		assertEquals(MAIN, shown());
		assertFalse(a.isFinishing());
	}

	/**
	 * tapText already spends 0.1 seconds on its two touches, so the screen changes after 0.1 but
	 * by 0.5 seconds from the tap; after back it is unchanged at 0.1 seconds and changed by 0.5.
	 */
	@Test
	public void screensChangeOnlyOnceTheFadeOutHasFinished() {
		launch(new Intent());
		// GameHost.tapText is used here, as tap(String) waits a whole second and would hide the
		// fade.
		GameHost.tapText(view(), a.mScene, "Settings");
		assertEquals(MAIN, shown());
		GameHost.run(0.4f);
		assertEquals(SETTINGS, shown());
		a.onBackPressed();
		GameHost.run(0.1f);
		assertEquals(SETTINGS, shown());
		GameHost.run(0.4f);
		assertEquals(MAIN, shown());
	}

	@Test
	public void backOnTheMainScreenClosesTheApp() {
		launch(new Intent());
		back();
		assertTrue(a.isFinishing());
	}

	/**
	 * Leaving with a level chosen still returns to the main screen; sound turned off before
	 * leaving keeps the music stopped after return, until it is turned on again.
	 */
	@Test
	public void leavingStopsEngineAndMusicAndReturningRebuildsTheMainMenu() {
		launch(new Intent());
		tap("1 Player");
		tap("Easy");
		leaveAndReturn();
		assertEquals(MAIN, shown());
		assertTrue(a.player.isPlaying());
		tap("Settings");
		tap(shownOf(ToogleButton.class).get(1));
		leaveAndReturn();
		assertFalse(a.player.isPlaying());
		tap("Settings");
		tap(shownOf(ToogleButton.class).get(1));
		assertTrue(a.player.isPlaying());
	}

	/**
	 * Two push extras raise a single toast, for the received message; a new intent's unregister
	 * error is shown and its extra removed, so it is reported once.
	 */
	@Test
	public void pushExtrasAreReportedFirstMatchOnlyAndOnce() {
		launch(new Intent().putExtra("REGISTER_EVENT", "x").putExtra("PUSH_RECEIVE_EVENT", "hello"));
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("push message is hello", ShadowToast.getTextOfLatestToast());
		controller.newIntent(new Intent().putExtra("UNREGISTER_ERROR_EVENT", "x"));
		GameHost.run(0.1f);
		assertEquals("unregister error", ShadowToast.getTextOfLatestToast());
		assertFalse(a.getIntent().hasExtra("UNREGISTER_ERROR_EVENT"));
	}

	/**
	 * The launch counter grows by one each launch, and only the second of three shows the
	 * interstitial, which back closes without finishing.
	 */
	@Test
	public void everySecondLaunchShowsAnInterstitial() {
		for (int i = 1; i <= 3; i++) {
			launch(new Intent());
			assertEquals(i, SettingsClass.getInt("chartboost", 0));
			assertEquals(i == 2, adView("Interstitial") != null);
			if (i == 2) {
				back();
				assertNull(adView("Interstitial"));
				assertFalse(a.isFinishing());
			}
			controller.pause().stop().destroy();
		}
	}

	private void launch(Intent intent) {
		GameHost.configureHost();
		controller = Robolectric.buildActivity(MainMenuActivity.class, intent);
		a = controller.get();
		// A device's player fails a call made in the wrong state, and stays failed.
		shadowOf(a.player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		// The player already exists once get returns, so its state behaviour is set before setup
		// drives the lifecycle.
		controller.setup();
		GameHost.run(1.5f);
	}

	/**
	 * Writes to the same preferences file SettingsClass reads, mode 0 being MODE_PRIVATE, so
	 * values can be stored before launch.
	 */
	private static SharedPreferences.Editor store() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit();
	}

	/** The player leaves the menu (for the game or another app) and comes back. */
	private void leaveAndReturn() {
		// Half a second after pause and stop the engine must be stopped and the music silent; one
		// second after restart, start and resume the menu is rebuilt.
		controller.pause().stop();
		GameHost.run(0.5f);
		assertFalse(a.getEngine().isRunning());
		assertFalse(a.player.isPlaying());
		controller.restart().start().resume();
		GameHost.run(1f);
	}

	private View view() {
		return a.findViewById(R.id.xmllayout_rendersurfaceview);
	}

	private List<String> shown() {
		return GameHost.texts(a.mScene);
	}

	/** Taps a button's word and waits for the screens' fades. */
	private void tap(String label) {
		// One second covers one screen's fade out and the next one's fade in.
		GameHost.tapText(view(), a.mScene, label);
		GameHost.run(1f);
	}

	private void tap(Sprite sprite) {
		GameHost.tap(view(), sprite, sprite.getWidth(), sprite.getHeight());
		GameHost.run(0.5f);
	}

	private void back() {
		a.onBackPressed();
		GameHost.run(1f);
	}

	/** The shown entities of a kind, in the order they were attached. */
	private <T extends IEntity> List<T> shownOf(Class<T> type) {
		List<T> result = new ArrayList<>();
		// Only the scene's direct children count, not entities nested in them.
		for (int i = 0; i < a.mScene.getChildCount(); i++) {
			IEntity child = a.mScene.getChildByIndex(i);
			if (type.isInstance(child) && child.isVisible() && child.getAlpha() > 0)
				result.add(type.cast(child));
		}
		return result;
	}

	/** Positions of the shown pickers that show selected (tile 0). */
	private List<Integer> selected() {
		List<Integer> result = new ArrayList<>();
		List<SelectableButton> buttons = shownOf(SelectableButton.class);
		for (int i = 0; i < buttons.size(); i++)
			if (buttons.get(i).getCurrentTileIndex() == 0)
				result.add(i);
		return result;
	}

	/** The toggle's shown icon: the last image placed on its atlas. */
	private static String icon(ToogleButton toggle) {
		List<String> sources = ((BitmapTextureAtlas) toggle.getTextureRegion().getTexture()).getTextureAtlasSources();
		return sources.get(sources.size() - 1);
	}

	/** The ad view with this label that Chartboost shows over the content. */
	private TextView adView(String label) {
		// Only the content view's direct children are searched.
		ViewGroup content = a.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++)
			if (content.getChildAt(i) instanceof TextView && label.equals(((TextView) content.getChildAt(i)).getText().toString()))
				return (TextView) content.getChildAt(i);
		return null;
	}

	private static void assertLogged(String tag, String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if (item.msg.equals(message))
				return;
		throw new AssertionError("No " + tag + " log " + message);
	}
}
