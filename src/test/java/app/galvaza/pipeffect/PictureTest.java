/*
 * Robolectric tests of how the main screen turns a camera shot or a gallery pick into the bitmap
 * held by Global and then starts the selected-image screen. A media provider registered under
 * MediaStore's authority answers content: queries from files under the emulated external storage.
 * jpeg() writes real JPEG files with a chosen EXIF orientation. Success cases use awaitFinish() to
 * pump the main looper until the activity finishes. Failure cases idle the looper once and then
 * check that nothing was stored, started or finished.
 */
package app.galvaza.pipeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PictureTest {

	/**
	 * Stands in for the system's media provider: a row's DATA is the storage-root file that the
	 * Uri's last segment names, when that file exists.
	 */
	public static class MediaProvider extends ContentProvider {

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle result = new Bundle();
			result.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return result;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// The single column is DATA, which FileUtils reads at index 0.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			// Only the Uri's last segment is used, so a content Uri ending in picked.jpg maps to
			// picked.jpg in the storage root, whatever comes before that segment.
			File file = new File(Environment.getExternalStorageDirectory(), uri.getLastPathSegment());
			// A missing file gives an empty cursor rather than null, and FileUtils turns that into
			// a null result.
			if (file.exists()) {
				cursor.addRow(new Object[] { file.getPath() });
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	/**
	 * The application object cast to Global; its stored image is what the assertions read.
	 */
	Global global;

	@Before
	public void setUp() {
		// Registered before each test so that queries on MediaStore content Uris reach
		// MediaProvider.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		global = (Global) RuntimeEnvironment.getApplication();
	}

	/** A landscape JPEG of the given size, its EXIF orientation set. */
	static File jpeg(File file, int width, int height, int orientation) throws Exception {
		// The bitmap is blank, because only its size and the EXIF tag matter to the tests.
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// The orientation is added after the JPEG is closed, by rewriting the file's metadata
		// through saveAttributes.
		ExifInterface exif = new ExifInterface(file.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
		exif.saveAttributes();
		return file;
	}

	static void awaitFinish(Activity activity) throws Exception {
		// The ten-second cap stops a screen that never finishes from hanging the test; the loop
		// exits and the asserts that follow fail.
		long deadline = System.currentTimeMillis() + 10000;
		while (!activity.isFinishing() && System.currentTimeMillis() < deadline) {
			// Each pass runs the queued main-thread work, then sleeps briefly so results posted
			// later are handled by the next idle.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/**
	 * Success means the screen finished itself and the next recorded started activity is
	 * SelectedImageActivity.
	 */
	static void assertSelected(MainActivity activity) {
		assertTrue(activity.isFinishing());
		assertEquals(SelectedImageActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Failure means the screen stays open, Global holds no image, and no activity started beyond
	 * the intents already taken.
	 */
	void assertUnchanged(MainActivity activity) {
		assertFalse(activity.isFinishing());
		assertNull(global.getImage());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/**
	 * Runs one full camera round trip for a photo of width by height pixels and checks that the
	 * stored image came out turned.
	 */
	void capture(int width, int height) throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.camera).performClick();
		Intent camera = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The photo has to be written where EXTRA_OUTPUT points, because the result is delivered
		// with null data.
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals("temp.jpg", output.getLastPathSegment());

		// ROTATE_90 makes the sides swap, so a 400 by 300 photo must come back 300 wide and 400
		// tall.
		jpeg(new File(output.getPath()), width, height, ExifInterface.ORIENTATION_ROTATE_90);
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		awaitFinish(activity);
		assertEquals(height, global.getImage().getWidth());
		assertEquals(width, global.getImage().getHeight());
		assertSelected(activity);
	}

	@Test
	public void cameraStoresEachPhotoUpright() throws Exception {
		capture(400, 300);
		// The second shot reuses temp.jpg, and its 300 by 100 photo must be stored as 100 by 300,
		// so the image reflects the new file and not the first.
		capture(300, 100);
	}

	@Test
	public void captureWithUnlistableStorageStoresNothing() throws Exception {
		// The storage root is moved to a subfolder that is never created, leaving no existing
		// folder for temp.jpg.
		ShadowEnvironment.setExternalStorageDirectory(new File(Environment.getExternalStorageDirectory(), "unmounted").toPath());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.camera).performClick();
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
		// One idle is enough because nothing should happen; awaitFinish would only wait out its
		// ten seconds.
		shadowOf(Looper.getMainLooper()).idle();

		assertUnchanged(activity);
	}

	/**
	 * Waits for finishing even when the pick should fail, so a failing case takes the full ten
	 * seconds.
	 */
	MainActivity pick(Uri uri) throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.galery).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// The gallery button starts a chooser, and the actual pick intent is carried in its
		// EXTRA_INTENT.
		Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());

		// The result is delivered for the chooser, since that is the intent that was started.
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
		awaitFinish(activity);
		return activity;
	}

	@Test
	public void galleryStoresPickedPicture() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		jpeg(new File(root, "picked.jpg"), 40, 30, ExifInterface.ORIENTATION_NORMAL);
		// The content Uri ends in picked.jpg, so MediaProvider resolves it to the file just
		// written.
		assertSelected(pick(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("picked.jpg").build()));
		// A width of 40 shows that no rotation was applied for ORIENTATION_NORMAL.
		assertEquals(40, global.getImage().getWidth());

		// A file: Uri skips the provider, and the width changing from 40 to 20 shows the second
		// pick replaced the first.
		assertSelected(pick(Uri.fromFile(jpeg(new File(root, "other.jpg"), 20, 10, ExifInterface.ORIENTATION_NORMAL))));
		assertEquals(20, global.getImage().getWidth());
	}

	@Test
	public void contentUriWithoutRowStoresNothing() throws Exception {
		// No missing.jpg exists, so the provider returns an empty cursor and the pick resolves to
		// no file.
		MainActivity activity = pick(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("missing.jpg").build());

		assertUnchanged(activity);
	}

	@Test
	public void cancelledCaptureOrPickChangesNothing() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.camera).performClick();
		// Each cancelled result goes to the intent just started, first the camera and then the
		// gallery, on the same activity.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		activity.findViewById(R.id.galery).performClick();
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		shadowOf(Looper.getMainLooper()).idle();

		assertUnchanged(activity);
	}

	@Test
	public void selectedImageScreenShowsStoredPicture() {
		Bitmap image = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
		// The image is stored before the screen is built, because SelectedImageActivity reads it
		// only in onCreate.
		global.setImage(image);
		SelectedImageActivity activity = Robolectric.buildActivity(SelectedImageActivity.class).setup().get();

		// assertSame proves the shown bitmap is the very object stored, not an equal one.
		assertSame(image, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.image)).getDrawable()).getBitmap());
	}
}
