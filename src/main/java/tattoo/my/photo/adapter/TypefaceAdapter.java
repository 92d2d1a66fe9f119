/*
 * Lists font names, drawing each name in its own typeface. The count comes from the name array,
 * and the typeface file for a row is looked up at the same index, so both arrays must line up. Row
 * 0 always uses the system default font.
 */
package tattoo.my.photo.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import tattoo.my.photo.R;

public class TypefaceAdapter extends ArrayAdapter {
    private final String[] typeName;
    private final String[] typefaces;
    private final LayoutInflater inflater;
    private TextView tv;


    public TypefaceAdapter(Context context, int resource, String[] name, String[] typefaces, int i) {
        super(context, resource);
        typeName = name;
        this.typefaces = typefaces;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return typeName.length;
    }

    @Override
    public int getPosition(Object item) {

        return super.getPosition(item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so each bind also loads
        // its font from assets again.
        View view = inflater.inflate(R.layout.typeface_item, null);
        tv = (TextView) view.findViewById(R.id.tftv);
        tv.setText("" + typeName[position]);
        // Entry 0 of typefaces is never read; every other row loads "fonts/" plus its file name
        // from assets.
        if (position == 0) {
            tv.setTypeface(Typeface.DEFAULT);

        } else {
            tv.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + typefaces[position]));

        }
        return view;

    }


}
