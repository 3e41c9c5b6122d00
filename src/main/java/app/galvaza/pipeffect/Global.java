/*
 * Application subclass that holds ad unit identifiers and store links in static fields, plus two
 * bitmaps that activities share by casting getApplication() to this class; MainActivity stores the
 * user's decoded picture here before it opens the next screen.
 */
package app.galvaza.pipeffect;

import android.app.Application;
import android.graphics.Bitmap;

public class Global extends Application {

	public static boolean isAdVisible = true;
	public static String BANNER_AD_PUB_ID1 = "YOUR_BANNER_AD_UNIT_ID_1";
	public static String BANNER_AD_PUB_ID = "YOUR_BANNER_AD_UNIT_ID";
	public static String INTRESTITIAL_AD_PUB_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";

	public static String MORE_APP_LINK;
	public static String RATE_APP_LINK;

	public static String UC_BANNER = "YOUR_UC_BANNER_ID";
	public static String UC_BANNER1 = "YOUR_UC_BANNER_ID_1";
	public static String UC_INT = "YOUR_UC_INTERSTITIAL_ID";

	// picture chosen by the user from the camera or the gallery
	Bitmap image;
	// this pictures is to add as foreground
	Bitmap bitmap_forground;

	/**
	 * Returns whatever setImage last stored, or null before any picture is chosen.
	 */
	public Bitmap getImage() {
		return image;
	}

	/**
	 * Holds a reference, not a copy, so the caller's bitmap must stay valid while other screens
	 * read it.
	 */
	public void setImage(Bitmap image) {
		this.image = image;
	}

	public Bitmap getBitmap_forground() {
		return bitmap_forground;
	}

	public void setBitmap_forground(Bitmap bitmap_forground) {
		this.bitmap_forground = bitmap_forground;
	}

}
