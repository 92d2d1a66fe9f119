// Stand-in for the colour picker library's listener (com.flask.colorpicker), not served by any registry.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
