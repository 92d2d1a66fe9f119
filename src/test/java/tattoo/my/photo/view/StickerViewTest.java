/*
 * Tests a StickerView that the editor adds when onActivityResult is called directly with request
 * code 4, RESULT_OK and the id of the sticker_delete drawable. Touches go through the editor's
 * content root, with sticker-local points shifted by the sticker's left and top. Results are
 * checked by drawing the sticker and reading pixels: alpha 0 where nothing is drawn, 255 on the
 * picture, and HANDLE where the scale-and-turn handle sits. gesture is also used by
 * BubbleTextViewTest.
 */
package tattoo.my.photo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import tattoo.my.photo.AppFlow;
import tattoo.my.photo.EditActivityy;
import tattoo.my.photo.R;
import tattoo.my.photo.adapter.TattooAdapter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerViewTest {
    private static final int HANDLE = 0xFF1565C0; // sticker_rotate's circle, below its word
    private EditActivityy editor;
    private ViewGroup root;
    private StickerView sticker;
    private float cx, cy, s; // the picture's centre and side, in the sticker's coordinates

    @Before
    public void addTattoo() {
        editor = AppFlow.openEditor(AppFlow.png(200, 200, Color.BLACK));
        // clickImg is a static flag set before the result arrives. The drawable's id goes in under
        // the extra the editor reads, and idling lets the editor finish adding the sticker.
        TattooAdapter.clickImg = true;
        editor.onActivityResult(4, Activity.RESULT_OK, new Intent().putExtra("Bitmapp", R.drawable.sticker_delete));
        shadowOf(Looper.getMainLooper()).idle();
        root = (ViewGroup) editor.findViewById(R.id.rl_content_root);
        // The new sticker is taken as the last child of the content root.
        sticker = (StickerView) root.getChildAt(root.getChildCount() - 1);
        s = BitmapFactory.decodeResource(editor.getResources(), R.drawable.sticker_delete).getWidth();
        cx = sticker.getWidth() / 2f;
        cy = sticker.getHeight() / 2f;
    }

    /** Down at the first point, moves through the others, up at the last; dx, dy shift them. */
    static void gesture(View target, float dx, float dy, float... xy) {
        // Sends one event more than there are points, each 50 ms after the last: down at point 0,
        // moves at points 1 to n-1, then up again at point n-1. gesture(v, 10, 20, 1, 2, 3, 4)
        // sends down at (11, 22), move at (13, 24) and up at (13, 24). A lone last value is
        // ignored; with no point j is -2 and the array read throws.
        int n = xy.length / 2;
        for (int i = 0; i <= n; i++) {
            int j = Math.min(i, n - 1) * 2;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == n ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            target.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, action, xy[j] + dx, xy[j + 1] + dy, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(float... xy) {
        // The root dispatches in its own coordinates, so adding the sticker's left and top turns
        // sticker-local points into root points.
        gesture(root, sticker.getLeft(), sticker.getTop(), xy);
    }

    static int pixel(View v, float x, float y) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel((int) x, (int) y);
    }

    @Test
    public void dragMovesIt() {
        // The picture, s wide, moves 2s to the right, so its old and new places do not overlap:
        // the old centre must be empty and the new one opaque.
        touch(cx, cy, cx + 2 * s, cy);
        assertEquals(0, Color.alpha(pixel(sticker, cx, cy)));
        assertEquals(255, Color.alpha(pixel(sticker, cx + 2 * s, cy)));
    }

    @Test
    public void handleScalesAndTurnsIt() {
        // To twice the distance from the centre, a quarter turn back
        touch(cx + s / 2, cy + s / 2, cx + s, cy - s);
        // The grab starts at the bottom-right corner, 0.71s from the centre, and ends at (s, -s),
        // 1.41s out, so the side doubles to 2s. That covers (cx + 0.8s, cy), which lay outside the
        // old picture, and the handle moves to the new corner with its circle s/3 below it.
        assertEquals(255, Color.alpha(pixel(sticker, cx + 0.8f * s, cy)));
        assertEquals(HANDLE, pixel(sticker, cx + s, cy - s + s / 3));
    }

    @Test
    public void seekBarSetsItsAlpha() {
        ((SeekBar) editor.findViewById(R.id.seekBar1)).setProgress(100);
        // Progress 100 must give alpha 100 at the centre, within 2 for rounding.
        assertEquals(100, Color.alpha(pixel(sticker, cx, cy)), 2);
    }

    @Test
    public void deleteHandleRemovesIt() {
        // The top-left corner holds the delete handle, and a tap there must detach the sticker
        // from its parent.
        touch(cx - s / 2, cy - s / 2);
        assertNull(sticker.getParent());
    }

    @Test
    public void tapBesideLeavesEditModeAndTapOnItEditsIt() {
        // In edit mode the handle's circle is drawn s/3 below the bottom-right corner. A tap at
        // (5, 5), beside the picture, must clear it, and a tap on the picture must bring it back.
        assertEquals(HANDLE, pixel(sticker, cx + s / 2, cy + s / 2 + s / 3));
        touch(5, 5);
        assertEquals(0, Color.alpha(pixel(sticker, cx + s / 2, cy + s / 2 + s / 3)));
        touch(cx, cy);
        assertEquals(HANDLE, pixel(sticker, cx + s / 2, cy + s / 2 + s / 3));
    }

    @Test
    public void downOnPictureCallsOnTopAndOnEditOnlyOutOfEditMode() {
        final StringBuilder calls = new StringBuilder();
        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                calls.append("delete ");
            }

            @Override
            public void onEdit(StickerView stickerView) {
                calls.append("edit ");
            }

            @Override
            public void onTop(StickerView stickerView) {
                calls.append("top ");
            }
        });
        // A down on the picture in edit mode gives only onTop. After edit mode is switched off,
        // the same tap gives onTop then onEdit, and onDeleteClick is never called.
        touch(cx, cy);
        sticker.setInEdit(false);
        touch(cx, cy);
        assertEquals("top top edit ", calls.toString());
    }
}
