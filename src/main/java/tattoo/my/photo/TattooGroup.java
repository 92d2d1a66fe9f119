/*
 * Hosts the tattoo category screens behind a bottom tab bar. Selecting a tab replaces whatever
 * fragment sits in the content container with a new instance of that tab's fragment class.
 * Reselecting the current tab does nothing. Ads are set up in onCreate and resumed in onResume.
 */
package tattoo.my.photo;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabReselectListener;
import com.roughike.bottombar.OnTabSelectListener;

import tattoo.my.photo.fragments.ButterflyTattos;
import tattoo.my.photo.fragments.DevotionalTattos;
import tattoo.my.photo.fragments.LoveTattos;
import tattoo.my.photo.fragments.MiscelleneousTattos;
import tattoo.my.photo.fragments.SnakeTattos;
import tattoo.my.photo.fragments.ThreeDTattos;
import tattoo.my.photo.utils.AdsManager;

public class TattooGroup extends AppCompatActivity {

    private RecyclerView levelgrid;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tattoo_group);

        BottomBar bottomBar = (BottomBar) findViewById(R.id.bottomBar);

        AdsManager.onCreateAd(this);

        // Position 1 is the tab selected at start, counted in the bar's layout order.
        bottomBar.setDefaultTabPosition(1);
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
                // Every case builds a fresh fragment, so the state of the previously shown tab is
                // lost when switching. A tab id with no case leaves the content as it is.
                switch (tabId) {
                    case R.id.tab_td: {
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        // replace removes the fragment currently in R.id.content. No back stack
                        // entry is added, so Back leaves the activity instead of returning to the
                        // previous tab.
                        fragmentTransaction.replace(R.id.content, new ThreeDTattos());
                        fragmentTransaction.commit();
                        break;
                    }

                    case R.id.tab_halloween: {
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.content, new MiscelleneousTattos());
                        fragmentTransaction.commit();
                        break;
                    }

                    case R.id.tab_love: {
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.content, new LoveTattos());
                        fragmentTransaction.commit();
                        break;
                    }

                    case R.id.tab_snake: {
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.content, new SnakeTattos());
                        fragmentTransaction.commit();
                        break;
                    }

                    case R.id.tab_butterfly: {
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.content, new ButterflyTattos());
                        fragmentTransaction.commit();
                        break;
                    }

                    case R.id.tab_devotional: {
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.content, new DevotionalTattos());
                        fragmentTransaction.commit();
                        break;
                    }
                }
            }
        });
        bottomBar.setOnTabReselectListener(new OnTabReselectListener() {
            @Override
            public void onTabReSelected(@IdRes int tabId) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdsManager.onResumeAd(this, R.id.adView);
    }
}
