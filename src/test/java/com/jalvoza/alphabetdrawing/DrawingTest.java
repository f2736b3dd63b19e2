/*
 * Draws strokes on DrawingView with touch events and reads the real pixels of its mCanvasBitmap
 * back. The tests check palette colour, erase, brush size, and that colour and size are stored in
 * the "config" preferences and restored on another practice screen. stroke and thickness both
 * probe column x 100, the middle of a stroke that runs from x 20 to 180.
 */
package com.jalvoza.alphabetdrawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.MotionEvent;

import com.jalvoza.alphabetdrawing.data.AlphabetActivity;
import com.jalvoza.alphabetdrawing.data.NumberActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The drawing layer inside a practice screen; real pixels. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingTest extends AppTest {

    /**
     * Palette buttons in index order; the index is what is stored under "Colors", as the third
     * button (index 2) stores 2.
     */
    private static final int[] PALETTE = {R.id.paint_01, R.id.paint_02, R.id.paint_03,
            R.id.paint_04, R.id.paint_05, R.id.paint_06};

    /**
     * Kept so that each test starts the app once and later screens open from the same menu, which
     * the last test needs.
     */
    private MainActivity menu;

    private Activity openScreen(int menuButton, Class<? extends Activity> screen) throws Exception {
        if (menu == null) {
            menu = startMenu().get();
        }
        return open(menu, menuButton, screen).get();
    }

    /** A horizontal finger stroke at height y; returns the canvas colour in its middle. */
    private static int stroke(Activity screen, float y) {
        DrawingView view = screen.findViewById(R.id.drawView);
        // Down, move and up share the height y, with event times 0, 10 and 20 ms, so the pixel at
        // x 100 lies on the drawn segment.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 180, y, 0));
        // Read after ACTION_UP, once the stroke is on the canvas bitmap.
        return view.mCanvasBitmap.getPixel(100, (int) y);
    }

    /** Height in pixels of the stroke drawn at height y. */
    private static int thickness(Activity screen, int y) {
        DrawingView view = screen.findViewById(R.id.drawView);
        int rows = 0;
        // Scans 81 rows, from y−40 to y+40, so widths above 81 rows are capped. Strokes at 60 and
        // 160 give windows 20..100 and 120..200, which do not overlap.
        for (int row = y - 40; row <= y + 40; row++) {
            if (Color.alpha(view.mCanvasBitmap.getPixel(100, row)) > 0) rows++;
        }
        return rows;
    }

    /** Asserts that only the palette button at index shows pressed. */
    private static void assertPressed(Activity screen, int index, int pressed) {
        for (int i = 0; i < PALETTE.length; i++) {
            int background = shadowOf(screen.findViewById(PALETTE[i]).getBackground()).getCreatedFromResId();
            // Checks every button, so a second button also showing pressed fails the test.
            assertEquals(i == index, background == pressed);
        }
    }

    private static SharedPreferences config(Activity screen) {
        return screen.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    @Test
    public void strokesLandInChosenPaletteColour() throws Exception {
        Activity screen = openScreen(R.id.main_ImgBtn_Number, NumberActivity.class);
        assertPressed(screen, 0, R.drawable.btn_brown_pressed);
        int brown = stroke(screen, 60);
        // Brown: red near 0x66 and alpha near 204 (0.8 × 255), so strokes are not fully opaque.
        assertEquals(0x66, Color.red(brown), 2);
        assertEquals(204, Color.alpha(brown), 2);

        tap(screen, R.id.paint_03);
        assertPressed(screen, 2, R.drawable.btn_red_pressed);
        // Picking the third button stores its index 2 under "Colors".
        assertEquals(2, config(screen).getInt("Colors", -1));
        int red = stroke(screen, 160);
        assertEquals(0xFF, Color.red(red), 2);
        assertEquals(0, Color.green(red));
    }

    @Test
    public void eraseClearsTheCanvas() throws Exception {
        Activity screen = openScreen(R.id.main_ImgBtn_Number, NumberActivity.class);
        // A visible stroke first proves there is something to erase; after erase the same pixel
        // reads 0, fully transparent.
        assertTrue(Color.alpha(stroke(screen, 60)) > 0);
        tap(screen, R.id.erase_btn);
        assertEquals(R.raw.button_eraser, playing());
        assertEquals(0, ((DrawingView) screen.findViewById(R.id.drawView)).mCanvasBitmap.getPixel(100, 60));
    }

    @Test
    public void brushChooserSetsStoresAndCloses() throws Exception {
        Activity screen = openScreen(R.id.main_ImgBtn_Number, NumberActivity.class);
        stroke(screen, 60);
        // Width of the starting brush, called medium here and used as the base for the other
        // sizes.
        int medium = thickness(screen, 60);
        tap(screen, R.id.draw_btn);
        assertNotNull(screen.findViewById(R.id.small_brush));
        tap(screen, R.id.small_brush);
        // The chooser closes once a size is picked, so small_brush is no longer found.
        assertNull(screen.findViewById(R.id.small_brush));
        assertEquals(1, config(screen).getInt("size", -1));
        stroke(screen, 160);
        // Small is half the starting width within 2 rows; a 20-row stroke would give 10 ± 2.
        assertEquals(medium / 2.0, thickness(screen, 160), 2);
    }

    @Test
    public void nextScreenRestoresColourAndBrushFromPrefs() throws Exception {
        Activity first = openScreen(R.id.main_ImgBtn_Number, NumberActivity.class);
        stroke(first, 60);
        int medium = thickness(first, 60);
        tap(first, R.id.paint_05);
        tap(first, R.id.draw_btn);
        tap(first, R.id.large_brush);

        // A different screen, opened from the same menu, reads the stored yellow (index 4) and
        // large brush.
        Activity next = openScreen(R.id.main_ImgBtn_WriteThai, AlphabetActivity.class);
        assertPressed(next, 4, R.drawable.btn_yellow_pressed);
        int yellow = stroke(next, 60);
        assertEquals(0xCC, Color.green(yellow), 2);
        // Large is 1.5 times the starting width within 2 rows.
        assertEquals(medium * 1.5, thickness(next, 60), 2);
    }
}
