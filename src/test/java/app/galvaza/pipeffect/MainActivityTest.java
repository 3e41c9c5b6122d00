/*
 * Robolectric tests of the main and gift screens: their ad containers, buttons and action-bar gift
 * item. AdView and InterstitialAd write each load or show to the Ads log tag, so logged() is how
 * the tests learn which ad unit ids were used. find() digs the first action-menu item out of the
 * view tree.
 */
package app.galvaza.pipeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.view.menu.ActionMenuItemView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * True when any entry under the Ads tag equals the message exactly.
	 */
	static boolean logged(String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
			if (item.msg.equals(message)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Depth-first search that returns the first ActionMenuItemView in child order, or null if the
	 * tree holds none.
	 */
	static ActionMenuItemView find(View view) {
		if (view instanceof ActionMenuItemView) {
			return (ActionMenuItemView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ActionMenuItemView found = find(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void launch() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertTrue(activity.getApplication() instanceof Global);
		assertTrue(((LinearLayout) activity.findViewById(R.id.AdContainer1)).getChildAt(0) instanceof AdView);
		assertTrue(((LinearLayout) activity.findViewById(R.id.AdContainer2)).getChildAt(0) instanceof AdView);
		// Both banner unit ids must appear: the admob_banner string resource and
		// Global.BANNER_AD_PUB_ID1.
		assertTrue(logged("banner loadAd " + activity.getString(R.string.admob_banner)));
		assertTrue(logged("banner loadAd " + Global.BANNER_AD_PUB_ID1));
		assertTrue(logged("interstitial show " + Global.INTRESTITIAL_AD_PUB_ID));
		assertEquals("Camera", ((Button) activity.findViewById(R.id.camera)).getText().toString());
		assertEquals("Gallery", ((Button) activity.findViewById(R.id.galery)).getText().toString());
	}

	@Test
	public void giftItemOpensGiftScreen() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The first action item found is taken to be the gift item, so the asserts below fail if
		// another item comes first.
		ActionMenuItemView gift = find(activity.getWindow().getDecorView());

		assertEquals("gift", gift.getItemData().getTitle());
		// Checks that the icon was built from R.drawable.gift, using the resource id the shadow
		// records.
		assertEquals(R.drawable.gift, shadowOf(gift.getItemData().getIcon()).getCreatedFromResId());
		gift.performClick();
		// Under Robolectric the click only records the started intent; GiftActivity itself is not
		// created here.
		assertEquals(GiftActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The gift click also requests an interstitial, and its unit id is the admob_intersitials
		// string resource.
		assertTrue(logged("interstitial loadAd " + activity.getString(R.string.admob_intersitials)));
	}

	@Test
	public void giftScreenShowsBanner() {
		GiftActivity activity = Robolectric.buildActivity(GiftActivity.class).setup().get();

		assertTrue(((LinearLayout) activity.findViewById(R.id.AdContainer)).getChildAt(0) instanceof AdView);
		// The gift screen uses BANNER_AD_PUB_ID, a different constant from the main screen's
		// BANNER_AD_PUB_ID1.
		assertTrue(logged("banner loadAd " + Global.BANNER_AD_PUB_ID));
	}
}
