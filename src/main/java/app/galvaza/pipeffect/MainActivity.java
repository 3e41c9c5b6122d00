/*
 * Shows two banners and an interstitial, lets the user take a photo or pick one from the gallery,
 * decodes the result with Glide into a bitmap bounded to 512x512, stores it in the Global
 * application object, then opens SelectedImageActivity and finishes. The camera button, the
 * gallery button and the gift menu item each call loadAds first, so every such tap requests a new
 * interstitial.
 */
package app.galvaza.pipeffect;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

/**
 * Main activity. Lets the user take a photo with the camera or pick one from the gallery.
 */
public class MainActivity extends ActionBarActivity {

	/**
	 * The two request codes let onActivityResult tell a camera capture from a gallery pick.
	 */
	protected static final int REQUEST_CAMERA = 111;
	protected static final int SELECT_FILE = 222;
	/**
	 * Replaced by each loadAds call; the listeners read this field when an ad loads.
	 */
	InterstitialAd interstitial;
	Global mGlobal;

	/**
	 * Builds a new interstitial whose unit ID comes from a string resource and shows it as soon as
	 * it finishes loading; load failures are ignored.
	 */
	public void loadAds() {
		AdRequest interstitialRequest = new AdRequest.Builder()

		.build();
		interstitial = new InterstitialAd(MainActivity.this);
		interstitial.setAdUnitId(getResources().getString(
				R.string.admob_intersitials));
		interstitial.loadAd(interstitialRequest);
		interstitial.setAdListener(new AdListener() {
			public void onAdLoaded() {
				if (interstitial.isLoaded()) {
					interstitial.show();
				}
			}

			public void onAdFailedToLoad(int errorCode) {
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Pans the window instead of resizing it when the soft keyboard opens.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		setContentView(R.layout.activity_main);

		// Any exception here, such as a missing AdContainer1, silently skips the rest of this
		// block, so the interstitial is then never requested at startup, while the second banner
		// below is still tried.
		try {
			AdView adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(getResources().getString(R.string.admob_banner));
			LinearLayout layout = (LinearLayout) findViewById(R.id.AdContainer1);
			layout.addView(adView);

			// Initiate a generic request to load it with an ad
			AdRequest adRequesti = new AdRequest.Builder()
					.build();
			adView.loadAd(adRequesti);

			interstitial = new InterstitialAd(MainActivity.this);
			interstitial.setAdUnitId(Global.INTRESTITIAL_AD_PUB_ID);
			// The startup interstitial reuses the banner's request but takes its unit ID from
			// Global rather than from resources.
			interstitial.loadAd(adRequesti);
			interstitial.setAdListener(new AdListener() {
				public void onAdLoaded() {
					if (interstitial.isLoaded()) {
						interstitial.show();
					}
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
				}
			});

		} catch (Exception e) {
		}
		try {
			AdView adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(Global.BANNER_AD_PUB_ID1);
			LinearLayout layout = (LinearLayout) findViewById(R.id.AdContainer2);
			layout.addView(adView);

			// Initiate a generic request to load it with an ad
			AdRequest adRequesti = new AdRequest.Builder()
					.build();
			adView.loadAd(adRequesti);

		} catch (Exception e) {
		}
		// This cast only works when the manifest names Global as the application class; otherwise
		// it throws ClassCastException.
		mGlobal = (Global) getApplication();

		findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadAds();
				Intent cameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera app writes the full-size photo to temp.jpg at the external storage
				// root, overwriting any earlier one; onActivityResult looks for it there.
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
						"temp.jpg")));
				startActivityForResult(cameraIntent, REQUEST_CAMERA);
			}
		});
		findViewById(R.id.galery).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadAds();
				Intent intent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				intent.setType("image/*");
				// The chooser lets the user pick which gallery app answers; its result returns
				// under SELECT_FILE.
				startActivityForResult(Intent.createChooser(intent,
						"Select File"), SELECT_FILE);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main, menu);
		// Added without an ID, so its own click listener handles it rather than
		// onOptionsItemSelected.
		MenuItem menuItem = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "gift");
		menuItem.setIcon(R.drawable.gift);
		menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				loadAds();
				Intent intent = new Intent(MainActivity.this,
						GiftActivity.class);
				startActivity(intent);
				return true;
			}
		});
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK, such as a cancelled capture or pick, does nothing and
		// leaves this screen open.
		if (resultCode == RESULT_OK) {
			// Final so the Glide callbacks below can start it once the bitmap is ready.
			final Intent intent = new Intent(this, SelectedImageActivity.class);

			if (requestCode == REQUEST_CAMERA) {

				// Scans the storage root for temp.jpg. If no entry matches, or the root can't be
				// listed (storage unmounted or not permitted), f stays the root directory itself.
				File f = new File(Environment.getExternalStorageDirectory()
						.toString());
				File[] entries = f.listFiles();
				if (entries != null) {
					for (File temp : entries) {
						if (temp.getName().equals("temp.jpg")) {
							f = temp;
							break;
						}
					}
				}
				try {
                    // Glide decodes off the main thread, bounded to 512x512, turns the decode upright
                    // from its EXIF orientation, and calls back on the main thread. Every capture
                    // rewrites temp.jpg, so both of Glide's caches are skipped.
                    Glide.with(this).load(f).asBitmap().skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<Bitmap>(512, 512) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // The bitmap must be stored before SelectedImageActivity starts so
                            // that screen can read it from Global; finish() then drops this screen
                            // from the back stack.
                            mGlobal.setImage(resource);

                            startActivity(intent);
                            finish();
                        }
                    });

				} catch (Exception e) {
					// Only errors thrown while setting up the request land here. A failed decode
					// goes to the target's onLoadFailed, which is not overridden, so the user
					// stays on this screen.
					e.printStackTrace();
				}

			} else if (requestCode == SELECT_FILE) {
				// As on the camera path, Glide turns the decode upright from its EXIF orientation.
				Uri selectedImageUri = data.getData();

				try {

					// FileUtils.getFile turns the Uri returned by the gallery into the File that
					// Glide loads.
					File file = FileUtils.getFile(this,selectedImageUri);

					// Unlike the camera path, this path keeps Glide's memory and disk caches.
					Glide.with(this).load(file).asBitmap().into(new SimpleTarget<Bitmap>(512, 512) {
						@Override
						public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
							mGlobal.setImage(resource);
							startActivity(intent);
							finish();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
