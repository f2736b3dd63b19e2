package com.jalvoza.alphabetdrawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Host set-up shared by the tests: the app is started as Android starts it, from the manifest's
 * launcher activity, and every MediaPlayer that it creates is recorded.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Every player that the app created, oldest first. */
    protected final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUpHost() {
        // Clips long enough not to end while a test looks at them (transitions move the clock).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @After
    public void tearDownHost() {
        Glide.tearDown();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The raw resource of the newest player, asserted to be playing. */
    protected int playing() {
        ShadowMediaPlayer last = shadowOf(players.get(players.size() - 1));
        assertEquals(ShadowMediaPlayer.State.STARTED, last.getState());
        return last.getSourceResId();
    }

    /**
     * Starts the launcher activity of the manifest, not yet drawn; returns the splash, its wait
     * still running.
     */
    protected static ActivitySplash launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return (ActivitySplash) Robolectric.buildActivity(launcher, intent).create().start().resume().get();
    }

    /** Starts the app and waits out the splash: the menu that it opens. */
    protected static ActivityController<MainActivity> startMenu() throws Exception {
        ActivitySplash splash = launch();
        splash.splashThread.join();
        return next(splash, MainActivity.class);
    }

    /** Taps the view with the given id and starts the activity that the tap asks for. */
    protected static <T extends Activity> ActivityController<T> open(Activity from, int id, Class<T> expected) {
        from.findViewById(id).performClick();
        idle();
        return next(from, expected);
    }

    /** Starts the activity that the given one asked for last, as Android would. */
    protected static <T extends Activity> ActivityController<T> next(Activity from, Class<T> expected) {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        idle();
        return controller;
    }

    /** Waits, up to ten seconds, for Glide's threads to bring the app where it is expected. */
    protected static void await(BooleanSupplier expected) throws InterruptedException {
        for (int i = 0; i < 1000 && !expected.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(expected.getAsBoolean());
    }

    /** Taps a view and lets the app handle the tap. */
    protected static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /**
     * Asserts that the container shows the pager at the given page with the drawing layer on top;
     * returns the pager.
     */
    protected static ViewPager assertPageUnderDrawing(FragmentActivity screen, int containerId, int page) {
        ViewGroup container = screen.findViewById(containerId);
        ViewPager pager = container.findViewById(R.id.viewPager);
        assertEquals(page, pager.getCurrentItem());
        View drawing = screen.getSupportFragmentManager().findFragmentByTag("DrawingFragment").getView();
        assertSame(drawing, container.getChildAt(container.getChildCount() - 1));
        return pager;
    }
}
