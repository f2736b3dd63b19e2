/*
 * Hosts the alphabet tracing screen. It shows a banner ad, a pager fragment for the current letter
 * with a DrawingFragment added over it, and menu, more, next and previous buttons. The static
 * currentPosition indexes the 44 sounds in PLAY_ALPHABET; it is saved in onSaveInstanceState and
 * read back in onCreate. Next and previous move the position with wraparound, play the letter's
 * sound and rebuild both fragments. More shows Alphabet_GridFragment and opens AdMobActivity on
 * every fifth press. playSound and stopIfPlaying share one static MediaPlayer, so starting a sound
 * releases the previous one.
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
import com.jalvoza.alphabetdrawing.fragment.Alphabet_GridFragment;
import com.jalvoza.alphabetdrawing.fragment.Alphabet_ImagePagerFragment;
import com.jalvoza.alphabetdrawing.fragment.DrawingFragment;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AlphabetActivity extends AppCompatActivity {

    /**
     * One sound per letter, 44 entries indexed by currentPosition; next wraps at 44 and previous
     * at -1 so the index stays inside the array.
     */
    public static final int[] PLAY_ALPHABET = {
            R.raw.thaialphabet_eng_01, R.raw.thaialphabet_eng_02, R.raw.thaialphabet_eng_03,
            R.raw.thaialphabet_eng_04, R.raw.thaialphabet_eng_05, R.raw.thaialphabet_eng_06,
            R.raw.thaialphabet_eng_07, R.raw.thaialphabet_eng_08, R.raw.thaialphabet_eng_09,
            R.raw.thaialphabet_eng_10, R.raw.thaialphabet_eng_11, R.raw.thaialphabet_eng_12,
            R.raw.thaialphabet_eng_13, R.raw.thaialphabet_eng_14, R.raw.thaialphabet_eng_15,
            R.raw.thaialphabet_eng_16, R.raw.thaialphabet_eng_17, R.raw.thaialphabet_eng_18,
            R.raw.thaialphabet_eng_19, R.raw.thaialphabet_eng_20, R.raw.thaialphabet_eng_21,
            R.raw.thaialphabet_eng_22, R.raw.thaialphabet_eng_23, R.raw.thaialphabet_eng_24,
            R.raw.thaialphabet_eng_25, R.raw.thaialphabet_eng_26, R.raw.thaialphabet_eng_27,
            R.raw.thaialphabet_eng_28, R.raw.thaialphabet_eng_29, R.raw.thaialphabet_eng_30,
            R.raw.thaialphabet_eng_31, R.raw.thaialphabet_eng_32, R.raw.thaialphabet_eng_33,
            R.raw.thaialphabet_eng_34, R.raw.thaialphabet_eng_35, R.raw.thaialphabet_eng_36,
            R.raw.thaialphabet_eng_37, R.raw.thaialphabet_eng_38, R.raw.thaialphabet_eng_39,
            R.raw.thaialphabet_eng_40, R.raw.thaialphabet_eng_41, R.raw.thaialphabet_eng_42,
            R.raw.thaialphabet_eng_43, R.raw.thaialphabet_eng_44
    };
    /**
     * Set back to true on every onCreate.
     */
    public static boolean CHECK_STATUS = true;
    private static final String KEY_CURRENT_POSITION = "KEY_CURRENT_POSITION";
    /**
     * Static, so the value is shared across the process and outlives any one activity instance;
     * the saved bundle also carries it under KEY_CURRENT_POSITION.
     */
    public static int currentPosition;

    /**
     * Static, so the press count carries over between instances of this activity in the same
     * process.
     */
    private static int COUNT_ADMOB = 0;

    private AdView adView;
    /**
     * The one player used by every playSound call, whichever context calls it.
     */
    private static MediaPlayer mdPlayer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawing);

        FrameLayout adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainerView.addView(adView);
        loadBanner();

        CHECK_STATUS = true;

        final FragmentManager fragmentManager = getSupportFragmentManager();
        // On restore the fragment manager recreates the fragments, so only the position is read
        // back here. The buttons below are wired on both paths.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt(KEY_CURRENT_POSITION, 0);
            // Emptied once the position has been read; super.onCreate has already consumed the
            // bundle above.
            savedInstanceState.clear();
        } else {
            currentPosition = 0;
            // A fresh start shows letter 0 and plays its sound.
            playSound(this, PLAY_ALPHABET[currentPosition]);
            // The pager replaces the container contents without a back stack entry.
            // DrawingFragment is then added in its own back-stacked transaction, so the
            // popBackStack calls in next and previous remove only the drawing layer.
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, new Alphabet_ImagePagerFragment(), Alphabet_ImagePagerFragment.class.getSimpleName())
                    .commit();

            fragmentManager.beginTransaction()
                    .add(R.id.fragment_container, new DrawingFragment(), DrawingFragment.class.getSimpleName())
                    .addToBackStack(null)
                    .commit();
        }

            ImageButton btnMenu = findViewById(R.id.imageButton_Menu);
            btnMenu.setOnClickListener(v -> {
                playSound(this, R.raw.button_click);
                // The sound keeps playing after finish, because the player is static and not tied
                // to this activity.
                finish();

            });

            ImageButton btnMore = findViewById(R.id.imageButton_More);
            btnMore.setBackgroundResource(R.drawable.btn_more);
            btnMore.setOnClickListener(v -> {
                playSound(this, R.raw.button_more);
                COUNT_ADMOB++;

                fragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, new Alphabet_GridFragment(), Alphabet_GridFragment.class.getSimpleName())
                        .commit();

                // Presses one to four only show the grid. The fifth press resets the count to 0
                // and opens AdMobActivity.
                if (COUNT_ADMOB >= 5) {
                    COUNT_ADMOB = 0;
                    Intent i = new Intent(this, AdMobActivity.class);
                    startActivity(i);
                }
            });

            ImageButton btnNext = findViewById(R.id.imageButton_Next);
            btnNext.setOnClickListener(v -> {

                // Example: from 43 the position becomes 44, wraps to 0, and letter 0's sound
                // plays.
                currentPosition = currentPosition + 1;
                if (currentPosition >= 44) {
                    currentPosition = 0;

                    // At the wrap, an extra pager replace is committed on the back stack before
                    // the usual rebuild below.
                    getSupportFragmentManager().popBackStack();
                    fragmentManager.beginTransaction()
                            .replace(R.id.fragment_container, new Alphabet_ImagePagerFragment(), Alphabet_ImagePagerFragment.class.getSimpleName())
                            .addToBackStack(null)
                            .commit();
                }
                playSound(this, PLAY_ALPHABET[currentPosition]);

                // popBackStack and the commits are queued and run in order: the old drawing layer
                // is removed, the pager replaced, and a new DrawingFragment added on top.
                getSupportFragmentManager().popBackStack();
                fragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, new Alphabet_ImagePagerFragment(), Alphabet_ImagePagerFragment.class.getSimpleName())
                        .commit();

                fragmentManager.beginTransaction()
                        .add(R.id.fragment_container, new DrawingFragment(), DrawingFragment.class.getSimpleName())
                        .addToBackStack(null)
                        .commit();

            });

            ImageButton btnPrev = findViewById(R.id.imageButton_Prev);
            btnPrev.setOnClickListener(v -> {

                // Example: from 0 the position becomes -1, wraps to 43, and the last letter's
                // sound plays.
                currentPosition = currentPosition - 1;
                if (currentPosition <= -1) {
                    currentPosition = 43;
                    playSound(this, PLAY_ALPHABET[currentPosition]);

                    getSupportFragmentManager().popBackStack();
                    fragmentManager.beginTransaction()
                            .replace(R.id.fragment_container, new Alphabet_ImagePagerFragment(), Alphabet_ImagePagerFragment.class.getSimpleName())
                            .addToBackStack(null)
                            .commit();
                }

                getSupportFragmentManager().popBackStack();
                playSound(this, PLAY_ALPHABET[currentPosition]);
                fragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, new Alphabet_ImagePagerFragment(), Alphabet_ImagePagerFragment.class.getSimpleName())
                        .commit();

                fragmentManager.beginTransaction()
                        .add(R.id.fragment_container, new DrawingFragment(), DrawingFragment.class.getSimpleName())
                        .addToBackStack(null)
                        .commit();

            });

    }

    private void loadBanner() {
        Bundle extras = new Bundle();
        // Requests only ads rated G, the same extra AdMobActivity sends.
        extras.putString("max_ad_content_rating", "G");
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Banner width in dp is pixels divided by density; 1080 px at density 2.625 gives 411 dp
        // after truncation.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    protected void onDestroy() {
        // Releases the banner's resources before the activity is torn down.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Added after super so the position sits in the same bundle that onCreate reads back.
        outState.putInt(KEY_CURRENT_POSITION, currentPosition);
    }

    /**
     * Any previous player is released first, so at most one sound plays through this class at a
     * time.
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
            // Any exception from start is swallowed, so a playback failure is silent.
            mdPlayer.start();
        } catch (Exception e) {
        }
        // When the sound ends the player releases itself, but mdPlayer keeps pointing at it until
        // the next stopIfPlaying.
        mdPlayer.setOnCompletionListener(MediaPlayer::release);
    }
    public static void stopIfPlaying() {
        // An IllegalStateException from release is printed and ignored, and mdPlayer is then left
        // unchanged.
        try {
            if( mdPlayer != null ) {
                mdPlayer.release();
                mdPlayer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes the activity directly instead of popping DrawingFragment off the back
        // stack.
        finish();
    }
}
