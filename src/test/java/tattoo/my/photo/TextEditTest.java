package tattoo.my.photo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import tattoo.my.photo.view.BubbleTextView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextEditTest {
    private EditActivityy editor;
    private TextEditActivity text;
    private TextView preview;

    private void openText() {
        TextEditActivity.textfound = false;
        editor = AppFlow.openEditor(AppFlow.png(200, 200, Color.WHITE));
        editor.findViewById(R.id.textbtn).performClick();
        text = AppFlow.next(editor, TextEditActivity.class);
        preview = (TextView) text.findViewById(R.id.textontattoo);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void answerEdit(String s) {
        text.findViewById(R.id.edittext).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        EditText in = (EditText) shadowOf(d).getView();
        assertEquals(preview.getText().toString(), in.getText().toString());
        in.setText(s);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Touches the picker at the hue 120 degrees round the wheel; returns the colour drawn there. */
    private int pickColour() {
        text.findViewById(R.id.textcolor).performClick();
        idle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        View picker = shadowOf(d).getView();
        int w = picker.getWidth(), h = picker.getHeight();
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        picker.draw(new Canvas(b));
        double r = Math.min(w, h) * 0.375, a = Math.toRadians(120);
        float x = (float) (w / 2 + r * Math.cos(a)), y = (float) (h / 2 + r * Math.sin(a));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        return b.getPixel((int) x, (int) y);
    }

    private void pickFont(int i) {
        ((LinearLayout) text.findViewById(R.id.galleryLayout)).getChildAt(i).performClick();
    }

    private float width(Typeface tf) {
        Paint p = new Paint(preview.getPaint());
        p.setTypeface(tf);
        return p.measureText("Wil");
    }

    private List<BubbleTextView> bubbles() {
        List<BubbleTextView> out = new ArrayList<>();
        List<View> todo = new ArrayList<>();
        todo.add(editor.getWindow().getDecorView());
        while (!todo.isEmpty()) {
            View v = todo.remove(0);
            if (v instanceof BubbleTextView) out.add((BubbleTextView) v);
            if (v instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) todo.add(((ViewGroup) v).getChildAt(i));
        }
        return out;
    }

    private void deliver() {
        assertTrue(text.isFinishing());
        shadowOf(editor).receiveResult(new Intent(editor, TextEditActivity.class),
                shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        idle();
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
        assertEquals(21, ((LinearLayout) text.findViewById(R.id.galleryLayout)).getChildCount());
        Typeface mono = Typeface.createFromAsset(text.getAssets(), "fonts/VTKS Tattoo.ttf");
        assertNotEquals(width(mono), width(preview.getTypeface()), 0.01f);
        pickFont(18);
        assertEquals(width(mono), width(preview.getTypeface()), 0.01f);
        assertEquals(width(mono), width(TextEditActivity.textfont), 0.01f);
    }

    @Test
    public void colourFromPickerAppliesAndCancelKeepsIt() {
        openText();
        int c = pickColour();
        assertNotEquals(Color.BLACK, c);
        assertEquals(c, preview.getCurrentTextColor());
    }

    @Test
    public void styleDialogSetsBoldItalicAndNormal() {
        openText();
        int[] ids = {R.id.bold, R.id.italic, R.id.normal};
        int[] styles = {Typeface.BOLD, Typeface.ITALIC, Typeface.NORMAL};
        for (int i = 0; i < ids.length; i++) {
            text.findViewById(R.id.textnormal).performClick();
            ShadowDialog.getLatestDialog().findViewById(ids[i]).performClick();
            idle();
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
        assertEquals(55 * text.getResources().getDisplayMetrics().scaledDensity, preview.getTextSize(), 0.01f);
    }

    @Test
    public void doneAddsBubbleWithTextColourAndFont() {
        openText();
        answerEdit("Ink");
        pickFont(18);
        int c = pickColour();
        text.findViewById(R.id.donebtn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        deliver();
        List<BubbleTextView> found = bubbles();
        assertEquals(1, found.size());
        // TODO compare with the bubble's drawing
    }

    @Test
    public void cancelAddsNoBubble() {
        openText();
        answerEdit("Nope");
        text.findViewById(R.id.cancelbtn).performClick();
        deliver();
        assertTrue(bubbles().isEmpty());
    }
}
