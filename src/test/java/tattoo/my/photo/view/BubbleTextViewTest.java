/*
 * Checks one BubbleTextView, held by no parent, for its tap handling and its text colour. The
 * listener records calls, and its onEdit puts the bubble into edit mode. So the same centre tap
 * first gives onEdit and then onClick, while a 40-pixel drag adds no call. Drawn out of edit mode,
 * the bubble must then show more than 100 pixels exactly equal to the red it was built with.
 */
package tattoo.my.photo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import tattoo.my.photo.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BubbleTextViewTest {

    @Test
    public void tapInEditModeCallsOnClickAndTextIsDrawnInItsColour() {
        BubbleTextView bubble = new BubbleTextView(RuntimeEnvironment.getApplication(), Color.RED, 0);
        bubble.setText("Hello");
        bubble.setImageResource(R.mipmap.bubble_7_rb);
        final StringBuilder calls = new StringBuilder();
        bubble.setOperationListener(new BubbleTextView.OperationListener() {
            @Override
            public void onDeleteClick() {
            }

            @Override
            public void onEdit(BubbleTextView bubbleTextView) {
                calls.append("edit ");
                bubbleTextView.setInEdit(true);
            }

            @Override
            public void onClick(BubbleTextView bubbleTextView) {
                calls.append("click ");
            }

            @Override
            public void onTop(BubbleTextView bubbleTextView) {
            }
        });
        // Measuring and laying out at exactly 400×400 gives the view a real size, so the taps at
        // (200, 200) land at its centre; otherwise it would stay 0×0.
        int spec = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        bubble.measure(spec, spec);
        bubble.layout(0, 0, 400, 400);
        StickerViewTest.gesture(bubble, 0, 0, 200, 200); // out of edit mode: onEdit
        StickerViewTest.gesture(bubble, 0, 0, 200, 200); // in edit mode: onClick
        // Six values make two points: down at (200, 200), a move to (240, 200), then up there.
        StickerViewTest.gesture(bubble, 0, 0, 200, 200, 240, 200); // a drag: no onClick
        assertEquals("edit click ", calls.toString());

        bubble.setInEdit(false);
        Bitmap b = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        bubble.draw(new Canvas(b));
        // Only exact opaque red counts, so edge pixels blended with other colours are left out.
        int red = 0;
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 400; y++) {
                red += b.getPixel(x, y) == Color.RED ? 1 : 0;
            }
        }
        assertTrue(red > 100);
    }
}
