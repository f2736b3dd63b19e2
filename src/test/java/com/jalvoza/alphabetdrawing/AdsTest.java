/*
 * Checks both ad forms on the letters screen: a banner placed in the ad container, and an
 * interstitial activity started once More has been pressed five times. The count lives in
 * AlphabetActivity's static COUNT_ADMOB.
 */
package com.jalvoza.alphabetdrawing;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.jalvoza.alphabetdrawing.data.AdMobActivity;
import com.jalvoza.alphabetdrawing.data.AlphabetActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class AdsTest extends AppTest {

    @Test
    public void bannerOnPracticeScreenAndEveryFifthMoreOpensInterstitialThatCloses() throws Exception {
        // The count is static for the process: earlier tests' presses are not this test's.
        ReflectionHelpers.setStaticField(AlphabetActivity.class, "COUNT_ADMOB", 0);
        AlphabetActivity screen = open(startMenu().get(), R.id.main_ImgBtn_WriteThai, AlphabetActivity.class).get();
        // The banner must be the first child of ad_view_container.
        assertTrue(((ViewGroup) screen.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView);

        // Presses one to four start nothing; only the fifth, below, starts AdMobActivity.
        for (int press = 1; press < 5; press++) {
            tap(screen, R.id.imageButton_More);
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
        tap(screen, R.id.imageButton_More);
        AdMobActivity interstitial = next(screen, AdMobActivity.class).get();
        assertTrue("closes when no ad loads", interstitial.isFinishing());
    }
}
