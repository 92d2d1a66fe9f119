package tattoo.my.photo.utils;

import android.graphics.Bitmap;

public class ImageFilter {
    public static Bitmap roundCorner(Bitmap src, double round) { return src; }
    public static Bitmap applyFleaEffect(Bitmap source) { return source; }
    public static Bitmap applySnowEffect(Bitmap source) { return source; }
    public static Bitmap decreaseColorDepth(Bitmap src, int bitOffset) { return src; }
    public static Bitmap createSepiaToningEffect(Bitmap src, int depth, double red, double green, double blue) { return src; }
    public static Bitmap engrave(Bitmap src) { return src; }
    public static Bitmap doGreyScale(Bitmap src) { return src; }
}
