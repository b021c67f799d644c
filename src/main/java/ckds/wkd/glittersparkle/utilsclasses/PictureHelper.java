/*
 * Turns dp sizes into pixels, sizes pictures for decoding and finds a file path for a picture Uri.
 * All methods are static and share no state. getClosestResampleSize and getResampling take the
 * same source width, height and max side. The first gives a power-of-two divisor and the second
 * gives exact fitted sizes.
 */
package ckds.wkd.glittersparkle.utilsclasses;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Size and path helpers for the pictures the app loads.
 */
public class PictureHelper {

	public static int dpToPx(Context context, int dp) {
		// The density factor multiplies dp and the result is rounded; for example 4 dp at density
		// 2.75 gives 11 px.
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * The largest power of two that keeps both sides at or above max once divided, so the
	 * decoded picture is never smaller than asked. For example 4000x3000 with max 1000 gives 2.
	 */
	public static int getClosestResampleSize(int w, int h, int max) {
		int sample = 1;
		// The loop tests the next doubling before taking it. If either side is already below twice
		// max, the loop never runs and 1 comes back.
		while (w / (sample * 2) >= max && h / (sample * 2) >= max) {
			sample *= 2;
		}
		return sample;
	}

	/**
	 * Fills outWidth and outHeight with w x h scaled to fit max on its longer side, aspect kept.
	 */
	public static BitmapFactory.Options getResampling(int w, int h, int max) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The scale comes from the longer side: 4000x3000 with max 1000 gives 0.25, so the sizes
		// are 1000 and 750.
		float scale = (float) max / Math.max(w, h);
		options.outWidth = Math.round(w * scale);
		options.outHeight = Math.round(h * scale);
		return options;
	}

	/**
	 * A file Uri gives its own path; a content Uri is looked up in its DATA column.
	 */
	public static String getRealPathFromURI(Uri uri, Context context) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
		// When the resolver returns no cursor, the Uri's own path is used instead.
		if (cursor == null) {
			return uri.getPath();
		}
		// An empty cursor gives null rather than a path.
		String path = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return path;
	}
}
