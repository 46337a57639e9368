/*
 * Hosts the game's menus inside an AndEngine layout activity. One shared Scene is built in
 * onCreateScene, and five scene controllers draw onto it. The activity tracks which menu is
 * current and switches menus through the create...Scene methods. A back press fades out the
 * current controller's sprites and sets waitForBack; the controller's animationDownFinished
 * callback then calls goBack, which picks the parent menu. Lifecycle methods keep the looping menu
 * MediaPlayer, the engine and the static component caches in step with pause and resume, and
 * onCreate also starts install tracking, analytics, Chartboost ads, a banner view and push
 * messaging.
 */
package com.cyletec.game;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.MASTAdView.MASTAdView;
import com.cyletec.game.customcomponents.ArrowButton;
import com.cyletec.game.customcomponents.BackButton;
import com.cyletec.game.customcomponents.MenuButton;
import com.cyletec.game.customcomponents.SelectableButton;
import com.cyletec.game.customcomponents.StadiumImage;
import com.cyletec.game.customcomponents.ToogleButton;
import com.cyletec.game.gamelogic.Paddle;
import com.cyletec.game.gamelogic.Puck;
import com.cyletec.game.scenes.CustomMenuSceneController;
import com.cyletec.game.scenes.DifficulsyMenuSceneController;
import com.cyletec.game.scenes.IMenuActivityListener;
import com.cyletec.game.scenes.MainMenuSceneController;
import com.cyletec.game.scenes.SelectPuckSceneController;
import com.cyletec.game.scenes.SelectPuddleSceneController;
import com.cyletec.game.scenes.SettingsSceneController;
import com.arellomobile.android.push.PushManager;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.flurry.android.FlurryAgent;
import com.mobileapptracker.MobileAppTracker;

import java.io.IOException;

import org.andengine.AndEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.util.FPSLogger;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.LayoutGameActivity;

public class MainMenuActivity extends LayoutGameActivity implements
		IMenuActivityListener {
	
	
	/**
	 * Shared by every menu controller. It is created in onCreateResources, before onCreateScene
	 * builds the controllers on it.
	 */
	Scene mScene;
	/**
	 * Sized from MyStaff's camera fields, so calculateScreenParams must run before
	 * onCreateEngineOptions builds it.
	 */
	Camera camera;

	/**
	 * Set only when a back press starts the fade-out of a non-main menu. animationDownFinished
	 * consumes it, so a fade started for any other reason does not navigate.
	 */
	boolean waitForBack = false;
	/**
	 * Prepared once in initializeMusic, paused in onPause, restarted in onResume and released in
	 * onDestroy.
	 */
	public MediaPlayer player = new MediaPlayer();

	MainMenuSceneController mainMenuController;
	DifficulsyMenuSceneController diffMenuController;
	SelectPuddleSceneController selectPuddleController;
	SelectPuckSceneController selectPuckController;
	SettingsSceneController setingsController;

	/**
	 * The menu now shown, and the target of notifySpritesAlphaDown on a back press. It stays null
	 * until onCreateScene calls createMainMenuScene.
	 */
	CustomMenuSceneController currentController;
	
	enum SceneType {
		MAIN, SETTINGS, DIFFICULSY, PADDLES, PUCKS, ABOUT
	}

	/**
	 * goBack reads this to choose the parent menu, and onBackPressed reads it to decide whether
	 * back finishes the activity.
	 */
	SceneType currentScene = SceneType.MAIN;

	/**
	 * Set by onPause and never cleared, so every onResume after the first pause returns to the
	 * main menu.
	 */
	boolean wasPaused = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate because AndEngine's onCreate calls onCreateEngineOptions,
		// which builds the camera from MyStaff's screen size.
		setupMat();
		MyStaff.calculateScreenParams(this);

		super.onCreate(savedInstanceState);

		if (AndEngine.isDeviceSupported()) {
			SettingsClass.initialize(getApplicationContext());
			initializeMusic();
			setupChartboost();
			// The interstitial shows only when the stored launch count is odd. Counts 0, 1, 2 and
			// 3 show it on the second and fourth launch. The count is then incremented and saved.
			chartboostCount = SettingsClass.getInt("chartboost", 0);
			if (chartboostCount % 2 == 1 && cb != null)
				cb.showInterstitial();
			SettingsClass.setInt("chartboost", chartboostCount + 1);
			// Runs after super.onCreate, which installs R.layout.main holding the adView
			// container.
			setupMocean();
		}
	}

	/**
	 * Loads the menu track from assets and loops it. Volume on both channels is the ring stream's
	 * level as a fraction of its maximum: level 5 of 7 gives about 0.71. The player starts only if
	 * the isSound setting, default true, allows. Any exception is only printed.
	 */
	void initializeMusic() {
		try {
			AssetFileDescriptor afd = getAssets().openFd("mfx/soundmenu.mp3");
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
					afd.getLength());
			// The asset descriptor may be closed once setDataSource has returned.
			afd.close();
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			float actualVolume = (float) audioManager
					.getStreamVolume(AudioManager.STREAM_RING);

			float maxVolume = (float) audioManager
					.getStreamMaxVolume(AudioManager.STREAM_RING);

			float volume = actualVolume / maxVolume;
			player.prepare();
			player.setVolume(volume, volume);
			player.setLooping(true);
			if (SettingsClass.getBoolean("isSound", true)) {
				player.start();
			}

		} catch (IllegalArgumentException ex) {

			ex.printStackTrace();
		} catch (IllegalStateException ex) {

			ex.printStackTrace();
		} catch (IOException ex) {

			ex.printStackTrace();
		}
	}
	
	/**
	 * Chartboost gets the first chance at a back press. If it closes one of its views, the press
	 * is consumed, and the main menu's buttons are refreshed when that menu is showing. Otherwise
	 * a non-main menu starts its fade-out and leaves navigation to animationDownFinished, while
	 * the main menu finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		
		if (cb != null && cb.onBackPressed())
			// If a Chartboost view exists, close it and return
		{
			if(currentScene == SceneType.MAIN){
				mainMenuController.refreshButtons();
			}
			return;
		}
		else {
			if (currentScene != SceneType.MAIN) {
					currentController.notifySpritesAlphaDown();
				waitForBack = true;
			}
			else {
				askFinish();
			}
		}
	}

	private void askFinish() {
		finish();}
	

	/**
	 * The paddle and puck pickers return to settings. Settings, difficulty and about return to
	 * main. Main finishes the activity.
	 */
	private void goBack() {
		switch (currentScene) {
		case MAIN:
			askFinish();
			break;
		case SETTINGS:
			createMainMenuScene();
			break;
		case DIFFICULSY:
			createMainMenuScene();
			break;
		case PADDLES:
			createSettingsScene();
			break;
		case PUCKS:
			createSettingsScene();
			break;
		case ABOUT:
			createMainMenuScene();
			break;
		}
	}

	/**
	 * Navigates only for a fade started by onBackPressed, then clears the flag.
	 */
	@Override
	public void animationDownFinished() {
		if (waitForBack) {
			goBack();
			waitForBack = false;
		}
	}

	/**
	 * Requests a garbage collection and logs memory use; it releases nothing itself.
	 */
	@Override
	public void clearAllControllers() {
		System.gc();
		MyStaff.showMemory(getApplicationContext());
	}

	/**
	 * Rebuilds the static caches of the custom components and game objects, then restarts the
	 * engine that onPause stopped. After any earlier pause it returns to the main menu. Music
	 * resumes only when sound is enabled.
	 */
	@Override
	public void onResume() {
		super.onResume();
		System.gc();
		SettingsClass.initialize(getApplicationContext());
		ToogleButton.initialize();
		ArrowButton.initialize(this);
		StadiumImage.initialize(this);
		BackButton.initialize(this);
		SelectableButton.initialize(this);
		Paddle.initialize();
		Puck.initialize();
		MenuButton.initialize(this);
		SettingsClass.setWasSaved(false);
		mEngine.start();
		// Skipped on a resume that follows no pause.
		if (wasPaused)
			createMainMenuScene();
		MyStaff.showMemory(getApplicationContext());
		if (SettingsClass.getBoolean("isSound", true)) {
			player.start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After release the player cannot be started again.
		player.release();
	}

	/**
	 * Flurry and Chartboost are told of each start and stop, so their sessions follow the
	 * activity's visible lifetime.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, AppConf.flurryId);
		if(cb != null) cb.onStart(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
		if(cb != null) cb.onStop(this);
	}

	/**
	 * Stops the engine's update loop and pauses the music without releasing the player. wasPaused
	 * makes the next onResume rebuild the main menu.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		wasPaused = true;
		mEngine.stop();
		if (player.isPlaying()) {
			player.pause();
		}
	}

	/**
	 * Only records ABOUT. currentController and the banner keep their previous state, so a later
	 * back press fades whichever controller was current before.
	 */
	public void createAboutScene() {
		currentScene = SceneType.ABOUT;
	}
	
	/**
	 * Shown on the UI thread because it adds views to the window. It does nothing when Chartboost
	 * was never set up.
	 */
	public void showMoreApps(){
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(cb != null)
				cb.showMoreApps();
				
			}
		});
		
	}

	/**
	 * Every create...Scene method follows the same order. It sets currentScene, lets the target
	 * controller refresh its buttons and makes that controller current. It then posts a banner
	 * visibility change to the UI thread, since views may only be changed there. The null check
	 * covers devices where setupMocean never ran.
	 */
	public void createPucksScene() {
		currentScene = SceneType.PUCKS;
		selectPuckController.refreshButtons();
		currentController = selectPuckController;
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if(bannerPlaceHolder!=null)bannerPlaceHolder.setVisibility(View.INVISIBLE);
			}
		});
	}

	public void createPaddlesScene() {
		currentScene = SceneType.PADDLES;
		selectPuddleController.refreshButtons();
		currentController = selectPuddleController;
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if(bannerPlaceHolder!=null)bannerPlaceHolder.setVisibility(View.INVISIBLE);
			}
		});
	}

	/**
	 * The banner is visible on settings and main, and hidden on the picker and difficulty menus.
	 */
	public void createSettingsScene() {
		currentScene = SceneType.SETTINGS;
		setingsController.refreshButtons();
		currentController = setingsController;
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if(bannerPlaceHolder!=null)bannerPlaceHolder.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Also called from onCreateScene, onResume and goBack, so mainMenuController must already
	 * exist.
	 */
	void createMainMenuScene(){
		currentScene = SceneType.MAIN;
		mainMenuController.refreshButtons();
		currentController = mainMenuController;
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if(bannerPlaceHolder!=null)bannerPlaceHolder.setVisibility(View.VISIBLE);
			}
		});
	}

	
	public void createDIfficulsyScene(){
		currentScene = SceneType.DIFFICULSY;
		diffMenuController.refreshButtons();
		currentController = diffMenuController;
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if(bannerPlaceHolder!=null)bannerPlaceHolder.setVisibility(View.INVISIBLE);
			}
		});
	}
	/**
	 * On an unsupported device it shows a toast, finishes the activity and kills the process 3.5
	 * seconds later on a background thread; the options are still built and returned meanwhile.
	 */
	@Override
	public EngineOptions onCreateEngineOptions() {
		if (!AndEngine.isDeviceSupported()) {
			// Kill the process shortly after telling the user the device is unsupported
			Thread th = new Thread() {
				@Override
				public void run() {
					try {
						Thread.sleep(3500);
						android.os.Process
								.killProcess(android.os.Process.myPid());
					} catch (InterruptedException e) {

					}
				}
			};
			toastOnUIThread(getResources().getString(R.string.not_supported),
					Toast.LENGTH_LONG);
			finish();
			th.start();
		}
		// The camera covers the whole portrait screen in the pixels measured by MyStaff.
		// FillResolutionPolicy stretches the surface to fill its view.
		camera = new Camera(0, 0, MyStaff.CAMERA_WIDTH, MyStaff.CAMERA_HEIGHT);
		EngineOptions options = new EngineOptions(true,
				ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(),
				camera);
		options.getAudioOptions().setNeedsSound(true);
		return options;
	}

	/**
	 * Push setup waits until the game is created, then checks the launch intent for a push event.
	 */
	@Override
	public void onGameCreated() {
		super.onGameCreated();
		setupPushwoosh();
	}

	/**
	 * Clears the static wasInitialized flag before onCreateScene constructs the controllers.
	 */
	@Override
	public void onCreateResources(
			IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {
		mScene = new Scene();
		MyStaff.showMemory(getApplicationContext());
		CustomMenuSceneController.wasInitialized = false;
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	/**
	 * All five controllers are built on the shared scene up front, and later menu switches reuse
	 * them. The main menu is made current before the scene is handed to the engine.
	 */
	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {
		mEngine.registerUpdateHandler(new FPSLogger());
		mainMenuController = new MainMenuSceneController(MainMenuActivity.this,
				camera, mScene, mEngine);
		diffMenuController = new DifficulsyMenuSceneController(
				MainMenuActivity.this, camera, mScene, mEngine);
		selectPuddleController = new SelectPuddleSceneController(
				MainMenuActivity.this, camera, mScene, mEngine);
		selectPuckController = new SelectPuckSceneController(
				MainMenuActivity.this, camera, mScene, mEngine);
		setingsController = new SettingsSceneController(MainMenuActivity.this,
				camera, mScene, mEngine);
		createMainMenuScene();
		pOnCreateSceneCallback.onCreateSceneFinished(mScene);
	}

	@Override
	public void onPopulateScene(Scene pScene,
			IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {

		pOnPopulateSceneCallback.onPopulateSceneFinished();

	}
	


	/**
	 * LayoutGameActivity uses this layout and the id below to place the render surface. The same
	 * layout also holds the banner container.
	 */
	@Override
	protected int getLayoutID() {

		return R.layout.main;
	}

	@Override
	protected int getRenderSurfaceViewID() {

		return R.id.xmllayout_rendersurfaceview;
	}
	
    /**
     * Reports the install on every onCreate, before super.onCreate runs.
     */
    private void setupMat() {
        MobileAppTracker mobileAppTracker = new MobileAppTracker(getBaseContext(), AppConf.matAdvId, AppConf.matKey, false, false);
        mobileAppTracker.trackInstall();
    }
    Chartboost cb;
    /**
     * Read from settings in onCreate; its parity decides whether the interstitial shows.
     */
    int chartboostCount;
    /**
     * Allows every interstitial and more-apps request and display. The more-apps callbacks only
     * log, except dismissal, which also refreshes the main menu's buttons.
     */
    private ChartboostDelegate delegate = new ChartboostDelegate() {
	    
	    
	    public boolean shouldDisplayInterstitial(String location) {
	        
	        return true;
	    }

	    
	    public void didDismissInterstitial(String location) {
	        
	    }

	    
	    public void didCloseInterstitial(String location) {
	       
	    }

	    
	    public boolean shouldRequestInterstitialsInFirstSession() {
	        
	        return true;
	    }
	    
	    public void didCloseMoreApps() {
	       Log.e("more apps", "close");
	    }


		

		@Override
		public void didCacheMoreApps() {
			Log.e("more apps", "cached");
		}


		@Override
		public boolean shouldDisplayLoadingViewForMoreApps() {
			return true;
		}


		@Override
		public boolean shouldDisplayMoreApps() {
			return true;
		}


		@Override
		public boolean shouldRequestMoreApps() {
			return true;
		}


		@Override
		public void didDismissMoreApps() {
			Log.e("more apps", "dismiss");
			mainMenuController.refreshButtons();
		}


		@Override
		public void didShowMoreApps() {
			Log.e("more apps", "show");
		}


		@Override
		public void didCacheInterstitial(String location) {
			
			
		}


		@Override
		public boolean shouldRequestInterstitial(String location) {
			
			return true;
		}


		@Override
		public void didClickInterstitial(String location) {
			
			
		}


		@Override
		public void didShowInterstitial(String location) {
			
			
		}


		@Override
		public void didFailToLoadMoreApps() {
			Log.e("more apps", "fail");
		}


		@Override
		public void didFailToLoadInterstitial(String location) {
		
			
		}


		@Override
		public void didClickMoreApps() {
			Log.e("more apps", "click");
			
		}
	};
	/**
	 * Opens a session with the delegate above and pre-caches the more-apps screen that
	 * showMoreApps displays.
	 */
	private void setupChartboost(){
        cb = Chartboost.sharedChartboost();
		cb.onCreate(this, 
				AppConf.chartAppId, 
				AppConf.chartAppSig, 
				delegate);
		cb.startSession();
		cb.cacheMoreApps();
	}
	LinearLayout bannerPlaceHolder;
    /**
     * Replaces anything in the adView container with one banner and loads it at once. The site and
     * zone ids are parsed from strings, so a non-numeric value throws NumberFormatException.
     */
    private void setupMocean() {
    	bannerPlaceHolder = (LinearLayout)findViewById(R.id.adView);
		bannerPlaceHolder.removeAllViews();
		MASTAdView adserverView = new MASTAdView(this,
				Integer.valueOf(AppConf.mocSiteId), 
				Integer.valueOf(AppConf.mocBannerZoneIdMainScreen));
		  			adserverView.setBackgroundColor(Color.TRANSPARENT);
		  			// LayoutParams take raw pixels, and the ad request asks the server for the
		  			// same 320 by 50 size.
		  			ViewGroup.LayoutParams screenLayoutParams = new ViewGroup.LayoutParams(
		  					320, 50);
		  			adserverView.setLayoutParams(screenLayoutParams);
		  			adserverView.getAdRequest().setProperty("size_x", 320);
		  			adserverView.getAdRequest().setProperty("size_y", 50);
		  			adserverView.update();
		  			bannerPlaceHolder.addView(adserverView);
    }
    private void setupPushwoosh() {
        PushManager pushManager = new PushManager(this, AppConf.pushAppId, AppConf.pushSenderId);
        pushManager.onStartup(this);
        checkMessage(getIntent());
    }
	/**
	 * The new intent is current only while checkMessage reads it. It is then replaced with an
	 * empty intent, so a later getIntent call finds no push extras.
	 */
	@Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        setIntent(intent);
        checkMessage(intent);
        setIntent(new Intent());
    }
	 
	/**
	 * Tests the push extras in a fixed order and toasts for the first one present. A null intent,
	 * or one with none of these extras, shows nothing.
	 */
	private void checkMessage(Intent intent)
    {
        if (null != intent)
        {
            if (intent.hasExtra("PUSH_RECEIVE_EVENT"))
            {
                showMessage("push message is " + intent.getExtras().getString("PUSH_RECEIVE_EVENT"));
            } else if (intent.hasExtra("REGISTER_EVENT"))
            {
                showMessage("register");
            } else if (intent.hasExtra("UNREGISTER_EVENT"))
            {
                showMessage("unregister");
            } else if (intent.hasExtra("REGISTER_ERROR_EVENT"))
            {
                showMessage("register error");
            } else if (intent.hasExtra("UNREGISTER_ERROR_EVENT"))
            {
                showMessage("unregister error");
            }
        }
    }

    private void showMessage(String message)
    {
        toastOnUIThread(message, Toast.LENGTH_LONG);
    }

}
