package tattoo.my.photo.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

public class InternateChecking
{
    /**
     * Returns true only when an active network exists and reports itself connected; any exception,
     * such as a missing service, gives false.
     */
    public boolean isConnected(Activity activity)
    {
        try
        {

            ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean status;

            if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected()) {
                status = true;
            } else {
                status = false;
            }
            if (status)
            {
                status=true;
            }
            else
            {
                status=false;
            }
            return status;
        }
        catch (Exception e)
        {
            return false;
        }
    }


}
