/*
 * Static helpers for images and UI. They overlay one bitmap on another with an alpha, scale a
 * bitmap to fit a box while keeping its aspect ratio, decode a content URI into a downsampled
 * bitmap rotated by its EXIF angle, and load the bundled font and two animations. Each method
 * stands alone, and none calls another method of this class. openedFromEditor is a shared static
 * flag that no method here reads or writes.
 */
package ckds.wkd.glittersparkle.comonfunctions;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import ckds.wkd.glittersparkle.R;
import ckds.wkd.glittersparkle.utilsclasses.ImageDetail;
import ckds.wkd.glittersparkle.utilsclasses.PictureHelper;

import java.io.FileDescriptor;
import java.io.IOException;

public class DefaultFunctionValues {
	/**
	 * Global mutable flag that any class can read or change.
	 */
	public static boolean openedFromEditor = false;

	/**
	 * The layer bounds are set to bg's size, so fg is stretched over the whole background and the
	 * result always has bg's dimensions. alpha (0–255) fades only the top layer.
	 */
	public static Bitmap merge(Bitmap bg, Bitmap fg, int alpha) {
		Bitmap bmOverlay = Bitmap.createBitmap(bg.getWidth(), bg.getHeight(), Bitmap.Config.ARGB_8888);
		Drawable backgroundDrawable = new BitmapDrawable(bg);
		Drawable overlayDrawable = new BitmapDrawable(fg);
		overlayDrawable.setAlpha(alpha);
		LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{backgroundDrawable, overlayDrawable});
		Canvas canvas = new Canvas(bmOverlay);
		layerDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		layerDrawable.draw(canvas);
		return bmOverlay;
	}

	/**
	 * Copies the resource string into a SpannableString and returns it without adding any spans.
	 */
	public static CharSequence getSpannableString(Context context, Typeface typeface, int string_id) {
		SpannableStringBuilder sb = new SpannableStringBuilder();

		SpannableString spannableString = new SpannableString(context.getResources().getString(string_id));

		sb.append(spannableString);
		return sb.subSequence(0, sb.length());
	}

	/**
	 * Scales the bitmap to fit inside reqWidth × reqHeight without changing its aspect ratio. For
	 * example, an 800×600 bitmap in a 400×400 box takes the first branch: tempWinH = 0.75 × 400 =
	 * 300, which fits, so the result is 400×300.
	 */
	public static Bitmap resizeBitmap(Bitmap originalBitmap, int reqWidth, int reqHeight) {

		int newWidth, newHeight;
		float wd = reqWidth, he = reqHeight;
		float wr = originalBitmap.getWidth(); float hr = originalBitmap.getHeight();

		Log.i("testings", wd+"  "+he+"  and  "+wr + "  "+ hr);
		float tempwd=wd;
		float tempWinH=he;

		
		
		// rat12 is width/height and rat2 is height/width, so each side can be derived from the
		// other.
		float rat12=wr/hr;
		float rat2=hr/wr;

		
		// If the bitmap is wider than the box, fit the width first, and fit the height instead
		// when the derived height overflows.
		if(wr>tempwd){
			tempWinH=(rat2)*tempwd;
			Log.i("testings", "if (wd > wr) "+tempwd+"  "+tempWinH);
		
			if(tempWinH>he){
				tempwd=(rat12)*he;
				wd=tempwd;
				Log.i("testings", "  if (he > hr) "+tempwd+"  "+he);
			}
			else{
				Log.i("testings", " in else "+tempwd+"  "+tempWinH);
				wd=tempwd;
				he=tempWinH;
			} 
			
		}
		else{
			
			// If the width already fits but the bitmap is too tall, fit the height first, and fall
			// back to the width when the derived width overflows. For example, 300×900 in a
			// 600×600 box gives 200×600.
			if(hr>tempWinH){
				tempwd=(rat12)*tempWinH;
				Log.i("testings", "  if (he > hr) "+tempwd+"  "+tempWinH);
			
				if(tempwd>wd){
					tempWinH=(rat2)*wd;
					he=tempWinH;
				}
				else{
					Log.i("testings", " in else "+tempwd+"  "+tempWinH);
					he=tempWinH;
					wd=tempwd;
				}
			}
			else{
				// Here the bitmap already fits both bounds and is scaled up. It fits to width when
				// wider than 3:4, to height when narrower than 2:3, where that stays inside the
				// other bound, and otherwise to width unless that overflows the height.
				rat12=wr/hr;
			rat2=hr/wr;
				// For example, 300×200 in a 600×600 box: rat12 = 1.5 > 0.75 and 200/300 × 600 =
				// 400 ≤ 600, so the result is 600×400.
				if(rat12>.75f && (rat2)*wd<=he){
					tempWinH=(rat2)*wd;
					he=tempWinH;
					Log.i("testings", " if (rat1 > .75f) ");
				}
				else if(rat2>1.5f && (rat12)*he<=wd){
					tempwd=(rat12)*he;
					wd=tempwd;
					Log.i("testings", " if (rat2 > 1.5f) ");

				}
				else{
						tempWinH=(rat2)*wd;
						Log.i("testings", " in else ");					
					if(tempWinH>he){
						wd=(rat12)*he;
						Log.i("testings", "  if (he > hr) "+wd+"  "+he);
					
					}
					else{
						Log.i("testings", " in else "+wd+"  "+tempWinH);
						he=tempWinH;
					}
				}
			}
			
			
		}
		// The casts drop fractions, so 266.67 becomes 266.
		newWidth = (int) wd;
		newHeight = (int) he;

		// With filter set to false the bitmap is scaled without bilinear smoothing.
		Bitmap resizedBitmap = Bitmap.createScaledBitmap(originalBitmap, newWidth, newHeight, false);
		return resizedBitmap;

	}

	// get bitmap from uri
	public static Bitmap getBitmapFromUri(Context context, Uri uri, float reqWidth, float reqHeight) throws IOException {
		// If the URI can't be opened, FileNotFoundException (an IOException) passes up to the
		// caller.
		ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
		try {
			FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();

			BitmapFactory.Options ops = new BitmapFactory.Options();
			// The first decode pass reads only outWidth and outHeight and allocates no pixels.
			ops.inJustDecodeBounds = true;
			BitmapFactory.decodeFileDescriptor(fileDescriptor, null, ops);

			BitmapFactory.Options sampleOps = new BitmapFactory.Options();
			// The larger requested side becomes a single bound for both dimensions, e.g. 1080×720
			// gives a size of 1080.
			int size = (int) ((reqWidth > reqHeight) ? reqWidth : reqHeight);
			sampleOps.inSampleSize = PictureHelper.getClosestResampleSize(ops.outWidth, ops.outHeight, size);

			Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, sampleOps);

			Matrix matrix = new Matrix();
			// If the sampled bitmap still exceeds size on either side, the matrix scales it to the
			// dimensions PictureHelper.getResampling returns.
			if (bitmap.getWidth() > size || bitmap.getHeight() > size) {
				BitmapFactory.Options retOp = PictureHelper.getResampling(bitmap.getWidth(), bitmap.getHeight(), size);
				float scalex = (float) retOp.outWidth / bitmap.getWidth();
				float scaley = (float) retOp.outHeight / bitmap.getHeight();
				matrix.postScale(scalex, scaley);
			}
			// picture rotation issues solution-- rotate image as per proper orientation
			String ImagePath = PictureHelper.getRealPathFromURI(uri,context);
			// Build.VERSION.SDK holds the API level as a string and is parsed here; the EXIF
			// rotation is applied only above level 4.
			Integer SDK_INT = new Integer(Build.VERSION.SDK);
			if (SDK_INT > 4) {
				int rotationAngle = ImageDetail.getExifRotation(ImagePath);
				if (rotationAngle != 0) {
					matrix.postRotate(rotationAngle);
				}
			}

			// Scale and rotation are applied in one filtered pass, so a 90° rotation swaps the
			// width and height of the output.
			Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
					true);

			return rotatedBitmap;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs on every exit path, including the null return, so the descriptor is always
			// closed.
			parcelFileDescriptor.close();
		}
	}

	/**
	 * Creates a new Typeface from the asset on each call; nothing is cached.
	 */
	public static Typeface getTextTypeface(Activity activity) {
		return Typeface.createFromAsset(activity.getAssets(), "gltrappfont.ttf");
	}

	/**
	 * Loads the animationup2 resource.
	 */
	public static Animation getAnimUp(Activity activity) {
		return AnimationUtils.loadAnimation(activity, R.anim.animationup2);
	}

	/**
	 * Loads the animationdown2 resource.
	 */
	public static Animation getAnimDown(Activity activity) {
		return AnimationUtils.loadAnimation(activity, R.anim.animationdown2);
	}
}
