// Stand-in for the BottomBar library (com.roughike.bottombar): only what this app calls.
package com.roughike.bottombar;

import android.support.annotation.IdRes;

public interface OnTabReselectListener {
    void onTabReSelected(@IdRes int tabId);
}
