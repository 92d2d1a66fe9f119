package tattoo.my.photo.utils;

import android.support.v7.widget.RecyclerView;

public class SpacingDecoration extends RecyclerView.ItemDecoration {
    public SpacingDecoration(int spacing) {
    }
}
