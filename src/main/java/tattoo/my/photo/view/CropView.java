package tattoo.my.photo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a picture fitted to the view and lets the user drag a rectangle over it. The rectangle is
 * kept in the picture's own pixels and inside the picture; at first it covers the whole picture.
 */
public class CropView extends ImageView {
    private final Rect rect = new Rect();
    private final Paint paint = new Paint();
    private float startX, startY;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.YELLOW);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Without a density the image matrix maps the picture's own pixels
        bm.setDensity(Bitmap.DENSITY_NONE);
        super.setImageBitmap(bm);
        rect.set(0, 0, bm.getWidth(), bm.getHeight());
    }

    public Rect getCropRect() {
        return rect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF r = new RectF(rect);
        getImageMatrix().mapRect(r);
        canvas.drawRect(r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        float[] p = {event.getX(), event.getY()};
        inverse.mapPoints(p);
        float x = Math.max(0, Math.min(p[0], getDrawable().getIntrinsicWidth()));
        float y = Math.max(0, Math.min(p[1], getDrawable().getIntrinsicHeight()));
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startX = x;
            startY = y;
        } else {
            // The drag may go either way from where it began; a tap leaves the rectangle as it was
            Rect r = new Rect(Math.round(Math.min(startX, x)), Math.round(Math.min(startY, y)),
                    Math.round(Math.max(startX, x)), Math.round(Math.max(startY, y)));
            if (!r.isEmpty()) {
                rect.set(r);
                invalidate();
            }
        }
        return true;
    }
}
