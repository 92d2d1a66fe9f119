/*
 * Backs a ViewPager with one ImageView per entry of the given list. Each page's picture is loaded
 * through an ImageLoader sized to the screen. Pages are created on demand and removed when the
 * pager drops them.
 */
package tattoo.my.photo.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import tattoo.my.photo.utils.ImageData;
import tattoo.my.photo.utils.ImageLoader;
import tattoo.my.photo.utils.ScreenDensity;

/**
 * One full-screen page per picture of the list.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private Activity activity;
    private ArrayList<ImageData> images;
    /**
     * A single loader shared by all pages, so its memory cache serves pictures that come back into
     * view.
     */
    private ImageLoader imageLoader;

    public ImagePagerAdapter(Activity activity, ArrayList<ImageData> images) {
        this.activity = activity;
        this.images = images;
        // The screen size is the decode target, so large files are subsampled to about a page's
        // size rather than loaded in full.
        imageLoader = new ImageLoader(activity, ScreenDensity.Width(activity), ScreenDensity.Height(activity));
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so identity is the right
        // match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        // The view may first be empty and get its picture later, once the loader's background
        // decode finishes.
        imageLoader.DisplayImage(images.get(position).getPath(), imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    // Every page is rebuilt after notifyDataSetChanged, so a deleted picture's page goes away.
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
