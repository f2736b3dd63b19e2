/*
 * Drives the menu's rate-the-app prompt through back presses, each bringing either the quit dialog
 * or the rate dialog. The prompt comes only after three back presses, and only once the stored
 * first count is three days old; its text follows the chosen language. The positive button starts
 * a view intent for the store page, and no prompt follows. The neutral button lets the prompt come
 * back on the next back press, and the negative one stops it.
 */
package com.jalvoza.alphabetdrawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class RatingStarsTest extends AppTest {

    /**
     * 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms.
     */
    private static final long THREE_DAYS = 3L * 24 * 60 * 60 * 1000;

    /** Back on the menu; the rate dialog that it brings up, or null when only the quit one. */
    private static AlertDialog back(MainActivity menu) {
        menu.onBackPressed();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The quit dialog's message starts with "Are you sure", so any other latest dialog is
        // taken as the rate prompt.
        return shadowOf(dialog).getMessage().toString().startsWith("Are you sure") ? null : dialog;
    }

    /** Moves the stored first count back by three days. */
    private static void firstCountThreeDaysAgo(Context context) {
        // commit writes before returning, so the next back press reads the moved date.
        context.getSharedPreferences("rate_app", Context.MODE_PRIVATE).edit()
                .putLong("date_first_launch", System.currentTimeMillis() - THREE_DAYS).commit();
    }

    @Test
    public void rateNowOpensStorePageInChosenLanguageAndStopsForGood() throws Exception {
        MainActivity thai = startMenu().get();
        MainActivity menu = open(thai, R.id.menu_toggleButton_Language, MainActivity.class).get();
        back(menu);
        // The date is moved after the first back press, and the third press then brings the
        // prompt.
        firstCountThreeDaysAgo(menu);
        back(menu);
        AlertDialog rate = back(menu);
        assertTrue(shadowOf(rate).getMessage().toString().startsWith("If you enjoy using"));

        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.jalvoza.alphabetdrawing", store.getDataString());
        assertNull(back(menu));
    }

    @Test
    public void promptNeedsThreeCountsAndThreeDaysLaterComesBackNoStops() throws Exception {
        MainActivity menu = startMenu().get();
        assertNull(back(menu));
        assertNull(back(menu));
        assertNull("too early", back(menu));
        firstCountThreeDaysAgo(menu);
        AlertDialog rate = back(menu);
        assertTrue(shadowOf(rate).getMessage().toString().startsWith("ถ้าคุณสนุก"));

        rate.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        back(menu).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(back(menu));
    }
}
