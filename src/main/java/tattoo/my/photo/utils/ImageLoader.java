package tattoo.my.photo.utils;

import android.content.Context;
import android.widget.ImageView;

public class ImageLoader {
    public ImageLoader(Context context, int width, int height) {
    }

    public void DisplayImage(String path, ImageView imageView) {
    }
}
