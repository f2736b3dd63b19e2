/*
 * Runs a Thai-numeral tracing screen for positions 0 to 9, where a pager fragment and a drawing
 * fragment share one container. Next and Prev move a static position through that range, play the
 * matching clip from PLAY_NUMBER and rebuild both fragments. A banner ad is created and sized in
 * onCreate and destroyed in onDestroy. Every sound uses one static MediaPlayer, so a new clip
 * first releases the previous one. The position goes into the instance bundle and is read back on
 * recreation, and then no fragment transactions run and no clip plays.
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
import com.jalvoza.alphabetdrawing.fragment.NumberThai_GridFragment;
import com.jalvoza.alphabetdrawing.fragment.NumberThai_ImagePagerFragment;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class NumberThaiActivity extends AppCompatActivity{

    /** Bundle key used to save current image position */
    private static final String KEY_CURRENT_POSITION = "KEY_CURRENT_POSITION";

    //ad
    private AdView adView;
    /**
     * This counter is static, so More presses add up across instances for the life of the process.
     * Every fifth press also opens AdMobActivity.
     */
    private static int COUNT_ADMOB = 0;

    /**
     * Index of the item on screen. The wrap checks in Next and Prev keep it in 0 to 9 before it
     * indexes PLAY_NUMBER. Being public and static, it can be read from other classes without an
     * instance.
     */
    public static int currentPosition;
    /**
     * Player shared by every playSound call in this class. stopIfPlaying releases it and sets it
     * to null, so one clip replaces another.
     */
    private static MediaPlayer mdPlayer;

    /**
     * Raw clip per position, indexed by position value: PLAY_NUMBER[3] is the fourth entry. The
     * array has ten entries, which is why the position wraps at 10 and at -1.
     */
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

        // The layout must provide ad_view_container, fragment_container and the four image buttons
        // looked up below.
        setContentView(R.layout.activity_drawing);

        //Set Ads
        FrameLayout adContainerView = findViewById(R.id.ad_view_container);
        // The banner view is built in code and attached before loadBanner, which sizes this field
        // and loads the ad on it.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainerView.addView(adView);

        loadBanner();

        // Restore current item position
        if (savedInstanceState != null) {
            // A default of 1 applies if the key is missing. super.onCreate has already restored
            // the fragments here, so only the position is read and no clip plays.
            currentPosition = savedInstanceState.getInt(KEY_CURRENT_POSITION, 1);
            savedInstanceState.clear();
        } else {
            // A first launch shows position 1 and plays PLAY_NUMBER[1].
            currentPosition = 1;
            playSound(NumberThaiActivity.this, PLAY_NUMBER[currentPosition]);

            FragmentManager fragmentManager = getSupportFragmentManager();
            // The pager goes in without a back-stack entry. The drawing fragment is then added
            // over it and recorded on the back stack, so popBackStack later removes only the
            // drawing layer.
            fragmentManager.beginTransaction().replace(R.id.fragment_container, new NumberThai_ImagePagerFragment(),
                            NumberThai_ImagePagerFragment.class.getSimpleName())
                    .commit();

            fragmentManager.beginTransaction()
                    .add(R.id.fragment_container, new DrawingFragment(), DrawingFragment.class.getSimpleName())
                    .addToBackStack(null).commit();


        }

        ImageButton menuBtn = findViewById(R.id.imageButton_Menu);
        menuBtn.setOnClickListener(view->{
            // Plays the click clip on the shared player, then closes the screen.
            playSound(NumberThaiActivity.this, R.raw.button_click);

            finish();

        });

        ImageButton moreBtn = findViewById(R.id.imageButton_More);
        moreBtn.setBackgroundResource(R.drawable.btn_numthai);
        moreBtn.setOnClickListener(view->{
            playSound(NumberThaiActivity.this,R.raw.button_more);

            // The count is raised before the check. Presses 1 to 4 only open the grid; the fifth
            // also starts AdMobActivity and resets the count to 0.
            COUNT_ADMOB++;

            FragmentManager fragmentManager = getSupportFragmentManager();
            // Replacing removes every fragment in fragment_container, the drawing layer included,
            // and shows the grid.
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, new NumberThai_GridFragment(),
                            NumberThai_GridFragment.class.getSimpleName())
                    .commit();
            if(COUNT_ADMOB >= 5){
                COUNT_ADMOB = 0;
                Intent intent = new Intent(NumberThaiActivity.this, AdMobActivity.class);
                startActivity(intent);
            }
        });

        ImageButton nextBtn = findViewById(R.id.imageButton_Next);
        nextBtn.setOnClickListener(view->{
            // Example: from 9 the position goes to 10, meets the check and resets to 0.
            currentPosition++;
            if(currentPosition >= 10){
                currentPosition = 0;

                // On wrap, an extra pop and a pager replacement recorded on the back stack happen
                // before the regular swap below.
                getSupportFragmentManager().popBackStack();
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.fragment_container, new NumberThai_ImagePagerFragment(),
                                NumberThai_ImagePagerFragment.class.getSimpleName())
                        .addToBackStack(null).commit();
            }

            // Called after the wrap check, so the index is already inside 0 to 9.
            playSound(NumberThaiActivity.this, PLAY_NUMBER[currentPosition]);

            // Pops the top drawing layer, then replaces the pager and stacks a new drawing fragment
            // for the new position.
            getSupportFragmentManager().popBackStack();
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.fragment_container, new NumberThai_ImagePagerFragment(),
                            NumberThai_ImagePagerFragment.class.getSimpleName())
                    .commit();
            // Recorded on the back stack so the next Next or Prev press can pop this drawing
            // layer.
            fragmentManager.beginTransaction().add(R.id.fragment_container, new DrawingFragment(), DrawingFragment.class.getSimpleName())
                    .addToBackStack(null).commit();

        });

        ImageButton prevBtn = findViewById(R.id.imageButton_Prev);
        prevBtn.setOnClickListener(view->{
            // Example: from 0 the position goes to -1 and wraps to 9, the last index of
            // PLAY_NUMBER.
            currentPosition--;
            if(currentPosition <= -1){
                currentPosition = 9;

                // On wrap, the same extra pop and back-stacked pager replacement as in Next run
                // first.
                getSupportFragmentManager().popBackStack();
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.fragment_container, new NumberThai_ImagePagerFragment(),
                                NumberThai_ImagePagerFragment.class.getSimpleName())
                        .addToBackStack(null).commit();
            }

            playSound(NumberThaiActivity.this, PLAY_NUMBER[currentPosition]);

            // Same swap as in Next: pop the drawing layer, replace the pager, stack a new drawing
            // fragment.
            getSupportFragmentManager().popBackStack();
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.fragment_container, new NumberThai_ImagePagerFragment(),
                            NumberThai_ImagePagerFragment.class.getSimpleName())
                    .commit();
            fragmentManager.beginTransaction().add(R.id.fragment_container, new DrawingFragment(), DrawingFragment.class.getSimpleName())
                    .addToBackStack(null).commit();

        });

    }

    /**
     * Builds a request capped at G-rated content through the AdMob network extras, sets the
     * adaptive size on adView and starts loading. adView must be assigned first.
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
     * Turns the screen width from pixels into dp for the adaptive banner call. Example: 720 px at
     * density 2.0 gives 360 dp, and any fraction is truncated by the cast.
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
        // Frees the banner ahead of the activity's own teardown.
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
     * Releases any earlier clip, creates a player for the raw resource and starts it. The
     * completion listener releases the player when playback ends. Exceptions from starting are
     * swallowed, so a failed start stays silent. Being static, it accepts any Context.
     */
    public static void playSound(Context context, int sound_file) {
        // Releasing first stops quick successive taps from layering clips on top of each other.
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
     * Releases the shared player and nulls the field. An IllegalStateException from release is
     * printed and not rethrown.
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
        // Finishing here bypasses the default back handling, which would first pop the
        // back-stacked drawing fragment and leave the pager on screen.
        finish();
    }

}
