package tattoo.my.photo.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenDensity
{

    /**
     * Scales a text size by a fixed factor for each exact density bucket; for example, 10 at 320
     * dpi gives 30. Any density not listed returns 15 no matter what px is.
     */
    public static float getDensityText(int px, Activity activity)
    {
        float size;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int density = metrics.densityDpi;
        switch (density)
        {
            case 120:// low
                size = (float) (px * 1.5);
                break;
            case 160:// medium
                size = px * 2;
                break;
            case 213: // tv
                size = px * 6;
                break;
            case 240: // hdpi
                size = (float) (px * 2.5);
                break;
            case 320: // xhdpi
                size = px * 3;
                break;
            // At 400 dpi the size is returned unscaled.
            case 400: // 400
                size = px;
                break;
            case 480: // xxhdpi
                size = (float) (px * 3.5);

                break;
            case 640: // xxxhdpi
                size = px * 4;
                break;

            default:
                size = 15.0f;
                break;
        }
        return size;
    }

    /**
     * Scales an image size with larger factors than the text version; for example, 10 at 480 dpi
     * gives 50. Any density not listed returns 15.
     */
    public static float getDensityImage(int px, Activity activity)
    {
        float size;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int density = metrics.densityDpi;
        switch (density)
        {
            case 120:// low
                size = px * 2;
                break;
            case 160:// medium
                size = px * 3;
                break;
            case 213: // tv
                size = px * 6;
                break;
            case 240: // hdpi
                size = px * 4;
                break;
            case 320: // xhdpi
                size = (float) (px * 4.5);

                break;
            case 400: // 400
                size = px;
                break;
            case 480: // xxhdpi
                size = px * 5;
                break;
            case 640: // xxxhdpi
                size = (float) (px * 5.5);
                break;
            default:
                size = 15.0f;
                break;
        }
        return size;
    }

    public static int getWidth(Activity activity)
    {
        return activity.getWindowManager().getDefaultDisplay().getWidth();
    }

    public static int getHeight(Activity activity)
    {
        Display mDisplay = activity.getWindowManager().getDefaultDisplay();
        return mDisplay.getHeight();
    }

    /**
     * The metrics are filled but not used; the width comes from the display directly.
     */
    public static int Width(Context context)
    {
        Display display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return display.getWidth();
    }

    public static int Height(Context context)
    {
        Display display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return display.getHeight();
    }

}
