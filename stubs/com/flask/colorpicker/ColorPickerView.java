// Stand-in for the colour picker library's view (com.flask.colorpicker), not served by any registry.
// Draws `density` hues as dots round a wheel (red at the right, clockwise) and the selected colour
// in the middle; a touch selects the hue in its direction.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {
    /**
     * Only FLOWER is defined in this stub, while the library's enum also has CIRCLE.
     */
    public enum WHEEL_TYPE { FLOWER }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Integer[] colors = new Integer[0];
    private int selected;
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setDensity(int density) {
        // Each dot here is a fully saturated, full-brightness hue, while the library's flower
        // wheel also shows paler colours toward its centre.
        colors = new Integer[density];
        for (int i = 0; i < density; i++) {
            colors[i] = Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
        }
        invalidate();
    }

    public void setSelectedColor(int color) {
        selected = color;
        invalidate();
    }

    public int getSelectedColor() {
        return selected;
    }

    public Integer[] getAllColors() {
        return colors;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener l) {
        listener = l;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (240 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        float dot = r * (float) Math.sin(Math.PI / Math.max(colors.length, 2));
        for (int i = 0; i < colors.length; i++) {
            double a = 2 * Math.PI * i / colors.length;
            paint.setColor(colors[i]);
            canvas.drawCircle(cx + (r - dot) * (float) Math.cos(a), cy + (r - dot) * (float) Math.sin(a), dot, paint);
        }
        paint.setColor(selected);
        canvas.drawCircle(cx, cy, r - 2 * dot, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && colors.length > 0) {
            double a = Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f);
            int i = (int) Math.round(a * colors.length / (2 * Math.PI));
            setSelectedColor(colors[(i + colors.length) % colors.length]);
            if (listener != null) {
                listener.onColorSelected(selected);
            }
        }
        return true;
    }
}
