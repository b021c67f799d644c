/*
 * Shows a finished effect image passed in through the "uri" intent extra and lets the user go
 * back, share it or delete it, with a banner ad and an interstitial ad loaded on the way in.
 * onCreate reads the extras and the editor's static lastSavedBitmap, fills the preview and
 * registers this activity as the click handler for the three controls. onClick then dispatches on
 * the view id. Sharing and deleting both treat imageUri.getPath() as a filesystem path. A
 * successful delete runs a media scan on that path and then leaves the page.
 */
package ckds.wkd.glittersparkle.glitteractivities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import ckds.wkd.glittersparkle.R;
import ckds.wkd.glittersparkle.comonfunctions.DefaultFunctionValues;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

/**
 * Class Description : Sharing Page and showcase of effect image is taking place solely here.
 */
public class ShareEffectpagescreen_activity extends Activity
                                       implements View.OnClickListener{

    /**
     * Assigned in onCreate from Editorpagescreen_activity.lastSavedBitmap, so it refers to the
     * same Bitmap object as that static field, not a copy.
     */
    Bitmap bitmap;
    /**
     * imagePath keeps the raw "uri" extra string, and viewExtra keeps the "view" extra, which may
     * be null if the caller omitted it.
     */
    String imagePath, viewExtra;
    Animation shakeAnimation;
    Typeface typeface;
    /**
     * Cleared in onResume whenever it is found set.
     */
    boolean pendingCheck = false;
    private Uri imageUri=null;
    private ImageView previewImageView;
    private InterstitialAd interstitialAd;

    /**
     * Part of lifetime span of this activity, this method will set the entire page view.
     * It'll collects necessary data from its previous activity and populate objects & views.
     * Resources which are already populated here may used in this page.
     * Apart from that, a few configurations like setting action behaviour on views also established here
     *
     * @param savedInstanceState Describe activity state when it was stopped last time
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.shareeffectpagescreen);

        // The interstitial starts loading here so it has time to finish before the user taps back;
        // it is only shown if isLoaded() is true by then.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.DK_Interstitial));
        AdRequest adRequestinter = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequestinter);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adReq = new AdRequest.Builder().build();
        mAdView.loadAd(adReq);

        typeface = DefaultFunctionValues.getTextTypeface(this);

        previewImageView=(ImageView)findViewById(R.id.mainusrgenimgvl);

        // The "uri" extra must be present, because Uri.parse throws on a null string.
        imageUri = Uri.parse(getIntent().getStringExtra("uri"));
        imagePath = getIntent().getStringExtra("uri");

        previewImageView.setImageURI(imageUri);

        bitmap= Editorpagescreen_activity.lastSavedBitmap;

        viewExtra = getIntent().getStringExtra("view");

        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.animationshake);

        // Back, share and delete all route to onClick, which tells them apart by view id.
        findViewById(R.id.txscrbkg).setOnClickListener(this);
        findViewById(R.id.shreotherimg).setOnClickListener(this);
        findViewById(R.id.delimg).setOnClickListener(this);
    }

    /**
     * Handles going back, sharing and deleting the result-image made by this app.
     *
     * @param v current view which is being interacted.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txscrbkg:
                // finish() runs first, so the interstitial, if it has loaded, is shown over the
                // screen the user returns to; if it has not loaded, the page just closes.
                onBackPressed();
                if(interstitialAd.isLoaded())
                {
                    interstitialAd.show();
                }
                break;
            case R.id.shreotherimg:
                {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    File file = new File(imageUri.getPath());
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    // Wrapping the intent in createChooser shows the app picker on every share.
                    startActivity(Intent.createChooser(shareIntent, "Share Via"));
                }
                break;
            case R.id.delimg:

                // Not cancelable, so the dialog closes only through Yes or No; No has a null
                // listener and only dismisses it.
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this, R.style.CustomAlertDialogStyle);;
                builder1.setMessage("Do you want to Delete Effect ?");
                builder1.setCancelable(false);
                builder1.setPositiveButton(
                        "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                File file2 = new File(imageUri.getPath());
                                // If the file is already gone, nothing happens: no toast and the
                                // page stays open.
                                if (file2.exists()) {
                                    if (file2.delete()) {
                                        Toast.makeText(ShareEffectpagescreen_activity.this, "Deleted", Toast.LENGTH_SHORT).show();
                                        // The deleted path is scanned so the media store updates
                                        // its entry; the completion callback does nothing.
                                        MediaScannerConnection.scanFile(ShareEffectpagescreen_activity.this, new String[]{imageUri.getPath()}, null,
                                                new MediaScannerConnection.OnScanCompletedListener() {

                                                    @Override
                                                    public void onScanCompleted(String path, Uri uri) {
                                                    }
                                                });
                                        // The page is left only after a successful delete; on
                                        // failure the user stays here and sees the toast.
                                        onBackPressed();

                                    } else {
                                        Toast.makeText(ShareEffectpagescreen_activity.this, "File not Deleted ", Toast.LENGTH_SHORT).show();
                                    }
                                }

                            }
                        });

                builder1.setNegativeButton("No",null);
                AlertDialog alert11 = builder1.create();
                alert11.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset the first time the activity resumes after it was set.
        if (pendingCheck) {
            pendingCheck = false;

        }

    }
    /**
     * Looks up the file path for a content URI by reading the MediaStore DATA column; it returns
     * null when the resolver gives no cursor, and it expects the query to return at least one row.
     */
    private String getPathFromUri(Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            String path = cursor.getString(cursor.getColumnIndex(proj[0]));
            cursor.close();
            return path;
        } else
            return null;
    }

    @Override
    public void onBackPressed() {

        // Both branches call finish(), so the result is the same whatever openedFromEditor holds.
        if (DefaultFunctionValues.openedFromEditor) {
            finish();
        } else {
            finish();
        }

    }
}
