/*
 * Opens the writing sheets from the menu's writing button and checks the screen's sound, the page
 * shown under the drawing layer, the sheet image and the ad banner in its container. Swiping the
 * pager updates the static WritingActivity.currentPosition, which still holds page 2 after the
 * activity is recreated. The menu button plays the click sound and finishes the screen.
 */
package com.jalvoza.alphabetdrawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.jalvoza.alphabetdrawing.data.WritingActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class WritingActivityTest extends AppTest {

    private ActivityController<WritingActivity> openSheets() throws Exception {
        return open(startMenu().get(), R.id.main_ImgBtn_Writing, WritingActivity.class);
    }

    @Test
    public void sheetsShowUnderDrawingLayerWithSoundSwipeAndMenu() throws Exception {
        WritingActivity screen = openSheets().get();
        assertEquals(R.raw.writethai, playing());
        ViewPager pager = assertPageUnderDrawing(screen, R.id.fragment_writ_container, 0);
        ImageView sheet = screen.findViewById(R.id.image);
        // Waits for the sheet image's drawable instead of checking it once, so a drawable that is
        // set after start-up still passes.
        await(() -> sheet.getDrawable() != null);
        assertTrue(((ViewGroup) screen.findViewById(R.id.ad_view_writ_container)).getChildAt(0) instanceof AdView);

        pager.setCurrentItem(1);
        assertEquals(1, WritingActivity.currentPosition);
        tap(screen, R.id.imageButton_Menu);
        assertEquals(R.raw.button_click, playing());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void recreationKeepsSheetAndMenu() throws Exception {
        ActivityController<WritingActivity> controller = openSheets();
        assertPageUnderDrawing(controller.get(), R.id.fragment_writ_container, 0).setCurrentItem(2);
        // recreate tears down and rebuilds the activity on the same controller, so get returns the
        // new instance.
        controller.recreate();
        idle();
        WritingActivity screen = controller.get();
        assertEquals(2, WritingActivity.currentPosition);
        assertPageUnderDrawing(screen, R.id.fragment_writ_container, 2);
        tap(screen, R.id.imageButton_Menu);
        assertTrue(screen.isFinishing());
    }
}
