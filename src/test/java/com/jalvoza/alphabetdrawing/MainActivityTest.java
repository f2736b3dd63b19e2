/*
 * Tests the menu: animated backgrounds on the title and buttons, looping background music, and the
 * title toggle that keeps the music paused across pause and resume. It also covers the language
 * toggle, which stores Language as false and restarts the menu with English art, and the quit
 * dialog on back.
 */
package com.jalvoza.alphabetdrawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

public class MainActivityTest extends AppTest {

    /**
     * Returns the resource the button's background animation was inflated from, after asserting
     * that the background is an AnimationDrawable.
     */
    private static int art(MainActivity menu, int buttonId) {
        View button = menu.findViewById(buttonId);
        assertTrue(button.getBackground() instanceof AnimationDrawable);
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    @Test
    public void menuShowsAnimatedArtAndTitleToggleControlsTheMusic() throws Exception {
        ActivityController<MainActivity> controller = startMenu();
        MainActivity menu = controller.get();
        assertEquals(R.drawable.animation_title, shadowOf(
                menu.findViewById(R.id.imageView_Title).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.animation_writer1, art(menu, R.id.main_ImgBtn_WriteThai));
        assertEquals(R.drawable.animation_writer4, art(menu, R.id.main_ImgBtn_Number));
        // The button animation runs only once the window has focus.
        controller.windowFocusChanged(true);
        assertTrue(menu.writer2_Animation.isRunning());

        // players.get(0) is the first player created since set-up, the looping music.
        assertEquals(R.raw.karkai, playing());
        assertTrue(players.get(0).isLooping());
        ShadowMediaPlayer music = shadowOf(players.get(0));
        View musicToggle = menu.findViewById(R.id.title_toggleButton);
        musicToggle.performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, music.getState());
        // While toggled off, pausing and resuming leaves the music paused. Once toggled back on,
        // pause pauses it and resume restarts it.
        controller.pause().resume();
        assertEquals(ShadowMediaPlayer.State.PAUSED, music.getState());
        musicToggle.performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, music.getState());
        controller.pause();
        assertEquals(ShadowMediaPlayer.State.PAUSED, music.getState());
        controller.resume();
        assertEquals(ShadowMediaPlayer.State.STARTED, music.getState());
    }

    @Test
    public void languageToggleStoresChoiceAndRestartsMenuWithOtherArt() throws Exception {
        MainActivity menu = startMenu().get();
        // The toggle finishes this menu and starts a new MainActivity.
        MainActivity english = open(menu, R.id.menu_toggleButton_Language, MainActivity.class).get();
        assertTrue(menu.isFinishing());
        // The choice is stored as false; the default read here is true.
        assertFalse(menu.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("Language", true));
        assertEquals(R.drawable.animation_eng_writer1, art(english, R.id.main_ImgBtn_WriteThai));
        assertEquals(R.drawable.animation_eng_writer3, art(english, R.id.main_ImgBtn_NumberThai));

        // A fresh launch reads the stored choice, so the menu shows English art without another
        // tap.
        MainActivity restarted = startMenu().get();
        assertEquals(R.drawable.animation_eng_writer2, art(restarted, R.id.main_ImgBtn_Writing));
    }

    @Test
    public void backAsksBeforeQuitting() throws Exception {
        MainActivity menu = startMenu().get();
        menu.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to quit?", shadowOf(dialog).getMessage().toString());
        // The positive button only closes the dialog; the negative one below finishes the menu.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(menu.isFinishing());

        menu.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(menu.isFinishing());
    }
}
