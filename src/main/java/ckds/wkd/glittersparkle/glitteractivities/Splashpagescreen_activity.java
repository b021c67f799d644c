package ckds.wkd.glittersparkle.glitteractivities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import ckds.wkd.glittersparkle.R;
import ckds.wkd.glittersparkle.utilsclasses.SparkleSplashView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Class Description : This activity serves as a point of entry to the app.
 * Here, It launches a splash view on this page from project's views library.
 */
public class Splashpagescreen_activity extends Activity {
    SparkleSplashView sparkleView;
    private InterstitialAd interstitialAd;
    private final Handler handler = new Handler();
    /**
     * Part of lifetime span of this activity, this method will set the entire page view.
     * It loads the interstitial ad, starts the splash animation and opens the first page after a delay.
     *
     * @param savedInstanceState Describe activity state when it was stopped last time
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashpagescreen);

        // The interstitial starts loading at launch, so it may be ready by the time the 5000 ms
        // delay ends.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.DK_Interstitial));
        AdRequest adRequestinter = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequestinter);

        sparkleView = (SparkleSplashView) this.findViewById(R.id.srklvw);
        sparkleView.start();

        // Runs the task once, 5000 ms (5 s) after onCreate, on the thread that created the
        // Handler, unless the splash is destroyed first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                /* Stop animation */
                if (sparkleView.isStart()) {
                    sparkleView.stop();
                }
                /* Start the first page. */
                Intent mainIntent = new Intent(Splashpagescreen_activity.this, Firstpagescreen_activity.class);
                Splashpagescreen_activity.this.startActivity(mainIntent);

                // The splash is finished before the ad shows, so the ad appears over the first
                // page and back does not return here.
                Splashpagescreen_activity.this.finish();
                if(interstitialAd.isLoaded())
                {
                    interstitialAd.show();
                }
            }
        }, 5000);

    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
