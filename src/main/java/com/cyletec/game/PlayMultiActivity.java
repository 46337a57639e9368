/*
 * Runs an air-hockey match on an AndEngine scene over a zero-gravity Box2D world, either two
 * players on one screen or one player against an AIPlayer steering the top paddle.
 * onCreateResources and onCreateScene make mScene, the world and a preloader scene, then
 * AsyncTaskLoader builds walls, sprites, paddles, puck and a per-frame handler before
 * onPostExecute shows mScene and starts or restores a match. Touches drag paddles through mouse
 * joints, and the contact listener raises goalTop or goalBottom, which the puck's update handler
 * turns into scores, resets and the win screen. Timers run the countdown, puck resets and win
 * particles.
 */
package com.cyletec.game;

import android.content.Context;
import android.graphics.Color;
import android.opengl.GLES20;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;

import com.cyletec.game.customcomponents.MenuButton;
import com.cyletec.game.customcomponents.ProgressBar;
import com.cyletec.game.gamelogic.BeaterData;
import com.cyletec.game.gamelogic.Paddle;
import com.cyletec.game.gamelogic.ParticlesFactory;
import com.cyletec.game.gamelogic.Puck;
import com.cyletec.game.scenes.CounterSceneController;
import com.cyletec.game.scenes.IMenuActivityListener;
import com.cyletec.game.scenes.PauseSceneController;
import com.cyletec.game.scenes.TryAgainSceneController;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.chartboost.sdk.Chartboost;
import com.flurry.android.FlurryAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Random;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.controller.MultiTouchController;
import org.andengine.input.touch.controller.SingleTouchController;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.LayoutGameActivity;
import org.andengine.util.debug.Debug;
import org.andengine.util.modifier.IModifier;

/**
 * Implements the scene and area touch callbacks that drive the paddles, the menu-item callback for
 * the win menu, and the IMenuActivityListener hooks used by the scene controllers.
 */
public class PlayMultiActivity extends LayoutGameActivity implements IOnSceneTouchListener,
		IOnAreaTouchListener, MenuScene.IOnMenuItemClickListener,
		IMenuActivityListener {

	/* Interface controllers */
	TryAgainSceneController tryAgainSceneController;
	/**
	 * Created as the last step of doInBackground; startNewGame and each countdown tick call
	 * refreshButtons on it, so it must exist before onPostExecute runs.
	 */
	CounterSceneController counterSceneController;
	/**
	 * Built in onCreate by initializePauseScene and shown by the pause button or the back key.
	 */
	PauseSceneController pauseSceneController;
	/* Interface controllers */

	/* Sprites */
	private Sprite bg;
	/**
	 * The goal-zone and centre-zone sprites are drawn once from the stadium textures and marked to
	 * skip updates.
	 */
	private Sprite zonetop;
	private Sprite zonebottom;
	private Sprite zonecenter;
	private Sprite pauseButton;
	/**
	 * Side-wall highlight sprites, one per half of each side wall; they start fully transparent
	 * and highlightWall fades them from 1 to 0 when the puck hits the matching wall body.
	 */
	private Sprite leftTopHighlight, leftBottomHighlight, rightTopHighlight,
			rightBottomHighlight;
	/**
	 * Roof and ground highlight sprites for the wall segments on either side of each goal opening.
	 */
	private Sprite leftRoofHighlight, leftGroundHighlight, rightRoofHighlight,
			rightGroundHighlight;
	/* Sprites */

	/* Paddles and Puck */
	private Paddle paddleBottom, paddleTop;
	private Puck puck;
	/* Paddles and Puck */

	/* Physics */
	private PhysicsWorld mPhysicsWorld;
	/**
	 * Body made from a default BodyDef in onCreateResources, which Box2D makes static;
	 * createMouseJoint moves it and uses it as bodyA of every paddle joint.
	 */
	private Body mGroundBody;
	/**
	 * Set only by initializeAI in single mode; beginContact compares against it to tell the bot
	 * when the puck hits its paddle.
	 */
	Body bodyBot;
	private Body bodyPaddleTop, bodyPaddleBottom;
	private Body puckBody;
	/**
	 * Density 1, elasticity 0.8, friction 0.9 for the side, roof and ground walls;
	 * initializeAIMode overwrites the restitution before the walls are built. Mask 7 lets it meet
	 * fixtures of categories 1, 2 and 4.
	 */
	public static final FixtureDef WALL_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1.0f, 0.8f, 0.9f, false,
					PlayMultiActivity.CATEGORYBIT_WALL,
					PlayMultiActivity.MASKBITS_WALL, (short) 0);
	/**
	 * Used for the two thin bodies beyond the goal openings whose contact with the puck counts as
	 * a goal. Its mask 5 drops category 2 from what the plain walls accept.
	 */
	public static final FixtureDef GOAL_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1.0f, 0.6f, 0.5f, false,
					PlayMultiActivity.CATEGORYBIT_WALL,
					PlayMultiActivity.MASKBITS_GOAL, (short) 0);
	/**
	 * Massless line along the centre of the field. Box2D needs each fixture's mask to include the
	 * other's category, so with category 8 and mask 4 it can only meet fixtures of category 4
	 * whose mask has bit 8, as MASKBITS_PADDLE (15) has and MASKBITS_PUCK (7) does not.
	 */
	public static final FixtureDef DIVIDER_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(0.0f, 0.0f, 0.0f, false,
					PlayMultiActivity.CATEGORYBIT_DIVIDER,
					PlayMultiActivity.MASKBITS_DIVIDER, (short) 0);
	/* Physics */

	/* Colliders */
	private Body leftTopBody, rightTopBody;
	private Body leftBottomBody, rightBottomBody;
	private Body roofLeftBody, roofCenterBody, roofRightBody;
	private Body groundLeftBody, groundCenterBody, groundRightBody;
	/**
	 * Deactivated at the start of startNewGame and reactivated once the objects are placed, either
	 * by the fresh-game branch or by loadSave.
	 */
	Body dividerBody;
	/* Colliders */

	/* Constants */
	public static int LEFT_WALL, RIGHT_WALL, TOP_WALL, BOTTOM_WALL, LEFT_GOAL,
			RIGHT_GOAL, PUCK_DIAMETER, PUCK_START_TOP, 
			PUCK_START_BOTTOM, GOAL_POST_WIDTH, PADDLE_DIAMETER;
	/* Constants */

	/* Local variables */
	private int MIDDLE_X;
	private int MIDDLE_Y;
	/**
	 * Raised by beginContact during the physics step and cleared by the puck's update handler,
	 * which moves the puck and counts the goal outside the contact callback, during which Box2D
	 * keeps the world locked.
	 */
	private boolean goalTop, goalBottom;
	int goalBottomCount = 0;
	int goalTopCount = 0;
	/**
	 * Colour index of the paddle on the side whose goal was hit, copied by beginContact for
	 * makeParticles to use on goal bursts.
	 */
	int goalParticlesColorIndex;
	/**
	 * Per-paddle touch state read from each paddle body's user data: the pointer ID holding the
	 * paddle (-1 when free) and its active mouse joint.
	 */
	private BeaterData dataPaddleBottom, dataPaddleTop;
	private Sound puckBeaterSound, puckWallSound, goalSound, counter, soundGo,
			soundSalute1, soundSalute2;
	/**
	 * Number of countdown ticks fired by timer_counter; reset to 0 when the countdown ends.
	 */
	int currentCounter = 0;
	/**
	 * While true, AI moves and paddle dragging stop and the pause button ignores touches;
	 * setPaused also stops the seven-second timer.
	 */
	boolean paused = false;
	/**
	 * Set when a side reaches seven goals; true means the top player won, and makeParticles uses
	 * it to choose where win bursts appear.
	 */
	private boolean winPlayerTop;
	/**
	 * Decides what onBackPressed does: open the pause scene from GAME or resume from PAUSE.
	 */
	public SceneType currentScene = SceneType.GAME;
	AIPlayer bot;
	/**
	 * Overwritten from the launching Intent in both onCreateEngineOptions and onCreate.
	 */
	int gameMode = MODE_MULTIPLAYER;
	/**
	 * Overwritten from the Intent in onCreate; initializeAIMode uses it in both modes to pick
	 * restitution values.
	 */
	int aiLevel = 3;
	float aiTimer = 0.01f;
	/**
	 * BoundCamera created in onCreateEngineOptions and passed to the scene controllers and the
	 * progress bar.
	 */
	Camera camera = null;
	/* Local variables */

	/* Texts */
	Text mGoalBottomText, mGoalTopText;
	/* Texts */

	/* Scenes */
	private Scene mScene;
	/**
	 * Half-transparent scene swapped in for mScene while paused; because mPhysicsWorld and the
	 * timers are registered on mScene, they stop advancing while the engine shows this scene
	 * instead.
	 */
	Scene pauseScene;
	/* Scenes */

	/* Modes */
	public static final int MODE_SINGLE = 0;
	public static final int MODE_MULTIPLAYER = 1;
	/* Modes */

	/* Particles */
	boolean isParticlesEnabled;
	boolean isVibrationEnabled;
	boolean isSoundEnabled;
	/**
	 * Values of makeParticles' bodyFactor, which choose the angle range and start point of a
	 * burst.
	 */
	final int PARTICLE_WALL_LEFT = 0;
	final int PARTICLE_WALL_RIGHT = 1;
	final int PARTICLE_WALL_TOP = 2;
	final int PARTICLE_WALL_BOTTOM = 3;
	final int PARTICLE_BEATER = 4;
	final int PARTICLE_WIN = 5;
	/* Particles */

	/* Options */
	public int CAMERA_WIDTH = 800;
	public int CAMERA_HEIGHT = 1280;
	/* Options */

	/* Resources */
	private ITextureRegion mPauseTextureRegion;
	private TextureRegion mLeftHighlightTexture, mTopHighlightTexture;
	private TextureRegion mBgTexture, mZonetopTexture, mZonecenterTexture;
	private BitmapTextureAtlas mBitmapPauseTextureAtlas, mBackgroundAtlas,
			mZonetopAtlas, mZonecenterAtlas, mBitmapLeftLightAtlas,
			mBitmapTopLightAtlas;
	private Font mFont;
	/* Resources */

	/* Special constants */
	private static final String SAVE_FILENAME = "chess_new.bin";
	/**
	 * Collision category bits. The masks below are multiples of CATEGORYBIT_WALL, so each equals
	 * its multiplier: 7 is bits 1, 2 and 4, 4 is bit 4 alone, 5 is bits 1 and 4, and 15 is bits 1,
	 * 2, 4 and 8.
	 */
	public static final short CATEGORYBIT_WALL = 1;
	public static final short CATEGORYBIT_DIVIDER = 8;
	public static final short MASKBITS_WALL = CATEGORYBIT_WALL * 7;
	public static final short MASKBITS_DIVIDER = CATEGORYBIT_WALL * 4;
	public static final short MASKBITS_GOAL = CATEGORYBIT_WALL * 5;
	public static final short MASKBITS_PADDLE = CATEGORYBIT_WALL * 15;
	public static final short MASKBITS_PUCK = CATEGORYBIT_WALL * 7;
	/* Special constants */

	/* Timers, timer handlers, update handlers */
	float secondsPassed;
	/**
	 * Fires every 0.2 s while the match runs and measures how long the puck centre has stayed in
	 * one half; once the total passes 7 s the puck is placed at rest at the start spot of the
	 * other half, with a go sound.
	 */
	TimerHandler timer_control_seven_seconds = new TimerHandler(0.2f, true,
			new ITimerCallback() {
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					// After 35 or 36 ticks the sum exceeds 7, depending on float rounding.
					secondsPassed += 0.2f;
					if (secondsPassed > 7f) {
						if (isStayOnTop) {
							// A puck held on the top side is moved to PUCK_START_BOTTOM (776 on a
							// 1280-high screen), and one held on the bottom side to PUCK_START_TOP
							// (504).
							puck.placePuckWithVelocity(MIDDLE_X,
									PUCK_START_BOTTOM, new Vector2(0f, 0f));
						} else {
							puck.placePuckWithVelocity(MIDDLE_X, PUCK_START_TOP,
									new Vector2(0f, 0f));
						}
						if (isSoundEnabled)
							soundGo.play();
						// isStayOnTop is not changed here; the next tick sees the puck in the
						// other half, flips the flag and zeroes the count again.
						secondsPassed = 0f;
					} else {
						// getY is the sprite's top edge, so adding half the diameter compares the
						// puck's centre with the centre line.
						if (puck.getY() + Puck.getPuckDiameter() / 2 < MIDDLE_Y) {
							if (isStayOnTop == false) {
								isStayOnTop = true;
								secondsPassed = 0f;
							}
						} else {
							if (isStayOnTop) {
								isStayOnTop = false;
								secondsPassed = 0f;
							}
						}
					}
				}
			});
	boolean isStayOnTop;
	/**
	 * Countdown before each new match, registered by startNewGame: ticks at 0.7 s and 1.4 s play
	 * the counter sound, and the third at 2.1 s removes the timer, plays the go sound and unpauses
	 * play.
	 */
	TimerHandler timer_counter = new TimerHandler(0.7f, true,
			new ITimerCallback() {
				public void onTimePassed(final TimerHandler pTimerHandler) {
					currentCounter++;
					if (currentCounter == 3) {
						// The handler removes itself and resets its own timer so the next
						// registration by startNewGame counts from zero again.
						mScene.unregisterUpdateHandler(timer_counter);
						timer_counter.reset();
						currentCounter = 0;
						if (isSoundEnabled)
							soundGo.play();
						setPaused(false);
					} else {
						if (isSoundEnabled)
							counter.play();
					}
					counterSceneController.refreshButtons();
				}
			});
	/**
	 * Fires a full-screen burst after a win, first after 0.5 s, then after a fresh random delay
	 * between 0.2 and 1.2 s each time; startNewGame unregisters it.
	 */
	TimerHandler timer_win_particles = new TimerHandler(0.5f, true,
			new ITimerCallback() {
				public void onTimePassed(final TimerHandler pTimerHandler) {
					makeParticles(null, PARTICLE_WIN, true);

					Random rnd = new Random();
					timer_win_particles.setTimerSeconds(0.2f + rnd.nextFloat());
				}
			});
	/* Timers, timer handlers, update handlers */

	String TAG = "MULTITOUCH";
	String TAG_SYSTEM = "SYSTEM";

	/* Chartboost edition */
	Chartboost cb;

	/**
	 * Called first in onCreate so the Chartboost session is started and an interstitial is cached
	 * before a match can end.
	 */
	private void setupChartboost() {
		cb = Chartboost.sharedChartboost();
		cb.onCreate(this, AppConf.chartAppId, AppConf.chartAppSig, null);
		cb.startSession();
		cb.cacheInterstitial();
	}

	/**
	 * Shows the cached interstitial when a side reaches seven goals; does nothing if setup never
	 * assigned cb.
	 */
	private void showChartboost() {
		if (cb != null) {
			cb.showInterstitial();
		}
	}

	/* Chartboost edition */

	/* AsyncTaskLoader */
	AsyncTaskLoader resourceLoaderTask;

	/**
	 * Empty implementation of an IMenuActivityListener callback.
	 */
	@Override
	public void animationDownFinished() {

	}

	/* AsyncTaskLoader */
	public class AsyncTaskLoader extends AsyncTask<Void, Integer, Boolean> {

		/**
		 * Runs on the UI thread with the values passed to publishProgress, moving the preloader
		 * bar forward.
		 */
		@Override
		protected void onProgressUpdate(Integer... mprogress) {
			// update loading progress
			preloaderProgress.setProgress(mprogress[0]);
		}

		/**
		 * Builds the whole match on a background thread; later steps use what earlier ones made.
		 * Constants come before walls and sprites, initializeAIMode before createWalls and
		 * createPaddlesAndPucks so the bodies take its fixture values, and initializeAI after the
		 * puck and paddles it receives.
		 */
		@Override
		protected Boolean doInBackground(Void... params) {
			initializeConstants();
			/* Load sounds */
			loadSounds();
			// Progress values are fixed milestones, not measured shares of work.
			publishProgress(10);
			MyStaff.showMemory(getApplicationContext(), "loadSounds");
			/* Load sounds */

			/* Trail highlights */
			loadEffectsResources();
			publishProgress(22);
			MyStaff.showMemory(getApplicationContext(), "loadEffectsResources");
			/* Trail highlights */

			/* Background sprites */
			loadGamefieldResources();
			publishProgress(30);
			MyStaff.showMemory(getApplicationContext(),
					"loadGamefieldResources");
			/* Background sprites */

			/* AI Mode initialization */
			initializeAIMode();
			publishProgress(35);
			/* AI Mode initialization */

			/* Construct surrounding walls */
			createWalls(getVertexBufferObjectManager());
			// createWalls attaches its hidden wall shapes first, so every sprite attached later
			// draws over them in attach order.
			publishProgress(50);
			MyStaff.showMemory(getApplicationContext(), "createWalls");
			/* Construct surrounding walls */

			/* Construct sprite stadium from constructed walls */
			createGameFieldSprites();
			publishProgress(72);
			MyStaff.showMemory(getApplicationContext(),
					"createGameFieldSprites");
			/* Construct sprite stadium from constructed walls */

			/* Create pause button and redraw it */
			createPauseButtonAndCounters();
			publishProgress(83);
			MyStaff.showMemory(getApplicationContext(),
					"createPauseButtonAndCounters");
			/* Create pause button and redraw it */

			/* Create beaters and puck */
			createPaddlesAndPucks();
			// Only single mode gets a bot; in multiplayer bot stays null and every bot call below
			// is skipped.
			publishProgress(87);
			if (gameMode == MODE_SINGLE) {
				initializeAI();
			}
			MyStaff.showMemory(getApplicationContext(),
					"createPaddlesAndPucks");
			/* Create beaters and puck */

			initializeEffectsSprites();
			publishProgress(96);
			MyStaff.showMemory(getApplicationContext(),
					"initializeEffectsSprites");

			/* On each step */
			puck.registerUpdateHandler(new IUpdateHandler() {
				   @Override
				    public void onUpdate(final float pSecondsElapsed) {

				  /* Registering ai steps */
					if(bot != null && paused == false)
					    bot.aiMove(); 
					/* Registering ai steps */

					/* Top player goal */
					if (goalTop) {
						/* Vibrate if needed */
						if (isVibrationEnabled)
							mEngine.vibrate(500);
						/* Vibrate if needed */

						/* Place puck */
						puck.placePuckWithVelocity(MIDDLE_X, PUCK_START_TOP,
								new Vector2(0f, 0f));
						/* Place puck */

						goalTopCount++;
						/* Set false */
						goalTop = false;
						// Restarts the seven-second timer so the reset puck gets a fresh count.
						secondsPassed = 0;
						/* Set false */

						/* Refresh values on text */
						mGoalTopText.setText(Integer.toString(goalTopCount));
						/* Refresh values on text */

						/* Seventh goal ends the game */
						if (goalTopCount == 7) {
							// A hit on the top goal body raises goalTop, so seven of them means
							// the bottom player has won, hence winPlayerTop is false.
							showChartboost();
							winPlayerTop = false;
							// Pausing first stops the seven-second timer and paddle dragging, and
							// clearMouseJoints then frees any paddle still held.
							setPaused(true);
							clearMouseJoints();
							/* Hide except try again scene */
							tryAgainSceneController.setWinText(gameMode,
									winPlayerTop);
							// showWinWindow also clears the saved-game flag so the finished match
							// is not restored later.
							showWinWindow();
							/* Hide except try again scene */

							/* Stop everything */
							if (bot != null)
								bot.setPaused(true, MIDDLE_X, MIDDLE_Y / 2);
							/* Stop everything */
							mScene.registerUpdateHandler(timer_win_particles);

						}
					  /* Seventh goal ends the game */
					}
					/* Top player goal */

					/* Bottom player goal */
					if (goalBottom) {

						/* Vibrate if needed */
						if (isVibrationEnabled)
							mEngine.vibrate(500);
						/* Vibrate if needed */

						/* Place puck */
						puck.placePuckWithVelocity(MIDDLE_X,
								PUCK_START_BOTTOM, new Vector2(0f, 0f));
						/* Place puck */

						/* Set default values */
						goalBottom = false;
						// Same sequence as the top goal, with the puck restarting in the bottom
						// half.
						secondsPassed = 0;
						goalBottomCount++;
						/* Set default values */

						/* Refresh values on text */
						mGoalBottomText
								.setText(Integer.toString(goalBottomCount));
						/* Refresh values on text */

						if (goalBottomCount == 7) {
							// Seven bottom goals mean the top player won.
							showChartboost();
							winPlayerTop = true;
							setPaused(true);
							clearMouseJoints();
							/* Show try again scene */
							tryAgainSceneController.setWinText(gameMode,
									winPlayerTop);
							showWinWindow();
							/* Show try again scene */

							/* Stop everything */
							if (bot != null)
								bot.setPaused(true, MIDDLE_X, MyStaff.CAMERA_HEIGHT / 4);
							/* Stop everything */
							mScene.registerUpdateHandler(timer_win_particles);

						}
					}
					/* Bottom player goal */
				   }

				    @Override
				    public void reset() {

				    }
				    });
			/* On each step */
			MyStaff.showMemory(getApplicationContext(), "SCENE CREATED");
			// Created last because startNewGame, run next in onPostExecute, refreshes its buttons.
			publishProgress(100);
			
			
			counterSceneController = new CounterSceneController(
					  PlayMultiActivity.this, camera, mScene, mEngine);
			return null;
		}

		/**
		 * Runs on the UI thread once loading ends: shows mScene, releases the preloader, then
		 * starts a match or restores the saved one.
		 */
		@Override
		protected void onPostExecute(Boolean result) {
			/* hide progress and set scene */
			mEngine.setScene(mScene);
			/* hide progress */

			runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					// Detaching and disposing are queued on the update thread so the entities
					// leave the scene graph on the thread that updates it; exceptions from dispose
					// are ignored.
					preloaderSprite.detachSelf();
					preloaderProgress.detachSelf();
					try {
						preloaderSprite.dispose();
						preloaderProgress.dispose();
						preloaderSprite = null;
						preloaderProgress = null;
					} catch (Exception e) {
					}
				}
			});
			preloaderScene = null;
			preloaderAtlas.unload();
			preloaderAtlas = null;
			preloaderTexture = null;

			// startNewGame leaves all objects where they are when a save exists. loadSave then
			// places them and unpauses the game; if it cannot, a new game starts.
			startNewGame();
			/* Load game if needed */
			if (SettingsClass.getWasSaved()) {
				// loadSave returns false on a missing or unreadable file; clearing the flag first
				// makes the second startNewGame take its fresh-game branch and reset everything
				// loadSave may already have placed.
				if (!loadSave()) {
					SettingsClass.setWasSaved(false);
					startNewGame();
				}
			}
			/* Load game if needed */
			System.gc();
		}
	}

	/* AsyncTaskLoader */

	/* Preloader elements */
	BitmapTextureAtlas preloaderAtlas;
	// генерируем спрайт стартовой заставки
	Scene preloaderScene;
	/**
	 * Preloader objects exist only until onPostExecute releases them.
	 */
	ProgressBar preloaderProgress;
	Sprite preloaderSprite;
	TextureRegion preloaderTexture;

	/* Preloader elements */

	public enum SceneType {
		PAUSE, GAME
	}

	/**
	 * Reads the mode and AI level from the Intent extras, so the activity must be started with an
	 * extras Bundle; absent keys read as 0. The key "difficulsyLevel" is used exactly as spelled.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupChartboost();

		Log.d("LOAD_COUNTER", "onCreate started");
		saveToLog(this, "onCreate started");

		resourceLoaderTask = new AsyncTaskLoader();

		/* Get game mode and ai mode if needed */
		gameMode = getIntent().getExtras().getInt("gameMode");
		aiLevel = getIntent().getExtras().getInt("difficulsyLevel");
		saveToLog(this, "aiLevel defined");
		/* Get game mode and ai mode if needed */

		/* Read all particles */
		ParticlesFactory.initialize(this);
		saveToLog(this, "ParticlesFactory");
		/* Read all particles */

		MenuButton.initialize(this);
		saveToLog(this, "MenuButton");

		initializePauseScene();
		saveToLog(this, "initializePauseScene finished");

		Log.d("LOAD_COUNTER", "onCreate finished");
	}

	/**
	 * Starts the Flurry session and forwards onStart to Chartboost; onStop ends both.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// FLURRY
		// flurry how many sessions and what we have in these sessions
		FlurryAgent.onStartSession(this, AppConf.flurryId);
		// FLURRY
		/* Chartboost edition */
		if (cb != null) {
			cb.onStart(this);
		}
		/* Chartboost edition */
	}

	@Override
	protected void onStop() {
		super.onStop();
		// FLURRY
		// flurry how many sessions and what we have in these sessions
		FlurryAgent.onEndSession(this);
		// FLURRY
		/* Chartboost edition */
		if (cb != null) {
			cb.onStop(this);
		}
		/* Chartboost edition */
	}

	
	
	/**
	 * The pause scene is drawn at half alpha over a background, and its content is built by
	 * PauseSceneController.
	 */
	void initializePauseScene() {
		saveToLog(this, "initializePauseScene started");

		pauseScene = new Scene();
		pauseScene.setBackgroundEnabled(true);
		pauseScene.setAlpha(0.5f);

		pauseSceneController = new PauseSceneController(this, camera,
				pauseScene, mEngine);
	}

	/* Simple finish */
	public void closeGame() {
		mEngine.setScene(mScene);
		mEngine.stop();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		});
	}

	/* Pause set and pass everything */
	public void setPaused(boolean new_paused) {
		paused = new_paused;
		if (new_paused) {
			secondsPassed = 0f;
			mScene.unregisterUpdateHandler(timer_control_seven_seconds);
		} else {
			secondsPassed = 0f;
			mScene.registerUpdateHandler(timer_control_seven_seconds);
		}
	}

	/* Pause set and pass everything */

	/* Resume from pause */
	public void resumeGame() {
		isParticlesEnabled = SettingsClass
				.getBoolean("isParticles", true);
		isVibrationEnabled = SettingsClass.getBoolean(
				"isVibrate", true);
		isSoundEnabled = SettingsClass.getBoolean("isSound",
				true);
		mEngine.setScene(mScene);
		currentScene = SceneType.GAME;
	}

	/* Resume from pause */

	/* Start everything */
	public void startNewGame() {
		if (soundSalute1 != null)
			soundSalute1.stop();
		if (soundSalute2 != null)
			soundSalute2.stop();
		isParticlesEnabled = SettingsClass
				.getBoolean("isParticles", true);
		isVibrationEnabled = SettingsClass.getBoolean(
				"isVibrate", true);
		isSoundEnabled = SettingsClass.getBoolean("isSound",
				true);
		Log.d("LOAD_COUNTER", "startNewGame started");
		/* Win particles set */
		mScene.unregisterUpdateHandler(timer_win_particles);
		/* Win particles set */

		setPaused(true);

		if (dividerBody != null)
			dividerBody.setActive(false);

		// With an 800 by 1280 camera the bot paddle is parked at (400, 320).
		if (bot != null)
			bot.setPaused(true, MIDDLE_X, MyStaff.CAMERA_HEIGHT / 4);

		// Positions are centres, in the same form saveGame writes: for 800 by 1280 the puck goes
		// to (400, 640), the top paddle to (400, 320) and the bottom paddle to (400, 960).
		if (!SettingsClass.getWasSaved()) {
			/* Place all objects */
			puck.placePuckWithVelocity(MIDDLE_X, MIDDLE_Y, new Vector2(0f, 0f));
			paddleTop.placePaddleWithVelocity(MIDDLE_X, MIDDLE_Y / 2,
					new Vector2(0f, 0f));
			paddleBottom.placePaddleWithVelocity(MIDDLE_X, MIDDLE_Y + MIDDLE_Y
					/ 2, new Vector2(0f, 0f));
			/* Place all objects */

			/* Set default values */
			goalTop = goalBottom = false;
			goalTopCount = goalBottomCount = 0;
			mGoalTopText.setText(Integer.toString(goalTopCount));
			mGoalBottomText.setText(Integer.toString(goalBottomCount));
			winPlayerTop = false;
			/* Set default values */
			dividerBody.setActive(true);
			counterSceneController.refreshButtons();
			mScene.registerUpdateHandler(timer_counter);
		}
		Log.d("LOAD_COUNTER", "startNewGame finished");
	}

	/* Start everything */

	@Override
	public EngineOptions onCreateEngineOptions() {
		Log.d("LOAD_COUNTER", "onCreateEngineOptions started");
		gameMode = getIntent().getExtras().getInt("gameMode");
		/* Initialize camera size */
		CAMERA_WIDTH = MyStaff.CAMERA_WIDTH;
		CAMERA_HEIGHT = MyStaff.CAMERA_HEIGHT;
		// For 800 by 1280, MIDDLE_X is 400 and MIDDLE_Y is 640.
		MIDDLE_X = CAMERA_WIDTH / 2;
		MIDDLE_Y = CAMERA_HEIGHT / 2;
		/* Initialize camera size */

		/* Create camera */
		camera = new BoundCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		/* Create camera */

		EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(),
				camera);
		Engine mEngine = new Engine(engineOptions);
		engineOptions.getAudioOptions().setNeedsSound(true);
		// Single mode needs only one pointer; multiplayer needs one per paddle.
		if (gameMode == MODE_SINGLE) {
			/* no multitouch for one player mode */
			engineOptions.getTouchOptions().setNeedsMultiTouch(false);
		} else {
			engineOptions.getTouchOptions().setNeedsMultiTouch(true);
		}

		if (gameMode == MODE_SINGLE) {
			mEngine.setTouchController(new SingleTouchController());
		} else {
			mEngine.setTouchController(new MultiTouchController());
		}
		Log.d("LOAD_COUNTER", "onCreateEngineOptions finished");
		return mEngine.getEngineOptions();
	}

	/**
	 * Derives all field geometry from the camera size. For 800 by 1280: LEFT_WALL 34, RIGHT_WALL
	 * 766, BOTTOM_WALL 1246, TOP_WALL 38, LEFT_GOAL 240, RIGHT_GOAL 560, GOAL_POST_WIDTH 320,
	 * PUCK_DIAMETER 80, PUCK_START_TOP 504 and PUCK_START_BOTTOM 776.
	 */
	void initializeConstants() {
		LEFT_WALL = (int) (CAMERA_WIDTH * 0.0435);
		RIGHT_WALL = CAMERA_WIDTH - LEFT_WALL;
		// The bottom margin reuses the side-wall width, while the top margin has its own TOP_WALL
		// value.
		BOTTOM_WALL = CAMERA_HEIGHT - LEFT_WALL;
		TOP_WALL = (int) (CAMERA_WIDTH * 0.048f);
		LEFT_GOAL = (int) (CAMERA_WIDTH * 0.3);
		RIGHT_GOAL = CAMERA_WIDTH - LEFT_GOAL;
		PUCK_DIAMETER = (int) (CAMERA_WIDTH * 0.1);
		PADDLE_DIAMETER = (int) Paddle.getPaddleDiameter();
		GOAL_POST_WIDTH = RIGHT_GOAL - LEFT_GOAL;
		PUCK_START_TOP = (int) (CAMERA_HEIGHT * 0.39375);
		PUCK_START_BOTTOM = CAMERA_HEIGHT - PUCK_START_TOP;
	}

	/**
	 * Sets bounciness by AI level in both modes, writing into static FixtureDefs shared by every
	 * later body. Density stays 5 for paddles and 0.5 for the puck; levels 0, 1, 2 and any other
	 * value give paddle restitution 0.5, 0.6, 0.7, 0.8, puck 0.5, 0.7, 0.7, 0.8 and walls 0.7,
	 * 0.7, 0.8, 0.8.
	 */
	void initializeAIMode() {
		if (aiLevel == 0) {
			Paddle.PADDLE_FIXTURE_DEF.density = 5f;
			Paddle.PADDLE_FIXTURE_DEF.restitution = 0.5f;
			Puck.PUCK_FIXTURE_DEF.density = 0.5f;
			Puck.PUCK_FIXTURE_DEF.restitution = 0.5f;
			WALL_FIXTURE_DEF.restitution = 0.7f;
		} else if (aiLevel == 1) {
			Paddle.PADDLE_FIXTURE_DEF.density = 5f;
			Paddle.PADDLE_FIXTURE_DEF.restitution = 0.6f;
			Puck.PUCK_FIXTURE_DEF.density = 0.5f;
			Puck.PUCK_FIXTURE_DEF.restitution = 0.7f;
			WALL_FIXTURE_DEF.restitution = 0.7f;
		} else if (aiLevel == 2) {
			Paddle.PADDLE_FIXTURE_DEF.density = 5f;
			Paddle.PADDLE_FIXTURE_DEF.restitution = 0.7f;
			Puck.PUCK_FIXTURE_DEF.density = 0.5f;
			Puck.PUCK_FIXTURE_DEF.restitution = 0.7f;
			WALL_FIXTURE_DEF.restitution = 0.8f;
		} else {
			Paddle.PADDLE_FIXTURE_DEF.density = 5f;
			Paddle.PADDLE_FIXTURE_DEF.restitution = 0.8f;
			Puck.PUCK_FIXTURE_DEF.density = 0.5f;
			Puck.PUCK_FIXTURE_DEF.restitution = 0.8f;
			WALL_FIXTURE_DEF.restitution = 0.8f;
		}
	}

	/**
	 * Loads the side and top highlight images into their own atlases; each texture is shared by
	 * several highlight sprites.
	 */
	void loadEffectsResources() {
		mBitmapLeftLightAtlas = new BitmapTextureAtlas(getTextureManager(), 60,
				600, TextureOptions.BILINEAR);
		mLeftHighlightTexture = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapLeftLightAtlas, this,
						"gfx/highlight_left.png", 0, 0);
		mBitmapLeftLightAtlas.load();
		mBitmapTopLightAtlas = new BitmapTextureAtlas(getTextureManager(), 300,
				68, TextureOptions.BILINEAR);
		mTopHighlightTexture = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTopLightAtlas, this,
						"gfx/highlight_top.png", 0, 0);
		mBitmapTopLightAtlas.load();

	}

	/**
	 * The stadium index from SettingsClass (default 0) picks three asset files; index 2, for
	 * example, loads gfx/stadiums/stadium2.png. Each atlas must be at least as large as its image.
	 */
	void loadGamefieldResources() {
		mBackgroundAtlas = new BitmapTextureAtlas(getTextureManager(), 625, 1000,
				TextureOptions.BILINEAR);
		mBgTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBackgroundAtlas, this,
				"gfx/stadiums/stadium" + SettingsClass.getInt("currentStadium", 0)
						+ ".png", 0, 0);
		mBackgroundAtlas.load();

		mZonetopAtlas = new BitmapTextureAtlas(getTextureManager(), 286, 128,
				TextureOptions.BILINEAR);
		mZonetopTexture = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(
						mZonetopAtlas,
						this,
						"gfx/stadiums/goalzonettop"
								+ SettingsClass.getInt("currentStadium", 0) + ".png",
						0, 0);
		mZonetopAtlas.load();

		mZonecenterAtlas = new BitmapTextureAtlas(getTextureManager(), 650, 243,
				TextureOptions.BILINEAR);
		mZonecenterTexture = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(
						mZonecenterAtlas,
						this,
						"gfx/stadiums/goalzonecenter"
								+ SettingsClass.getInt("currentStadium", 0) + ".png",
						0, 0);
		mZonecenterAtlas.load();
		mBitmapPauseTextureAtlas = new BitmapTextureAtlas(getTextureManager(),
				77, 77, TextureOptions.BILINEAR);
		mPauseTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapPauseTextureAtlas, this,
						"gfx/pause.png", 0, 0);
		mBitmapPauseTextureAtlas.load();

	}

	/**
	 * Creates all seven sounds in order; an IOException is logged and ends the block, so the
	 * failing sound and those after it stay null.
	 */
	void loadSounds() {
		try {
			/* Load sounds */
			puckBeaterSound = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "mfx/puckBeaterSound.mp3");
			puckWallSound = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "mfx/puckWallSound.mp3");
			goalSound = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "mfx/goalsound.mp3");
			soundGo = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "mfx/soundgo.mp3");
			counter = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "mfx/counter.mp3");
			soundSalute1 = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "mfx/soundsalute1.mp3");
			soundSalute2 = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "mfx/soundsalute2.mp3");
			/* Load sounds */
		} catch (final IOException e) {
			Debug.e(e);
		}
	}

	/**
	 * Destroys any joint still holding a paddle and sets its pointer ID to -1, so
	 * onSceneTouchEvent no longer matches that finger to the paddle.
	 */
	void clearMouseJoints() {
		/* Clear mouse joints top */
		if (dataPaddleTop.mouseJointActive != null) {
			mPhysicsWorld.destroyJoint(dataPaddleTop.mouseJointActive);

			dataPaddleTop.pointerId = -1;
			dataPaddleTop.mouseJointActive = null;
		}
		/* Clear mouse joints top */

		/* Clear mouse joints bottom */
		if (dataPaddleBottom.mouseJointActive != null) {
			mPhysicsWorld.destroyJoint(dataPaddleBottom.mouseJointActive);
			dataPaddleBottom.pointerId = -1;
			dataPaddleBottom.mouseJointActive = null;
		}
		/* Clear mouse joints bottom */
	}

	/**
	 * The bot is given paddleTop, so in single mode the player always has the bottom paddle;
	 * bodyBot lets beginContact spot puck hits on the bot.
	 */
	void initializeAI() {
		bot = new AIPlayer(aiLevel, mGroundBody, mPhysicsWorld, puck,
				paddleTop, CAMERA_WIDTH, CAMERA_HEIGHT);
		bodyBot = bot.getBeaterBody();
	}

	/**
	 * Creates the invisible wall-highlight sprites, each larger than its wall so the glow spills
	 * onto the field, then the try-again controller. With 800 by 1280, left_offset is 51.2, and
	 * the side sprites are 68 wide and 742.4 high.
	 */
	void initializeEffectsSprites() {
		float left_offset = CAMERA_HEIGHT * 0.04f;
		/* Trailer highlights */
		leftTopHighlight = new Sprite(0, -left_offset, mLeftHighlightTexture,
				getVertexBufferObjectManager());
		leftTopHighlight.setAlpha(0);
		leftTopHighlight.setSize(LEFT_WALL * 2, MIDDLE_Y + left_offset * 2);
		mScene.attachChild(leftTopHighlight);

		leftBottomHighlight = new Sprite(0, MIDDLE_Y - left_offset,
				mLeftHighlightTexture, getVertexBufferObjectManager());
		leftBottomHighlight.setAlpha(0);
		leftBottomHighlight.setSize(LEFT_WALL * 2, MIDDLE_Y + left_offset * 2);
		mScene.attachChild(leftBottomHighlight);

		// Starting at x 766 with width 68, the right-side sprites extend past the screen edge by
		// half their width.
		rightTopHighlight = new Sprite(CAMERA_WIDTH - LEFT_WALL, -left_offset,
				mLeftHighlightTexture, getVertexBufferObjectManager());
		rightTopHighlight.setAlpha(0);
		rightTopHighlight.setFlippedVertical(true);
		rightTopHighlight.setSize(LEFT_WALL * 2, MIDDLE_Y + left_offset * 2);
		mScene.attachChild(rightTopHighlight);

		rightBottomHighlight = new Sprite(CAMERA_WIDTH - LEFT_WALL,
				MIDDLE_Y * 0.95f, mLeftHighlightTexture,
				getVertexBufferObjectManager());
		rightBottomHighlight.setAlpha(0);
		rightBottomHighlight.setFlippedVertical(true);
		rightBottomHighlight.setSize(LEFT_WALL * 2, MIDDLE_Y + left_offset * 2);
		mScene.attachChild(rightBottomHighlight);

		// top_offset is 36 for LEFT_GOAL 240, making the roof and ground sprites 312 wide and
		// about 68 high.
		float top_offset = LEFT_GOAL * 0.15f;
		leftRoofHighlight = new Sprite(-top_offset, 0, mTopHighlightTexture
				.deepCopy(), getVertexBufferObjectManager());
		leftRoofHighlight.setAlpha(0);
		leftRoofHighlight.setSize(LEFT_GOAL + top_offset * 2, TOP_WALL * 1.8f);
		mScene.attachChild(leftRoofHighlight);

		leftGroundHighlight = new Sprite(-top_offset, CAMERA_HEIGHT
				- TOP_WALL * 2, mTopHighlightTexture,
				getVertexBufferObjectManager());
		leftGroundHighlight.setAlpha(0);
		leftGroundHighlight.setFlippedVertical(true);
		leftGroundHighlight.setSize(LEFT_GOAL + top_offset * 2, TOP_WALL * 2);
		mScene.attachChild(leftGroundHighlight);

		rightRoofHighlight = new Sprite(CAMERA_WIDTH - LEFT_GOAL - top_offset,
				0, mTopHighlightTexture, getVertexBufferObjectManager());
		rightRoofHighlight.setAlpha(0);
		rightRoofHighlight
				.setSize(LEFT_GOAL + top_offset * 2, TOP_WALL * 1.8f);
		mScene.attachChild(rightRoofHighlight);

		rightGroundHighlight = new Sprite(CAMERA_WIDTH - LEFT_GOAL - top_offset,
				CAMERA_HEIGHT - TOP_WALL * 1.8f, mTopHighlightTexture,
				getVertexBufferObjectManager());
		rightGroundHighlight.setAlpha(0);
		rightGroundHighlight.setFlippedVertical(true);
		rightGroundHighlight.setSize(LEFT_GOAL + top_offset * 2, TOP_WALL * 1.8f);
		mScene.attachChild(rightGroundHighlight);
		/* Trailer highlights */

		/* Create try again scene */
		tryAgainSceneController = new TryAgainSceneController(
				PlayMultiActivity.this, camera, mScene, mEngine);
		/* Create try again scene */
	}

	/**
	 * Lays out the static field art; with 800 by 1280 the centre band is 288 high (y 496 to 784),
	 * and both goal zones are 320 by 143.2 at x 240.
	 */
	void createGameFieldSprites() {
		float texture_center_squize = 0.36f * CAMERA_WIDTH;
		/* Draw background */
		bg = new Sprite(0, 0, mBgTexture, getVertexBufferObjectManager());
		bg.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
		mScene.attachChild(bg);
		bg.setIgnoreUpdate(true);
		/* Draw background */

		/* Draw zone top */
		zonetop = new Sprite(LEFT_GOAL, TOP_WALL, mZonetopTexture,
				getVertexBufferObjectManager());
		zonetop.setSize(GOAL_POST_WIDTH, GOAL_POST_WIDTH * 0.4475f);
		mScene.attachChild(zonetop);
		zonetop.setIgnoreUpdate(true);
		/* Draw zone top */

		/* Draw zone center */
		zonecenter = new Sprite(0, MIDDLE_Y - texture_center_squize / 2,
				mZonecenterTexture, getVertexBufferObjectManager());
		zonecenter.setSize(CAMERA_WIDTH, texture_center_squize);
		mScene.attachChild(zonecenter);
		zonecenter.setIgnoreUpdate(true);
		/* Draw zone center */

		/* Draw zone bottom */
		zonebottom = new Sprite(LEFT_GOAL, CAMERA_HEIGHT - TOP_WALL - GOAL_POST_WIDTH
				* 0.43f, mZonetopTexture.deepCopy(),
				getVertexBufferObjectManager());
		zonebottom.setSize(GOAL_POST_WIDTH, GOAL_POST_WIDTH * 0.4475f);
		zonebottom.setFlippedVertical(true);
		mScene.attachChild(zonebottom);
		zonebottom.setIgnoreUpdate(true);
		/* Draw zone bottom */
	}

	/**
	 * Adds the pause button beside the centre line and the two score texts; for 800 by 1280 the
	 * 80-pixel button sits at (680, 600).
	 */
	void createPauseButtonAndCounters() {
		/* Create and attach pause button */
		float pauseButtonDiameter = PUCK_DIAMETER;
		pauseButton = new Sprite(CAMERA_WIDTH - pauseButtonDiameter * 1.5f,
				MIDDLE_Y - pauseButtonDiameter / 2,
				mPauseTextureRegion, this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Ignored while paused, including during the countdown and after a win. Returning
				// true marks the touch handled, so the scene does not pass it on to the activity's
				// onAreaTouched, which expects a paddle body in the user data.
				if (paused == false) {
					if (pSceneTouchEvent.isActionDown()) {
						pauseSceneController.refreshButtons();
						mEngine.setScene(pauseScene);
						currentScene = SceneType.PAUSE;
					}
				}
				return true;
			}
		};
		pauseButton.setSize(pauseButtonDiameter, pauseButtonDiameter);
		mScene.registerTouchArea(pauseButton);
		mScene.attachChild(pauseButton);
		pauseButton.setIgnoreUpdate(true);
		/* Create and attach pause button */

		/* rotated mirror goal counts */
		int fontSize = (int) (CAMERA_WIDTH * 0.08f);
		mFont = FontFactory.create(this.getFontManager(),
				this.getTextureManager(), fontSize * 3, fontSize * 3,
				MenuButton.getTypeface(), fontSize, true, Color.BLACK);
		mFont.load();
		// The bottom-goal count sits above the centre line (y 520) and the top-goal count below it
		// (y 708), both rotated 90 degrees.
		mGoalBottomText = new Text(CAMERA_WIDTH - pauseButtonDiameter
				- fontSize / 4, MIDDLE_Y - pauseButtonDiameter * 1.5f, mFont,
				"0", 5, this.getVertexBufferObjectManager());
		mGoalTopText = new Text(CAMERA_WIDTH - pauseButtonDiameter
				- fontSize / 4, MIDDLE_Y + pauseButtonDiameter * 0.85f, mFont,
				"0", 5, this.getVertexBufferObjectManager());
		mGoalTopText.setRotation(90);
		mGoalBottomText.setRotation(90);
		mScene.attachChild(mGoalTopText);
		mScene.attachChild(mGoalBottomText);
		/* rotated mirror goal counts */
	}

	/**
	 * Creates both paddles and the puck from their factories; positions are top-left corners,
	 * placing the paddle centres at a quarter and three quarters of the height and the puck at the
	 * centre. The onAreaTouched, contact and save code all read the BeaterData kept as each paddle
	 * body's user data.
	 */
	void createPaddlesAndPucks() {
		/* Paddle bottom */
		paddleBottom = Paddle.createPaddle(mPhysicsWorld, mScene,
				PlayMultiActivity.this,
				(MyStaff.CAMERA_WIDTH - Paddle.getPaddleDiameter()) / 2,
				MyStaff.CAMERA_HEIGHT * 0.75f - Paddle.getPaddleDiameter() / 2, 2);
		bodyPaddleBottom = paddleBottom.getBody();
		// Box2D bullet mode turns on continuous collision checks for this fast-moving body.
		bodyPaddleBottom.setBullet(true);
		dataPaddleBottom = (BeaterData) bodyPaddleBottom.getUserData();
		/* Paddle bottom */

		/* Paddle top */
		paddleTop = Paddle.createPaddle(mPhysicsWorld, mScene,
				PlayMultiActivity.this,
				(MyStaff.CAMERA_WIDTH - Paddle.getPaddleDiameter()) / 2,
				MyStaff.CAMERA_HEIGHT / 4 - Paddle.getPaddleDiameter() / 2, 1);
		bodyPaddleTop = paddleTop.getBody();
		bodyPaddleTop.setBullet(true);
		dataPaddleTop = (BeaterData) bodyPaddleTop.getUserData();
		/* Paddle top */

		/* Puck */
		puck = Puck.createPuck(mPhysicsWorld, mScene, PlayMultiActivity.this,
				(MyStaff.CAMERA_WIDTH - Puck.getPuckDiameter()) / 2,
				(MyStaff.CAMERA_HEIGHT - Puck.getPuckDiameter()) / 2);
		puckBody = puck.getBody();
		puckBody.setBullet(true);
		/* Puck */
	}

	/**
	 * Builds the rink walls as hidden rectangles turned into static Box2D boxes. Roof and ground
	 * are split around the goal gap, and the gap is closed by one-pixel strips placed one wall
	 * width outside the screen; for 800 by 1280 the top strip runs from x 240 to 560 at y -34, and
	 * a puck reaching it scores.
	 */
	void createWalls(
			VertexBufferObjectManager pDefaultBufferObjectManager) {
		/* Create ground walls and holes */
		final Rectangle groundLeft = new Rectangle(LEFT_WALL, BOTTOM_WALL,
				LEFT_GOAL - LEFT_WALL, CAMERA_HEIGHT - BOTTOM_WALL,
				pDefaultBufferObjectManager);
		final Rectangle groundCenter = new Rectangle(LEFT_GOAL, CAMERA_HEIGHT
				+ LEFT_WALL, RIGHT_GOAL - LEFT_GOAL, 1,
				pDefaultBufferObjectManager);
		final Rectangle groundRight = new Rectangle(RIGHT_GOAL, BOTTOM_WALL,
				RIGHT_WALL - RIGHT_GOAL, CAMERA_HEIGHT - BOTTOM_WALL,
				pDefaultBufferObjectManager);

		/* Create ground walls and holes */

		/* Create roofs walls and holes */
		final Rectangle roofLeft = new Rectangle(LEFT_WALL, 0f, LEFT_GOAL - LEFT_WALL,
				TOP_WALL, pDefaultBufferObjectManager);
		final Rectangle roofCenter = new Rectangle(LEFT_GOAL, -LEFT_WALL,
				RIGHT_GOAL - LEFT_GOAL, 1, pDefaultBufferObjectManager);
		final Rectangle roofRight = new Rectangle(RIGHT_GOAL, 0f, RIGHT_WALL
				- RIGHT_GOAL, TOP_WALL, pDefaultBufferObjectManager);
		/* Create roofs walls and holes */

		/* Create side walls */
		final Rectangle leftTop = new Rectangle(0f, 0f, LEFT_WALL, MIDDLE_Y,
				pDefaultBufferObjectManager);
		final Rectangle rightTop = new Rectangle(RIGHT_WALL, 0f, LEFT_WALL,
				MIDDLE_Y, pDefaultBufferObjectManager);
		final Rectangle leftBottom = new Rectangle(0f, MIDDLE_Y, LEFT_WALL,
				MIDDLE_Y, pDefaultBufferObjectManager);
		final Rectangle rightBottom = new Rectangle(RIGHT_WALL, MIDDLE_Y,
				LEFT_WALL, MIDDLE_Y, pDefaultBufferObjectManager);
		final Line divider = new Line(0f, MIDDLE_Y, CAMERA_WIDTH, MIDDLE_Y, 2f,
				pDefaultBufferObjectManager);
		/* Create side walls */
		/* Create physics world if needed */
		if (mPhysicsWorld == null) {
			mPhysicsWorld = new PhysicsWorld(new Vector2(0, 0), false);
		}
		/* Create physics world if needed */

		/* Create colliders for side walls */
		leftTopBody = PhysicsFactory.createBoxBody(mPhysicsWorld, leftTop,
				BodyType.StaticBody, WALL_FIXTURE_DEF);
		rightTopBody = PhysicsFactory.createBoxBody(mPhysicsWorld, rightTop,
				BodyType.StaticBody, WALL_FIXTURE_DEF);
		leftBottomBody = PhysicsFactory.createBoxBody(mPhysicsWorld, leftBottom,
				BodyType.StaticBody, WALL_FIXTURE_DEF);
		rightBottomBody = PhysicsFactory.createBoxBody(mPhysicsWorld,
				rightBottom, BodyType.StaticBody, WALL_FIXTURE_DEF);
		/* Create colliders for side walls */

		/* Create roof colliders */
		roofLeftBody = PhysicsFactory.createBoxBody(mPhysicsWorld, roofLeft,
				BodyType.StaticBody, WALL_FIXTURE_DEF);
		roofCenterBody = PhysicsFactory.createBoxBody(mPhysicsWorld,
				roofCenter, BodyType.StaticBody, GOAL_FIXTURE_DEF);
		roofRightBody = PhysicsFactory.createBoxBody(mPhysicsWorld, roofRight,
				BodyType.StaticBody, WALL_FIXTURE_DEF);
		/* Create roof colliders */

		/* Create ground colliders */
		groundLeftBody = PhysicsFactory.createBoxBody(mPhysicsWorld, groundLeft,
				BodyType.StaticBody, WALL_FIXTURE_DEF);
		groundCenterBody = PhysicsFactory.createBoxBody(mPhysicsWorld,
				groundCenter, BodyType.StaticBody, GOAL_FIXTURE_DEF);
		groundRightBody = PhysicsFactory.createBoxBody(mPhysicsWorld,
				groundRight, BodyType.StaticBody, WALL_FIXTURE_DEF);
		/* Create ground colliders */

		/* Make walls invisible */
		rightTop.setVisible(false);
		rightTop.setIgnoreUpdate(true);
		leftTop.setVisible(false);
		leftTop.setIgnoreUpdate(true);
		rightBottom.setVisible(false);
		rightBottom.setIgnoreUpdate(true);
		leftBottom.setVisible(false);
		leftBottom.setIgnoreUpdate(true);
		roofRight.setVisible(false);
		roofRight.setIgnoreUpdate(true);
		roofLeft.setVisible(false);
		roofLeft.setIgnoreUpdate(true);
		roofCenter.setVisible(false);
		roofCenter.setIgnoreUpdate(true);
		groundLeft.setVisible(false);
		groundLeft.setIgnoreUpdate(true);
		groundCenter.setVisible(false);
		groundCenter.setIgnoreUpdate(true);
		groundRight.setVisible(false);
		groundRight.setIgnoreUpdate(true);
		divider.setVisible(false);
		divider.setIgnoreUpdate(true);
		/* Make walls invisible */

		/* Set collision walls */
		leftTopBody.setUserData("wall");
		rightTopBody.setUserData("wall");
		leftBottomBody.setUserData("wall");
		rightBottomBody.setUserData("wall");
		roofLeftBody.setUserData("wall");
		roofCenterBody.setUserData("wall");
		roofRightBody.setUserData("wall");
		groundLeftBody.setUserData("wall");
		groundCenterBody.setUserData("wall");
		groundRightBody.setUserData("wall");
		/* Set collision walls */

		/* Attach walls to scene */
		mScene.attachChild(groundLeft);
		mScene.attachChild(groundCenter);
		mScene.attachChild(groundRight);
		mScene.attachChild(roofLeft);
		mScene.attachChild(roofRight);
		mScene.attachChild(roofCenter);
		mScene.attachChild(leftTop);
		mScene.attachChild(rightTop);
		mScene.attachChild(leftBottom);
		mScene.attachChild(rightBottom);
		mScene.attachChild(divider);
		/* Attach walls to scene */
		dividerBody = PhysicsFactory.createLineBody(mPhysicsWorld, divider,
				DIVIDER_FIXTURE_DEF);

	}

	/* Show window win or lose */
	public void showWinWindow() {
		tryAgainSceneController.refreshButtons();
		SettingsClass.setWasSaved(false);

	}
	/* Show window win or lose */

	/* Win or lose buttons menu */
	protected static final int MENU_RESET = 0;
	protected static final int MENU_QUIT = 1;

	/**
	 * MENU_QUIT finishes the activity on the UI thread; MENU_RESET is accepted without further
	 * action here, and other IDs are reported unhandled.
	 */
	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene,
			final IMenuItem pMenuItem, final float pMenuItemLocalX,
			final float pMenuItemLocalY) {
		// навигация по меню win
		switch (pMenuItem.getID()) {
		case MENU_RESET:
			return true;
		case MENU_QUIT:
			/* Finish the activity live */
			PlayMultiActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			});
			/* Finish the activity live */
			return true;
		default:
			return false;
		}
	}

	/* Win or lose buttons menu */
	/* Prepare exit from game */
	public void prepareFinish() {
		mScene.setIgnoreUpdate(true);
		/* Unload stadiums */
		mBackgroundAtlas.unload();
		mZonetopAtlas.unload();
		mZonecenterAtlas.unload();
		mBitmapLeftLightAtlas.unload();
		mBitmapTopLightAtlas.unload();
		mBitmapPauseTextureAtlas.unload();
		/* Unload stadiums */

		/* Free up memory */
		mFont.unload();
		mFont = null;

		mScene = null;
		bg.detachSelf();
		bg = null;
		zonetop.detachSelf();
		zonetop = null;
		zonebottom.detachSelf();
		zonebottom = null;
		zonecenter.detachSelf();
		zonecenter = null;
		paddleTop.detachSelf();
		paddleTop = null;
		paddleBottom.detachSelf();
		paddleBottom = null;
		puck.detachSelf();
		puck = null;

		leftTopHighlight.detachSelf();
		leftTopHighlight = null;
		leftBottomHighlight.detachSelf();
		leftBottomHighlight = null;
		rightTopHighlight.detachSelf();
		rightTopHighlight = null;
		rightBottomHighlight.detachSelf();
		rightBottomHighlight = null;
		leftRoofHighlight.detachSelf();
		leftRoofHighlight = null;
		leftGroundHighlight.detachSelf();
		leftGroundHighlight = null;
		rightRoofHighlight.detachSelf();
		rightRoofHighlight = null;
		rightGroundHighlight.detachSelf();
		rightGroundHighlight = null;

		// Bodies are destroyed before the world is disposed.
		mPhysicsWorld.destroyBody(mGroundBody);
		mPhysicsWorld.destroyBody(dividerBody);
		mPhysicsWorld.destroyBody(bodyPaddleTop);
		mPhysicsWorld.destroyBody(bodyPaddleBottom);
		mPhysicsWorld.destroyBody(leftTopBody);
		mPhysicsWorld.destroyBody(rightTopBody);
		mPhysicsWorld.destroyBody(leftBottomBody);
		mPhysicsWorld.destroyBody(rightBottomBody);
		mPhysicsWorld.destroyBody(roofLeftBody);
		mPhysicsWorld.destroyBody(roofCenterBody);
		mPhysicsWorld.destroyBody(roofRightBody);
		mPhysicsWorld.destroyBody(groundRightBody);
		mPhysicsWorld.destroyBody(groundLeftBody);
		mPhysicsWorld.destroyBody(groundCenterBody);
		
		mPhysicsWorld.dispose();
		
		mPhysicsWorld = null;

		pauseSceneController.destroyController();
		tryAgainSceneController.destroyController();

	}

	/* Prepare exit from game */

	/* Base activity functions */

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Enables the vibrator that the goal, touch and contact handlers use through mEngine.vibrate.
	 */
	@Override
	public void onGameCreated() {
		mEngine.enableVibrator(this);
		super.onGameCreated();
	}

	/**
	 * Grabs or releases a paddle. A down event records the pointer and attaches a mouse joint, an
	 * up event destroys it; moves return false so they reach onSceneTouchEvent, which moves the
	 * joint target. The touch area's user data must be its Body, whose user data is the
	 * BeaterData.
	 */
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final ITouchArea pTouchArea, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {

		if (pSceneTouchEvent.isActionMove())
			return false;

		IAreaShape beater = (IAreaShape) pTouchArea;
		Body body = (Body) beater.getUserData();
		BeaterData data = (BeaterData) body.getUserData();

		if (data == null)
			return true;

		if (pSceneTouchEvent.isActionDown()) {
			// The pointer is stored before the single-mode check, so a finger on the bot's paddle
			// is still matched by onSceneTouchEvent, but it never receives a joint.
			data.pointerId = pSceneTouchEvent.getPointerID();

			if (gameMode == MODE_SINGLE) {
				if (beater == paddleTop)
					return true;
			}

			// A second down on an already held paddle keeps the existing joint instead of creating
			// another.
			if (data.mouseJointActive == null) {
				if (isVibrationEnabled)
					mEngine.vibrate(50);
				data.mouseJointActive = createMouseJoint(beater,
						pTouchAreaLocalX, pTouchAreaLocalY);
			}
			return true;
		} else if (pSceneTouchEvent.isActionUp()) {
			if (data.mouseJointActive != null) {
				mPhysicsWorld.destroyJoint(data.mouseJointActive);
				data.mouseJointActive = null;
				data.pointerId = -1;
			}
			return true;

		}

		return false;
	}

	/**
	 * Moves a held paddle to follow its finger. Down events are left to onAreaTouched; for other
	 * events the loop finds the paddle whose stored pointer matches, and events from unmatched
	 * pointers return false.
	 */
	@Override
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {
		boolean isIntercept = false;

		if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
			return false;
		}

		IAreaShape currentBeater = null;
		BeaterData data = null;
		for (int i = 0; i < pScene.getTouchAreas().size(); i++) {
			currentBeater = (IAreaShape) pScene.getTouchAreas().get(i);
			if (currentBeater.equals(paddleTop)) {
				if (pSceneTouchEvent.getPointerID() == dataPaddleTop.pointerId) {
					data = dataPaddleTop;
					break;
				}
			} else if (currentBeater.equals(paddleBottom)) {
				if (pSceneTouchEvent.getPointerID() == dataPaddleBottom.pointerId) {
					data = dataPaddleBottom;
					break;
				}

			}
		}

		if (data != null) {

			// While paused the event is consumed but the joint target stays where it was.
			if (paused)
				return true;
			final MouseJoint mouseJointActive = data.mouseJointActive;

			if (mouseJointActive != null) {
				float newX = pSceneTouchEvent.getX();
				float newY = pSceneTouchEvent.getY();
				// The target is clamped so the paddle edge stays inside the walls and each paddle
				// stays in its own half; with diameter d, the top paddle's centre stays at or
				// above MIDDLE_Y - d/2.
				if (newX < LEFT_WALL + Paddle.getPaddleDiameter() / 2)
					newX = LEFT_WALL + Paddle.getPaddleDiameter() / 2;
				if (newX > RIGHT_WALL - Paddle.getPaddleDiameter() / 2)
					newX = RIGHT_WALL - Paddle.getPaddleDiameter() / 2;
				if (newY < TOP_WALL + Paddle.getPaddleDiameter() / 2)
					newY = TOP_WALL + Paddle.getPaddleDiameter() / 2;
				if (newY > BOTTOM_WALL - Paddle.getPaddleDiameter() / 2)
					newY = BOTTOM_WALL - Paddle.getPaddleDiameter() / 2;
				if (currentBeater.equals(paddleTop)) {
					if (newY > MIDDLE_Y - Paddle.getPaddleDiameter() / 2)
						newY = MIDDLE_Y - Paddle.getPaddleDiameter() / 2;
				}
				if (currentBeater.equals(paddleBottom)) {
					if (newY < MIDDLE_Y + Paddle.getPaddleDiameter() / 2)
						newY = MIDDLE_Y + Paddle.getPaddleDiameter() / 2;
				}

				// Pixels become Box2D metres at 32 per metre; a touch at (400, 900) becomes the
				// target (12.5, 28.125).
				final Vector2 vec = Vector2Pool.obtain(newX / 32f, newY / 32f);
				mouseJointActive.setTarget(vec);
				Vector2Pool.recycle(vec);
				// A finger lifted off its paddle lets it go, as one lifted on it does.
				if (pSceneTouchEvent.isActionUp()) {
					mPhysicsWorld.destroyJoint(mouseJointActive);
					data.mouseJointActive = null;
					data.pointerId = -1;
				}
			}
			isIntercept = true;
		}
		return isIntercept;
	}

	@Override
	public void onResumeGame() {
		super.onResumeGame();
	}

	/**
	 * Saves positions and scores every time the engine pauses the game.
	 */
	@Override
	public void onPauseGame() {
		super.onPauseGame();
		saveGame();
	}

	/**
	 * Chartboost may consume the back key first. Otherwise GAME opens the pause scene as the pause
	 * button does, and PAUSE rereads the preferences and signals the controller through
	 * notifySpritesAlphaDown and resumeClicked rather than setting mScene itself.
	 */
	@Override
	public void onBackPressed() {
		/* Chartboost edition */
		if ((cb != null) && cb.onBackPressed()) {
			/* Back press was handled by Chartboost */
		} else {
			switch (currentScene) {
			case PAUSE:
				/* In case of pause put back to game */
				isParticlesEnabled = SettingsClass.getBoolean(
						"isParticles", true);
				isVibrationEnabled = SettingsClass.getBoolean(
						"isVibrate", true);
				isSoundEnabled = SettingsClass.getBoolean(
						"isSound", true);
				pauseSceneController.notifySpritesAlphaDown();
				pauseSceneController.resumeClicked = true;
				currentScene = SceneType.GAME;
				break;
			case GAME:
				/* In case of game put to pause */
				pauseSceneController.refreshButtons();
				mEngine.setScene(pauseScene);
				currentScene = SceneType.PAUSE;
				break;
			default:
				break;
			}
		}
		/* Chartboost edition */
	}

	/* Base activity functions */

	/*
	 * Highlight wall in case ball touches it
	 */
	void highlightWall(final Body body1, final Body body2) {
		/* First checking for puck */
		if (body1.equals(puckBody) || body2.equals(puckBody)) {
			Sprite wall = null;

			/* Check for left wall */
			if (body1.equals(leftTopBody) || body2.equals(leftTopBody)) {
				wall = leftTopHighlight;
			} else if (body1.equals(leftBottomBody)
					|| body2.equals(leftBottomBody)) {
				wall = leftBottomHighlight;
			} else if (body1.equals(roofLeftBody) || body2.equals(roofLeftBody)) {
				wall = leftRoofHighlight;
			} else if (body1.equals(groundLeftBody)
					|| body2.equals(groundLeftBody)) {
				wall = leftGroundHighlight;
			}
			/* Check for right wall */
			else if (body1.equals(rightTopBody) || body2.equals(rightTopBody)) {
				wall = rightTopHighlight;
			} else if (body1.equals(rightBottomBody)
					|| body2.equals(rightBottomBody)) {
				wall = rightBottomHighlight;
			} else if (body1.equals(roofRightBody)
					|| body2.equals(roofRightBody)) {
				wall = rightRoofHighlight;
			} else if (body1.equals(groundRightBody)
					|| body2.equals(groundRightBody)) {
				wall = rightGroundHighlight;
			}
			/* Run modifier if wall was selected */
			if (wall != null) {
				final IEntityModifier alphaModifier = new AlphaModifier(0.8f,
						1f, 0f);
				alphaModifier.setAutoUnregisterWhenFinished(true);
				wall.registerEntityModifier(alphaModifier);
			}
			/* Run modifier if wall was selected */
		}
		/* First checking for puck */
	}

	/* Converting contacts calculation */
	float convertAngle(float angle, float difX, float difY) {
		if ((difX < 0)) {
			if (difY > 0) {
				angle = 90 - Math.abs(angle) + 90;
			}

			else if (difY < 0) {
				angle += 180;
			}
		} else if ((difX > 0) && (difY < 0)) {
			angle += 360;
		} else if ((difX == 0) && (difY == 0)) {
			angle = 0f;
		}
		return angle;
	}

	/* Save game to file */
	public void saveGame() {
        try (FileOutputStream fout = openFileOutput(SAVE_FILENAME, Context.MODE_PRIVATE);
                ObjectOutputStream oout = new ObjectOutputStream(fout)) {
            if (oout != null && puck != null) {
                oout.writeFloat(puck.getX()+Puck.getPuckDiameter()/2);
                oout.writeFloat(puck.getY()+Puck.getPuckDiameter()/2);
                oout.writeFloat(puckBody.getLinearVelocity().x);
                oout.writeFloat(puckBody.getLinearVelocity().y);
                oout.writeFloat(paddleTop.getX()+Paddle.getPaddleDiameter()/2);
                oout.writeFloat(paddleTop.getY()+Paddle.getPaddleDiameter()/2);
                oout.writeFloat(bodyPaddleTop.getLinearVelocity().x);
                oout.writeFloat(bodyPaddleTop.getLinearVelocity().y);
                
                oout.writeFloat(paddleBottom.getX()+Paddle.getPaddleDiameter()/2);
                oout.writeFloat(paddleBottom.getY()+Paddle.getPaddleDiameter()/2);
                oout.writeFloat(bodyPaddleBottom.getLinearVelocity().x);
                oout.writeFloat(bodyPaddleBottom.getLinearVelocity().y);

                oout.writeInt(goalTopCount);
                oout.writeInt(goalBottomCount);
                oout.close();
                SettingsClass.setWasSaved(true);
            }

        } catch (FileNotFoundException e) {
            Log.e("ChessNew.java", "onStop(): File not found");
        } catch (IOException e) {
            Log.e("ChessNew.java", "onStop(): IOException");
        }
    }
	/* Save game to file */
	

    @Override
    public void onResume() {
        super.onResume();
        mEngine.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mEngine.stop();
        wasPaused = true;
    }

    /* Load game from file */
    public boolean loadSave() {

        // Reads the twelve floats and the two goal counts in the order saveGame writes them.
        try (FileInputStream fin = openFileInput(PlayMultiActivity.SAVE_FILENAME);
                ObjectInputStream oin = new ObjectInputStream(fin)) {
            float x, y;

            /* Place puck from save */
            x = oin.readFloat();
            y = oin.readFloat();
            // Java evaluates arguments left to right, so the first read float is the x velocity
            // and the second the y.
            puck.placePuckWithVelocity(x,y, new Vector2(oin.readFloat(),oin.readFloat()));
            /* Place puck from save*/

            /* Place paddle top from save*/
            x = oin.readFloat(); y = oin.readFloat();
            paddleTop.placePaddleWithVelocity(x, y, new Vector2(oin.readFloat(),oin.readFloat()));
            /* Place paddle top from save*/

            /* Place paddle bottom from save*/
            x = oin.readFloat(); y = oin.readFloat();
            paddleBottom.placePaddleWithVelocity(x, y, new Vector2(oin.readFloat(),oin.readFloat()));
            /* Place paddle bottom from save*/

	        /* Set saved values */
            goalTopCount = oin.readInt(); goalBottomCount = oin.readInt();
            mGoalTopText.setText(Integer.toString(goalTopCount));
            mGoalBottomText.setText(Integer.toString(goalBottomCount));
            winPlayerTop = false;
	        /* Set default values */

            /* Resume game */
            resumeGame();
            dividerBody.setActive(true);
            setPaused(false);
            /* Resume game */
            oin.close();
        } catch (FileNotFoundException e) {
            Log.e("SolitaireView.java", "LoadSave(): File not found");
            return false;
        } catch (StreamCorruptedException e) {
            Log.e("SolitaireView.java", "LoadSave(): Stream Corrupted");
            return false;
        } catch (IOException e) {
            Log.e("SolitaireView.java", "LoadSave(): IOException");
            return false;
        }

        return true;
    }
    /* Load game from file */
    
    float lastContactX = 0;
    float lastContactY = 0;
	boolean wasPaused = false;
	/*
	 * Create exploding particles in case ball hit the wall or the beater or
	 * scored some goal
	 */
	void makeParticles(final Paddle beater, int bodyFactor,
			boolean isGoalParticles) {
		float centerX = 0;
		float centerY = 0;
		int particlesColorIndex = 4;

		float startX = lastContactX * 32;
		float startY = lastContactY * 32;
		int minAngle = 0;
		int maxAngle = 0;

		switch (bodyFactor) {
		case PARTICLE_WALL_LEFT:
			minAngle = -90;
			maxAngle = 90;
			break;
		case PARTICLE_WALL_RIGHT:
			minAngle = 90;
			maxAngle = 270;
			break;

		case PARTICLE_WALL_TOP:
			minAngle = 0;
			maxAngle = 180;
			if (isGoalParticles)
				particlesColorIndex = this.goalParticlesColorIndex;
			break;
		case PARTICLE_WALL_BOTTOM:
			minAngle = 180;
			maxAngle = 360;
			if (isGoalParticles)
				particlesColorIndex = this.goalParticlesColorIndex;
			break;

		// The paddle colour is used for its own hits; wall hits use index 4 unless a goal colour
		// was set.
		case PARTICLE_BEATER:
			centerX = beater.getX() + Paddle.getPaddleDiameter() / 2;
			centerY = beater.getY() + Paddle.getPaddleDiameter() / 2;
			particlesColorIndex = beater.getPaddleColorIndex();
			break;
		case PARTICLE_WIN:
			Random rnd = new Random();
			minAngle = 0;
			maxAngle = 360;
			if (rnd.nextInt(2) == 1) {
				if (isSoundEnabled)
					soundSalute1.play();
			} else {
				if (isSoundEnabled)
					soundSalute2.play();
			}

			// On an 800 by 1280 screen the top winner's burst starts within y 0 to 319 and the
			// bottom winner's within 960 to 1279.
			if (winPlayerTop) {
				startX = rnd.nextInt(CAMERA_WIDTH);
				startY = rnd.nextInt(CAMERA_HEIGHT / 4);
			} else {
				startX = rnd.nextInt(CAMERA_WIDTH);
				startY = rnd.nextInt(CAMERA_HEIGHT / 4) + CAMERA_HEIGHT * 0.75f;
			}

			break;

		default:
			break;
		}

		float difX = 0, difY = 0;

		// Both offsets are scaled by the same factor, so the direction computed from them does not
		// change.
		if (bodyFactor == PARTICLE_BEATER) {
			difX = lastContactX * 32 - centerX;
			difY = lastContactY * 32 - centerY;
		}

		difX = difX / 32;
		difY = difY / 32;

		if (bodyFactor == PARTICLE_BEATER) {
			// Example: a contact 10 pixels right and 10 below the paddle centre gives 45 degrees,
			// so particles spread from -15 to 105.
			float angle = (float) Math.toDegrees(Math.atan(difY / difX));
			angle = convertAngle(angle, difX, difY);
			minAngle = Math.round(angle - 60);
			maxAngle = Math.round(60 + angle);
		}

		// Puck speed over 3, raised to at least 5, bounds the random count: a speed of 30 allows 1
		// to 10 particles.
		float len = Math.abs(puckBody.getLinearVelocity().len() / 3);

		Random rnd = new Random();
		if (len <= 5)
			len = 5;

		int particlesCount = rnd.nextInt(Math.round(len)) + 1;
		if (isGoalParticles) {
			particlesCount = 20;
		}

		// Integer division spaces the particles; 180 degrees over 7 particles gives 25-degree
		// steps, covering 0 to 150.
		int difAngle = (maxAngle - minAngle) / particlesCount;
		for (int i = 0; i < particlesCount; i++) {

			if (bodyFactor == PARTICLE_WIN) {
				particlesColorIndex = rnd.nextInt(5);
			}

			Sprite particle = new Sprite(startX, startY,
					Paddle.getPaddleDiameter() / 6,
					Paddle.getPaddleDiameter() / 6,
					ParticlesFactory.getParticleTexture(particlesColorIndex),
					this.getVertexBufferObjectManager());
			particle.setBlendFunction(GLES20.GL_SRC_ALPHA,
					GLES20.GL_ONE_MINUS_SRC_ALPHA);

			// Angles are wrapped into 0 to 359, so -30 becomes 330.
			int curAngle = minAngle + difAngle * i;
			if (curAngle >= 360)
				curAngle -= 360;
			if (curAngle < 0)
				curAngle += 360;

			// Travel distance grows with puck speed: speed 10 on a 1280-high screen gives 64, and
			// the particle moves a random 0 to 63 pixels plus about 9.1. Goal and win particles
			// travel 100 to 199 pixels.
			float len1 = Math.abs(puckBody.getLinearVelocity().len()
					* CAMERA_HEIGHT / 200);

			if (len1 >= 3) {
				len1 = rnd.nextInt((int) len1) + len1 / 7;
			} else
				len1 = 3;

			if (isGoalParticles) {
				len1 = rnd.nextInt(100) + 100;
			}

			float newX = (float) (len1 * Math.cos(Math.toRadians(curAngle)));
			float newY = (float) (len1 * Math.sin(Math.toRadians(curAngle)));

			addModifiersToParticle(startX, startY, newX, newY, particle,
					isGoalParticles);

			mScene.attachChild(particle);
		}

	}

	/* Particles add modifiers */
	void addModifiersToParticle(float startX, float startY, float newX,
			float newY, Sprite particle, boolean isGoalParticles) {

		float scaleFrom;
		Random rnd = new Random();
		float timeLive = rnd.nextFloat();

		if (isGoalParticles)
			scaleFrom = rnd.nextFloat() / 2 + 1.3f;
		else
			scaleFrom = rnd.nextFloat() / 2 + 0.7f;

		IEntityModifier scaleModifier = new ScaleModifier(timeLive, scaleFrom,
				0, new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, final IEntity pItem) {
						// When the shrink finishes, the particle is detached and disposed on the
						// update thread; dispose errors are ignored.
						PlayMultiActivity.this.runOnUpdateThread(new Runnable() {
							@Override
							public void run() {
								pItem.detachSelf();
								try {
									pItem.dispose();
								} catch (Exception e) {
								}
							}
						});

					}
				});
		particle.registerEntityModifier(scaleModifier);

		// nextInt(5) - 3 lies between -3 and 1, giving a spin of -270, -180, -90, 0 or 90 degrees.
		int rotDirect = rnd.nextInt(5) - 3;
		float rotationToAngle = rotDirect * 90;
		IEntityModifier rotationModifier = new RotationModifier(timeLive, 0,
				rotationToAngle);

		PathModifier.Path path = new PathModifier.Path(2).to(startX, startY).to(startX + newX,
				startY + newY);
		IEntityModifier pathModifier = new PathModifier(timeLive, path);

		particle.registerEntityModifier(rotationModifier);
		particle.registerEntityModifier(pathModifier);
	}

	/* Particles add modifiers */

	/* Contact listener */
	private ContactListener contactListener() {
		return new ContactListener() {

			@Override
			public void beginContact(final Contact contact) {

				final Fixture fixtureA = contact.getFixtureA();
				final Fixture fixtureB = contact.getFixtureB();

				final Body body1 = fixtureA.getBody();
				final Body body2 = fixtureB.getBody();

				final Object userData1 = body1.getUserData();

				if (gameMode == MODE_SINGLE) {
					if (body1.equals(puckBody) && body2.equals(bodyBot)) {
						bot.setWasHit(true);
					} else if (body2.equals(puckBody) && body1.equals(bodyBot)) {
						bot.setWasHit(true);
					}
				}

				if ((userData1 != null) && (userData1.equals("wall"))) {

					if ((body1.equals(roofCenterBody))
							&& (body2.equals(puckBody))) {
						if (isSoundEnabled)
						goalSound.play();
						goalTop = true;
						// W/64 metres times 32 is the pixel centre of the screen; 800 gives 12.5
						// metres, or 400 pixels. The burst starts at the top edge for this goal
						// and the bottom edge for the other.
						lastContactX = MyStaff.CAMERA_WIDTH / 64f;
						lastContactY = 0;
						goalParticlesColorIndex = paddleTop
								.getPaddleColorIndex();
						if (isParticlesEnabled)
							makeParticles(null, PARTICLE_WALL_TOP, true);

						// Returning here keeps a goal contact from also lighting a wall or playing
						// the wall sound.
						return;
					} else if ((body1.equals(groundCenterBody))
							&& (body2.equals(puckBody))) {
						if (isSoundEnabled)
							goalSound.play();
						goalBottom = true;
						lastContactX = MyStaff.CAMERA_WIDTH / 64f;
						lastContactY = MyStaff.CAMERA_HEIGHT / 32f;
						goalParticlesColorIndex = paddleBottom
								.getPaddleColorIndex();
						if (isParticlesEnabled)
							makeParticles(null, PARTICLE_WALL_BOTTOM, true);
						if (isVibrationEnabled)
							mEngine.vibrate(200);
						return;
					}

					if (isParticlesEnabled)
						highlightWall(body1, body2);

					lastContactX = contact.getWorldManifold().getPoints()[0].x;
					lastContactY = contact.getWorldManifold().getPoints()[0].y;

					if (body2.equals(puckBody)) {
						if (isVibrationEnabled)
							mEngine.vibrate(50);
						if (isSoundEnabled)
							puckWallSound.play();
						// The round highlight is drawn two thirds of a paddle diameter up and left
						// of the contact point, in pixels.
						float roundx = contact.getWorldManifold().getPoints()[0].x
								* 32
								- Paddle.getPaddleDiameter()
								* 0.667f;
						float roundy = contact.getWorldManifold().getPoints()[0].y
								* 32
								- Paddle.getPaddleDiameter()
								* 0.667f;
						if (isParticlesEnabled)
							ParticlesFactory.highlightRound(mScene,
									PlayMultiActivity.this, roundx, roundy);
						return;
					}
				}

				if (body1.equals(puckBody) || body2.equals(puckBody)) {

					boolean isPuckAndBody = false;
					int dataIndex = -1;

					// dataIndex is 1 when body1 is the paddle and 2 when body2 is, which selects
					// whose user data holds the BeaterData.
					isPuckAndBody = (body2.equals(puckBody) && (body1
							.equals(bodyPaddleBottom) || body1
							.equals(bodyPaddleTop)));
					dataIndex = isPuckAndBody ? 1 : dataIndex;

					if (dataIndex != 1) {
						isPuckAndBody = (body1.equals(puckBody) && (body2
								.equals(bodyPaddleBottom) || body2
								.equals(bodyPaddleTop)));

						dataIndex = isPuckAndBody ? 2 : dataIndex;
					}

					if (isPuckAndBody) {

						if (isParticlesEnabled)
							if (body1.equals(puckBody)
									|| body2.equals(puckBody)) {
								puck.highlightPuck();
							}
						if (isSoundEnabled)
							puckBeaterSound.play();

						BeaterData data;

						if (dataIndex == 1)
							data = (BeaterData) body1.getUserData();
						else
							data = (BeaterData) body2.getUserData();
						// The code treats the tag "beater1" as the top paddle and any other tag as
						// the bottom one.
						if (data.stringData.equals("beater1"))
							paddleTop.highlightPaddle();
						else
							paddleBottom.highlightPaddle();

						lastContactX = contact.getWorldManifold().getPoints()[0].x;
						lastContactY = contact.getWorldManifold().getPoints()[0].y;
					}
				}
			}

			@Override
			public void endContact(final Contact contact) {

				final Fixture fixtureA = contact.getFixtureA();
				final Fixture fixtureB = contact.getFixtureB();

				final Body body1 = fixtureA.getBody();
				final Body body2 = fixtureB.getBody();
				Object userData = body1.getUserData();
				int bodyFactor = -1;

				// Left and right halves of each side and the roof and ground pieces map to four
				// burst directions; the goal strips map to -1 and give no particles.
				if (userData != null
						&& (userData.equals("wall") && body2.equals(puckBody))) {

					if ((body1 == roofLeftBody) || (body1 == roofRightBody)) {
						bodyFactor = PARTICLE_WALL_TOP;
					} else if ((body1 == groundLeftBody)
							|| (body1 == groundRightBody)) {
						bodyFactor = PARTICLE_WALL_BOTTOM;
					} else if ((body1 == leftTopBody)
							|| (body1 == leftBottomBody)) {
						bodyFactor = PARTICLE_WALL_LEFT;
					} else if ((body1 == rightTopBody)
							|| (body1 == rightBottomBody)) {
						bodyFactor = PARTICLE_WALL_RIGHT;
					}

					if (bodyFactor != -1) {
						if (isParticlesEnabled)
							makeParticles(null, bodyFactor, false);
					}

				} else {
					// Any contact that is not a tagged wall against the puck comes here; the
					// divider has no user data, so data is null for it and both checks are
					// skipped.
					BeaterData data;
					if (body1.equals(bodyPaddleTop)
							|| body1.equals(bodyPaddleBottom))
						data = (BeaterData) body1.getUserData();
					else
						data = (BeaterData) body2.getUserData();

					if (data != null && data.stringData.equals("beater1")) {
						if (body2.equals(puckBody)) {
							if (isParticlesEnabled)
							makeParticles(paddleTop, PARTICLE_BEATER, false);
						}
					}

					if (data != null && data.stringData.equals("beater2")) {
						if (body2.equals(puckBody)) {
							if (isParticlesEnabled)
							makeParticles(paddleBottom, PARTICLE_BEATER, false);
						}
					}
				}
			}

			@Override
			public void preSolve(final Contact contact, final Manifold oldManifold) {

			}

			@Override
			public void postSolve(final Contact contact,
					final ContactImpulse impulse) {

			}
		};
	}

	/* Mouse joint creating */
	public MouseJoint createMouseJoint(IAreaShape pFace, final float pX,
			final float pY) {
		final Body body = (Body) pFace.getUserData();
		final MouseJointDef mouseJointDef = new MouseJointDef();

		/* Move the ground body to the touch point */
		final Vector2 localPoint = Vector2Pool.obtain(
				((pX / pFace.getWidth()) / 32), ((pY / pFace.getHeight()) / 32));
		mGroundBody.setTransform(localPoint, 0);

		mouseJointDef.bodyA = mGroundBody;
		mouseJointDef.bodyB = body;
		mouseJointDef.dampingRatio = 0;
		mouseJointDef.frequencyHz = 100;
		// The force limit is a million times the body's mass, so the paddle keeps up with fast
		// drags whatever its density.
		mouseJointDef.maxForce = (200.0f * 5000.0f) * body.getMass();
		mouseJointDef.collideConnected = true;

		mouseJointDef.target.set(body.getWorldPoint(localPoint));
		Vector2Pool.recycle(localPoint);

		return (MouseJoint) mPhysicsWorld.createJoint(mouseJointDef);
	}

	/* Mouse joint creating */

	/* Append message to log file on external storage */
	public synchronized void saveToLog(final Context ctx, final String message) {
		try {
			String mydate = DateFormat.getDateTimeInstance().format(
					Calendar.getInstance().getTime());
			/* Write to logFile */
			log += " " + mydate + " " + message + "\n";
			/* Write to logFile */

			/* Store logFile in dcim folder */
			try {
				File root = new File(Environment.getExternalStorageDirectory()
						.getAbsolutePath());
				// mkdir makes only the last directory, so HockeyLogs is created only when DCIM
				// already exists.
				root.mkdir();
				String dirName = "HockeyLogs";

				File dir = new File(root.getAbsolutePath() + File.separator
						+ "DCIM" + File.separator + dirName);
				dir.mkdir();

				String logName = "logFile.txt";

				File logFile = new File(root.getAbsolutePath() + File.separator
						+ "DCIM" + File.separator + dirName + File.separator
						+ logName);
				FileHandler logHandler = new FileHandler(
						logFile.getAbsolutePath());
				Logger logger = Logger.getLogger("air_hockey");

				logger.addHandler(logHandler);
				logger.log(Level.WARNING, log);
				logHandler.close();
				/* Store logFile in dcim folder */

			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void clearAllControllers() {

	}

	/**
	 * Static, so it keeps growing across every activity instance in the same process.
	 */
	static String log = "";

	/* Preloader on create resources */
	@Override
	public void onCreateResources(
			OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {

		try {

			/* Initialize scene */
			mScene = new Scene();
			saveToLog(this, "Scene created");
			/* Initialize scene */

			mPhysicsWorld = new PhysicsWorld(new Vector2(0, 0), false);
			saveToLog(this, "mPhysicsWorld created");

			/* Ground body for mouse joints */
			mGroundBody = mPhysicsWorld.createBody(new BodyDef());
			saveToLog(this, "mGroundBody created");
			/* Ground body for mouse joints */

			/* Create preloader atlas */

			preloaderAtlas = new BitmapTextureAtlas(getTextureManager(), 605,
					1000, TextureOptions.DEFAULT);
			saveToLog(this, "preloaderAtlas created");

			/* Create preloader texture */
			preloaderTexture = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(preloaderAtlas, this, "gfx/loader.png",
							0, 0);
			saveToLog(this, "preloaderTexture created");
			preloaderAtlas.load();
			saveToLog(this, "preloaderAtlas created");
			pOnCreateResourcesCallback.onCreateResourcesFinished();
			saveToLog(this, "pOnCreateResourcesCallback created");
		} catch (Exception e) {
			saveToLog(this, "ERROR " + e.getMessage());
		}
	}

	/**
	 * Wires touch and contact listeners, registers the physics world as an update handler of
	 * mScene so it steps only while mScene is shown, and shows the preloader while AsyncTaskLoader
	 * builds the match.
	 */
	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {

		try {
			Log.d("LOAD_COUNTER", "Scene create started");
			saveToLog(this, "onCreateScene()");

			mScene.setBackgroundEnabled(false);
			mScene.setOnSceneTouchListener(this);
			mScene.setOnAreaTouchListener(this);
			saveToLog(this, "setBackgroundEnabled()");
			mPhysicsWorld.setContactListener(contactListener());

			saveToLog(this, "setContactListener()");
			mScene.registerUpdateHandler(mPhysicsWorld);
			saveToLog(this, "registerUpdateHandler()");
			Log.d("LOAD_COUNTER", "Scene created");

			/* Attach progress bar */

			// Создаем прелоадер сцену и добавляем прогрессбар на нее
			preloaderScene = new Scene();
			saveToLog(this, "preloaderScene()");
			preloaderScene.setIgnoreUpdate(true);

			// генерируем вспомагательный спрайт задника под прогрессбар
			preloaderSprite = new Sprite(0, 0, MyStaff.CAMERA_WIDTH, MyStaff.CAMERA_HEIGHT,
					preloaderTexture, getVertexBufferObjectManager()) {
				@Override
				protected void preDraw(GLState pGLState, Camera pCamera) {
					super.preDraw(pGLState, pCamera);
					pGLState.enableDither();
				}
			};
			preloaderScene.attachChild(preloaderSprite);

			// generating progress bar
			preloaderProgress = new ProgressBar(camera, (MIDDLE_X
					- CAMERA_WIDTH * 0.35f), (MIDDLE_Y * 1.5f),
					(CAMERA_WIDTH * 0.7f), CAMERA_HEIGHT / 15,
					PlayMultiActivity.this);
			preloaderProgress.setBackColor(0.007f, 0.160f, 0.2031f, 0.2f);
			preloaderProgress.setFrameColor(0.023f, 0.2929f, 0.371f, .7f);
			preloaderProgress.setProgressColor(0.054f, 0.2344f, 0.4101f, 0.7f);
			preloaderProgress.setProgress(0);

			preloaderScene.attachChild(preloaderProgress);

			// AsyncTask.execute is started from the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					resourceLoaderTask.execute();
				}
			});
			saveToLog(this, "preloaderScene(preloaderSprite)");

			pOnCreateSceneCallback.onCreateSceneFinished(preloaderScene);

		} catch (Exception e) {
			saveToLog(this, "onCreateScene " + e.getMessage());
		}

	}

	/* Preloader on create scene */

	@Override
	public void onPopulateScene(Scene pScene,
			OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	/**
	 * Layout and surface view IDs that LayoutGameActivity uses to host the render surface.
	 */
	@Override
	protected int getLayoutID() {
		return R.layout.game_layout;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.rendersurfaceview;
	}
}
