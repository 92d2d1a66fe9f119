/*
 * Reports whether the activity's system connectivity service has a connected active network.
 */
package tattoo.my.photo.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

public class InternateChecking
{
    public boolean isConnected(Activity activity)
    {
        try
        {

            ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
        }
        catch (Exception e)
        {
            // Any failure while reading the network state counts as not connected.
            return false;
        }
    }


}
