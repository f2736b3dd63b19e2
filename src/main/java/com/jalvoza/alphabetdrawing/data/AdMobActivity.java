/*
 * Shows a full-screen interstitial ad, then closes itself. onCreate hides and disables the level
 * button and starts loading the ad with a G content-rating extra. On a successful load the
 * callback stores the ad and shows it at once; on a failed load the activity finishes.
 * showInterstitial always ends in onBackPressed, which only calls finish, so the screen closes
 * whether or not an ad was shown.
 */
package com.jalvoza.alphabetdrawing.data;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvoza.alphabetdrawing.R;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdMobActivity extends AppCompatActivity {

    private Button mNextLevelButton;
    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_mob);

        mNextLevelButton = findViewById(R.id.level_button);

        //Hide button next level click
        mNextLevelButton.setVisibility(View.GONE);
        // GONE is replaced at once by INVISIBLE, so the button keeps its layout space but stays
        // unseen. It is also disabled until an ad loads.
        mNextLevelButton.setVisibility(View.INVISIBLE);
        mNextLevelButton.setEnabled(false);
        mNextLevelButton.setOnClickListener(view -> {
            showInterstitial();
        });


        loadInterstitial();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The bundle is emptied after the superclass fills it, so no view or fragment state comes
        // back when the activity is recreated.
        outState.clear();
    }


    private void showInterstitial() {
        // Show the ad if it's ready, then close this screen.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(AdMobActivity.this);
        } else {
            Log.i("ContentValues", "Ad did not load");
        }
        // Runs whether or not an ad was shown, so the activity finishes in both cases.
        onBackPressed();
    }

    private void loadInterstitial() {
        // Disable the next level button and load the ad.
        mNextLevelButton.setEnabled(false);
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .setRequestAgent("android_studio:ad_template").build();

        // Loading is asynchronous; the callbacks below run after onCreate has returned.
        InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.i("ContentValues", "onAdLoaded-No-3");
                        mNextLevelButton.setEnabled(true);
                        // The ad is shown as soon as it loads, without waiting for a button press.
                        showInterstitial();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("ContentValues", loadAdError.getMessage());
                        mInterstitialAd = null;
                        // With no ad to show, the screen closes straight away.
                        onBackPressed();
                    }
                });


    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
