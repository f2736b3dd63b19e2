/*
 * Runs a number-tracing screen for the digits 0 to 9, where a pager fragment and a drawing
 * fragment share one container. Next and Prev step a static position through that range, play the
 * matching clip from PLAY_NUMBER and rebuild both fragments. A banner ad is created and sized in
 * onCreate and destroyed in onDestroy. All sounds go through one static MediaPlayer, so starting
 * any clip first releases the previous one. The position is saved to the instance bundle and read
 * back on recreation, and in that case no fragment transactions run and no clip plays.
 */
package com.jalvoza.alphabetdrawing.data;

import android.content.Context;
import android.content.Intent;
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
import com.jalvoza.alphabetdrawing.fragment.Number_GridFragment;
import com.jalvoza.alphabetdrawing.fragment.Number_ImagePagerFragment;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class NumberActivity extends AppCompatActivity{

    /** Bundle key used to save current image position */
    private static final String KEY_CURRENT_POSITION = "KEY_CURRENT_POSITION";

    //ad
    private AdView adView;
    /**
     * This counter is static, so More presses are counted across instances for the life of the
     * process. Every fifth press also opens AdMobActivity.
     */
    private static int COUNT_ADMOB = 0;

    /**
     * Index of the digit on screen. The wrap checks in the Next and Prev handlers keep it in 0 to
     * 9 before it indexes the ten-entry PLAY_NUMBER array. Because it is public and static, other
     * classes can read it without an instance of this activity.
     */
    public static int currentPosition;
    /**
     * One player shared by every playSound call in this class. stopIfPlaying releases it and sets
     * it to null, so each new clip replaces the old one.
     */
    private static MediaPlayer mdPlayer;

    //Sound play
    public static final int[] PLAY_NUMBER = {

            R.raw.number0,

            R.raw.number1,

            R.raw.number2,

            R.raw.number3,

            R.raw.number4,

            R.raw.number5,

            R.raw.number6,

            R.raw.number7,

            R.raw.number8,

            R.raw.number9,

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must supply ad_view_container, fragment_container and the four image buttons
        // looked up below.
        setContentView(R.layout.activity_drawing);

        //Set Ads
        FrameLayout adContainerView = findViewById(R.id.ad_view_container);
        // The banner view is built in code, given its unit id and attached to the container. This
        // has to happen before loadBanner, which sizes this field and loads the ad on it.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainerView.addView(adView);

        loadBanner();

        // Restore current item position
        if (savedInstanceState != null) {
            // A default of 1 is used if the key is absent. On this path super.onCreate has already
            // restored the fragments, so only the position is read back and no clip plays.
            currentPosition = savedInstanceState.getInt(KEY_CURRENT_POSITION, 1);
            savedInstanceState.clear();
        } else {
            // A fresh start shows digit 1 and plays PLAY_NUMBER[1].
            currentPosition = 1;
            playSound(NumberActivity.this, PLAY_NUMBER[currentPosition]);

            FragmentManager fragmentManager = getSupportFragmentManager();
            // The pager is committed without a back-stack entry. The drawing fragment is then
            // added on top of it in the same container and recorded on the back stack, so a later
            // popBackStack removes only the drawing layer.
            fragmentManager.beginTransaction().replace(R.id.fragment_container, new Number_ImagePagerFragment(),
                            Number_ImagePagerFragment.class.getSimpleName())
                    .commit();

            fragmentManager.beginTransaction()
                    .add(R.id.fragment_container, new DrawingFragment(), DrawingFragment.class.getSimpleName())
                    .addToBackStack(null).commit();


        }

        ImageButton menuBtn = findViewById(R.id.imageButton_Menu);
        menuBtn.setOnClickListener(view->{
            // Plays the click clip through the shared player, then closes the screen.
            playSound(NumberActivity.this, R.raw.button_click);

            finish();

        });

        ImageButton moreBtn = findViewById(R.id.imageButton_More);
        moreBtn.setBackgroundResource(R.drawable.btn_num);
        moreBtn.setOnClickListener(view->{
            playSound(NumberActivity.this,R.raw.button_more);

            // The count goes up before the check. Presses 1 to 4 only show the grid; the fifth
            // also opens AdMobActivity and resets the count to 0.
            COUNT_ADMOB++;

            FragmentManager fragmentManager = getSupportFragmentManager();
            // Replacing swaps out every fragment in fragment_container, the drawing layer
            // included, for the grid.
            fragmentManager.beginTransaction()
                            .replace(R.id.fragment_container, new Number_GridFragment(),
                                    Number_GridFragment.class.getSimpleName())
                                    .commit();
            if(COUNT_ADMOB >= 5){
                COUNT_ADMOB = 0;
                Intent intent = new Intent(NumberActivity.this, AdMobActivity.class);
                startActivity(intent);
            }
        });

        ImageButton nextBtn = findViewById(R.id.imageButton_Next);
        nextBtn.setOnClickListener(view->{
            // Example: at 9 the position becomes 10, meets the check and resets to 0.
            currentPosition++;
            if(currentPosition >= 10){
                currentPosition = 0;

                // On wrap, an extra pop and a pager replacement recorded on the back stack run
                // before the usual swap below.
                getSupportFragmentManager().popBackStack();
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.fragment_container, new Number_ImagePagerFragment(),
                                Number_ImagePagerFragment.class.getSimpleName())
                        .addToBackStack(null).commit();
            }

            // Runs after the wrap check, so the index is already back in 0 to 9.
            playSound(NumberActivity.this, PLAY_NUMBER[currentPosition]);

            // Removes the top drawing layer before the pager is replaced and a new drawing
            // fragment is stacked for the new position.
            getSupportFragmentManager().popBackStack();
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.fragment_container, new Number_ImagePagerFragment(),
                            Number_ImagePagerFragment.class.getSimpleName())
                    .commit();
            // The new drawing layer goes on the back stack, so the next Next or Prev press can pop
            // it again.
            fragmentManager.beginTransaction().add(R.id.fragment_container, new DrawingFragment(), DrawingFragment.class.getSimpleName())
                    .addToBackStack(null).commit();

        });

        ImageButton prevBtn = findViewById(R.id.imageButton_Prev);
        prevBtn.setOnClickListener(view->{
           // Example: at 0 the position becomes -1 and wraps to 9, the last index of PLAY_NUMBER.
           currentPosition--;
            if(currentPosition <= -1){
                currentPosition = 9;

                // On wrap, the same extra pop and back-stacked pager replacement as in Next runs
                // first.
                getSupportFragmentManager().popBackStack();
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.fragment_container, new Number_ImagePagerFragment(),
                                Number_ImagePagerFragment.class.getSimpleName())
                        .addToBackStack(null).commit();
            }

            playSound(NumberActivity.this, PLAY_NUMBER[currentPosition]);

            // Same swap as in Next: pop the drawing layer, replace the pager, then stack a fresh
            // drawing fragment.
            getSupportFragmentManager().popBackStack();
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.fragment_container, new Number_ImagePagerFragment(),
                            Number_ImagePagerFragment.class.getSimpleName())
                    .commit();
            fragmentManager.beginTransaction().add(R.id.fragment_container, new DrawingFragment(), DrawingFragment.class.getSimpleName())
                    .addToBackStack(null).commit();

        });

    }

    /**
     * Builds a request limited to G-rated content through the AdMob network extras, sizes adView
     * for the current screen width and starts loading. adView must already be assigned.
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
     * Converts the display width from pixels to dp, the unit the adaptive banner call takes.
     * Example: 1080 px at density 2.75 gives 392.7, which the cast truncates to 392 dp.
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
        // Frees the banner before the activity's own teardown runs.
        adView.destroy();
        super.onDestroy();
    }

    /** Save current item position */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this value back with a default of 1 when the activity is recreated.
        outState.putInt(KEY_CURRENT_POSITION, currentPosition);
    }


    /**
     * Releases any earlier clip, creates a player for the given raw resource and starts it. The
     * completion listener releases the player once the clip ends. Exceptions from starting are
     * swallowed, so a failed start makes no sound. Because it is static, any Context can be passed
     * in.
     */
    public static void playSound(Context context, int sound_file) {
        // Stopping first means rapid taps cut off the earlier clip instead of overlapping it.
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
     * Releases the shared player and clears the field. An IllegalStateException from release is
     * printed and otherwise ignored.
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
        // Finishing directly skips the default back handling, which would first pop the
        // back-stacked drawing fragment and leave the pager showing.
        finish();
    }

}
