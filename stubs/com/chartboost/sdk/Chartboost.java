// Stand-in for the Chartboost ad SDK: no network. A shown interstitial or more-apps view is a
// plain TextView ("Interstitial" or "More apps") laid over the activity's content, and it stays
// until onBackPressed removes it. One view is open at a time.
package com.chartboost.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

public class Chartboost {

	static final String DEFAULT_LOCATION = "Default";

	private static Chartboost shared;

	private Activity mActivity;
	private ChartboostDelegate mDelegate;
	// The open view, and whether it is the more-apps one; null when nothing is open.
	private TextView mShown;
	private boolean mShownMoreApps;

	public static Chartboost sharedChartboost() {
		if (shared == null)
			shared = new Chartboost();
		return shared;
	}

	public void onCreate(Activity activity, String appId, String appSignature,
			ChartboostDelegate delegate) {
		mActivity = activity;
		mDelegate = delegate;
		mShown = null;
	}

	/** The activity that starts is the one that later views are shown on. */
	public void onStart(Activity activity) {
		mActivity = activity;
	}

	public void onStop(Activity activity) {
	}

	public void startSession() {
	}

	public void cacheInterstitial() {
	}

	public void cacheMoreApps() {
	}

	public void showInterstitial() {
		if (mShown != null || (mDelegate != null && !mDelegate.shouldDisplayInterstitial(DEFAULT_LOCATION)))
			return;
		show("Interstitial", false);
		if (mDelegate != null)
			mDelegate.didShowInterstitial(DEFAULT_LOCATION);
	}

	public void showMoreApps() {
		if (mShown != null || (mDelegate != null && !mDelegate.shouldDisplayMoreApps()))
			return;
		show("More apps", true);
		if (mDelegate != null)
			mDelegate.didShowMoreApps();
	}

	/** Closes the open view and returns true; returns false when nothing is open. */
	public boolean onBackPressed() {
		if (mShown == null)
			return false;
		final TextView view = mShown;
		mShown = null;
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (view.getParent() != null)
					((ViewGroup) view.getParent()).removeView(view);
			}
		});
		if (mDelegate != null) {
			if (mShownMoreApps)
				mDelegate.didDismissMoreApps();
			else
				mDelegate.didDismissInterstitial(DEFAULT_LOCATION);
		}
		return true;
	}

	// The game may call a show from its update thread, so the view is added on the UI thread.
	private void show(String label, boolean moreApps) {
		final Activity activity = mActivity;
		final TextView view = new TextView(mActivity);
		view.setText(label);
		view.setBackgroundColor(Color.DKGRAY);
		view.setTextColor(Color.WHITE);
		view.setClickable(true);
		mShown = view;
		mShownMoreApps = moreApps;
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A back press may have closed it before this ran.
				if (mShown == view)
					activity.addContentView(view, new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
			}
		});
	}
}
