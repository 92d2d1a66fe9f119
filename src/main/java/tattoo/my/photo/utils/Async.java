package tattoo.my.photo.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * Runs the caller's doInBackground while a progress dialog is shown over the activity.
 */
public abstract class Async extends AsyncTask<Void, Void, Void> {
    private Activity activity;
    private ProgressDialog dialog;

    public Async(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        dialog = ProgressDialog.show(activity, "", "Please wait", true);
    }

    @Override
    protected void onPostExecute(Void result) {
        dialog.dismiss();
    }
}
