package tattoo.my.photo.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.io.File;
import java.util.ArrayList;

import tattoo.my.photo.Myphotos;
import tattoo.my.photo.R;
import tattoo.my.photo.utils.AdsManager;
import tattoo.my.photo.utils.ImageData;

public class ViewImage extends Activity implements View.OnClickListener {
    ImageView imageview;
    TextView text;
    ImagePagerAdapter adapter;
    private ArrayList<ImageData> images;
    private ViewPager viewpager;
    private FloatingActionButton share, delete;
    private FloatingActionMenu menu;
    /**
     * Starting page from the intent extra "position", 0 when absent; onResume goes back to it each
     * time.
     */
    private int position;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_viewimgp);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,

                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        share = (FloatingActionButton) findViewById(R.id.share);
        delete = (FloatingActionButton) findViewById(R.id.del);

        share.setOnClickListener(this);
        delete.setOnClickListener(this);
        position = getIntent().getIntExtra("position", 0);
        System.out.println(position);
        // The shared static list is used directly, so removals made here are seen by any other
        // code using Myphotos.images.
        images = Myphotos.images;
        viewpager = (ViewPager) findViewById(R.id.pager);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share:
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("image/*");
                sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + images.get(viewpager.getCurrentItem()).getPath()));
                sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                        | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(sharingIntent, "Share Via..."));
                break;
            case R.id.del:
                try {
                    // The file is fixed when Delete is tapped, and its name is shown in the dialog
                    // title.
                    final File file = new File(images.get(viewpager.getCurrentItem()).getPath());
                    View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                            .inflate(R.layout.delete_layoutp, null, false);

                    TextView titleTextView = (TextView) view.findViewById(R.id.title);
                    TextView messageTextView = (TextView) view.findViewById(R.id.message);
                    titleTextView.setText("Delete " + file.getName());
                    messageTextView.setText("Are you sure ?");

                    // The dialog uses the inflated custom view for its title and message; the Yes
                    // button does the deletion and No only closes the dialog.
                    new AlertDialog.Builder(ViewImage.this, AlertDialog.THEME_HOLO_DARK)
                            .setView(view)
                            .setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            file.delete();
                                            // The list entry is removed before notifying the
                                            // adapter so the pager drops that page.
                                            images.remove(viewpager.getCurrentItem());
                                            adapter.notifyDataSetChanged();
                                            // With no images left there is nothing to page
                                            // through, so the activity closes; the toast below
                                            // still shows.
                                            if (images.size() < 1) {
                                                finish();
                                            }
                                            Toast.makeText(ViewImage.this, "Removed " + file.getName() + " from folder ", Toast.LENGTH_SHORT).show();

                                            // While images are left, REORDER_TO_FRONT brings this
                                            // running activity to the front rather than starting a
                                            // new one.
                                            Intent intent = new Intent(ViewImage.this, ViewImage.class);
                                            // Set the intent flag.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                            if (images.size() > 0)
                                                startActivity(intent);

                                        }
                                    }).setNegativeButton("No",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).show();
                } catch (Exception e) {
                }

                break;
        }
    }

    protected void onResume() {
        super.onResume();
        AdsManager.onResumeAd(this, R.id.adView);
        // A fresh adapter on each resume picks up the current list; for example, launched with
        // position 4, the pager returns to page 4 after every resume.
        adapter = new ImagePagerAdapter(this, images);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(position);
    }

    /**
     * After the default back handling, finish is called again directly.
     */
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


}
