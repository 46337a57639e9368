package com.cyletec.game;

/**
 * The ids that the ad, analytics, install-tracking and push services are called with.
 * Placeholders: the services here are local stand-ins. The two mOcean ids must be numeric strings,
 * because MainMenuActivity parses them.
 */
public class AppConf {

	public static final String flurryId = "FLURRY_API_KEY";

	public static final String chartAppId = "CHARTBOOST_APP_ID";
	public static final String chartAppSig = "CHARTBOOST_APP_SIGNATURE";

	public static final String matAdvId = "MAT_ADVERTISER_ID";
	public static final String matKey = "MAT_KEY";

	public static final String mocSiteId = "1";
	public static final String mocBannerZoneIdMainScreen = "1";

	public static final String pushAppId = "PUSH_APP_ID";
	public static final String pushSenderId = "PUSH_SENDER_ID";
}
