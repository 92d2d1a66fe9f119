package cn.Ragnarok;

import android.graphics.Bitmap;

public class BitmapFilter {
    public static Bitmap changeStyle(Bitmap bitmap, int style, Object... options) { return bitmap; }
}
