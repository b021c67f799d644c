/*
 * Turns a file's EXIF orientation tag into a clockwise degree count, using one static
 * ExifInterface lookup.
 */
package ckds.wkd.glittersparkle.utilsclasses;

import android.media.ExifInterface;

import java.io.IOException;

/**
 * Reads a picture's EXIF orientation.
 */
public class ImageDetail {

	/**
	 * The clockwise rotation in degrees that shows the picture upright; 0 when there is no tag
	 * or the file can't be read.
	 */
	public static int getExifRotation(String path) {
		try {
			// With ORIENTATION_NORMAL as the default, a missing tag reaches default and gives 0.
			// The mirrored orientations also reach default and give 0.
			switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
				default:
					return 0;
			}
		} catch (IOException e) {
			// A read failure gives 0, so a caller can apply the rotation without a separate check.
			return 0;
		}
	}
}
