package tattoo.my.photo.utils;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import tattoo.my.photo.AppFlow;
import tattoo.my.photo.EditActivityy;
import tattoo.my.photo.EditorTest;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageFilterTest {
    static final int C = Color.rgb(100, 150, 210);

    static Bitmap plain(int color) {
        Bitmap b = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    @Test
    public void filtersFollowTheirRules() {
        Bitmap src = plain(C);
        int grey = ImageFilter.doGreyScale(src).getPixel(3, 3);
        assertEquals(Color.rgb(141, 141, 141), grey);
        assertEquals(Color.rgb(64, 128, 192), ImageFilter.decreaseColorDepth(src, 64).getPixel(3, 3));
        // grey 141.6 plus 150 times 0.12, 0.3 and 0.7
        assertEquals(Color.rgb(159, 186, 246), ImageFilter.createSepiaToningEffect(src, 150, .12, .3, .7).getPixel(3, 3));
        Bitmap engraved = ImageFilter.engrave(src);
        assertEquals(Color.rgb(128, 128, 128), engraved.getPixel(5, 5));
        Bitmap round = ImageFilter.roundCorner(src, 4);
        assertEquals(0, round.getPixel(0, 0));
        assertEquals(0, round.getPixel(19, 9));
        assertEquals(C, round.getPixel(4, 0));
        assertEquals(C, round.getPixel(10, 5));
        Bitmap flea = ImageFilter.applyFleaEffect(src), snow = ImageFilter.applySnowEffect(src);
        int changed = 0;
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 10; y++) {
                int f = flea.getPixel(x, y), s = snow.getPixel(x, y);
                assertTrue(Color.red(f) >= 100 && Color.green(f) >= 150 && Color.blue(f) >= 210);
                assertTrue(s == C || s == Color.rgb(255, 255, 255));
                if (f != C) changed++;
            }
        }
        assertTrue(changed > 100);
        // black never gets snow; the source is never changed
        assertEquals(Color.BLACK, ImageFilter.applySnowEffect(plain(Color.BLACK)).getPixel(1, 1));
        assertEquals(C, src.getPixel(0, 0));
        assertNotSame(src, engraved);
    }

    @Test
    public void saveTrimsToTheOpaqueBoxAndReportsOnlyAWriteThatSucceeded() throws Exception {
        EditorTest.phoneMediaStore();
        EditActivityy editor = AppFlow.openEditor(AppFlow.png(40, 40, Color.BLUE));
        Bitmap content = Bitmap.createBitmap(10, 8, Bitmap.Config.ARGB_8888);
        content.setPixel(0, 5, Color.RED);
        content.setPixel(6, 0, Color.GREEN);
        new MyMethods().save(editor, content, 0);
        EditorTest.until(new Callable<Boolean>() {
            public Boolean call() {
                return "Save Successfully".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        File[] files = EditorTest.saved().listFiles();
        Bitmap saved = BitmapFactory.decodeFile(files[0].getPath());
        assertEquals(7, saved.getWidth());
        assertEquals(6, saved.getHeight());
        assertEquals(Color.RED, saved.getPixel(0, 5));
        assertEquals(Color.GREEN, saved.getPixel(6, 0));

        // A fully transparent picture has nothing to keep: the failure is shown, not success.
        new MyMethods().save(editor, Bitmap.createBitmap(10, 8, Bitmap.Config.ARGB_8888), 0);
        EditorTest.until(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.shownToastCount() == 2;
            }
        });
        Thread.sleep(100);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertNotEquals("Save Successfully", ShadowToast.getTextOfLatestToast());
    }
}
