/*
 * Drives the photo editor end to end under Robolectric with native graphics. Each test opens the
 * editor on a generated or bundled picture through AppFlow, presses its buttons, and checks the
 * screen, the toasts, the dialogs and the files written to the public Pictures/Tattoo folder.
 * Background work is awaited the same way throughout: a short sleep, then the main looper is
 * drained, repeated until a condition holds. openWithTattoo registers LegacyMediaStore under the
 * media store authority before laying one tattoo over the photo, so tests that save or share start
 * from it. ImageFilter and MyMethods.save are also called directly on small bitmaps.
 */
package tattoo.my.photo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.database.Cursor;
import android.graphics.*;
import android.graphics.drawable.*;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.view.*;
import android.widget.*;

import java.io.*;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import tattoo.my.photo.adapter.TattooAdapter;
import tattoo.my.photo.utils.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = EditorTest.PhoneToast.class)
public class EditorTest {
    /** As on a phone (target below 30) a text toast's view is its TextView android.R.id.message. */
    @Implements(Toast.class)
    public static class PhoneToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            // Built by the stock shadow so ShadowToast still counts the toast and keeps its text;
            // tests cast getView() to the TextView attached below to read its text colour.
            Toast toast = ShadowToast.makeText(context, text, duration);
            TextView view = new TextView(context);
            view.setId(android.R.id.message);
            toast.setView(view);
            return toast;
        }
    }

    /** As on a phone (target below 29) the media store takes _data; it keeps one picture. */
    public static class LegacyMediaStore extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Handing back the request Uri means the app writes to a Uri whose openFile resolves to
         * the single temp file.
         */
        public Uri insert(Uri u, ContentValues v) { return u; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        public ParcelFileDescriptor openFile(Uri u, String m) throws FileNotFoundException {
            // Every Uri and mode opens the same file named media in the JVM temp folder, so each
            // write replaces the previous picture and a reader gets the last one written.
            return ParcelFileDescriptor.open(new File(System.getProperty("java.io.tmpdir"), "media"), ParcelFileDescriptor.parseMode(m));
        }
    }

    /** The folder Myphotos lists. */
    static File saved() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Tattoo");
    }

    /** Lets background work run and post to the main thread. */
    static void settle() throws InterruptedException {
        // The short sleep gives background threads a chance to finish and post before the queued
        // main-thread tasks are run.
        Thread.sleep(10);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Waits for n toasts, trying up to 1000 settles of at least 10 ms each, then requires exactly
     * n, so an extra toast fails as well as a missing one.
     */
    static void toasts(int n) throws InterruptedException {
        for (int i = 0; i < 1000 && ShadowToast.shownToastCount() < n; i++) settle();
        assertEquals(n, ShadowToast.shownToastCount());
    }

    static EditActivityy openWithTattoo() {
        // Saving and sharing write through the content resolver, which now reaches
        // LegacyMediaStore.
        Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
        // A wide 400 by 100 blue photo, so the saved picture's rows can be told from blank space
        // and any non-blue pixel counts as tattoo.
        EditActivityy editor = AppFlow.openEditor(AppFlow.png(400, 100, Color.BLUE));
        editor.findViewById(R.id.tattooscat).performClick();
        Intent tattoos = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The static flag is set just before the result is delivered, as in every test here that
        // adds a tattoo.
        TattooAdapter.clickImg = true;
        // Result code -1 is Activity.RESULT_OK; the Bitmapp extra carries the drawable id of the
        // tattoo to overlay.
        shadowOf(editor).receiveResult(tattoos, -1, new Intent().putExtra("Bitmapp", R.drawable.tattoo_misc_1));
        shadowOf(getMainLooper()).idle();
        return editor;
    }

    static void back(EditActivityy editor, int answer) {
        editor.onBackPressed();
        // answer is a DialogInterface button constant such as BUTTON_POSITIVE; the idle then runs
        // whatever the click posts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(answer).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void effectsStripShowsSeventeenAndATapAppliesOne() throws Exception {
        // Opens on a bundled resource through an android.resource Uri rather than a generated PNG.
        EditActivityy editor = AppFlow.openEditor(Uri.parse("android.resource://tattoo.my.photo/" + R.mipmap.eff0));
        editor.findViewById(R.id.effects).performClick();
        assertTrue(editor.findViewById(R.id.effectscroll).isShown());
        ViewGroup strip = (ViewGroup) editor.findViewById(R.id.effectLayout);
        assertEquals(17, strip.getChildCount());
        ImageView image = (ImageView) editor.findViewById(R.id.myimage);
        List<Bitmap> seen = new ArrayList<>();
        // Eighteen passes: pass 0 records the original picture, and pass i records the result of
        // tapping cell i - 1, so each shown bitmap must differ from all earlier ones and the
        // original plus 17 effects are pairwise distinct.
        for (int i = 0; i <= 17; i++) {
            Drawable shown = image.getDrawable();
            Bitmap b = ((BitmapDrawable) shown).getBitmap();
            for (Bitmap s : seen) assertFalse("style " + i, s.sameAs(b));
            // An immutable copy is kept so later comparisons don't depend on the editor's bitmap
            // once it is replaced.
            seen.add(b.copy(Bitmap.Config.ARGB_8888, false));
            // The last pass only records and compares; there is no eighteenth cell to tap.
            if (i == 17) break;
            ((ViewGroup) strip.getChildAt(i)).getChildAt(0).performClick();
            // The picture on screen stays whole until the next one replaces it.
            for (int t = 0; t < 1000 && image.getDrawable() == shown; t++) {
                Thread.sleep(10);
                assertFalse(b.isRecycled());
                shadowOf(getMainLooper()).idle();
            }
        }
    }

    @Test
    public void saveWithoutTattooWarns() {
        EditActivityy editor = AppFlow.openEditor(AppFlow.png(400, 100, Color.BLUE));
        editor.findViewById(R.id.savebtn).performClick();
        // Reading the colour relies on PhoneToast giving the toast a TextView view.
        assertEquals(Color.RED, ((TextView) ShadowToast.getLatestToast().getView()).getCurrentTextColor());
        assertEquals(" ADD ATLEAST ONE TATTOO!!", ShadowToast.getTextOfLatestToast());
        // Not even the folder is created.
        assertFalse(saved().exists());
    }

    @Test
    public void saveWritesTrimmedPictureOnce() throws Exception {
        EditActivityy editor = openWithTattoo();
        View root = editor.findViewById(R.id.rl_content_root);
        editor.findViewById(R.id.savebtn).performClick();
        // Saving runs in the background; its single toast marks completion, after which the folder
        // holds the new file.
        toasts(1);
        Bitmap saved = BitmapFactory.decodeFile(saved().listFiles()[0].getPath());
        int w = saved.getWidth(), h = saved.getHeight(), other = 0;
        // The photo spans the root's width; rows above and below it are cut off.
        assertEquals(root.getWidth(), w);
        assertTrue(h < root.getHeight());
        // Over 50 pixels that are not pure blue show the overlay was drawn into the saved image,
        // not only shown on screen.
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) if (saved.getPixel(x, y) != Color.BLUE) other++;
        assertTrue("tattoo drawn", other > 50);

        // A second save of the same content writes no new file, and its toast is read without
        // waiting.
        editor.findViewById(R.id.savebtn).performClick();
        assertEquals("Image Already Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(1, saved().list().length);
    }

    @Test
    public void shareSendsPicture() throws Exception {
        EditActivityy editor = openWithTattoo();
        editor.findViewById(R.id.sharebtn).performClick();
        // Here the send intent is started directly, not wrapped in a chooser.
        Intent send = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri sent = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is read back through LegacyMediaStore's openFile, so from the one temp file.
        Bitmap picture = BitmapFactory.decodeStream(editor.getContentResolver().openInputStream(sent));
        // Unlike a save, the shared picture keeps the root's full height.
        assertEquals(editor.findViewById(R.id.rl_content_root).getHeight(), picture.getHeight());
    }

    @Test
    public void backAsksNoLeavesYesSavesAndLeaves() throws Exception {
        EditActivityy editor = openWithTattoo();
        // Answering no leaves the editor at once without writing anything.
        back(editor, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(editor.isFinishing());
        assertFalse(saved().exists());

        // A fresh editor is needed because the first one is finishing.
        editor = openWithTattoo();
        back(editor, DialogInterface.BUTTON_POSITIVE);
        // Yes saves in the background, so the save's toast is awaited before the folder is
        // checked.
        toasts(1);
        assertTrue(editor.isFinishing());
        assertEquals(1, saved().list().length);
    }

    @Test
    public void deletingEveryOverlayLeavesNoneToSave() throws Exception {
        EditActivityy editor = openWithTattoo();
        TattooAdapter.clickImg = true;
        // Request code 4 with Bitmapp adds a second tattoo beside the first.
        editor.onActivityResult(4, -1, new Intent().putExtra("Bitmapp", R.drawable.tattoo_misc_1));
        for (int i = 0; i < 2; i++) {
            // Set again before each result, so both request-code 5 results add a text overlay; the
            // loop below measures these with bubble_7_rb.
            TextEditActivity.textfound = true;
            editor.onActivityResult(5, -1, new Intent());
        }
        // The posted work must add all four overlays before any is touched.
        shadowOf(getMainLooper()).idle();
        ViewGroup root = (ViewGroup) editor.findViewById(R.id.rl_content_root);
        // From the top down, each is tapped into edit mode, then its delete handle (top left) touched.
        for (int r : new int[]{R.mipmap.bubble_7_rb, R.mipmap.bubble_7_rb, R.drawable.tattoo_misc_1, R.drawable.tattoo_misc_1}) {
            // The last child is the topmost overlay; the matching resource gives the size of its
            // picture.
            View v = root.getChildAt(root.getChildCount() - 1);
            Bitmap b = BitmapFactory.decodeResource(editor.getResources(), r);
            // Overlays are assumed centred in their view: a w by h picture in a W by H view starts
            // at ((W - w) / 2, (H - h) / 2), so 200 by 100 in 600 by 400 starts at (200, 150).
            float x = (v.getWidth() - b.getWidth()) / 2f, y = (v.getHeight() - b.getHeight()) / 2f;
            // Each point gets a down (action 0), then an up (action 1): first the picture's
            // centre, then its top-left corner.
            for (float[] p : new float[][]{{x + b.getWidth() / 2f, y + b.getHeight() / 2f}, {x, y}})
                for (int a = 0; a < 2; a++) v.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, p[0], p[1], 0));
            // Deleting detaches the overlay from the root, so the next pass finds the one below it
            // on top.
            assertNull(v.getParent());
        }
        editor.findViewById(R.id.savebtn).performClick();
        // With every overlay removed, save gives the same warning as with none added.
        assertEquals(" ADD ATLEAST ONE TATTOO!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void filterRules() {
        // The three channels differ, so a filter that mixed or swapped channels would change the
        // expected values.
        int c = Color.rgb(100, 150, 210);
        Bitmap src = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        src.eraseColor(c);
        assertEquals(Color.rgb(141, 141, 141), ImageFilter.doGreyScale(src).getPixel(3, 3));
        // Each channel rounds down to a multiple of 64: 100 to 64, 150 to 128, 210 to 192.
        assertEquals(Color.rgb(64, 128, 192), ImageFilter.decreaseColorDepth(src, 64).getPixel(3, 3));
        assertEquals(Color.rgb(159, 186, 246), ImageFilter.createSepiaToningEffect(src, 150, .12, .3, .7).getPixel(3, 3));
        // On a uniform picture, engrave yields mid grey.
        assertEquals(Color.rgb(128, 128, 128), ImageFilter.engrave(src).getPixel(5, 5));
        Bitmap round = ImageFilter.roundCorner(src, 4);
        // The bottom-right pixel lies outside the radius-4 corner and is fully transparent, while
        // (4, 0) on the top edge just clears the curve and keeps the colour.
        assertEquals(0, round.getPixel(19, 9));
        assertEquals(c, round.getPixel(4, 0));
        int[] flea = new int[200];
        // All 200 pixels are read, 20 per row.
        ImageFilter.applyFleaEffect(src).getPixels(flea, 0, 20, 0, 0, 20, 10);
        int changed = 0;
        for (int f : flea) {
            // Noise may only raise red and blue; neither drops below the source value.
            assertTrue(Color.red(f) >= 100 && Color.blue(f) >= 210);
            if (f != c) changed++;
        }
        // More than half of the 200 pixels must differ from the source.
        assertTrue(changed > 100);
    }

    @Test
    public void saveTrimsAndReportsOnlySuccess() throws Exception {
        EditActivityy editor = openWithTattoo();
        // A transparent 10 by 8 bitmap with two opaque pixels, red at (0, 5) and green at (6, 0),
        // whose bounding box spans x 0 to 6 and y 0 to 5. The trimmed picture is therefore 7 by 6,
        // and both pixels keep their coordinates because the box starts at the origin.
        Bitmap content = Bitmap.createBitmap(10, 8, Bitmap.Config.ARGB_8888);
        content.setPixel(0, 5, Color.RED);
        content.setPixel(6, 0, Color.GREEN);
        new MyMethods().save(editor, content, 0);
        toasts(1);
        assertEquals("Save Successfully", ShadowToast.getTextOfLatestToast());
        Bitmap saved = BitmapFactory.decodeFile(saved().listFiles()[0].getPath());
        assertEquals(7, saved.getWidth());
        assertEquals(6, saved.getHeight());
        assertEquals(Color.RED, saved.getPixel(0, 5));
        assertEquals(Color.GREEN, saved.getPixel(6, 0));

        // Nothing opaque to keep: a failure is shown, no success.
        new MyMethods().save(editor, Bitmap.createBitmap(10, 8, Bitmap.Config.ARGB_8888), 0);
        // A fully transparent bitmap leaves nothing to keep, so the failure's toast is the second
        // shown.
        toasts(2);
        // The extra wait and recheck confirm that no late success toast follows the failure.
        Thread.sleep(100);
        toasts(2);
        assertNotEquals("Save Successfully", ShadowToast.getTextOfLatestToast());
    }
}
