package tattoo.my.photo.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Random;

import static tattoo.my.photo.utils.ImageProcessingConstants.COLOR_MAX;
import static tattoo.my.photo.utils.ImageProcessingConstants.COLOR_MIN;

/**
 * Pixel filters; each returns a new ARGB_8888 bitmap and leaves the source untouched.
 */
public class ImageFilter {

    private static int[] pixels(Bitmap src) {
        int w = src.getWidth(), h = src.getHeight();
        int[] p = new int[w * h];
        src.getPixels(p, 0, w, 0, 0, w, h);
        return p;
    }

    private static Bitmap make(Bitmap src, int[] p) {
        int w = src.getWidth(), h = src.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(p, 0, w, 0, 0, w, h);
        return out;
    }

    private static int clamp(double v) {
        return (int) Math.max(COLOR_MIN, Math.min(COLOR_MAX, v));
    }

    // Pixels outside a quarter circle of the given radius in each corner become transparent.
    public static Bitmap roundCorner(Bitmap src, double radius) {
        int w = src.getWidth(), h = src.getHeight();
        int[] p = pixels(src);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double dx = Math.max(0, Math.max(radius - x, x + 1 - (w - radius)));
                double dy = Math.max(0, Math.max(radius - y, y + 1 - (h - radius)));
                if (dx * dx + dy * dy > radius * radius) p[y * w + x] = Color.TRANSPARENT;
            }
        }
        return make(src, p);
    }

    // Random grey noise is OR'ed into every pixel, so no channel gets darker.
    public static Bitmap applyFleaEffect(Bitmap src) {
        int[] p = pixels(src);
        Random random = new Random();
        for (int i = 0; i < p.length; i++) {
            int n = random.nextInt(COLOR_MAX + 1);
            p[i] |= Color.rgb(n, n, n) & 0xFFFFFF;
        }
        return make(src, p);
    }

    // A pixel turns white when all its channels are above a random threshold.
    public static Bitmap applySnowEffect(Bitmap src) {
        int[] p = pixels(src);
        Random random = new Random();
        for (int i = 0; i < p.length; i++) {
            int t = random.nextInt(COLOR_MAX + 1), c = p[i];
            if (Color.red(c) > t && Color.green(c) > t && Color.blue(c) > t) p[i] = c | 0xFFFFFF;
        }
        return make(src, p);
    }

    // Each channel is rounded down to a multiple of bitOffset.
    public static Bitmap decreaseColorDepth(Bitmap src, int bitOffset) {
        int[] p = pixels(src);
        for (int i = 0; i < p.length; i++) {
            int c = p[i], r = Color.red(c), g = Color.green(c), b = Color.blue(c);
            p[i] = Color.argb(Color.alpha(c), r - r % bitOffset, g - g % bitOffset, b - b % bitOffset);
        }
        return make(src, p);
    }

    // Grey level plus depth times each channel's weight.
    public static Bitmap createSepiaToningEffect(Bitmap src, int depth, double red, double green, double blue) {
        int[] p = pixels(src);
        for (int i = 0; i < p.length; i++) {
            int c = p[i];
            double grey = 0.3 * Color.red(c) + 0.59 * Color.green(c) + 0.11 * Color.blue(c);
            p[i] = Color.argb(Color.alpha(c), clamp(grey + depth * red), clamp(grey + depth * green),
                    clamp(grey + depth * blue));
        }
        return make(src, p);
    }

    // Each channel becomes 128 plus its difference from the upper-left neighbour.
    public static Bitmap engrave(Bitmap src) {
        int w = src.getWidth(), h = src.getHeight();
        int[] p = pixels(src), q = new int[p.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = p[y * w + x], n = p[Math.max(y - 1, 0) * w + Math.max(x - 1, 0)];
                q[y * w + x] = Color.argb(Color.alpha(c), clamp(128 + Color.red(c) - Color.red(n)),
                        clamp(128 + Color.green(c) - Color.green(n)), clamp(128 + Color.blue(c) - Color.blue(n)));
            }
        }
        return make(src, q);
    }

    public static Bitmap doGreyScale(Bitmap src) {
        int[] p = pixels(src);
        for (int i = 0; i < p.length; i++) {
            int c = p[i], g = clamp(0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c));
            p[i] = Color.argb(Color.alpha(c), g, g, g);
        }
        return make(src, p);
    }
}
