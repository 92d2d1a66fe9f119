package tattoo.my.photo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import tattoo.my.photo.adapter.TattooAdapter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = EditorTest.PhoneToast.class)
public class EditorTest {
    static final int BLUE = 0xFF1E88E5;
    /** The folder Myphotos lists (a fresh one each test). */
    public static File saved() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Tattoo");
    }

    /** As on a phone (target below 30): a text toast's view holds its TextView android.R.id.message. */
    @Implements(Toast.class)
    public static class PhoneToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            Toast toast = ShadowToast.makeText(context, text, duration);
            TextView message = new TextView(context);
            message.setId(android.R.id.message);
            toast.setView(message);
            return toast;
        }
    }

    /** As on a phone for an app targeting below 29: the media store takes the file's path in _data. */
    public static class LegacyMediaStore extends ContentProvider {
        static ContentValues last;
        public boolean onCreate() { return true; }
        public Uri insert(Uri uri, ContentValues values) { last = values; return ContentUris.withAppendedId(uri, 1); }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri uri) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    public static void phoneMediaStore() {
        Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
    }

    public static void until(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ShadowToast.getTextOfLatestToast(), done.call());
    }

    static int savedCount() {
        return saved().exists() ? saved().list().length : 0;
    }

    static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static EditActivityy openWithTattoo() {
        EditActivityy editor = AppFlow.openEditor(AppFlow.png(400, 100, BLUE));
        editor.findViewById(R.id.tattooscat).performClick();
        Intent tattoos = shadowOf(editor).getNextStartedActivityForResult().intent;
        TattooAdapter.clickImg = true;
        shadowOf(editor).receiveResult(tattoos, -1, new Intent().putExtra("Bitmapp", R.drawable.edit_save));
        return editor;
    }

    @Test
    public void effectsStripShowsSeventeenThumbnailsAndATapPutsThatEffectOnThePhoto() throws Exception {
        int[] stripes = new int[400 * 100];
        for (int i = 0; i < stripes.length; i++) stripes[i] = (i % 400) / 7 % 2 == 0 ? BLUE : 0xFFFDD835;
        File file = File.createTempFile("stripes", ".png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(stripes, 400, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        EditActivityy editor = AppFlow.openEditor(Uri.fromFile(file));
        editor.findViewById(R.id.effects).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.effectscroll).getVisibility());
        ViewGroup strip = (ViewGroup) editor.findViewById(R.id.effectLayout);
        assertEquals(17, strip.getChildCount());
        final ImageView image = (ImageView) editor.findViewById(R.id.myimage);
        List<Bitmap> seen = new ArrayList<>();
        seen.add(((BitmapDrawable) image.getDrawable()).getBitmap().copy(Bitmap.Config.ARGB_8888, false));
        for (int i = 0; i < 17; i++) {
            final Drawable before = image.getDrawable();
            ((ViewGroup) strip.getChildAt(i)).getChildAt(0).performClick();
            until(new Callable<Boolean>() {
                public Boolean call() {
                    return image.getDrawable() != before;
                }
            });
            Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
            assertEquals(400, shown.getWidth());
            for (Bitmap b : seen) assertFalse("style " + (i + 1), b.sameAs(shown));
            seen.add(shown.copy(Bitmap.Config.ARGB_8888, false));
        }
        assertEquals(View.GONE, editor.findViewById(R.id.effectscroll).getVisibility());
    }

    @Test
    public void saveWithNoTattooWarnsAndWritesNothing() throws Exception {
        EditActivityy editor = AppFlow.openEditor(AppFlow.png(400, 100, BLUE));
        editor.findViewById(R.id.savebtn).performClick();
        TextView message = (TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(Color.RED, message.getCurrentTextColor());
        assertEquals(" ADD ATLEAST ONE TATTOO!!", ShadowToast.getTextOfLatestToast());
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, savedCount());
    }

    @Test
    public void saveWithATattooWritesTheTrimmedPictureOnce() throws Exception {
        phoneMediaStore();
        EditActivityy editor = openWithTattoo();
        View root = editor.findViewById(R.id.rl_content_root);
        editor.findViewById(R.id.savebtn).performClick();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return "Save Successfully".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        File file = saved().listFiles()[0];
        assertEquals(file.getAbsolutePath(), LegacyMediaStore.last.getAsString("_data"));
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        int w = saved.getWidth(), h = saved.getHeight(), other = 0;
        // The photo spans the root's width; the transparent rows above and below it are cut off.
        assertEquals(root.getWidth(), w);
        assertTrue(h < root.getHeight());
        assertEquals(255, Color.alpha(saved.getPixel(w / 2, 0)));
        assertEquals(255, Color.alpha(saved.getPixel(w / 2, h - 1)));
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) if (saved.getPixel(x, y) != BLUE) other++;
        assertTrue("the tattoo is drawn over the photo", other > 50);

        editor.findViewById(R.id.savebtn).performClick();
        assertEquals("Image Already Saved", ShadowToast.getTextOfLatestToast());
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, savedCount());
    }

    @Test
    public void shareSendsThePicture() throws Exception {
        EditActivityy editor = openWithTattoo();
        editor.findViewById(R.id.sharebtn).performClick();
        Intent send = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        Bitmap sent = BitmapFactory.decodeStream(editor.getContentResolver().openInputStream(picture));
        assertEquals(editor.findViewById(R.id.rl_content_root).getHeight(), sent.getHeight());
    }

    @Test
    public void backWithUnsavedChangesAsksNoLeavesYesSavesAndLeaves() throws Exception {
        phoneMediaStore();
        EditActivityy editor = openWithTattoo();
        editor.onBackPressed();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(editor.isFinishing());
        assertEquals(0, savedCount());

        final EditActivityy second = openWithTattoo();
        second.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return second.isFinishing();
            }
        });
        assertEquals(1, savedCount());
    }
}
