/*
 * Loads ads with static helpers. onResumeAd loads a banner into a view of the given activity, but
 * only while a network connection is reported. onCreateAd loads a full-screen ad with no
 * connectivity check and shows it as soon as it has loaded.
 */
package tattoo.my.photo.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import tattoo.my.photo.R;

public class AdsManager
{
    /**
     * Holds the last banner looked up by onResumeAd; that method is the only one that writes it.
     */
    private static AdView adView;
    //***************************** onResumeAd *************************//
    public static void onResumeAd(Activity activity,int id)
    {
        try
        {
            ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            // When there is no active network, the banner's visibility is left as the layout set
            // it and no request is made.
            if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected()) {
                adView = (AdView) activity.findViewById(id);
                adView.setVisibility(View.VISIBLE);
                adView.loadAd(new AdRequest.Builder().build());
            }
        }
        catch (Exception e)
        {

        }
        catch (Error e)
        {

        }
    }

    //************************** onCreateAd ***********************************//
    public static void onCreateAd(Activity activity)
    {
        final InterstitialAd interstitial = new InterstitialAd(activity);
        // The ad unit id is read from a string resource, so each call builds a new ad for that
        // same unit.
        interstitial.setAdUnitId(activity.getString(R.string.mobidi));

        interstitial.loadAd(new AdRequest.Builder().build());
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded()
            {
                // The ad is shown from its own load callback, so each call to onCreateAd can show
                // one ad once loading succeeds.
                interstitial.show();
            }
        });

    }

}
