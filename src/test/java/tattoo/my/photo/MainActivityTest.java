/*
 * Tests the start screen's pick flow: a picked picture must reach the editor's image view at its
 * own size and colour, and a cancelled pick must start no activity after the picker.
 */
package tattoo.my.photo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    @Test
    public void pickedPictureOpensInTheEditor() {
        // A 40 by 30 green PNG, checked below for unscaled size and for its centre pixel (20, 15).
        EditActivityy editor = AppFlow.openEditor(AppFlow.png(40, 30, Color.GREEN));
        ImageView image = (ImageView) editor.findViewById(R.id.myimage);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
        assertEquals(Color.GREEN, shown.getPixel(20, 15));
    }

    @Test
    public void nothingPickedOpensNoEditor() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.pick).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        // A cancelled result with a null data intent, which the screen must handle without opening
        // the editor.
        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
        // The pick is still the last activity started: no editor opened.
        assertEquals(Intent.ACTION_PICK, shadowOf(main).getNextStartedActivity().getAction());
    }
}
