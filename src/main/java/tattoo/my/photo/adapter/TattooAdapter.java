/*
 * Shows a fixed set of drawable resource ids as a RecyclerView grid and returns the one the user
 * taps to the activity that launched the screen. Each cell is sized from the screen dimensions and
 * its image is loaded through Picasso. A tap sets the static clickImg flag, puts the whole id
 * array, the position and the chosen id into a result intent, and finishes the host, so the
 * context must be an Activity.
 */
package tattoo.my.photo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import tattoo.my.photo.R;
import tattoo.my.photo.utils.ScreenDensity;

public class TattooAdapter extends RecyclerView.Adapter {
    public static final int BUY_TATTOOS = 0;
    /**
     * Static, so the tap is visible to other code even after this adapter and its activity are
     * gone.
     */
    public static boolean clickImg;
    private int[] tattooIds;
    private Context context;
    private Bitmap selectedBmp;

    public TattooAdapter(Context context, int[] tattooIds) {
        this.context = context;
        this.tattooIds = tattooIds;
    }


    @Override
    public void onViewAttachedToWindow(final RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view, parent, false);
        // Each cell takes a third of the screen width and a sixth of its height; a 1080 x 1920
        // screen gives 360 x 320 cells.
        view.setLayoutParams(new LinearLayout.LayoutParams(ScreenDensity.Width(context) / 3, ScreenDensity.Height(context) / 6));
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only CustomViewHolder is ever created by onCreateViewHolder, so this check always passes
        // for holders made here.
        if (holder instanceof CustomViewHolder) {
            ((CustomViewHolder) holder).bindFields(position);
            Picasso.with(context).load(tattooIds[position]).into(((CustomViewHolder) holder).tattoimg);
        }
    }

    @Override
    public int getItemCount() {
        return tattooIds.length;
    }


    public class CustomViewHolder extends RecyclerView.ViewHolder {
        public ImageView tattoimg;


        public CustomViewHolder(View view) {
            super(view);
            tattoimg = (ImageView) view.findViewById(R.id.tattoimg);


        }

        /**
         * The listener is replaced on every bind so a recycled holder reports its current
         * position, not the one it was first bound to.
         */
        public void bindFields(final int position) {
            tattoimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickImg = true;
                    Intent intent = new Intent();
                    intent.putExtra("list", tattooIds);
                    intent.putExtra("position", position);
                    // Under the key "Bitmapp" the chosen resource id is sent, not a bitmap.
                    intent.putExtra("Bitmapp", tattooIds[position]);
                    ((Activity) context).setResult(Activity.RESULT_OK, intent);
                    ((Activity) context).finish();
                }
            });
        }

    }
}
