package tattoo.my.photo.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenDensity
{

    /**
     * Scales a text size by a fixed factor for each density bucket; for example, 10 at 320 dpi
     * gives 30. A density not listed is scaled as its listed neighbour (see listed).
     */
    public static float getDensityText(int px, Activity activity)
    {
        float size;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int density = listed(metrics.densityDpi);
        switch (density)
        {
            case DisplayMetrics.DENSITY_LOW:
                size = (float) (px * 1.5);
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                size = px * 2;
                break;
            case DisplayMetrics.DENSITY_TV:
                size = px * 6;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                size = (float) (px * 2.5);
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                size = px * 3;
                break;
            // 400 dpi lies between 320 and 480, and so does its factor.
            case DisplayMetrics.DENSITY_400:
                size = (float) (px * 3.25);
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                size = (float) (px * 3.5);

                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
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
     * gives 50. A density not listed is scaled as its listed neighbour (see listed).
     */
    public static float getDensityImage(int px, Activity activity)
    {
        float size;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int density = listed(metrics.densityDpi);
        switch (density)
        {
            case DisplayMetrics.DENSITY_LOW:
                size = px * 2;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                size = px * 3;
                break;
            case DisplayMetrics.DENSITY_TV:
                size = px * 6;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                size = px * 4;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                size = (float) (px * 4.5);

                break;
            case DisplayMetrics.DENSITY_400:
                size = (float) (px * 4.75);
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                size = px * 5;
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                size = (float) (px * 5.5);
                break;
            default:
                size = 15.0f;
                break;
        }
        return size;
    }

    /**
     * The listed density nearest below dpi, or 120 below that: 420 and 440 dpi are scaled as 400,
     * 560 as 480. The tv density 213 counts only when exact.
     */
    private static int listed(int dpi)
    {
        if (dpi == DisplayMetrics.DENSITY_TV)
            return dpi;
        int[] listed = {DisplayMetrics.DENSITY_XXXHIGH, DisplayMetrics.DENSITY_XXHIGH, DisplayMetrics.DENSITY_400,
                DisplayMetrics.DENSITY_XHIGH, DisplayMetrics.DENSITY_HIGH, DisplayMetrics.DENSITY_MEDIUM};
        for (int d : listed)
            if (dpi >= d)
                return d;
        return DisplayMetrics.DENSITY_LOW;
    }

    public static int getWidth(Activity activity)
    {
        return activity.getWindowManager().getDefaultDisplay().getWidth();
    }

    public static int getHeight(Activity activity)
    {
        return activity.getWindowManager().getDefaultDisplay().getHeight();
    }

    public static int Width(Context context)
    {
        Display display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        return display.getWidth();
    }

    public static int Height(Context context)
    {
        Display display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        return display.getHeight();
    }

}
