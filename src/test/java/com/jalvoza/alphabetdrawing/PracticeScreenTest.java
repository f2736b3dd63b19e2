/*
 * Runs every test once for each of three practice screens. Each row gives the screen class, its
 * menu button, the index it opens on and its sound array. assertAt checks three things at once:
 * the screen's static currentPosition, the clip now playing and the pager page under the drawing
 * layer. The tests drive Next, Prev, More, Menu, the grid and recreation.
 */
package com.jalvoza.alphabetdrawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalvoza.alphabetdrawing.data.AlphabetActivity;
import com.jalvoza.alphabetdrawing.data.NumberActivity;
import com.jalvoza.alphabetdrawing.data.NumberThaiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collection;

/** The letter, digit and Thai digit screens, each opened from its menu button. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class PracticeScreenTest extends AppTest {

    /**
     * {0} names each run by its first column. The fourth column is the opening index: 0 for
     * letters, 1 for both digit screens.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> screens() {
        return Arrays.asList(new Object[][]{
                {"letters", AlphabetActivity.class, R.id.main_ImgBtn_WriteThai, 0, AlphabetActivity.PLAY_ALPHABET},
                {"digits", NumberActivity.class, R.id.main_ImgBtn_Number, 1, NumberActivity.PLAY_NUMBER},
                {"Thai digits", NumberThaiActivity.class, R.id.main_ImgBtn_NumberThai, 1, NumberThaiActivity.PLAY_NUMBER},
        });
    }

    private final Class<? extends AppCompatActivity> screenClass;
    private final int menuButton;
    private final int first;
    /**
     * sounds[i] is the clip expected for item i, and its length is the item count that the grid
     * must show.
     */
    private final int[] sounds;

    public PracticeScreenTest(String name, Class<? extends AppCompatActivity> screenClass,
                              int menuButton, int first, int[] sounds) {
        this.screenClass = screenClass;
        this.menuButton = menuButton;
        this.first = first;
        this.sounds = sounds;
    }

    private ActivityController<? extends AppCompatActivity> openScreen() throws Exception {
        return open(startMenu().get(), menuButton, screenClass);
    }

    private int position() {
        // Read by reflection from the given class's own static field, so it survives activity
        // recreation.
        return ReflectionHelpers.getStaticField(screenClass, "currentPosition");
    }

    /** Asserts the current item: position, its sound playing, its page under the drawing layer. */
    private ViewPager assertAt(AppCompatActivity screen, int expected) {
        assertEquals(expected, position());
        // The newest player must be playing this item's clip.
        assertEquals(sounds[expected], playing());
        return assertPageUnderDrawing(screen, R.id.fragment_container, expected);
    }

    @Test
    public void opensWithDrawingLayerAndSoundNextPrevMenu() throws Exception {
        AppCompatActivity screen = openScreen().get();
        assertAt(screen, first);
        ImageView page = screen.findViewById(R.id.image);
        // Glide loads on its own threads, so this polls until the page image has a drawable.
        await(() -> page.getDrawable() != null);

        tap(screen, R.id.imageButton_Next);
        assertAt(screen, first + 1);
        tap(screen, R.id.imageButton_Prev);
        assertAt(screen, first);
        tap(screen, R.id.imageButton_Menu);
        assertEquals(R.raw.button_click, playing());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void nextAndPrevWrapAtBothEnds() throws Exception {
        AppCompatActivity screen = openScreen().get();
        // Steps back to index 0 whatever first is; for digits, first is 1, so one Prev.
        for (int i = first; i > 0; i--) {
            tap(screen, R.id.imageButton_Prev);
        }
        // From index 0, Prev wraps to the last index, sounds.length − 1, and Next then wraps back
        // to 0.
        tap(screen, R.id.imageButton_Prev);
        assertAt(screen, sounds.length - 1);
        tap(screen, R.id.imageButton_Next);
        assertAt(screen, 0);
    }

    @Test
    public void moreShowsGridAtCurrentItemAndCardOpensIt() throws Exception {
        AppCompatActivity screen = openScreen().get();
        // Two Prevs: letters go 0 → last → last−1, digits go 1 → 0 → last.
        tap(screen, R.id.imageButton_Prev);
        tap(screen, R.id.imageButton_Prev);
        int current = position();
        tap(screen, R.id.imageButton_More);
        assertEquals(R.raw.button_more, playing());
        ViewGroup container = screen.findViewById(R.id.fragment_container);
        // The grid replaces the pager after a transition, so this waits until the RecyclerView is
        // the container's only child.
        await(() -> container.getChildCount() == 1 && container.getChildAt(0) instanceof RecyclerView);
        RecyclerView grid = (RecyclerView) container.getChildAt(0);
        assertEquals(sounds.length, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // A laid-out holder at the current index means the grid was scrolled to that card.
        RecyclerView.ViewHolder card = grid.findViewHolderForAdapterPosition(current);
        assertNotNull("scrolled to the current card", card);

        int tapped = current - 1;
        // Tapping the card one before the current one must reopen the pager at that item, with its
        // sound.
        grid.findViewHolderForAdapterPosition(tapped).itemView.findViewById(R.id.card_view).performClick();
        idle();
        ViewPager pager = assertAt(screen, tapped);
        // A swipe-like page change must update currentPosition through the pager's page listener.
        pager.setCurrentItem(tapped - 1);
        assertEquals(tapped - 1, position());
    }

    @Test
    public void recreationKeepsPositionAndButtons() throws Exception {
        ActivityController<? extends AppCompatActivity> controller = openScreen();
        tap(controller.get(), R.id.imageButton_Next);
        // Recreation keeps first + 1 in the static position, and the restored buttons still work,
        // so Next goes on to first + 2.
        controller.recreate();
        idle();
        AppCompatActivity screen = controller.get();
        assertEquals(first + 1, position());
        assertPageUnderDrawing(screen, R.id.fragment_container, first + 1);
        tap(screen, R.id.imageButton_Next);
        assertAt(screen, first + 2);
    }
}
