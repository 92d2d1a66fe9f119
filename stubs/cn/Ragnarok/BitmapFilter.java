// Stand-in for the cn.Ragnarok BitmapFilter library (not served by any registry):
// only changeStyle, with the styles the editor uses, written from its callers.
package cn.Ragnarok;

import android.graphics.Bitmap;
import android.graphics.Color;

public class BitmapFilter {

    /** Returns a new bitmap: the source's pixels with the numbered effect applied. */
    public static Bitmap changeStyle(Bitmap src, int style, Object... options) {
        int w = src.getWidth(), h = src.getHeight();
        int[] p = new int[w * h], q = new int[w * h];
        src.getPixels(p, 0, w, 0, 0, w, h);
        double[] o = new double[3];
        for (int i = 0; i < options.length && i < 3; i++) o[i] = ((Number) options[i]).doubleValue();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = p[y * w + x], r = Color.red(c), g = Color.green(c), b = Color.blue(c);
                int grey = grey(c), k = (int) o[0];
                double d;
                switch (style) {
                    case 1: // negative
                        r = 255 - r; g = 255 - g; b = 255 - b;
                        break;
                    case 4: // box blur of radius o[0]
                        r = g = b = 0;
                        for (int j = -k; j <= k; j++) {
                            for (int i = -k; i <= k; i++) {
                                int n = at(p, w, h, x + i, y + j);
                                r += Color.red(n); g += Color.green(n); b += Color.blue(n);
                            }
                        }
                        k = (2 * k + 1) * (2 * k + 1);
                        r /= k; g /= k; b /= k;
                        break;
                    case 5: // halfway towards the colour (o[0], o[1], o[2])
                        r = (r + (int) o[0]) / 2; g = (g + (int) o[1]) / 2; b = (b + (int) o[2]) / 2;
                        break;
                    case 6: // mosaic of o[0]-pixel blocks, each the colour of its top-left pixel
                        c = p[y / k * k * w + x / k * k];
                        r = Color.red(c); g = Color.green(c); b = Color.blue(c);
                        break;
                    case 7: // old photo
                        r = grey + 40; g = grey + 20; b = grey - 20;
                        break;
                    case 8: // pencil sketch: dark where the grey level changes
                        r = g = b = 255 - 4 * Math.abs(grey - grey(at(p, w, h, x + 1, y + 1)));
                        break;
                    case 9: // black and white
                        r = g = b = grey < 128 ? 0 : 255;
                        break;
                    case 10: // solarize
                        r = r > 127 ? 255 - r : r; g = g > 127 ? 255 - g : g; b = b > 127 ? 255 - b : b;
                        break;
                    case 11: // emboss
                        r = g = b = 128 + grey - grey(at(p, w, h, x - 1, y - 1));
                        break;
                    case 12: // light about (o[0], o[1]) within radius o[2]
                        d = Math.max(0, 1 - Math.hypot(x - o[0], y - o[1]) / o[2]) * 200;
                        r += d; g += d; b += d;
                        break;
                    case 13: // darker outside radius o[0] from the centre
                        d = Math.hypot(x - w / 2.0, y - h / 2.0);
                        d = d > o[0] ? o[0] * o[0] / (d * d) : 1;
                        r *= d; g *= d; b *= d;
                        break;
                    case 14: // sharpen
                        r = 5 * r; g = 5 * g; b = 5 * b;
                        for (int n : new int[]{at(p, w, h, x - 1, y), at(p, w, h, x + 1, y),
                                at(p, w, h, x, y - 1), at(p, w, h, x, y + 1)}) {
                            r -= Color.red(n); g -= Color.green(n); b -= Color.blue(n);
                        }
                        break;
                    case 15: // contrast by factor o[0]
                        r = (int) ((r - 128) * o[0] + 128); g = (int) ((g - 128) * o[0] + 128);
                        b = (int) ((b - 128) * o[0] + 128);
                        break;
                    case 16: // saturation by factor o[0]
                        r = (int) (grey + (r - grey) * o[0]); g = (int) (grey + (g - grey) * o[0]);
                        b = (int) (grey + (b - grey) * o[0]);
                        break;
                    case 17: // channels rotated: red from green, green from blue, blue from red
                        k = r; r = g; g = b; b = k;
                        break;
                }
                q[y * w + x] = Color.argb(Color.alpha(p[y * w + x]), clamp(r), clamp(g), clamp(b));
            }
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(q, 0, w, 0, 0, w, h);
        return out;
    }

    private static int at(int[] p, int w, int h, int x, int y) {
        return p[Math.min(Math.max(y, 0), h - 1) * w + Math.min(Math.max(x, 0), w - 1)];
    }

    private static int grey(int c) {
        return (Color.red(c) * 30 + Color.green(c) * 59 + Color.blue(c) * 11) / 100;
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(255, v));
    }
}
