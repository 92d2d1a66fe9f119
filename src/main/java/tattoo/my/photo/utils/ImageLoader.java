/*
 * Loads image files into ImageViews without blocking the UI thread. DisplayImage shows a cached
 * bitmap at once, or clears the view and queues a decode on a background thread. The decoded
 * bitmap is cached and then posted back to the main thread. A path-per-view map ensures that only
 * the latest request for a view sets its picture. Decoding subsamples by powers of two toward the
 * width and height given at construction.
 */
package tattoo.my.photo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes image files to about the asked size on a background thread and keeps the results in a
 * memory cache keyed by path.
 */
public class ImageLoader {
    /**
     * Static and single-threaded, so decodes from every loader run one at a time, in the order
     * they were queued.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Sized in bytes: one eighth of the heap limit, with each entry weighed by its bitmap's byte
     * count.
     */
    private final LruCache<String, Bitmap> cache;
    // The path each view waits for, so a recycled view never shows an older request's picture.
    private final Map<ImageView, String> views = new WeakHashMap<ImageView, String>();
    private final Handler handler;
    private final int width, height;

    public ImageLoader(Context context, int width, int height) {
        this.width = width;
        this.height = height;
        // Results must reach views on the UI thread, so the handler is bound to the main looper.
        handler = new Handler(context.getMainLooper());
        cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public void DisplayImage(final String path, final ImageView imageView) {
        views.put(imageView, path);
        Bitmap bitmap = cache.get(path);
        // A miss sets null here, clearing whatever the view showed for an earlier path while the
        // decode runs.
        imageView.setImageBitmap(bitmap);
        if (bitmap != null)
            return;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap decoded = decode(path);
                // Failed decodes are not cached, so a later request tries again.
                if (decoded != null)
                    cache.put(path, decoded);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the result if the view has since been asked for another path.
                        if (path.equals(views.get(imageView)))
                            imageView.setImageBitmap(decoded);
                    }
                });
            }
        });
    }

    private Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the file's dimensions, allocating no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int scale = 1;
        // Doubles the scale while halving again still meets both targets. For a 4000x4000 file
        // with a target of 1000x1000: 2000 passes, giving 2; 1000 passes, giving 4; 500 fails, so
        // 4 is kept, which decodes to 1000x1000.
        while (options.outWidth / (scale * 2) >= width && options.outHeight / (scale * 2) >= height)
            scale *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(path, options);
    }
}
