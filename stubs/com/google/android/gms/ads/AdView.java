// Stand-in for Google Mobile Ads' AdView (an ad service is not rebuilt here): an empty view that logs
// each ad it is asked to load.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	private String adUnitId;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/**
	 * Only logs here; the library fetches and displays an ad.
	 */
	public void loadAd(AdRequest adRequest) {
		Log.i("Ads", "banner loadAd " + adUnitId);
	}
}
