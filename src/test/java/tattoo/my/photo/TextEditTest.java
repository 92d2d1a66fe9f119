/*
 * Tests the text screen opened from the editor's text button, under Robolectric: editing the text
 * through its dialog, choosing a font from the strip, picking a colour, setting style and size,
 * and coming back with done or cancel. Each test calls openText first. The helpers then click
 * views, answer dialogs and idle the main looper, so posted work has run before anything is
 * asserted. returnToEditor hands the screen's result back to the editor, so the editor's content
 * root can be searched for a BubbleTextView.
 */
package tattoo.my.photo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import tattoo.my.photo.view.BubbleTextView;

/**
 * Native graphics mode makes Canvas drawing fill real pixels. pickColour reads those pixels from
 * the picker, and the done test compares two bubbles pixel by pixel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextEditTest {
    private EditActivityy editor;
    private TextEditActivity text;
    private TextView preview;

    /**
     * textfound is static, so it is cleared before each screen opens and no value from an earlier
     * test is carried in. A 200×200 white picture then goes into the editor, and its text button
     * starts the TextEditActivity that text holds.
     */
    private void openText() {
        TextEditActivity.textfound = false;
        editor = AppFlow.openEditor(AppFlow.png(200, 200, Color.WHITE));
        editor.findViewById(R.id.textbtn).performClick();
        text = AppFlow.next(editor, TextEditActivity.class);
        preview = (TextView) text.findViewById(R.id.textontattoo);
    }

    /**
     * Idling the main looper runs what the click posted, such as showing a dialog, before the
     * caller looks for it or asserts.
     */
    private void click(int id) {
        text.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks that the dialog's field opens with the preview's current text before replacing it and
     * pressing OK. In the edit test the second call therefore also checks that the field opens
     * with "Dragon".
     */
    private void answerEdit(String s) {
        click(R.id.edittext);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        EditText in = (EditText) shadowOf(d).getView();
        assertEquals(preview.getText().toString(), in.getText().toString());
        in.setText(s);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Touches the picker's wheel at 120 degrees, then cancels; returns the colour drawn there. */
    private int pickColour() {
        click(R.id.textcolor);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        View picker = shadowOf(d).getView();
        int w = picker.getWidth(), h = picker.getHeight();
        // The point lies at (-0.19m, +0.32m) from the centre, where m is the shorter side. That is
        // about 0.37m out, at about 120 degrees clockwise from the right with y pointing down. For
        // a 400×400 picker it is (124, 328).
        float x = w / 2f - Math.min(w, h) * 0.19f, y = h / 2f + Math.min(w, h) * 0.32f;
        // The colour is read from the drawing before the touch, so the test expects the touch to
        // select the hue drawn under that point.
        int c = draw(picker).getPixel((int) x, (int) y);
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // Cancel, not OK, closes the dialog, so any colour that reaches the preview has to come
        // from the touch itself.
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        return c;
    }

    /**
     * The view must already have a non-zero size, since Bitmap.createBitmap throws for a width or
     * height of zero.
     */
    private static Bitmap draw(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    private Typeface mono() {
        return Typeface.createFromAsset(text.getAssets(), "fonts/VTKS Tattoo.ttf");
    }

    /**
     * Fonts are compared by the width of one string measured with the preview's paint settings.
     * This way two Typeface objects loaded separately from the same file compare as equal within
     * 0.01.
     */
    private float width(Typeface tf) {
        Paint p = new Paint(preview.getPaint());
        p.setTypeface(tf);
        return p.measureText("Wil");
    }

    private ViewGroup returnToEditor() {
        // Done and cancel alike must end the screen with RESULT_OK and leave it finishing. The
        // result intent is then given to the editor, matched by a request intent naming
        // TextEditActivity, and the looper is idled so the editor has handled it.
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        assertTrue(text.isFinishing());
        shadowOf(editor).receiveResult(new Intent(editor, TextEditActivity.class),
                Activity.RESULT_OK, shadowOf(text).getResultIntent());
        idle();
        return (ViewGroup) editor.findViewById(R.id.rl_content_root);
    }

    @Test
    public void editChangesTextAndTakesAnEmptyAnswer() {
        openText();
        answerEdit("Dragon");
        assertEquals("Dragon", preview.getText().toString());
        answerEdit("");
        assertEquals("", preview.getText().toString());
    }

    @Test
    public void fontFromStripAppliesToPreview() {
        openText();
        ViewGroup strip = (ViewGroup) text.findViewById(R.id.galleryLayout);
        // The strip holds 21 entries. The inequality shows the preview does not start in the font
        // of item 18, so the later equality comes from the click.
        assertEquals(21, strip.getChildCount());
        assertNotEquals(width(mono()), width(preview.getTypeface()), 0.01f);
        strip.getChildAt(18).performClick();
        assertEquals(width(mono()), width(preview.getTypeface()), 0.01f);
        assertEquals(width(mono()), width(TextEditActivity.textfont), 0.01f);
    }

    @Test
    public void colourTouchedInPickerAppliesAndCancelKeepsIt() {
        openText();
        int c = pickColour();
        // The read colour must not be black, so the equality below is not met by black alone.
        assertNotEquals(Color.BLACK, c);
        assertEquals(c, preview.getCurrentTextColor());
    }

    @Test
    public void styleDialogSetsBoldItalicAndNormal() {
        openText();
        int[] ids = {R.id.bold, R.id.italic, R.id.normal};
        int[] styles = {Typeface.BOLD, Typeface.ITALIC, Typeface.NORMAL};
        for (int i = 0; i < ids.length; i++) {
            // The style dialog is reopened through the textnormal button for bold, italic and
            // normal in turn. Each time the preview's style must match, textfont must be the very
            // Typeface the preview uses, and the dialog must be closed. Normal comes last, so the
            // return to plain is checked too.
            click(R.id.textnormal);
            ShadowDialog.getLatestDialog().findViewById(ids[i]).performClick();
            assertEquals(styles[i], preview.getTypeface().getStyle());
            assertSame(preview.getTypeface(), TextEditActivity.textfont);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void seekBarSetsTextSize() {
        openText();
        ((SeekBar) text.findViewById(R.id.seekBar1)).setProgress(55);
        assertEquals(55, TextEditActivity.size);
        // Progress is applied as a size in sp: 55 becomes 55 × scaledDensity pixels, e.g. 55 at a
        // scaled density of 1 or 82.5 at 1.5.
        assertEquals(55 * text.getResources().getDisplayMetrics().scaledDensity, preview.getTextSize(), 0.01f);
    }

    @Test
    public void doneAddsBubbleWithTextColourAndFont() {
        openText();
        answerEdit("Ink");
        ((ViewGroup) text.findViewById(R.id.galleryLayout)).getChildAt(18).performClick();
        int c = pickColour();
        click(R.id.donebtn);
        ViewGroup root = returnToEditor();
        // The new bubble is expected as the last child of the content root.
        View bubble = root.getChildAt(root.getChildCount() - 1);
        assertTrue(bubble instanceof BubbleTextView);
        // An expected bubble is built with the same colour, text, font, image and edit mode, laid
        // out at the added bubble's size. The two drawings must then match pixel for pixel; item
        // 18 of the strip is the font that mono() loads.
        BubbleTextView same = new BubbleTextView(editor, c, 0);
        same.setText("Ink");
        same.setTypeface(mono());
        same.setImageResource(R.mipmap.bubble_7_rb);
        same.setInEdit(true);
        same.layout(0, 0, bubble.getWidth(), bubble.getHeight());
        assertTrue(draw(bubble).sameAs(draw(same)));
    }

    @Test
    public void cancelAddsNoBubble() {
        openText();
        answerEdit("Nope");
        // Cancel also passes returnToEditor's RESULT_OK check. What must differ is that no child
        // of the content root is a BubbleTextView.
        click(R.id.cancelbtn);
        ViewGroup root = returnToEditor();
        for (int i = 0; i < root.getChildCount(); i++) {
            assertFalse(root.getChildAt(i) instanceof BubbleTextView);
        }
    }
}
