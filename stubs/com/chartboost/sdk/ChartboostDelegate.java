// Stand-in for the Chartboost ad SDK's delegate: the callbacks that the game implements. The
// stand-in Chartboost asks shouldDisplay... before showing a view, then calls didShow...; and
// didDismiss... when back closes it. The others are never called.
package com.chartboost.sdk;

public interface ChartboostDelegate {

	boolean shouldDisplayInterstitial(String location);

	void didShowInterstitial(String location);

	void didDismissInterstitial(String location);

	boolean shouldDisplayMoreApps();

	void didShowMoreApps();

	void didDismissMoreApps();

	boolean shouldRequestInterstitial(String location);

	void didCacheInterstitial(String location);

	void didFailToLoadInterstitial(String location);

	void didClickInterstitial(String location);

	boolean shouldRequestMoreApps();

	boolean shouldDisplayLoadingViewForMoreApps();

	void didCacheMoreApps();

	void didFailToLoadMoreApps();

	void didClickMoreApps();
}
