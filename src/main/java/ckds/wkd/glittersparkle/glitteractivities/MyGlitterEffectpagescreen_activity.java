/*
 * Shows the files from the app-named folder on external storage as a grid of downsampled
 * thumbnails, in the reverse of the order listFiles returns. loadSavedImages fills parallel bitmap
 * and path lists and sets imageCount. onResume clears those lists, refills them and attaches a
 * fresh ImageAdapter, so images saved while this screen was hidden appear on return. On first
 * start, onCreate loads once, then onResume clears and loads again. A tap on a tile opens the
 * share screen with that tile's path; a header button opens a popup with share, rate, more-apps
 * and privacy links.
 */
package ckds.wkd.glittersparkle.glitteractivities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ckds.wkd.glittersparkle.R;
import ckds.wkd.glittersparkle.comonfunctions.DefaultFunctionValues;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

public class MyGlitterEffectpagescreen_activity extends Activity {

	/**
	 * Entry count from the last listFiles call; the adapter's getCount returns it, so it must
	 * equal the size of bitmplst.
	 */
	int imageCount=0;
	/**
	 * Static, so it keeps the latest folder listing across instances of this screen.
	 */
	static File[] folderFiles;
	Bitmap bitmap;
	/**
	 * Overwritten on every getView call, so it holds the last position drawn, not the last one
	 * tapped.
	 */
	static int lastPosition;
	SharedPreferences efprfobj;
	PopupWindow gltrprvcyimg;
	/**
	 * The lists ending in 1 hold the listFiles order; bitmplst and strimglst hold the same entries
	 * reversed and feed the grid. The same index in a bitmap list and its path list names the same
	 * file.
	 */
	ArrayList<String> strimglst1=new ArrayList<String>();
	ArrayList<Bitmap> bitmplst1 =new ArrayList<Bitmap>();
	ArrayList<Bitmap> bitmplst=new ArrayList<Bitmap>();
	ArrayList<String> strimglst=new ArrayList<String>();
	private InterstitialAd dkiad;
	GridView genimggrdvw;
	ImageAdapter totgenimgadpt;
	TextView noImagesText;
	RelativeLayout noImagesLayout;
	Context  actcntxvl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Window features must be requested before setContentView, which is why this call comes
		// before it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myglittereffectpagescreen);



		// Interstitial and banner ads
		dkiad = new InterstitialAd(this);
		dkiad.setAdUnitId(getString(R.string.DK_Interstitial));
		AdRequest adRequest = new AdRequest.Builder().build();
		dkiad.loadAd(adRequest);

		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest2 = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest2);




		//preference instencec
		efprfobj=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		noImagesText=(TextView)findViewById(R.id.txtimfng);

		noImagesLayout=(RelativeLayout)findViewById(R.id.rltvtx);

		Typeface ApplicationTypeface= DefaultFunctionValues.getTextTypeface(this);

		noImagesText.setTypeface(ApplicationTypeface);


		//Backbtn fun
		findViewById(R.id.txscrbkg).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The activity finishes first; a loaded interstitial then shows over the screen
				// underneath.
				MyGlitterEffectpagescreen_activity.this.finish();

				if (dkiad.isLoaded()) {
					dkiad.show();
				}
			}

		});

		//share and other option
		findViewById(R.id.imgvwoprvy).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A new popup and layout are built on every tap, so listeners are attached to
				// fresh views each time.
				gltrprvcyimg=new PopupWindow(MyGlitterEffectpagescreen_activity.this);
				gltrprvcyimg.setBackgroundDrawable(new BitmapDrawable());
				View customView = getLayoutInflater().inflate(R.layout.gltrprvcydiglay, null);
				gltrprvcyimg.setContentView(customView);
				LinearLayout gltrshare = (LinearLayout)customView.findViewById(R.id.gltrshare);
				LinearLayout gltrmrpaps = (LinearLayout)customView.findViewById(R.id.gltrmrpaps);
				LinearLayout gltrrateus = (LinearLayout)customView.findViewById(R.id.gltrrateus);
				LinearLayout gltrprvyply = (LinearLayout)customView.findViewById(R.id.gltrprvyply);

				gltrmrpaps.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						gltrprvcyimg.dismiss();
						startActivity(new Intent("android.intent.action.VIEW",Uri.parse("https://play.google.com/store/apps/developer?id=Example Studio")));


					}
				});

				gltrshare.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent sendIntent = new Intent(Intent.ACTION_SEND);
						sendIntent.setType("text/plain");
						sendIntent.putExtra(Intent.EXTRA_TEXT, "Try this awesome application "
								+ getResources().getString(R.string.app_name)
								+ " .click the link to download now "
								+ "http://play.google.com/store/apps/details?id="
								+ getPackageName());
						startActivity(Intent.createChooser(sendIntent, "Share using"));
						gltrprvcyimg.dismiss();

					}
				});

				gltrrateus.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						gltrprvcyimg.dismiss();
						startActivity(new Intent("android.intent.action.VIEW",Uri.parse("http://play.google.com/store/apps/details?id="+ getPackageName())));
					}
				});

				gltrprvyply.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						gltrprvcyimg.dismiss();
						startActivity(new Intent("android.intent.action.VIEW",Uri.parse("https://privacy.example")));
					}
				});
				// Focusable and outside-touchable together let back or a tap outside close the
				// popup; it opens 20 pixels below the button.
				gltrprvcyimg.setFocusable(true);
				gltrprvcyimg.setOutsideTouchable(true);
				gltrprvcyimg.showAsDropDown(v, 0, 20);

			}

		});

		loadSavedImages();

		actcntxvl = this;
        genimggrdvw = (GridView) findViewById(R.id.imggridcntrl);
		totgenimgadpt = new ImageAdapter(actcntxvl);
        genimggrdvw.setAdapter(totgenimgadpt);

	}

    /**
     * Only appends to the lists, so callers must clear them first. Files are decoded in folder
     * order, then copied reversed into the lists the grid reads.
     */
    public void loadSavedImages(){

		//gettin folder path
		File fletxstrvw=new File(Environment.getExternalStorageDirectory()+"/"+ getResources().getString(R.string.app_name));

		// If the folder does not exist, nothing is loaded, the lists stay empty and the count 0.
		imageCount=0;
		// If the folder is missing or not a directory, the lists stay empty and imageCount stays
		// 0.
		if(fletxstrvw.isDirectory()){

			folderFiles=fletxstrvw.listFiles();
			// listFiles gives null when the folder can't be read; that shows as an empty folder.
			if(folderFiles==null) folderFiles=new File[0];
			imageCount=folderFiles.length;

			//getting bitmap and image path from folder

			for(int frame=0;frame<folderFiles.length;frame++){


				BitmapFactory.Options options = new BitmapFactory.Options();
				// The decoder rounds inSampleSize down to a power of two, so 5 acts as 4. For
				// example, a 2000x1600 file decodes to about 500x400.
				options.inSampleSize = 5;
				// decodeFile returns null for a file it cannot decode. The null is still added,
				// which keeps bitmaps aligned with paths, and that tile shows no image.
				bitmap=BitmapFactory.decodeFile(folderFiles[frame].getAbsolutePath(),options);
				bitmplst1.add(bitmap);
				strimglst1.add(folderFiles[frame].getAbsolutePath());
			}

			//reversing the order of the elements
			for(int i=bitmplst1.size()-1;i>=0;i--){

				bitmplst.add(bitmplst1.get(i));
				strimglst.add(strimglst1.get(i));
			}
		}
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Cleared because loadSavedImages only appends; without this, each resume would stack
		// another copy while imageCount matched only one listing.
		bitmplst.clear();
		bitmplst1.clear();
		strimglst.clear();
		strimglst1.clear();
		loadSavedImages();

		actcntxvl = this;
        genimggrdvw = (GridView) findViewById(R.id.imggridcntrl);
		// A new adapter makes the grid redraw from the refilled lists and the new imageCount.
		totgenimgadpt = new ImageAdapter(actcntxvl);
        genimggrdvw.setAdapter(totgenimgadpt);
	}


	/**
	 * Caches the tile's ImageView in the recycled row's tag, so findViewById runs only when a row
	 * is inflated.
	 */
	class ViewHolder {
		ImageView imageview;
	}

	//Adapter class for disply images in grid
	class ImageAdapter extends BaseAdapter {
    	 Context context;
         LayoutInflater mInflater;

         public ImageAdapter(Context c) {
        	 context = c;
             mInflater = (LayoutInflater) context
                     .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         }

        public int getCount() {
        	// The count comes from imageCount, not from the list size. The two must agree, or
        	// bitmplst.get(position) fails.
        	return imageCount;
        }

        /**
         * Both the item and its id are just the position; the data is reached through the lists by
         * index.
         */
        public Object getItem(int position) {
             return position;
         }

        public long getItemId(int position) {
            return position;
        }



        public View getView(final int position, View convertView, ViewGroup parent) {
             final ViewHolder holder;

             lastPosition=position;

             if (convertView == null) {
                       holder = new ViewHolder();
                      convertView = mInflater.inflate( R.layout.creteffadptitem,null);
                      holder.imageview = (ImageView)convertView.findViewById(R.id.mainusrgenimgvl);
                       convertView.setTag(holder);
             }  else  {
                       holder = (ViewHolder) convertView.getTag();
             }

            // The ImageView's id is replaced with the position on each bind, so it no longer
            // matches its layout id.
            holder.imageview.setId(position);
            if (imageCount == 0)
			{
				noImagesLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				noImagesLayout.setVisibility(View.INVISIBLE);
			}
			holder.imageview.setImageBitmap(bitmplst.get(position));
            holder.imageview.setOnClickListener(new View.OnClickListener() {
             @Override
                   public void onClick(View arg0) {
            	 // Clears the shared openedFromEditor flag before the share screen opens; the
            	 // extras carry view=histry and this tile's path from strimglst.
            	 DefaultFunctionValues.openedFromEditor=false;
            	 startActivity(new Intent(MyGlitterEffectpagescreen_activity.this,ShareEffectpagescreen_activity.class).
                        putExtra("view", "histry").putExtra("uri", strimglst.get(position).toString()));

                  efprfobj=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					if (dkiad.isLoaded()) {
						dkiad.show();
					}
                  		}
             });

             return convertView;
         }
}

/**
 * Finishes without the interstitial that the header back button may show.
 */
@Override
public void onBackPressed() {
	MyGlitterEffectpagescreen_activity.this.finish();
}
}
