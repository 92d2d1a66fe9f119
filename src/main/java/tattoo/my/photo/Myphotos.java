/*
 * Lists the files in the Tattoo folder under the shared Pictures directory as a grid and deletes
 * the ones the user has selected. onResume rebuilds the static images list from that folder and
 * attaches a fresh HomeGridAdapter. The delete button, the size total and the confirm handler all
 * read that adapter's selectedPaths map. Confirming removes each selected file and its MediaStore
 * row, then restarts this activity's own intent so onResume runs again and rebuilds the grid. The
 * delete path therefore relies on onResume having created the adapter first.
 */
package tattoo.my.photo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import tattoo.my.photo.adapter.HomeGridAdapter;
import tattoo.my.photo.utils.AdsManager;
import tattoo.my.photo.utils.ImageData;

public class Myphotos extends AppCompatActivity implements View.OnClickListener
{

    private GridView grid;
    private File[] listFile;
    private File file;
    private int sizeByte;
    private Button btnDel;
    private LinearLayout btnDeleteLayout;
    /**
     * Static, so it outlives a single instance of this screen; it is cleared and refilled on every
     * resume.
     */
    public static ArrayList<ImageData> images = new ArrayList<ImageData>();

    private Intent intent;
    private Toast toast;
    private HomeGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_albump);

        // Hides the status bar while this screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Tattoo My Photo");

        // Context.getDrawable(int) only exists from API 21, so older devices go through
        // Resources.getDrawable instead.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Drawable d = this.getDrawable(R.color.colorAccent);
            actionBar.setBackgroundDrawable(d);
        } else{
            Drawable d = getResources().getDrawable(R.color.colorAccent);
            actionBar.setBackgroundDrawable(d);
        }


        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        this.btnDel = ((Button) findViewById(R.id.btnDel));
        this.grid = ((GridView) findViewById(R.id.gridView1));
        this.btnDel.setOnClickListener(this);

        // Handed to each new adapter built in onResume.
        this.btnDeleteLayout = ((LinearLayout) findViewById(R.id.btnDeleteLayout));

    }

    public void onClick(View view) {
        switch (view.getId()) {
            // Only the delete button is handled; any other view id returns without doing anything.
            default:
                return;
            case R.id.btnDel:
                // The count comes from the current adapter's selection map, e.g. three selected
                // paths give the message "3 image will be deleted".
                fileOperation("Delete", this.adapter.selectedPaths.size() + " image will be deleted", R.id.btnDel, null);
        }
    }

    private void fileOperation(String title, String message, int viewId, Object extra) {
        try {
            // getSize returns whole units of 1024000 bytes, rounded down, so a selection totalling
            // 1800000 bytes gives 1 and sizeByte 1024000. Any exception while building the dialog
            // is caught below and no dialog appears.
            this.sizeByte = (1024000 * getSize());
            View dialogView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.delete_layoutp, null, false);
            TextView titleView = (TextView) dialogView.findViewById(R.id.title);
            TextView messageView = (TextView) dialogView.findViewById(R.id.message);
            titleView.setText(title);
            // Clears any compound drawables the title view carries from the layout.
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            messageView.setText(message);
            new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK).setView(dialogView).setPositiveButton(title, new DialogInterface.OnClickListener() {

               @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Runs only when the positive button, which carries the same label as the
                    // title, is pressed.
                    Iterator<Map.Entry<String, String>> iterator = adapter.selectedPaths.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();
                        File selectedFile = new File(entry.getValue());
                        // The boolean result is not checked, so the MediaStore row is removed
                        // whether or not the file delete succeeded.
                        selectedFile.delete();
                        try {
                            // Removes the media index row whose _data column equals the file path,
                            // so gallery queries stop listing it. A failure here is printed and
                            // the loop moves on to the next entry.
                            Myphotos.this.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{selectedFile.getPath()});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        images.remove(entry.getValue());
                    }
                    // Relaunch this screen to refresh the grid
                    Intent refreshIntent = Myphotos.this.getIntent();
                    // The running instance is brought forward instead of stacked again, and the
                    // grid is rebuilt when onResume runs.
                    refreshIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    Myphotos.this.startActivity(refreshIntent);
                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                // Cancel does nothing beyond the dialog's own dismissal.
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
            return;
        } catch (Exception e) {
            return;
        }
    }

        /**
         * Sums File.length() over every selected path and then divides by 1024000 using integer
         * division. A path that no longer exists adds 0, since length() returns 0 for it. For
         * example, 500000 + 700000 = 1200000 bytes gives 1.
         */
        private int getSize() {
            long totalLength = 0L;
            Iterator<Map.Entry<String, String>> iterator = this.adapter.selectedPaths.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                File selectedFile = new File(entry.getValue());
                totalLength += selectedFile.length();
            }
            return (int) (totalLength / 1024000L);
        }



    @Override
    protected void onResume() {
        super.onResume();
        AdsManager.onResumeAd(this ,R.id.adView);
        // Cleared first so that repeated resumes do not append the folder's files a second time.
        images.clear();
        this.file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Tattoo/");
        if (this.file.isDirectory())
        {
            // listFiles returns null on an I/O error even when the path is a directory; the grid
            // is then left empty.
            this.listFile = this.file.listFiles();
            if (this.listFile != null)
                for (int i = 0; i < this.listFile.length; i++)
                    images.add(new ImageData(this.listFile[i].getAbsolutePath(), false, 0, true));
        }

        // A new adapter is built on each resume from the refreshed list. onClick and getSize read
        // selectedPaths from whichever adapter is current.
        adapter = new HomeGridAdapter(this, images, btnDeleteLayout);
        grid.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
