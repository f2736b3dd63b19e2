/*
 * Runs a writing screen that stacks a drawing fragment over a pager fragment in one container,
 * with an adaptive banner ad above them. A fresh start plays the writethai clip and sets up both
 * fragments; recreation only reads the saved position back. All sounds go through one static
 * MediaPlayer, so each new clip releases the previous one. The menu button and the back key both
 * close the screen.
 */
package com.jalvoza.alphabetdrawing.data;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.jalvoza.alphabetdrawing.R;
import com.jalvoza.alphabetdrawing.fragment.DrawingFragment;
import com.jalvoza.alphabetdrawing.fragment.Writing_ImagePagerFragment;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class WritingActivity extends AppCompatActivity {

    private AdView adView;

    /** Bundle key used to save current image position */
    private static final String KEY_CURRENT_POSITION = "KEY_CURRENT_POSITION";
    /**
     * Public and static, so it can be read from other classes without an instance. It is set here
     * on start or restore and saved on instance-state save.
     */
    public static int currentPosition;
    private static MediaPlayer mdPlayer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must supply ad_view_writ_container, fragment_writ_container and
        // imageButton_Menu.
        setContentView(R.layout.activity_writing);
        FrameLayout adContainerView = findViewById(R.id.ad_view_writ_container);
        // Built and attached before loadBanner, which sizes this field and loads the ad on it.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainerView.addView(adView);

        loadBanner();

        // Restore current item position
        if (savedInstanceState != null) {
            // A default of 1 is used if the key is absent. super.onCreate has already restored the
            // fragments, so no transactions or sound run on this path.
            currentPosition = savedInstanceState.getInt(KEY_CURRENT_POSITION, 1);
            savedInstanceState.clear();
        } else {
            // A first launch starts at position 0 and plays the writing clip.
            currentPosition = 0;
            playSound(WritingActivity.this, R.raw.writethai);

            FragmentManager fragmentManager = getSupportFragmentManager();
            // The pager has no back-stack entry. The drawing fragment added over it does, so
            // popBackStack would remove only the drawing layer.
            fragmentManager.beginTransaction().replace(R.id.fragment_writ_container, new Writing_ImagePagerFragment(),
                            Writing_ImagePagerFragment.class.getSimpleName())
                    .commit();

            fragmentManager.beginTransaction()
                    .add(R.id.fragment_writ_container, new DrawingFragment(), DrawingFragment.class.getSimpleName())
                    .addToBackStack(null).commit();
        }

        ImageButton menuBtn = findViewById(R.id.imageButton_Menu);
        menuBtn.setOnClickListener(view->{
            playSound(WritingActivity.this, R.raw.button_click);
            // Closes the screen after starting the click clip on the shared player.
            finish();
        });

    }

    /**
     * Requests a G-rated banner through the AdMob network extras, sized to the screen width;
     * adView must exist first.
     */
    private void loadBanner() {
        // Create an ad request.
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");

        AdRequest adRequest =
                new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

        AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Divides the pixel width by density to get dp. For example, 1440 px at density 3.5 gives
     * 411.4, which the cast truncates to 411.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    @Override
    protected void onDestroy() {
        // Frees the banner before the activity's own teardown.
        adView.destroy();
        super.onDestroy();
    }

    /** Save current item position */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CURRENT_POSITION, currentPosition);
    }

    /**
     * Releases the previous clip, creates and starts a new player, and releases it on completion.
     * Start failures are swallowed.
     */
    public static void playSound(Context context, int sound_file) {
        stopIfPlaying();

        mdPlayer = MediaPlayer.create(context, sound_file);
        try {
            if (mdPlayer.isPlaying()) {
                mdPlayer.stop();
                mdPlayer.release();
                mdPlayer = MediaPlayer.create(context, sound_file);
            }
            mdPlayer.start();
        } catch (Exception ignored) {}
        mdPlayer.setOnCompletionListener(MediaPlayer::release);
    }

    /**
     * Releases and clears the shared player, printing any IllegalStateException.
     */
    public static void stopIfPlaying() {
        try {
            if (mdPlayer != null) {
                mdPlayer.release();
                mdPlayer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Skips the default handling, which would first pop the back-stacked drawing fragment.
        finish();
    }
}
