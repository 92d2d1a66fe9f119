/*
 * Lets the user style a piece of text on a preview TextView. The content comes from an input
 * dialog, the font from a horizontal strip of bundled fonts, the color from a color wheel, the
 * style from a radio dialog and the size from a seek bar. Results are not put in the returned
 * Intent; they go into public static fields that another screen reads after this one finishes.
 * size and textfont are updated as the user changes them, while textstr and textCol are only
 * written when done is pressed, which also sets textfound. Cancel and done both finish with
 * RESULT_OK and an empty Intent, so only textfound differs between the two outcomes.
 */
package tattoo.my.photo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import tattoo.my.photo.utils.AdsManager;

public class TextEditActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageButton cancelButton, editButton, fontButton, colorButton, normalButton, doneButton;

    private TextView textonTattoo;
    private SeekBar textBar;
    private HorizontalScrollView comp_hsv;
    private HorizontalScrollView col_comp_hsv;

    private LayoutInflater layoutInflater;
    /**
     * File names under the assets fonts folder. A font's index in this array becomes the id of its
     * preview view, and the click handler uses that id to look the font up again.
     */
    private String[] typefaceFont = {"Adrip.ttf", "algerian.ttf", "Ananda Akchyar bold.ttf", "Anglo.ttf", "B20Sans.ttf", "BarbInk.ttf", "Brannt Plus.otf", "Dlacruz.otf", "DLyleHand.ttf", "PAC.ttf", "PackIn.ttf", "Precious.ttf", "Ptit.ttf", "RACER.TTF", "Redhair.ttf", "SCRIPTIN.ttf", "Six feet under.ttf", "Vtks alcalina.ttf", "VTKS Tattoo.ttf", "Wachinanga.otf", "Waif Thin.ttf"};
    /**
     * Set true only by the done button; nothing in this class sets it back to false.
     */
    public static boolean textfound = false;
    public static int textCol;
    public static CharSequence textstr;
    /**
     * Null until a font or a style is first chosen.
     */
    public static Typeface textfont;
    /**
     * Holds the last seek bar progress, used as a text size in sp; it is 0 until the bar is first
     * moved.
     */
    public static int size;

    int[] rainbow = new int[]{
            0xFF000000,
            0xFF0000ff,
            0xff00ffff,
            0XFF444444,
            0xFF00FF00,
            0xFFFF00ff,
            0xFFFF0000,
            0xFFFFFF00
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_edit);

        AdsManager.onCreateAd(this);

        cancelButton = (ImageButton) findViewById(R.id.cancelbtn);
        editButton = (ImageButton) findViewById(R.id.edittext);
        fontButton = (ImageButton) findViewById(R.id.textfont);
        colorButton = (ImageButton) findViewById(R.id.textcolor);
        normalButton = (ImageButton) findViewById(R.id.textnormal);
        doneButton = (ImageButton) findViewById(R.id.donebtn);

        textonTattoo = (TextView) findViewById(R.id.textontattoo);
        textonTattoo.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        fontButton.setOnClickListener(this);
        colorButton.setOnClickListener(this);
        normalButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        textBar = (SeekBar) findViewById(R.id.seekBar1);

        textBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // TextView.setTextSize(float) takes scaled pixels, so progress 24 makes the
                // preview 24sp, and progress 0 shrinks it to nothing.
                textonTattoo.setTextSize(progress);
                size = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        comp_hsv = (HorizontalScrollView) findViewById(R.id.scroll);
        layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);


        // One preview item per font; the view id holds the font index
        for (int i = 0; i < typefaceFont.length; i++) {
            // The item is inflated without a parent and is attached to the gallery below.
            View view = layoutInflater.inflate(R.layout.list_item, null);
            final LinearLayout gallery = (LinearLayout) findViewById(R.id.galleryLayout);
            TextView textView = (TextView) view.findViewById(R.id.imageView1);
            // For example, the fourth font gets id 3, and a click on it reads typefaceFont[3].
            textView.setId(i);
            textView.setText("Aa");
            textView.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/" + typefaceFont[i]));

            gallery.addView(view);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    textonTattoo.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + typefaceFont[v.getId()]));
                    // Stores a typeface built from the same asset as the preview's, so the caller
                    // sees the chosen font.
                    textfont = Typeface.createFromAsset(getAssets(), "fonts/" + typefaceFont[v.getId()]);
                }
            });
            // Keeps the strip scrolled to its start while items are added.
            comp_hsv.fullScroll(HorizontalScrollView.FOCUS_LEFT);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelbtn:
                // Leaves textstr, textCol and textfound as they were. Changes already written to
                // size and textfont stay in those static fields.
                setResult(RESULT_OK, new Intent());
                finish();
                break;
            case R.id.edittext:

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setMessage("Enter Text");

                final EditText input = new EditText(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT);
                input.setLayoutParams(lp);
                alertDialog.setView(input);
                // The dialog starts with the preview's current text. YES copies the edited text
                // back, and NO leaves the preview unchanged.
                input.setText(textonTattoo.getText());

                alertDialog.setPositiveButton("YES",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                textonTattoo.setText(input.getText());
                            }
                        });

                alertDialog.setNegativeButton("NO",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                break;
            case R.id.textcolor:
                ColorPickerDialogBuilder
                        .with(this)
                        .setTitle("Choose color")
                        .initialColor(0xff0000ff)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {
                                // The color is applied on every selection in the wheel. The
                                // dialog's ok and cancel buttons therefore have nothing left to
                                // do, and cancel does not restore the old color.
                                textonTattoo.setTextColor(selectedColor);
                            }
                        })
                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {

                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .build()
                        .show();
                break;
            case R.id.textnormal:
                final Dialog styleDialog = new Dialog(this);
                styleDialog.setContentView(R.layout.normal_font_dialog);
                styleDialog.setTitle("Choose Font");
                styleDialog.setCancelable(true);
                RadioButton normalStyle, boldStyle, italicStyle, boldItalicStyle;

                normalStyle = (RadioButton) styleDialog.findViewById(R.id.normal);
                boldStyle = (RadioButton) styleDialog.findViewById(R.id.bold);
                italicStyle = (RadioButton) styleDialog.findViewById(R.id.italic);
                boldItalicStyle = (RadioButton) styleDialog.findViewById(R.id.bolditalic);

                normalStyle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each style choice builds on the preview's current typeface, so the style
                        // applies on top of whichever bundled font was picked. The result is
                        // copied to textfont and the dialog closes.
                        textonTattoo.setTypeface(Typeface.create(textonTattoo.getTypeface(), Typeface.NORMAL));
                        textfont = textonTattoo.getTypeface();
                        styleDialog.dismiss();
                    }
                });
                boldStyle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textonTattoo.setTypeface(textonTattoo.getTypeface(), Typeface.BOLD);
                        textfont = textonTattoo.getTypeface();
                        styleDialog.dismiss();
                    }
                });
                italicStyle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textonTattoo.setTypeface(textonTattoo.getTypeface(), Typeface.ITALIC);
                        textfont = textonTattoo.getTypeface();
                        styleDialog.dismiss();
                    }
                });
                boldItalicStyle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textonTattoo.setTypeface(textonTattoo.getTypeface(), Typeface.BOLD_ITALIC);
                        textfont = textonTattoo.getTypeface();
                        styleDialog.dismiss();
                    }
                });
                styleDialog.show();
                break;

            case R.id.donebtn:
                // textstr keeps the CharSequence shown in the preview, and textCol keeps the color
                // currently applied to it, whether set by the wheel or left at the layout default.
                textstr = textonTattoo.getText();
                textCol = textonTattoo.getCurrentTextColor();
                // This is the only place in the class that sets textfound.
                textfound = true;
                setResult(RESULT_OK, new Intent());
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdsManager.onResumeAd(this, R.id.adView);

    }
}
