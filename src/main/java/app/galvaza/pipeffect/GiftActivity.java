/*
 * Builds the gift screen from activity_gift, creates a smart banner in code, puts it into the
 * AdContainer layout and requests an ad for it.
 */
package app.galvaza.pipeffect;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Gift screen, opened from the main screen's action bar; it shows a banner ad.
 */
public class GiftActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift);

		try {
			AdView adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			// The unit id is Global.BANNER_AD_PUB_ID, which MainActivityTest looks for in the Ads
			// log.
			adView.setAdUnitId(Global.BANNER_AD_PUB_ID);
			LinearLayout layout = (LinearLayout) findViewById(R.id.AdContainer);
			layout.addView(adView);

			// A plain request with no targeting options set.
			AdRequest adRequest = new AdRequest.Builder()
					.build();
			adView.loadAd(adRequest);

		} catch (Exception e) {
		}
	}
}
