// Stand-in for the colour picker library's button listener (com.flask.colorpicker), not served by any registry.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
