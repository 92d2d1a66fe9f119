/*
 * Robolectric tests of the crop flow. They pick a two-colour picture, open the crop screen from
 * the editor and drag a rectangle. The tests then check what CropView shows and what comes back to
 * the editor. A small content provider registered under the "media" authority stands in for the
 * phone's media store. A shadow makes MediaStore.Images.Media.getBitmap decode whatever the Uri
 * holds. AsyncTask work runs inline, so results are ready once the main looper is idled.
 */
package tattoo.my.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import tattoo.my.photo.view.CropView;

/**
 * Native graphics mode gives real pixel data, which the colour checks need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CropTest.ShadowImagesMedia.class)
public class CropTest {

    /** A phone's media store: keeps what is written to each inserted picture. */
    public static class MediaProvider extends ContentProvider {
        private int count;
        @Override public boolean onCreate() { return true; }
        /**
         * Each insert gets the next id appended to the given Uri, starting at 1.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, ++count); }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // The Uri's last segment (the id) names a file in the cache directory, so what is
            // written through an inserted Uri can be read back through it.
            File f = new File(getContext().getCacheDir(), "media" + uri.getLastPathSegment());
            return ParcelFileDescriptor.open(f, ParcelFileDescriptor.parseMode(mode));
        }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
    }

    /** A media store that refuses every insert, as without storage permission. */
    public static class RefusingProvider extends MediaProvider {
        /**
         * Returning null from insert makes ContentResolver.insert give null to the caller.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    }

    /** As on a phone, getBitmap decodes what the Uri holds. */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowImagesMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri uri) throws IOException {
            // Reads through the resolver, so both file Uris and the test provider's Uris work.
            try (InputStream in = cr.openInputStream(uri)) {
                return android.graphics.BitmapFactory.decodeStream(in);
            }
        }
    }

    @Before
    public void setUp() {
        // Registered before each test, so the media-store authority resolves to MediaProvider
        // unless a test registers another.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Makes AsyncTask background work run at once on the calling thread, keeping the tests
        // synchronous.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** 200x100: left half red, right half blue. */
    private static Uri picture() throws IOException {
        Bitmap b = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        Canvas c = new Canvas(b);
        // Clipping to x 100-199 paints only the right half blue, so x 0-99 stays red.
        c.clipRect(100, 0, 200, 100);
        c.drawColor(Color.BLUE);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }

    private static SimpleCropActivity openCrop(EditActivityy editor) {
        editor.findViewById(R.id.cropbtn).performClick();
        // Runs work posted to the main looper, so the started activity is recorded before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return AppFlow.next(editor, SimpleCropActivity.class);
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Drags on the crop view between two points given in the picture's pixels (or beyond it). */
    private static void drag(CropView view, float x0, float y0, float x1, float y1) {
        float[] p = {x0, y0, x1, y1};
        // Converts picture pixels to view coordinates through the same matrix CropView inverts, so
        // the view reads back the given picture points.
        view.getImageMatrix().mapPoints(p);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, p[2], p[3], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p[2], p[3], 0));
    }

    /** Checks the size and that the left edge is red, the right edge blue (the media store keeps a JPEG). */
    private static void assertRegion(Bitmap b, int w, int h) {
        assertEquals(w, b.getWidth());
        assertEquals(h, b.getHeight());
        // The mask keeps each channel's top bit, so the check asks only that red be 128 or more
        // and green and blue below 128. This tolerates lossy encoding. The right check uses w - 2
        // to stay off the last column.
        assertEquals(0x800000, b.getPixel(1, h / 2) & 0x808080);
        assertEquals(0x000080, b.getPixel(w - 2, h / 2) & 0x808080);
    }

    @Test
    public void cropOpensTheCropScreenWithThePhoto() throws IOException {
        // With no drag, the crop view shows the whole 200x100 picture.
        SimpleCropActivity crop = openCrop(AppFlow.openEditor(picture()));
        assertRegion(shown((CropView) crop.findViewById(R.id.crop_view)), 200, 100);
    }

    @Test
    public void croppingReturnsTheMarkedRegionToTheEditor() throws IOException {
        EditActivityy editor = AppFlow.openEditor(picture());
        SimpleCropActivity crop = openCrop(editor);
        shadowOf(Looper.getMainLooper()).idle();
        // Dragging from (150,80) to (50,20) marks the rectangle (50,20)-(150,80): 100x60, with its
        // left part in the red half and its right part in the blue half.
        drag((CropView) crop.findViewById(R.id.crop_view), 150, 80, 50, 20);
        crop.findViewById(R.id.crop_button).performClick();
        assertEquals(true, crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // Hands the crop screen's result to the editor as the system would, using the same request
        // intent.
        shadowOf(editor).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertRegion(shown((ImageView) editor.findViewById(R.id.myimage)), 100, 60);
    }

    @Test
    public void cropAndShareStartNothingWhenTheMediaStoreRefuses() throws IOException {
        // Replaces the provider for this test only, so every insert is refused.
        Robolectric.setupContentProvider(RefusingProvider.class, "media");
        EditActivityy editor = AppFlow.openEditor(picture());
        // Drops the activities started while the editor opened, so the final check sees only what
        // the two clicks start.
        shadowOf(editor).clearNextStartedActivities();
        editor.findViewById(R.id.cropbtn).performClick();
        editor.findViewById(R.id.sharebtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The test expects that neither button starts an activity once the media store refuses.
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void backFromTheCropScreenKeepsThePhoto() throws IOException {
        EditActivityy editor = AppFlow.openEditor(picture());
        SimpleCropActivity crop = openCrop(editor);
        // Leaving by back sets no RESULT_OK, and the editor must still show the full 200x100
        // picture.
        crop.onBackPressed();
        shadowOf(editor).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertRegion(shown((ImageView) editor.findViewById(R.id.myimage)), 200, 100);
    }

    @Test
    public void rectangleFollowsTheDragAndStaysOnThePicture() throws IOException {
        // Set directly because CropFragment reads the picture from this static field; no editor is
        // involved.
        EditActivityy.selectedUri = picture();
        CropView view = (CropView) Robolectric.buildActivity(SimpleCropActivity.class).setup().get()
                .findViewById(R.id.crop_view);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new Rect(0, 0, 200, 100), view.getCropRect());
        // All four drag directions over the same two corners give one rectangle, because CropView
        // takes the minimum and maximum of the points.
        float[][] drags = {{20, 10, 120, 60}, {120, 60, 20, 10}, {20, 60, 120, 10}, {120, 10, 20, 60}};
        for (float[] d : drags) {
            drag(view, d[0], d[1], d[2], d[3]);
            assertEquals(new Rect(20, 10, 120, 60), view.getCropRect());
        }
        // The end point (400,300) is clamped to the picture's size (200,100), giving
        // (50,30)-(200,100).
        drag(view, 50, 30, 400, 300);
        assertEquals(new Rect(50, 30, 200, 100), view.getCropRect());
        // Negative coordinates clamp to 0, so the rectangle is (0,0)-(150,70).
        drag(view, 150, 70, -90, -40);
        assertEquals(new Rect(0, 0, 150, 70), view.getCropRect());
        // A drag with no travel gives an empty rectangle, which is ignored, so the previous one
        // stays.
        drag(view, 40, 40, 40, 40);
        assertEquals(new Rect(0, 0, 150, 70), view.getCropRect());
    }
}
