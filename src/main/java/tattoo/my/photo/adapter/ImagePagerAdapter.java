package tattoo.my.photo.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.ArrayList;

import tattoo.my.photo.utils.ImageData;

public class ImagePagerAdapter extends PagerAdapter {
    private ArrayList<ImageData> images;

    public ImagePagerAdapter(Activity activity, ArrayList<ImageData> images) {
        this.images = images;
    }

    @Override
    public int getCount() { return images.size(); }

    @Override
    public boolean isViewFromObject(View view, Object object) { return view == object; }
}
