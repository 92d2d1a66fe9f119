/*
 * Puts the same pixel gap on all four sides of each RecyclerView item.
 */
package tattoo.my.photo.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the given number of pixels around each grid item.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public SpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items get both of their margins, so a spacing of 5 puts 10 pixels between
        // them and 5 at the grid's outer edge.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
