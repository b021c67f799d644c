/*
 * Gets a source image onto a scratch file and hands it to the crop screen, then opens the editor
 * with the decoded crop. The start and saved-images buttons first check camera and storage
 * permissions. When those are held, the gallery, camera and saved-images buttons are shown or the
 * saved-images screen opens. A gallery Uri is resolved to a file path through MediaStore's DATA
 * column, and a camera shot is read from a fixed file. Either source is copied to tmpcrp.jpg and
 * sent to the crop screen under request 1234. Request codes connect the steps: 9072 and 9062 carry
 * source images, 1234 carries the crop, and 100 and 101 are permission requests.
 */
package ckds.wkd.glittersparkle.glitteractivities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import ckds.wkd.glittersparkle.R;
import ckds.wkd.glittersparkle.comonfunctions.DefaultFunctionValues;
import ckds.wkd.glittersparkle.cropimageutils.SelctImgPortionpagescreen_activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Entry screen. The start button reveals the gallery, camera and saved-images buttons once the
 * runtime permissions are held. A picked or captured image is copied to tmpcrp.jpg and sent to
 * SelctImgPortionpagescreen_activity. The crop it returns is decoded into selectedBitmap before
 * Editorpagescreen_activity starts.
 */
public class Firstpagescreen_activity extends Activity implements View.OnClickListener {

	/**
	 * Request code for the gallery picker; onActivityResult matches it to resolve and copy the
	 * returned Uri.
	 */
	private final static int GALLERY_REQUEST_CODE=9072;

	/**
	 * Request code for the camera capture; its result is read from the fixed temp.jpg file, not
	 * from the returned Intent.
	 */
	private final static int   CAMERA_REQUEST_CODE=9062;

	/**
	 * Set on each camera button press; onActivityResult rebuilds the same path and does not read
	 * this field.
	 */
	File cameraFile;
	/**
	 * Public static, so other classes can read the decoded crop without an Intent; null until a
	 * crop result is decoded, and decodeFile can also leave it null.
	 */
	public static Bitmap selectedBitmap=null;
	/**
	 * Editor and reader below both open the same private "MY_PREFS_NAME" file in onCreate.
	 */
	public SharedPreferences.Editor frstscredtrobj;
	public SharedPreferences prfshobj;

	/**
	 * Loaded once in onCreate; onClick shows it only if that single load has finished.
	 */
	private InterstitialAd dkiad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.firstpagescreen);



		// Interstitial and banner ads
		dkiad = new InterstitialAd(this);
		dkiad.setAdUnitId(getString(R.string.DK_Interstitial));
		AdRequest adRequest = new AdRequest.Builder().build();
		// Nothing here reloads the interstitial, so after it is shown once, later isLoaded checks
		// depend on no new load.
		dkiad.loadAd(adRequest);

		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest2 = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest2);

		prfvlobj=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		frstscredtrobj=getSharedPreferences("MY_PREFS_NAME",MODE_PRIVATE).edit();
		prfshobj=getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
       //strictmode
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

		strprfobjvl= PreferenceManager.getDefaultSharedPreferences(this);

		findViewById(R.id.startgltr).setOnClickListener(this);
		findViewById(R.id.gltrgallery).setOnClickListener(this);
		findViewById(R.id.gltrcamera).setOnClickListener(this);
		findViewById(R.id.gltrimgs).setOnClickListener(this);

		DefaultFunctionValues.getTextTypeface(this);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Display size in pixels, stored as floats; both fields stay 0 until this point in
		// onCreate.
		flwedthval=displaymetrics.widthPixels;
		flghtvl=displaymetrics.heightPixels;
    }

	float flwedthval;
	float flghtvl;
	SharedPreferences prfvlobj;
	SharedPreferences strprfobjvl;

	/**
	 * The start and saved-images buttons run the same three-permission check but use request codes
	 * 100 and 101, so the grant callback knows which action to resume.
	 */
	@Override
	public void onClick(View view) {

		switch (view.getId()) {

			case R.id.startgltr:

				// Below API 23 permissions are granted at install time, so the source buttons are
				// shown straight away.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
							|| checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
							|| checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

						// Request 100; if granted, onRequestPermissionsResult shows the same
						// buttons the else branch shows here.
						requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);

					}else {
						findViewById(R.id.startgltr).setVisibility(View.GONE);
						findViewById(R.id.gltrgallery).setVisibility(View.VISIBLE);
						findViewById(R.id.gltrcamera).setVisibility(View.VISIBLE);
						findViewById(R.id.gltrimgs).setVisibility(View.VISIBLE);
					}
				} else {
					findViewById(R.id.startgltr).setVisibility(View.GONE);
					findViewById(R.id.gltrgallery).setVisibility(View.VISIBLE);
					findViewById(R.id.gltrcamera).setVisibility(View.VISIBLE);
					findViewById(R.id.gltrimgs).setVisibility(View.VISIBLE);

				}

				break;

			case R.id.gltrgallery:
				Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				intent.setType("image/*");
				// The picked image returns to onActivityResult under GALLERY_REQUEST_CODE.
				startActivityForResult(intent, GALLERY_REQUEST_CODE);



				// The ad shows over the picker only if it has already loaded; otherwise this press
				// shows no ad.
				if (dkiad.isLoaded()) {
					dkiad.show();
				}


				break;

			case R.id.gltrcamera:

				Intent intent3=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes the full-size photo to this fixed file, which onActivityResult
				// reads back from the same path.
				cameraFile = new File(Environment.getExternalStorageDirectory(),
						"temp.jpg");
				// The camera app saves the full-size photo to this file instead of returning a
				// thumbnail in the result Intent.
				intent3.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(cameraFile));
				startActivityForResult(intent3, CAMERA_REQUEST_CODE);

				break;

			case R.id.gltrimgs:

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
							|| checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
							|| checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

						// Request 101; if granted, the callback opens the saved-images screen
						// directly.
						requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);

					} else {
						Intent intent4 = new Intent(Firstpagescreen_activity.this, MyGlitterEffectpagescreen_activity.class);
						startActivity(intent4);
					}
				}else
				{
					Intent intent4 = new Intent(Firstpagescreen_activity.this,MyGlitterEffectpagescreen_activity.class);
					startActivity(intent4);
				}

				break;

			default:
				break;
		}

	}

	/**
	 * Only RESULT_OK results go down the chain source, copy to tmpcrp.jpg, crop (1234), decode,
	 * editor; request 101 is checked after that block whatever the result code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Gallery and camera both copy into this one scratch path, so each new source overwrites
		// the last, and the crop screen is handed this copy.
		String cropPath = Environment.getExternalStorageDirectory()+"/tmpcrp.jpg";

		// Cancelled pickers and camera runs are ignored here.
		if(resultCode==RESULT_OK){

			if (requestCode ==GALLERY_REQUEST_CODE){

				Uri imguri = data.getData();
				String imgpth=null;
				try {

					// The first lookup queries all columns. If it throws, the fallback queries
					// only DATA. If both fail, imgpth stays null and new File(null) throws into
					// the outer catch, which says that loading failed, so nothing is launched.
					imgpth = getImagePath(getApplicationContext(), imguri);

				} catch (Exception e) {

					try {

						imgpth = getImagePathFromData(getApplicationContext(), imguri);

					} catch (Exception e1) {

						Toast.makeText(this, "Load Image failed. Try again", Toast.LENGTH_SHORT).show();

					}
				}

				try{

					File cropFile = new File(cropPath);
					File sourceFile = new File(imgpth);

					try{

						// If the file already exists, the FileOutputStream in copyFile truncates
						// it, so bytes from an earlier, larger image do not remain.
						if (!cropFile.exists()) {
							cropFile.createNewFile();
						}

						copyFile(sourceFile, cropFile);
						Intent cropIntent=new Intent(getApplicationContext(), SelctImgPortionpagescreen_activity.class);
						cropIntent.putExtra(SelctImgPortionpagescreen_activity.actuimgpath, cropFile.getAbsolutePath());
						cropIntent.putExtra(SelctImgPortionpagescreen_activity.cutaspx,3);
						cropIntent.putExtra(SelctImgPortionpagescreen_activity.cutaspy,3);
						// Request 1234 returns the crop screen's result to the branch below.
						startActivityForResult(cropIntent,1234);

					}
					catch (IOException ex) {
						ex.printStackTrace();
						Toast.makeText(this, "Load Image failed. Try again", Toast.LENGTH_SHORT).show();
					}
				}catch (Exception e){
					Toast.makeText(this, "Load Image failed. Try again", Toast.LENGTH_SHORT).show();
				}

			}

			// A plain if, not else-if: the gallery code never equals 9062 or 1234, so at most one
			// of these branches runs per result.
			if (requestCode ==CAMERA_REQUEST_CODE) {
				try{


					File cropFile = new File(cropPath);
					// Built again from the fixed path: cameraFile is lost if this activity was
					// recreated while the camera was in front.
					File sourceFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");

					try{

						if (!cropFile.exists()) {
							cropFile.createNewFile();
						}

						copyFile(sourceFile, cropFile);

						Intent cropIntent=new Intent(getApplicationContext(), SelctImgPortionpagescreen_activity.class);
						cropIntent.putExtra(SelctImgPortionpagescreen_activity.actuimgpath, cropFile.getAbsolutePath());
						cropIntent.putExtra(SelctImgPortionpagescreen_activity.cutaspx,3);
						cropIntent.putExtra(SelctImgPortionpagescreen_activity.cutaspy,3);
						startActivityForResult(cropIntent,1234);

					}
					catch (IOException ex) {
						ex.printStackTrace();
						Toast.makeText(this, "Load Image failed. Try again", Toast.LENGTH_SHORT).show();
					}
				}catch (Exception e){

				}

			}

			else if(requestCode==1234){
				// The crop screen sends the cropped file's path back under the same actuimgpath
				// key used to send the source path.
				String croppedPath=data.getStringExtra(SelctImgPortionpagescreen_activity.actuimgpath);


				if(croppedPath!=null){

					// Full-resolution decode with no sampling; if decoding fails, the editor still
					// starts with selectedBitmap null.
					selectedBitmap= BitmapFactory.decodeFile(croppedPath);
					Intent editorIntent=new Intent(Firstpagescreen_activity.this, Editorpagescreen_activity.class);
					startActivity(editorIntent);

				}
			}

		}

		// Runs for any result code; if any of the three permissions is still missing, it asks
		// again under request 100.
		if (requestCode == 101){

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
						|| checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
						|| checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

					requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
				}
			}

		}


	}

	/**
	 * An empty grantResults array, as when the request is interrupted, falls through with no
	 * action.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		if (grantResults != null && grantResults.length > 0 ) {
			switch (requestCode) {
				case 100:
					// grantResults follows the order of the requested array: index 0 is CAMERA and
					// index 1 is READ_EXTERNAL_STORAGE.
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
						findViewById(R.id.startgltr).setVisibility(View.GONE);
						findViewById(R.id.gltrgallery).setVisibility(View.VISIBLE);
						findViewById(R.id.gltrcamera).setVisibility(View.VISIBLE);
						findViewById(R.id.gltrimgs).setVisibility(View.VISIBLE);
					}else{
						Toast.makeText(Firstpagescreen_activity.this,"Please allow permission",Toast.LENGTH_SHORT).show();
					}
					break;

				case 101:
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
						Intent intent4 = new Intent(Firstpagescreen_activity.this, MyGlitterEffectpagescreen_activity.class);
						startActivity(intent4);

					}else{
						Toast.makeText(Firstpagescreen_activity.this,"Please allow permission",Toast.LENGTH_SHORT).show();
					}
					break;

			}
		}
	}

	/**
	 * setCancelable(false) stops back or outside taps from closing the dialog; "No" closes it
	 * without finishing, and "Yes" finishes this activity.
	 */
	@Override
    public void onBackPressed() {

    	AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogStyle);
    	builder.setMessage("Do you want to exit ?")
    			.setCancelable(false)
    			.setPositiveButton("Yes",
    					new DialogInterface.OnClickListener() {
    						public void onClick(DialogInterface dialog, int id) {
    							Firstpagescreen_activity.this.finish();
    						}
    					})

    			.setNegativeButton("No", null);
    	AlertDialog alert = builder.create();
    	alert.show();
    }


    /**
     * Fallback resolver that queries only the DATA column and reads the first row. A null cursor
     * throws NullPointerException, and an empty cursor makes getString throw; either goes to the
     * caller's catch.
     */
    public static String getImagePathFromData(Context context, Uri contentUri) {
  	  String [] proj      = {MediaStore.Images.Media.DATA};
  	  Cursor cursor       = context.getContentResolver( ).query( contentUri, proj, null, null,null);
  	  try {
  	  int column_index    = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
  	  cursor.moveToFirst( );
  	  String path         = cursor.getString(column_index);
  	 return path;
  	  } finally {
  	  cursor.close();
  	  }
  	}


    public static String getImagePath(final Context context, final Uri uri) {

        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        String res = null;

        if (cursor == null) {
            // no content provider row, use the uri path directly
            res = uri.getPath();
        } else {
            try {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                res = cursor.getString(idx);
            } finally {
                cursor.close();
            }
        }

        return res;
    }

    /**
     * Copies the whole of src into dst in one channel transfer; try-with-resources closes both
     * streams, also on failure. A missing src throws FileNotFoundException, which the callers turn
     * into a toast.
     */
    public void copyFile(File src, File dst) throws IOException {
        try (FileInputStream inStream = new FileInputStream(src);
             FileOutputStream outStream = new FileOutputStream(dst)) {
            FileChannel inChannel = inStream.getChannel();
            FileChannel outChannel = outStream.getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        }
    }

}
