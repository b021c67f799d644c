/*
 * Hosts one CropFrameView crop. onCreate loads the picture named by the intent, capped at the
 * display's pixel size, and gives it with the requested aspect to the view. The done button saves
 * the view's crop before finishing. If loading fails, a toast shows and the activity finishes at
 * once without setting a result.
 */
package ckds.wkd.glittersparkle.cropimageutils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import ckds.wkd.glittersparkle.R;
import ckds.wkd.glittersparkle.comonfunctions.DefaultFunctionValues;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crop screen. Shows the picture at the actuimgpath extra with a frame of aspect
 * cutaspx:cutaspy. Done writes the framed part to crpimg.png in the cache folder and returns its
 * path under actuimgpath with RESULT_OK; back returns RESULT_CANCELED.
 */
public class SelctImgPortionpagescreen_activity extends Activity implements View.OnClickListener {

	/**
	 * Intent extra keys. actuimgpath names the picture to load on the way in and the saved crop on
	 * the way out.
	 */
	public static final String actuimgpath = "actuimgpath";
	public static final String cutaspx = "cutaspx";
	public static final String cutaspy = "cutaspy";

	private CropFrameView cropView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selctimgportionpagescreen);

		cropView = (CropFrameView) findViewById(R.id.crpfrmvw);
		findViewById(R.id.crpback).setOnClickListener(this);
		findViewById(R.id.crpdone).setOnClickListener(this);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		// Loaded within the screen size, turned upright by its EXIF orientation.
		String imagePath = getIntent().getStringExtra(actuimgpath);
		try {
			Bitmap bitmap = DefaultFunctionValues.getBitmapFromUri(this, Uri.fromFile(new File(imagePath)),
					displaymetrics.widthPixels, displaymetrics.heightPixels);
			// Aspect extras that are missing default to 1, which gives a square frame.
			cropView.setImage(bitmap, getIntent().getIntExtra(cutaspx, 1), getIntent().getIntExtra(cutaspy, 1));
		} catch (IOException e) {
			Toast.makeText(this, "Load Image failed. Try again", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.crpback:
				onBackPressed();
				break;

			case R.id.crpdone:
				// PNG keeps the framed pixels as they are.
				File cropFile = new File(getCacheDir(), "crpimg.png");
				try {
					// The fixed file name means each done overwrites the crop saved by the
					// previous one.
					FileOutputStream outStream = new FileOutputStream(cropFile);
					cropView.getCroppedBitmap().compress(Bitmap.CompressFormat.PNG, 100, outStream);
					outStream.close();
					Intent data = new Intent();
					data.putExtra(actuimgpath, cropFile.getAbsolutePath());
					// The result is set only after the stream has closed. On an IOException no
					// result is set and finish below still runs, so the caller gets
					// RESULT_CANCELED.
					setResult(RESULT_OK, data);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Finishes on both paths, whether or not the save worked.
				finish();
				break;

			default:
				break;
		}
	}
}
