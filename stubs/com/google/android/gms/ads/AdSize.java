// Stand-in for Google Mobile Ads' AdSize (an ad service is not rebuilt here): the size the app asks for.
package com.google.android.gms.ads;

public final class AdSize {

	/**
	 * Carries no size here, unlike the library's full-width, auto-height SMART_BANNER.
	 */
	public static final AdSize SMART_BANNER = new AdSize();
}
