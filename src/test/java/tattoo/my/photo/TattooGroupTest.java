/*
 * Tests the tattoo picker, TattooGroup, reached from the editor's tattoo button. The tests check
 * which tab and fragment show, what result a tapped tattoo returns, and that the editor lays that
 * result over the photo. Each test opens a new editor and picker through openPicker, which keeps
 * the editor in a field for the result check. Before views are inspected, the main looper is idled
 * long enough for delayed image posts.
 */
package tattoo.my.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import tattoo.my.photo.adapter.TattooAdapter;
import tattoo.my.photo.fragments.ButterflyTattos;
import tattoo.my.photo.fragments.DevotionalTattos;
import tattoo.my.photo.fragments.LoveTattos;
import tattoo.my.photo.fragments.MiscelleneousTattos;
import tattoo.my.photo.fragments.SnakeTattos;
import tattoo.my.photo.fragments.ThreeDTattos;
import tattoo.my.photo.utils.Tattos;
import tattoo.my.photo.view.StickerView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TattooGroupTest {

    /**
     * Set by openPicker, so chosenTattooIsLaidOverThePhoto can hand the picker's result back to
     * it.
     */
    private EditActivityy editor;

    @After
    public void resetFlag() {
        // The flag is static, so resetting it after each test keeps a value set in one test from
        // reaching the next.
        TattooAdapter.clickImg = false;
    }

    private TattooGroup openPicker() {
        editor = AppFlow.openEditor(AppFlow.png(60, 40, Color.GRAY));
        editor.findViewById(R.id.tattooscat).performClick();
        // next returns the activity the tattoo button started.
        TattooGroup group = AppFlow.next(editor, TattooGroup.class);
        idle();
        return group;
    }

    /** Picasso posts its pictures 200 ms later. */
    private static void idle() {
        // Runs tasks due within the next 500 ms of main-looper time, past the 200 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static Fragment shown(TattooGroup group) {
        return group.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Taps the grid's last tattoo and returns the result the picker gives back. */
    private static Intent tapLast(TattooGroup group) {
        RecyclerView grid = (RecyclerView) shown(group).getView().findViewById(R.id.levelgrid);
        // The holder is non-null only if the grid has laid out its last item; a null here fails
        // the test.
        grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1)
                .itemView.findViewById(R.id.tattoimg).performClick();
        ShadowActivity shadow = shadowOf(group);
        // The tap must set an OK result before the result intent is read.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return shadow.getResultIntent();
    }

    @Test
    public void tattooButtonOpensPickerOnSecondTab() {
        TattooGroup group = openPicker();
        assertTrue(shown(group) instanceof MiscelleneousTattos);
        // MiscelleneousTattos pairs with the tab_halloween id, so that tab shows as selected.
        assertTrue(group.findViewById(R.id.tab_halloween).isSelected());
    }

    @Test
    public void eachTabShowsItsOwnTattoos() {
        TattooGroup group = openPicker();
        int[] tabs = {R.id.tab_td, R.id.tab_love, R.id.tab_snake, R.id.tab_butterfly, R.id.tab_devotional, R.id.tab_halloween};
        Class<?>[] fragments = {ThreeDTattos.class, LoveTattos.class, SnakeTattos.class, ButterflyTattos.class, DevotionalTattos.class, MiscelleneousTattos.class};
        // The devotional tab is expected to offer the zodiac array.
        int[][] tattoos = {Tattos.threeD, Tattos.love, Tattos.snake, Tattos.butterfly, Tattos.zodiac, Tattos.misc};
        for (int i = 0; i < tabs.length; i++) {
            group.findViewById(tabs[i]).performClick();
            idle();
            assertSame(fragments[i], shown(group).getClass());
            Intent result = tapLast(group);
            // The result carries the tab's whole array as list and the tapped, last id as Bitmapp.
            assertArrayEquals(tattoos[i], result.getIntArrayExtra("list"));
            assertEquals(tattoos[i][tattoos[i].length - 1], result.getIntExtra("Bitmapp", 0));
        }
    }

    @Test
    public void chosenTattooIsLaidOverThePhoto() {
        TattooGroup group = openPicker();
        Intent result = tapLast(group);
        // Picking a tattoo closes the picker.
        assertTrue(group.isFinishing());
        ViewGroup root = (ViewGroup) editor.findViewById(R.id.rl_content_root);
        int before = root.getChildCount();
        // The result is handed to the editor as it would arrive from the picker.
        shadowOf(editor).receiveResult(new Intent(editor, TattooGroup.class), Activity.RESULT_OK, result);
        // Exactly one view is added, after the existing children.
        assertEquals(before + 1, root.getChildCount());
        assertTrue(root.getChildAt(before) instanceof StickerView);
    }

    @Test
    public void reselectingTheShownTabKeepsItsFragment() {
        TattooGroup group = openPicker();
        Fragment first = shown(group);
        // Tapping the tab already shown keeps its fragment; a different tab replaces it, and
        // tapping that one again keeps the new fragment.
        group.findViewById(R.id.tab_halloween).performClick();
        idle();
        assertSame(first, shown(group));
        group.findViewById(R.id.tab_snake).performClick();
        idle();
        Fragment snake = shown(group);
        assertNotSame(first, snake);
        group.findViewById(R.id.tab_snake).performClick();
        idle();
        assertSame(snake, shown(group));
    }
}
