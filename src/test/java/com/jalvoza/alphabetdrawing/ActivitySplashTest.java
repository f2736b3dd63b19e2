/*
 * Follows the launch path through the splash screen. launch starts the manifest's launcher
 * activity, the test joins splashThread, and next starts whatever activity the splash asked for.
 */
package com.jalvoza.alphabetdrawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;

public class ActivitySplashTest extends AppTest {

    /** The README's start command: the app as the launcher starts it, until the menu is up. */
    @Test
    public void launcherShowsSplashThenMenu() throws Exception {
        ActivitySplash splash = launch();
        View image = splash.findViewById(R.id.ivSplash);
        assertNotNull(image.getAnimation());
        // Nothing is started while the splash wait runs; the menu request comes only from the
        // splash thread.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // join only waits for the worker; next then idles the main looper so the posted start
        // request is run.
        splash.splashThread.join();
        MainActivity menu = next(splash, MainActivity.class).get();
        assertTrue(splash.isFinishing());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.imageView_Title).getVisibility());
        System.out.println("Started: " + menu.getTitle() + " is up with its menu");
    }

    @Test
    public void backDuringSplashOpensNoMenu() throws Exception {
        ActivitySplash splash = launch();
        // Back during the wait must stop the thread's end from opening the menu.
        splash.onBackPressed();
        splash.splashThread.join();
        idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
