// Stand-in for the mOcean MAST banner ad view: a plain empty View; no ad is requested or drawn.
package com.MASTAdView;

import android.content.Context;
import android.view.View;

public class MASTAdView extends View {

	private final AdRequest mAdRequest = new AdRequest();

	public MASTAdView(Context context, int site, int zone) {
		super(context);
	}

	public AdRequest getAdRequest() {
		return mAdRequest;
	}

	/** Would fetch an ad; there is no network here. */
	public void update() {
	}

	/** Stand-in for the banner's ad request: its properties are accepted and not sent. */
	public static class AdRequest {
		public void setProperty(String name, Object value) {
		}
	}
}
