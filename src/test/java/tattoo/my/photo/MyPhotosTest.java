/*
 * Tests the My Photos gallery and its viewer on real saves. openMyPhotos saves a blue and a green
 * photo from the editor, each with a tattoo, then opens Myphotos from the editor's view button and
 * keeps the activity and its grid in fields. Tests read thumbnails, select cells with long presses
 * and taps, delete through confirmation dialogs and open the pager viewer. They check both the
 * files on disk and the static Myphotos.images list the screens share. Thumbnails and saves finish
 * in the background, so waits poll the main looper with short sleeps.
 */
package tattoo.my.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import tattoo.my.photo.adapter.HomeGridAdapter;
import tattoo.my.photo.adapter.TattooAdapter;
import tattoo.my.photo.adapter.ViewImage;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyPhotosTest {
    /**
     * Set by openMyPhotos, which every test calls first.
     */
    private Myphotos photos;
    private GridView grid;

    private static File dir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Tattoo");
    }

    /** From the start, two pictures saved in the editor (a tattoo each); the view button opens My Photos. */
    private void openMyPhotos() throws Exception {
        // Kept past the loop so the view button is pressed on the last editor opened.
        EditActivityy edit = null;
        for (int color : new int[]{Color.BLUE, Color.GREEN}) {
            // Names are timestamped to the second.
            if (edit != null) Thread.sleep(1000);
            edit = AppFlow.openEditor(AppFlow.png(60, 40, color));
            edit.findViewById(R.id.tattooscat).performClick();
            Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
            TattooAdapter.clickImg = true;
            shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("Bitmapp", R.drawable.photos_share));
            idle();
            // Counted per save, so the wait ends only when this save's file appears, whether or
            // not the folder existed before.
            int before = dir().exists() ? dir().list().length : 0;
            edit.findViewById(R.id.savebtn).performClick();
            // Up to 500 polls of 10 ms each.
            for (int i = 0; i < 500 && (!dir().exists() || dir().list().length == before); i++) {
                Thread.sleep(10);
                idle();
            }
        }
        edit.findViewById(R.id.view).performClick();
        // AppFlow.next returns the Myphotos activity the view button started.
        photos = AppFlow.next(edit, Myphotos.class);
        grid = (GridView) photos.findViewById(R.id.gridView1);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the loader's background decode and its post to the UI thread. */
    private static Bitmap loaded(ImageView v) throws InterruptedException {
        // Polls up to 500 times; if no drawable arrives, the getBitmap call below throws a
        // NullPointerException.
        for (int i = 0; i < 500 && v.getDrawable() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    // The adapter renumbers the cell's views, so they are found by place, not by id.
    private ImageView thumb(int i) {
        return (ImageView) ((ViewGroup) grid.getChildAt(i)).getChildAt(0);
    }

    private HomeGridAdapter adapter() {
        return (HomeGridAdapter) grid.getAdapter();
    }

    private String path(int i) {
        // Index i of the static list matches grid position i.
        return Myphotos.images.get(i).getPath();
    }

    /** A press as a phone delivers it: the click follows unless the long click consumed it. */
    private void longPress(int i) {
        // If the long click is consumed, the click is skipped; otherwise the tap follows.
        if (!thumb(i).performLongClick()) thumb(i).performClick();
        idle();
    }

    private static AlertDialog answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The idle lets the button's handler and anything it posts run before the caller checks
        // results.
        dialog.getButton(button).performClick();
        idle();
        return dialog;
    }

    @Test
    public void viewButtonShowsSavedPicturesAsThumbnails() throws Exception {
        openMyPhotos();
        assertEquals(2, grid.getAdapter().getCount());
        // Saves were a second apart, so the lexicographically smaller name is taken as the
        // earlier, blue one; grid order itself is not assumed.
        String first = path(0).compareTo(path(1)) < 0 ? path(0) : path(1);
        for (int i = 0; i < 2; i++) {
            Bitmap b = loaded(thumb(i));
            // Decoded smaller than the saved picture, which spans the screen's width.
            assertTrue(b.getWidth() < photos.getWindow().getDecorView().getWidth());
            // The pixel checked is on the left edge at mid height and is expected to show the
            // photo's colour.
            assertEquals(path(i).equals(first) ? Color.BLUE : Color.GREEN, b.getPixel(0, b.getHeight() / 2));
        }
    }

    @Test
    public void longPressSelectsAndDeleteRemovesAfterAsking() throws Exception {
        openMyPhotos();
        View bar = photos.findViewById(R.id.btnDeleteLayout);
        assertEquals(View.GONE, bar.getVisibility());
        String first = path(0);
        longPress(0);
        // The cell's second child is its checkbox.
        assertTrue(((CheckBox) ((ViewGroup) grid.getChildAt(0)).getChildAt(1)).isChecked());
        assertEquals(View.VISIBLE, bar.getVisibility());

        photos.findViewById(R.id.btnDel).performClick();
        AlertDialog dialog = answer(DialogInterface.BUTTON_NEGATIVE);
        // The message counts the current selection: one image.
        assertEquals("1 image will be deleted", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // Declining keeps the file.
        assertTrue(new File(first).exists());

        photos.findViewById(R.id.btnDel).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(first).exists());
        Intent again = shadowOf(photos).getNextStartedActivity();
        // After deleting, the screen restarts itself with exactly the reorder-to-front flag; the
        // pause and resume below stand in for it coming back to the front.
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, again.getFlags());
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        in.callActivityOnPause(photos);
        in.callActivityOnResume(photos);
        idle();
        // Both the adapter and the laid-out grid drop to one cell.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(1, grid.getChildCount());
    }

    @Test
    public void tapOpensViewerWhichSharesAndDeletesThatPicture() throws Exception {
        openMyPhotos();
        String second = path(1);
        // A tap outside selection mode opens the viewer.
        thumb(1).performClick();
        ViewImage viewer = AppFlow.next(photos, ViewImage.class);
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
        // The pager opens on the tapped picture's index.
        assertEquals(1, pager.getCurrentItem());

        viewer.findViewById(R.id.share).performClick();
        // Share starts a chooser; the send intent sits inside it as EXTRA_INTENT.
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream is a file Uri for the shown picture's path.
        assertEquals(Uri.fromFile(new File(second)), send.getParcelableExtra(Intent.EXTRA_STREAM));

        viewer.findViewById(R.id.del).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(second).exists());
        // The pager and the shared static list both shrink.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(1, Myphotos.images.size());

        // The last one: the viewer closes and opens no other.
        shadowOf(viewer).clearNextStartedActivities();
        viewer.findViewById(R.id.del).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(viewer.isFinishing());
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void tapsInSelectionModeToggleAndTheBarFollowsTheSelection() throws Exception {
        openMyPhotos();
        View bar = photos.findViewById(R.id.btnDeleteLayout);
        longPress(0);
        // Recorded so the end can show that no tap in selection mode started anything, such as the
        // viewer.
        Intent last = shadowOf(photos).peekNextStartedActivity();
        thumb(1).performClick();
        // The long press selected cell 0, and tapping cell 1 adds it.
        assertEquals(2, adapter().selectedPaths.size());
        assertTrue(Myphotos.images.get(1).isChecked());
        thumb(0).performClick();
        assertEquals(1, adapter().selectedPaths.size());
        assertEquals(View.VISIBLE, bar.getVisibility());
        thumb(1).performClick();
        assertTrue(adapter().selectedPaths.isEmpty());
        // The bar hides once nothing is selected.
        assertEquals(View.GONE, bar.getVisibility());
        assertSame(last, shadowOf(photos).peekNextStartedActivity());
    }
}
