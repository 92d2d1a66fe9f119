/*
 * Shows a grid of photo thumbnails from a list of ImageData, each cell with a checkbox, and lets
 * the user either open one photo or select several for deletion. A tap opens ViewImage at the
 * tapped position until a long press switches the adapter into selection mode, after which taps
 * toggle checkboxes instead. Selection state lives in two places that the listeners keep in step:
 * each ImageData's checked flag, which survives view recycling, and selectedPaths, whose size
 * decides whether the caller's delete bar is shown. The list and the delete bar are held by
 * reference, so the caller sees every change made here.
 */
package tattoo.my.photo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;

import tattoo.my.photo.R;
import tattoo.my.photo.utils.ImageData;
import tattoo.my.photo.utils.ImageLoader;
import tattoo.my.photo.utils.ScreenDensity;

public class HomeGridAdapter extends ArrayAdapter<ImageData> {
    /**
     * Static but reassigned by every constructor, so all instances use the inflater of the most
     * recently built adapter.
     */
    private static LayoutInflater inflater = null;
    private RelativeLayout.LayoutParams lp;
    /**
     * Keyed and valued by the same image path, so putting one path twice still counts it once in
     * size().
     */
    public HashMap<String, String> selectedPaths;
    /**
     * Turns on at the first long press; being private and cleared only in the constructor, it
     * stays on for the life of this adapter.
     */
    private boolean longFlag;
    /**
     * Applied to every checkbox at bind time, so changing it and calling notifyDataSetChanged
     * reveals the checkboxes on all cells at once.
     */
    private int visibleFlag;
    private ImageLoader imageLoader;
    private ArrayList<ImageData> images;
    private Activity context;
    private Activity activity;
    private int width;
    private LinearLayout btnDeleteLayout;

    // constructor which holds the list of images
    public HomeGridAdapter(Activity activity, ArrayList<ImageData> images, LinearLayout btnDeleteLayout) {
        // The item count comes from getCount over images, not from the list handed to super.
        super(activity, R.layout.multiple_files_choicep);
        this.context = activity;
        this.images = images;
        this.btnDeleteLayout = btnDeleteLayout;

        width = ScreenDensity.Width(context);
        // Thumbnails are decoded at a third of the screen width on each side; a 1080 px wide
        // screen gives a 360 x 360 target.
        imageLoader = new ImageLoader(getContext(), width / 3, width / 3);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        visibleFlag = View.GONE;
        longFlag = false;
        selectedPaths = new HashMap<String, String>();
        // The delete bar starts hidden and is shown only once selectedPaths holds at least one
        // path.
        this.btnDeleteLayout.setVisibility(View.GONE);
    }

    // returns number of images in list
    @Override
    public int getCount() {
        return images.size();
    }

    // returns view of one grid unit
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder itemHolder;
        // A new cell is inflated only when there is no recycled view; otherwise its ViewHolder is
        // taken from the tag to skip findViewById.
        if (convertView == null) {
            itemHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.multiple_files_choicep,
                    null);
            convertView.setPadding(5, 5, 5, 5);
            itemHolder.imageview = (ImageView) convertView
                    .findViewById(R.id.thumbImage);
            itemHolder.checkbox = (CheckBox) convertView
                    .findViewById(R.id.itemCheckBox);
            convertView.setTag(itemHolder);
        } else
            itemHolder = (ViewHolder) convertView.getTag();
        // The id and tag are reset to the current position because a recycled view still carries
        // its previous row's values; the change listener reads this tag.
        itemHolder.checkbox.setId(position);
        itemHolder.imageview.setId(position);
        itemHolder.checkbox.setTag(position);
        itemHolder.imageview.setTag(position);
        // Old listeners are removed first so that restoring the checked state below does not fire
        // the previous row's listener and change another image's flag or selectedPaths.
        itemHolder.imageview.setOnClickListener(null);
        itemHolder.imageview.setOnLongClickListener(null);
        itemHolder.checkbox.setOnCheckedChangeListener(null);
        // The checkbox is driven from the model, not from the recycled view, so a scrolled-back
        // cell shows its own selection.
        itemHolder.checkbox.setChecked(images.get(position).isChecked());
        imageLoader.DisplayImage(images.get(position).getPath(),
                itemHolder.imageview);


        itemHolder.id = position;
        itemHolder.imageview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (longFlag) {

                    // In selection mode a tap toggles the row; setChecked also runs the change
                    // listener below, which updates the model and selectedPaths again.
                    if (!itemHolder.checkbox.isChecked()) {

                        itemHolder.checkbox.setChecked(true);
                        selectedPaths.put(images.get(position).getPath(), images.get(position).getPath());
                        if (selectedPaths.size() > 0) {

                            btnDeleteLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        itemHolder.checkbox.setChecked(false);
                        selectedPaths.remove(images.get(position));
                        if (selectedPaths.size() < 1) {
                            btnDeleteLayout.setVisibility(View.GONE);
                        }
                    }


                } else {
                    // Only the index is passed; ViewImage looks the image up by that index in its
                    // own list.
                    Intent i = new Intent(context,
                            ViewImage.class);
                    i.putExtra("position", position);
                    context.startActivity(i);
                }
            }
        });
        itemHolder.imageview.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (!longFlag) {

                    // Starting selection mode drops any earlier selection, so only the pressed
                    // image is selected.
                    selectedPaths.clear();
                    // This setChecked runs the listener attached at the end of the previous bind,
                    // which marks the model and shows the delete bar.
                    itemHolder.checkbox.setChecked(true);
                    selectedPaths.put(images.get(position).getPath(), images.get(position).getPath());

                    longFlag = true;
                    visibleFlag = View.VISIBLE;
                    // Rebinds every visible cell so the new visibleFlag is applied to all
                    // checkboxes.
                    HomeGridAdapter.this.notifyDataSetChanged();
                }
                // Returning true consumes the press, so no click follows to uncheck this image.
                return true;
            }
        });

        itemHolder.checkbox.setVisibility(visibleFlag);
        itemHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // The tag, set at bind time, gives the row this checkbox currently belongs to.
                int tagPosition = (Integer) buttonView.getTag();
                images.get(tagPosition).setChecked(
                        buttonView.isChecked());
                if (isChecked) {
                    selectedPaths.put(images.get(position).getPath(), images.get(position).getPath());
                    if (selectedPaths.size() > 0) {

                        btnDeleteLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    selectedPaths.remove(images.get(position).getPath());
                    // The delete bar hides again once the last selected path is removed.
                    if (selectedPaths.size() < 1) {

                        btnDeleteLayout.setVisibility(View.GONE);

                    }
                }

            }
        });
        return convertView;
    }

    class ViewHolder {
        CheckBox checkbox;
        ImageView imageview;
        int id;
    }



}
