package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BottomBar extends LinearLayout {
    public BottomBar(Context context, AttributeSet attrs) { super(context, attrs); }
    public void setDefaultTabPosition(int position) { }
    public void setOnTabSelectListener(OnTabSelectListener listener) { }
    public void setOnTabReselectListener(OnTabReselectListener listener) { }
}
