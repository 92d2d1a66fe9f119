package tattoo.my.photo.fragments;

import android.net.Uri;
import android.support.v4.app.Fragment;

public class CropFragment extends Fragment {
    public static Uri resultUri;
}
