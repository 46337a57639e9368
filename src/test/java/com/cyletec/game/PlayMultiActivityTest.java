/*
 * Plays the game activity under Robolectric from the intents the menu makes. play and playing
 * start it through the menu's taps, launch builds it straight from an intent, and GameHost runs
 * the looper's clock and sends fingers in camera pixels. Private fields of the game and its
 * screens are read by reflection through get, and shoot places and pushes the puck through its
 * body. Results come from sprite centres, visible texts, sound play counts, vibration, body
 * fixtures, views in the window and the particles on the table.
 */
package com.cyletec.game;

import android.content.Intent;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.badlogic.gdx.physics.box2d.Body;
import com.cyletec.game.customcomponents.ProgressBar;
import com.cyletec.game.gamelogic.Paddle;
import com.cyletec.game.gamelogic.ParticlesFactory;
import com.cyletec.game.gamelogic.Puck;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game's jobs G1 to G8 and its rules, played from the menu's intent as a player does. */
@RunWith(RobolectricTestRunner.class)
public class PlayMultiActivityTest {

	private PlayMultiActivity game;
	private View view;

	/* Starting a game */

	/** The intent that the menu starts once these texts are tapped in turn. */
	private static Intent chosen(String... labels) {
		return shadowOf(menu(labels)).getNextStartedActivity();
	}

	private static MainMenuActivity menu(String... labels) {
		MainMenuActivity menu = GameHost.startMenu();
		View menuView = menu.findViewById(R.id.xmllayout_rendersurfaceview);
		for (String label : labels) {
			GameHost.tapText(menuView, menu.mScene, label);
			// Each label waits a second for the menu's fade between screens.
			GameHost.run(1f);
		}
		return menu;
	}

	/** Starts the game, loaded and counting down. */
	private void play(String... labels) {
		game = GameHost.startGame(menu(labels));
		view = game.findViewById(R.id.rendersurfaceview);
	}

	/** Starts the game and lets the countdown end. */
	private void playing(String... labels) {
		play(labels);
		// With the one second startGame runs, 2.5 seconds take the countdown past Go!
		GameHost.run(1.5f);
		assertFalse(game.paused);
	}

	/** Creates the game activity from an intent; nothing has run yet. */
	private ActivityController<PlayMultiActivity> launch(Intent intent) {
		// setup runs the lifecycle but not the looper's clock, so the engine has not run a frame
		// yet.
		ActivityController<PlayMultiActivity> controller = Robolectric.buildActivity(PlayMultiActivity.class, intent).setup();
		game = controller.get();
		view = game.findViewById(R.id.rendersurfaceview);
		return controller;
	}

	/* Reading and setting up the game */

	@SuppressWarnings("unchecked")
	private static <T> T get(Object owner, String name) {
		// Searches the object's class, then each superclass in turn, as a field may be declared in
		// a parent; a class without it moves the search up, and no class with it fails the test.
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(owner);
			} catch (NoSuchFieldException e) {
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("No field " + name);
	}

	private int plays(Object owner, String sound) {
		return this.<Sound> get(owner, sound).getPlayCount();
	}

	private Scene table() {
		return get(game, "mScene");
	}

	private Sprite sprite(String name) {
		return get(game, name);
	}

	/** The centre of a game sprite, in camera pixels. */
	private float[] centre(String name) {
		Sprite s = sprite(name);
		return new float[] { s.getX() + s.getWidth() / 2, s.getY() + s.getHeight() / 2 };
	}

	/** Puts the puck's centre at (x, y) pixels with a velocity in metres a second. */
	private void shoot(float x, float y, float vx, float vy) {
		// Divides by 32 pixels a metre, so (200, 150) pixels becomes (6.25, 4.6875) metres; the
		// velocity is set as given.
		Body body = get(game, "puckBody");
		body.setTransform(x / 32f, y / 32f, 0);
		body.setLinearVelocity(vx, vy);
	}

	private static String asset(Sprite sprite) {
		return ((BitmapTextureAtlas) sprite.getTextureRegion().getTexture()).getTextureAtlasSources().get(0);
	}

	private void finger(int action, int pointerId, float[] at) {
		GameHost.touch(view, action, pointerId, at[0], at[1]);
	}

	private static int width() {
		return MyStaff.CAMERA_WIDTH;
	}

	private static int middle() {
		return MyStaff.CAMERA_HEIGHT / 2;
	}

	/** Scores in the top goal (for the bottom player) or in the bottom goal. */
	private void score(boolean topGoal) {
		// The puck starts 30 pixels left of the middle and 50 from the table's end, moving 20 m/s,
		// 640 pixels a second, towards it, so it crosses those 50 pixels in under 0.1 of the 0.3
		// seconds run.
		shoot(width() / 2 - 30, topGoal ? 50 : MyStaff.CAMERA_HEIGHT - 50, 0, topGoal ? -20 : 20);
		GameHost.run(0.3f);
	}

	private long vibration() {
		return shadowOf((Vibrator) game.getSystemService(android.content.Context.VIBRATOR_SERVICE)).getMilliseconds();
	}

	private boolean showsView(String label) {
		// Searches the whole window from its decor view, where ad views lie over the game.
		return showsView(game.getWindow().getDecorView(), label);
	}

	private static boolean showsView(View v, String label) {
		if (v instanceof TextView && label.equals(((TextView) v).getText().toString()))
			return true;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (showsView(((ViewGroup) v).getChildAt(i), label))
					return true;
		return false;
	}

	/** The particle sprites now on the table. */
	private List<Sprite> particles() {
		List<Sprite> result = new ArrayList<>();
		for (int i = 0; i < table().getChildCount(); i++) {
			IEntity child = table().getChildByIndex(i);
			// Particles share one atlas with the round glow, which is 1.333 paddle diameters wide,
			// so only sprites narrower than half a diameter count.
			if (child instanceof Sprite && ((Sprite) child).getTextureRegion().getTexture() == ParticlesFactory.getParticleTexture(0).getTexture()
					&& ((Sprite) child).getWidth() < Paddle.getPaddleDiameter() / 2)
				result.add((Sprite) child);
		}
		return result;
	}

	/** The mean y of the win fireworks over three seconds, each particle where it is first seen. */
	private float fireworksMeanY() {
		GameHost.run(1.1f); // the goal's own particles are gone
		// Particles already on the table are marked seen, so only new ones are counted.
		Set<Sprite> seen = new HashSet<>(particles());
		float sum = 0;
		int count = 0;
		for (int frame = 0; frame < 150; frame++) {
			GameHost.run(0.02f);
			for (Sprite p : particles())
				if (seen.add(p)) {
					sum += p.getY();
					count++;
				}
		}
		assertTrue("no fireworks", count >= 20);
		return sum / count;
	}

	/* G1 Loading, and the countdown */

	@Test
	public void loadingShowsThePreloaderThenTheTableInTheStoredLookAndCountsDown() {
		// With no labels the menu only loads; the stored look is set before 2 Players is tapped.
		MainMenuActivity menu = menu();
		SettingsClass.setInt("currentStadium", 1);
		SettingsClass.setInt("paddle1", 2);
		SettingsClass.setInt("paddle2", 3);
		SettingsClass.setInt("puck", 1);
		GameHost.tapText(menu.findViewById(R.id.xmllayout_rendersurfaceview), menu.mScene, "2 Players");
		GameHost.run(1f);
		List<Runnable> loading = new ArrayList<>(); // the loading task waits, as on a worker thread
		// Tasks handed to the executor are kept, not run, so the preloader can be seen before
		// loading.
		ShadowPausedAsyncTask.overrideExecutor(loading::add);
		launch(shadowOf(menu).getNextStartedActivity());
		Scene preloader = game.getEngine().getScene();
		ProgressBar bar = get(game, "preloaderProgress");
		assertSame(preloader, bar.getParent());
		assertNotSame(table(), preloader);

		// Runs the loading on the test thread; 0.35 seconds later the bar is full and gone and the
		// table shows.
		loading.get(0).run();
		GameHost.run(0.35f);
		assertEquals(((RectangularShape) bar.getChildByIndex(0)).getWidth(), ((RectangularShape) bar.getChildByIndex(1)).getWidth(), 0.01);
		assertFalse(bar.hasParent());
		assertSame(table(), game.getEngine().getScene());
		// Stored values choose the assets: stadium 1, paddle1 = 2 the orange top paddle, paddle2 =
		// 3 the rose bottom one, puck = 1 the blue puck.
		assertEquals("gfx/stadiums/stadium1.png", asset(sprite("bg")));
		assertTrue(sprite("zonetop").hasParent() && sprite("zonebottom").hasParent());
		assertTrue(table().getTouchAreas().contains(sprite("pauseButton")));
		assertEquals("gfx/paddles/paddle_orange.png", asset(sprite("paddleTop")));
		assertEquals("gfx/paddles/paddle_rose.png", asset(sprite("paddleBottom")));
		assertEquals("gfx/pucks/puck_blue.png", asset(sprite("puck")));
		assertTrue(centre("paddleTop")[1] < middle() && centre("paddleBottom")[1] > middle());
		assertEquals(Arrays.asList("0", "0", "3"), GameHost.texts(table()));
		assertTrue(game.paused);

		// Each count takes about 0.7 seconds; by the 1 the counter sound has played twice and Go!
		// not yet, and only Go! ends the pause.
		GameHost.run(0.7f);
		assertTrue(GameHost.texts(table()).contains("2"));
		GameHost.run(0.7f);
		assertTrue(GameHost.texts(table()).contains("1"));
		assertTrue(game.paused);
		assertEquals(2, plays(game, "counter"));
		assertEquals(0, plays(game, "soundGo"));
		GameHost.run(0.7f);
		assertTrue(GameHost.texts(table()).contains("Go!"));
		assertEquals(1, plays(game, "soundGo"));
		assertFalse(game.paused);
	}

	/* G2 Two players, paddles held in place, the divider */

	@Test
	public void twoFingersDragTheirOwnPaddlesHeldInsideTheWallsAndTheirHalves() {
		// Each finger drags the paddle it went down on, and a drag past a wall or the middle line
		// leaves that paddle a radius inside them.
		playing("2 Players");
		finger(MotionEvent.ACTION_DOWN, 0, centre("paddleBottom"));
		finger(MotionEvent.ACTION_POINTER_DOWN, 1, centre("paddleTop"));
		finger(MotionEvent.ACTION_MOVE, 0, new float[] { 100, 400 });
		finger(MotionEvent.ACTION_MOVE, 1, new float[] { 250, 80 });
		GameHost.run(0.3f);
		assertEquals(100, centre("paddleBottom")[0], 2);
		assertEquals(400, centre("paddleBottom")[1], 2);
		assertEquals(250, centre("paddleTop")[0], 2);
		assertEquals(80, centre("paddleTop")[1], 2);

		// Each finger goes far beyond the walls and the other half.
		finger(MotionEvent.ACTION_MOVE, 0, new float[] { -100, -100 });
		finger(MotionEvent.ACTION_MOVE, 1, new float[] { 2000, 2000 });
		GameHost.run(0.3f);
		// With radius r, the bottom paddle stops at LEFT_WALL + r and middle + r, the top one at
		// RIGHT_WALL - r and middle - r.
		float r = Paddle.getPaddleDiameter() / 2;
		assertEquals(PlayMultiActivity.LEFT_WALL + r, centre("paddleBottom")[0], 1);
		assertEquals(middle() + r, centre("paddleBottom")[1], 1);
		assertEquals(PlayMultiActivity.RIGHT_WALL - r, centre("paddleTop")[0], 1);
		assertEquals(middle() - r, centre("paddleTop")[1], 1);

		// A finger lifted off its paddle lets it go: the same pointer later drags nothing.
		finger(MotionEvent.ACTION_UP, 0, new float[] { -100, -100 });
		float[] left = centre("paddleBottom");
		// Pointer 0 goes down away from any paddle, so its drag moves none.
		finger(MotionEvent.ACTION_DOWN, 0, new float[] { width() - 60, MyStaff.CAMERA_HEIGHT - 60 });
		finger(MotionEvent.ACTION_MOVE, 0, new float[] { width() / 2, MyStaff.CAMERA_HEIGHT - 200 });
		GameHost.run(0.3f);
		assertEquals(left[0], centre("paddleBottom")[0], 2);
	}

	/**
	 * The bottom paddle 60 pixels below the middle and the puck 40 below both move up at 10 m/s;
	 * 0.3 seconds later the puck is over 40 pixels above the middle, while the paddle's centre
	 * stays at least a radius less one pixel below it.
	 */
	@Test
	public void theDividerLetsThePuckThroughButStopsAPaddle() {
		playing("2 Players");
		Paddle bottom = get(game, "paddleBottom");
		bottom.placePaddleWithVelocity(250, middle() + 60, new com.badlogic.gdx.math.Vector2(0, -10));
		shoot(60, middle() + 40, 0, -10);
		GameHost.run(0.3f);
		assertTrue(centre("puck")[1] < middle() - 40);
		assertTrue(centre("paddleBottom")[1] > middle() + Paddle.getPaddleDiameter() / 2 - 1);
	}

	/* G3 One player */

	@Test
	public void onePlayerTheComputerPlaysTheTopPaddleAndTheFingerOnlyTheBottom() {
		playing("1 Player", "Insane");
		assertEquals(PlayMultiActivity.MODE_SINGLE, game.gameMode);
		assertEquals(3, game.bot.level);
		// A still puck in the computer's half is struck towards the bottom.
		shoot(200, 150, 0, 0);
		// After a second the still puck has been struck: it moves down or is already in the bottom
		// half.
		GameHost.run(1f);
		Body puck = get(game, "puckBody");
		assertTrue(puck.getLinearVelocity().y > 0 || centre("puck")[1] > middle());

		// With the puck in the player's half, a finger on the top paddle does not take it.
		shoot(60, 400, 0, 0);
		finger(MotionEvent.ACTION_DOWN, 0, centre("paddleTop"));
		finger(MotionEvent.ACTION_MOVE, 0, new float[] { 40, 180 });
		GameHost.run(1f);
		// AIPlayer holds its guard spot's x between the goal posts, so the finger at x = 40 cannot
		// draw the top paddle past the left post, and the paddle stays near its goal.
		assertTrue(centre("paddleTop")[0] > PlayMultiActivity.LEFT_GOAL - 5);
		assertTrue(centre("paddleTop")[1] < 120);
		finger(MotionEvent.ACTION_UP, 0, new float[] { 40, 180 });

		finger(MotionEvent.ACTION_DOWN, 0, centre("paddleBottom"));
		finger(MotionEvent.ACTION_MOVE, 0, new float[] { 250, 300 });
		GameHost.run(0.3f);
		assertEquals(250, centre("paddleBottom")[0], 2);
		assertEquals(300, centre("paddleBottom")[1], 2);
	}

	@Test
	public void eachLevelSetsItsPhysics() {
		String[] levels = { "Easy", "Medium", "Hard", "Insane" };
		float[] paddle = { 0.5f, 0.6f, 0.7f, 0.8f };
		float[] puck = { 0.5f, 0.7f, 0.7f, 0.8f };
		float[] wall = { 0.7f, 0.7f, 0.8f, 0.8f };
		for (int level = 0; level < 4; level++) {
			play("1 Player", levels[level]);
			assertEquals(level, game.bot.level);
			assertEquals(paddle[level], this.<Body> get(game, "bodyPaddleBottom").getFixtureList().get(0).getRestitution(), 1e-6);
			assertEquals(puck[level], this.<Body> get(game, "puckBody").getFixtureList().get(0).getRestitution(), 1e-6);
			assertEquals(wall[level], this.<Body> get(game, "leftTopBody").getFixtureList().get(0).getRestitution(), 1e-6);
			assertEquals(5f, this.<Body> get(game, "bodyPaddleTop").getFixtureList().get(0).getDensity(), 1e-6);
		}
		play("2 Players"); // plays with the easy physics
		assertEquals(0.5f, this.<Body> get(game, "puckBody").getFixtureList().get(0).getRestitution(), 1e-6);
	}

	/* G4 Goals and the end */

	@Test
	public void aGoalScoresForTheOtherSideAndThePuckRestartsOnTheConcedingSide() {
		// A goal in the top goal counts for the bottom player, whose score lies below the middle,
		// and the puck restarts centred at PUCK_START_TOP on the conceding side; the bottom goal
		// mirrors it, and neither goal pauses the game.
		playing("2 Players");
		Text topGoals = game.mGoalTopText, bottomGoals = game.mGoalBottomText;
		score(true);
		assertEquals("1", topGoals.getText().toString());
		assertEquals("0", bottomGoals.getText().toString());
		assertTrue(topGoals.getY() > middle()); // the bottom player's score is on its side
		assertEquals(width() / 2, centre("puck")[0], 1);
		assertEquals(PlayMultiActivity.PUCK_START_TOP, centre("puck")[1], 1);
		assertEquals(1, plays(game, "goalSound"));

		score(false);
		assertEquals("1", bottomGoals.getText().toString());
		assertTrue(bottomGoals.getY() < middle());
		assertEquals(PlayMultiActivity.PUCK_START_BOTTOM, centre("puck")[1], 1);
		assertEquals(2, plays(game, "goalSound"));
		assertFalse(game.paused);
	}

	@Test
	public void theSeventhGoalEndsATwoPlayerGameForTheBottomPlayerAndTryAgainStartsAnew() {
		// Seven top goals end the game: the bottom player's You win! stands upright below the
		// middle, the top player's You lose! above it turned 180 degrees; the win sound plays
		// once, the interstitial shows, no save waits and the fireworks' mean y lies in the bottom
		// 30 percent.
		playing("2 Players");
		for (int goal = 0; goal < 7; goal++)
			score(true);
		GameHost.run(0.5f);
		assertTrue(game.paused);
		Text win = GameHost.findText(table(), "You win!"), lose = GameHost.findText(table(), "You lose!");
		assertTrue(win.getY() > middle() && win.getRotation() == 0);
		assertTrue(lose.getY() < middle() && lose.getRotation() == 180);
		assertEquals(1, plays(game.tryAgainSceneController, "soundWin"));
		assertTrue(showsView("Interstitial"));
		assertFalse(SettingsClass.getWasSaved());
		assertTrue(fireworksMeanY() > MyStaff.CAMERA_HEIGHT * 0.7f);
		assertTrue(plays(game, "soundSalute1") + plays(game, "soundSalute2") > 0);

		// Try again shows the reset score and the count 3 while paused; two seconds later play
		// goes on with no particles left.
		GameHost.tapText(view, table(), "Try again");
		GameHost.run(0.5f);
		assertTrue(game.paused);
		List<String> texts = GameHost.texts(table());
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("0", "3")) && !texts.contains("You win!"));
		GameHost.run(2f);
		assertFalse(game.paused);
		assertTrue(particles().isEmpty());
	}

	@Test
	public void theComputersSeventhGoalShowsThePlayerLosingAndQuitClosesTheGame() {
		// The computer's seventh goal shows only You lose!, upright for the player, plays the lose
		// sound once and puts the fireworks' mean y in the top 30 percent; Quit then finishes the
		// activity.
		playing("1 Player", "Easy");
		for (int goal = 0; goal < 7; goal++)
			score(false);
		GameHost.run(0.5f);
		assertTrue(game.paused);
		List<String> texts = GameHost.texts(table());
		assertTrue(texts.toString(), texts.contains("You lose!") && !texts.contains("You win!"));
		assertEquals(0, GameHost.findText(table(), "You lose!").getRotation(), 0);
		assertEquals(1, plays(game.tryAgainSceneController, "soundLose"));
		assertTrue(fireworksMeanY() < MyStaff.CAMERA_HEIGHT * 0.3f);

		GameHost.tapText(view, table(), "Quit");
		GameHost.run(0.5f);
		assertTrue(game.isFinishing());
	}

	/* G5 Pause */

	@Test
	public void thePauseButtonAndBackPauseWhilePlayingAndResumeOrBackReturns() {
		// The pause button does nothing during the countdown; in play it and back show the pause
		// scene, whose Resume or back return to the table, and whose Quit finishes.
		play("2 Players");
		Sprite pause = sprite("pauseButton");
		float side = pause.getWidth();
		GameHost.tap(view, pause, side, side); // counting down: nothing happens
		assertSame(table(), game.getEngine().getScene());

		GameHost.run(1.5f);
		// A puck moving up at 3 m/s shows that the pause holds it still and that resuming lets it
		// go on upwards.
		shoot(100, 300, 0, -3);
		GameHost.run(0.1f);
		GameHost.tap(view, pause, side, side);
		GameHost.run(0.5f);
		assertSame(game.pauseScene, game.getEngine().getScene());
		assertTrue(GameHost.texts(game.pauseScene).containsAll(Arrays.asList("Resume", "Particles", "Sound", "Vibration", "Quit")));
		float[] held = centre("puck");
		GameHost.run(0.5f);
		assertEquals(held[1], centre("puck")[1], 0);
		GameHost.tapText(view, game.pauseScene, "Resume");
		GameHost.run(0.5f);
		assertSame(table(), game.getEngine().getScene());
		assertTrue(centre("puck")[1] < held[1]);

		game.onBackPressed();
		GameHost.run(0.5f);
		assertSame(game.pauseScene, game.getEngine().getScene());
		game.onBackPressed();
		GameHost.run(0.5f);
		assertSame(table(), game.getEngine().getScene());

		GameHost.tap(view, pause, side, side);
		GameHost.run(0.5f);
		game.onBackPressed();
		GameHost.run(0.5f);
		assertSame(table(), game.getEngine().getScene());

		game.onBackPressed();
		GameHost.run(0.5f);
		GameHost.tapText(view, game.pauseScene, "Quit");
		GameHost.run(0.5f);
		assertTrue(game.isFinishing());
	}

	/* G6 Effects, and the pause toggles */

	@Test
	public void puckHitsShowTheEffectsUntilThePauseTogglesTurnThemOff() {
		// A puck sent at 15 m/s into the left wall from 60 pixels bounces within 0.1 seconds,
		// lighting the highlight, adding the glow and particles, playing the wall sound and
		// vibrating 50 ms; hitting the bottom paddle plays its sound and both animations, and a
		// goal vibrates 500 ms.
		playing("2 Players");
		int children = table().getChildCount();
		shoot(60, middle() + 60, -15, 0);
		GameHost.run(0.1f);
		assertTrue(this.<Body> get(game, "puckBody").getLinearVelocity().x > 0);
		assertTrue(sprite("leftBottomHighlight").getAlpha() > 0);
		assertTrue(table().getChildCount() > children + 1); // the round glow and particles
		assertEquals(1, plays(game, "puckWallSound"));
		assertEquals(50, vibration());

		shoot(width() / 2, middle() + 10, 0, 10);
		GameHost.run(0.2f);
		assertTrue(this.<Body> get(game, "puckBody").getLinearVelocity().y < 0);
		assertEquals(1, plays(game, "puckBeaterSound"));
		assertTrue(((Puck) get(game, "puck")).getPuckAnim().getAlpha() > 0);
		assertTrue(((Paddle) get(game, "paddleBottom")).getPaddleAnim().getAlpha() > 0);
		score(true);
		assertEquals(500, vibration());

		game.onBackPressed();
		GameHost.run(0.5f);
		// Each setting is on before, so one tap on each toggle turns all three off.
		for (String toggle : new String[] { "tbParticles", "tbSounds", "tbVibrate" }) {
			Sprite button = get(game.pauseSceneController, toggle);
			GameHost.tap(view, button, button.getWidth(), button.getHeight());
		}
		assertFalse(SettingsClass.getBoolean("isParticles", true) || SettingsClass.getBoolean("isSound", true)
				|| SettingsClass.getBoolean("isVibrate", true));
		GameHost.tapText(view, game.pauseScene, "Resume");
		GameHost.run(1f);
		// The same wall hit now adds no child, no highlight, no sound and no vibration: the counts
		// stay at 1 and 500.
		children = table().getChildCount();
		shoot(60, middle() + 60, -15, 0);
		GameHost.run(0.1f);
		assertTrue(this.<Body> get(game, "puckBody").getLinearVelocity().x > 0);
		assertEquals(0, sprite("leftBottomHighlight").getAlpha(), 0);
		assertEquals(children, table().getChildCount());
		assertEquals(1, plays(game, "puckWallSound"));
		assertEquals(500, vibration());
	}

	/* G7 Seven seconds */

	@Test
	public void aPuckStayingOverSevenSecondsInAHalfRestartsInTheOther() {
		// A still puck in the top half stays until about seven seconds: at 6.8 it has not moved,
		// by 7.6 it restarts centred at PUCK_START_BOTTOM with a second Go! sound, and 7.6 seconds
		// more in the bottom half send it to PUCK_START_TOP.
		playing("2 Players");
		shoot(250, 150, 0, 0);
		GameHost.run(6.8f);
		assertEquals(250, centre("puck")[0], 1);
		GameHost.run(0.8f);
		assertEquals(width() / 2, centre("puck")[0], 1);
		assertEquals(PlayMultiActivity.PUCK_START_BOTTOM, centre("puck")[1], 1);
		assertEquals(2, plays(game, "soundGo"));
		GameHost.run(7.6f);
		assertEquals(PlayMultiActivity.PUCK_START_TOP, centre("puck")[1], 1);
	}

	/* G8 Save and restore */

	@Test
	public void pausingTheGameSavesItAndAGameCreatedAgainRestoresItWithoutCountdown() {
		// Pausing saves the game and sets the flag; a second activity from the same intent then
		// restores puck, paddle and puck velocity within 3 pixels and 0.1 m/s, in play at once
		// with no count.
		Intent intent = chosen("2 Players");
		SettingsClass.setWasSaved(true); // but no save file: a new game counts down
		ActivityController<PlayMultiActivity> first = launch(intent);
		// 2.5 seconds take the new game through its countdown into play.
		GameHost.run(2.5f);
		assertFalse(game.paused);
		finger(MotionEvent.ACTION_DOWN, 0, centre("paddleBottom"));
		finger(MotionEvent.ACTION_MOVE, 0, new float[] { 250, 400 });
		GameHost.run(0.3f);
		finger(MotionEvent.ACTION_UP, 0, new float[] { 250, 400 });
		shoot(80, 150, 2, 1);
		GameHost.run(0.1f);
		first.pause();
		assertTrue(SettingsClass.getWasSaved());
		float[] puck = centre("puck"), paddle = centre("paddleBottom");
		first.stop();

		launch(intent);
		// 0.02 seconds is far shorter than a count's 0.7-second step, so being in play now shows
		// the restore skipped the countdown.
		GameHost.run(0.02f);
		assertNotSame(first.get(), game);
		assertFalse(game.paused);
		assertFalse(GameHost.texts(table()).contains("3"));
		assertEquals(puck[0], centre("puck")[0], 3);
		assertEquals(puck[1], centre("puck")[1], 3);
		assertEquals(paddle[0], centre("paddleBottom")[0], 3);
		assertEquals(paddle[1], centre("paddleBottom")[1], 3);
		assertEquals(2, this.<Body> get(game, "puckBody").getLinearVelocity().x, 0.1f);
	}
}
