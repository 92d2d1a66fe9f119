package tattoo.my.photo.utils;

import android.app.Activity;
import android.os.AsyncTask;

public abstract class Async extends AsyncTask<Void, Void, Void> {
    public Async(Activity activity) {
    }
}
