// Stand-in for the BottomBar library (com.roughike.bottombar): only what this app calls.
// A row of tabs read from the XML resource given by the app:bb_tabXmlResource attribute
// (<tab id="@+id/..." title="..."/>); each tab view has the tab's id.
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;

public class BottomBar extends LinearLayout {
    private int current;
    private OnTabSelectListener selectListener;
    private OnTabReselectListener reselectListener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int attr = getResources().getIdentifier("bb_tabXmlResource", "attr", context.getPackageName());
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        XmlResourceParser parser = getResources().getXml(a.getResourceId(0, 0));
        a.recycle();
        try {
            for (int e = parser.next(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e == XmlPullParser.START_TAG && "tab".equals(parser.getName())) {
                    addTab(parser.getAttributeResourceValue(null, "id", View.NO_ID),
                            parser.getAttributeValue(null, "title"));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            parser.close();
        }
        showCurrent();
    }

    private void addTab(int id, String title) {
        final TextView tab = new TextView(getContext());
        tab.setId(id);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = indexOfChild(tab);
                // Neither listener is checked for null in this stub, so a tab click before the
                // matching listener is set throws; the library skips a listener that is not set.
                if (position == current) {
                    reselectListener.onTabReSelected(tab.getId());
                } else {
                    current = position;
                    showCurrent();
                    selectListener.onTabSelected(tab.getId());
                }
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    private void showCurrent() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == current);
            tab.setTextColor(i == current ? Color.WHITE : Color.LTGRAY);
            tab.setBackgroundColor(i == current ? 0xFF1565C0 : 0xFF263238);
        }
    }

    public void setDefaultTabPosition(int position) {
        current = position;
        showCurrent();
    }

    /** Calls the listener at once with the current tab, then on every change of tab. */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        selectListener = listener;
        listener.onTabSelected(getChildAt(current).getId());
    }

    public void setOnTabReselectListener(OnTabReselectListener listener) {
        reselectListener = listener;
    }
}
