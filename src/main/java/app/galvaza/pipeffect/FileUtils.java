/*
 * Resolves the Uri a picker returns to a local File, for file: and content: Uris only; any other
 * scheme gives null.
 */
package app.galvaza.pipeffect;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Turns the Uri a picker hands back into the file it names.
 */
public class FileUtils {

	/**
	 * A file: Uri gives its path, a content: Uri the DATA column of its row; null when neither has one.
	 */
	public static File getFile(Context context, Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return new File(uri.getPath());
		}
		if ("content".equals(uri.getScheme())) {
			Cursor cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null) {
				// Only the first row is read, and an empty cursor leaves the path null.
				String path = cursor.moveToFirst() ? cursor.getString(0) : null;
				// The cursor is closed before the null check, so it is released whether or not a
				// path was found.
				cursor.close();
				if (path != null) {
					return new File(path);
				}
			}
		}
		return null;
	}
}
