/*
 * Saves and shares edited images for EditActivityy. save stores its arguments in fields, then runs
 * an AsyncTask: a blocking progress dialog on the UI thread, then trimming, writing and
 * media-store registration in the background, then a toast and an optional finish back on the UI
 * thread. share goes through the shared image store and an ACTION_SEND intent, with no background
 * thread.
 */
package tattoo.my.photo.utils;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;

import tattoo.my.photo.EditActivityy;
import tattoo.my.photo.R;

public class MyMethods
{
    /**
     * These three fields are written by save and read later by its task, so calling save again
     * before the first task ends makes the first task use the newer bitmap, activity and type.
     */
    private Bitmap myBitmap;
    private EditActivityy editActivity;
    private int type;
    /**
     * Trims transparent borders, saves the result as a PNG under Pictures/Tattoo on a background
     * thread, and registers it with the media store; imageType 1 closes the activity afterwards.
     */
    public void save(EditActivityy edit, Bitmap bitmap, final int imageType)
    {
        editActivity=edit;
        myBitmap=bitmap;
        type=imageType;
        new AsyncTask<Void, Void, Void>()
        {
            private ProgressDialog progressDialog;
            private boolean saved;
            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
                progressDialog = new ProgressDialog(editActivity);
                // The dialog cannot be dismissed by back or an outside touch, so it stays until
                // onPostExecute closes it.
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Saving");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();

            }
            // Finds the bounding box of the non-transparent pixels with four scans, one from each
            // edge, each stopping at the first column or row holding such a pixel. For a 10 by 10
            // bitmap with visible pixels only at (2,3) and (6,7), smallX is 2, largeX 6, smallY 3
            // and largeY 7, so the crop starts at (2,3) and is 5 by 5. Each scan may read every
            // pixel.
            public Bitmap trimBitmap(Bitmap bmp) {
                int imgHeight = bmp.getHeight();
                int imgWidth  = bmp.getWidth();

                //LOOP FOR X SMALL
                int smallX=-1;
                int x;
                // A value of -1 means nothing has been found yet.
                for(x=0;x<imgWidth&&smallX==-1;x++)
                {
                    for(int y=0; y<imgHeight;y++)
                    {
                        // The whole ARGB value is compared with Color.TRANSPARENT, which is 0, so
                        // a pixel with alpha 0 but non-zero colour bits counts as visible.
                        if(bmp.getPixel(x,y)!=Color.TRANSPARENT)
                        {
                            smallX=x;
                            break;
                        }
                    }
                }

                //LOOP FOR X LARGE
                int largeX=-1;
                for(x=imgWidth-1;x>=0&&largeX==-1;x--)
                {
                    for(int y=0; y<imgHeight;y++)
                    {
                        if(bmp.getPixel(x,y)!=Color.TRANSPARENT)
                        {
                            largeX=x;
                            break;
                        }
                    }
                }

                //LOOP FOR Y SMALL
                int smallY=-1;
                int y;
                for(y=0;y<imgHeight&&smallY==-1;y++)
                {
                    for(x=0; x<imgWidth;x++)
                    {
                        if(bmp.getPixel(x,y)!=Color.TRANSPARENT)
                        {
                            smallY=y;
                            break;
                        }
                    }
                }

                //LOOP FOR Y LARGE
                int largeY=-1;
                for(y=imgHeight-1;y>=0&&largeY==-1;y--)
                {
                    for(x=0; x<imgWidth;x++)
                    {
                        if(bmp.getPixel(x,y)!=Color.TRANSPARENT)
                        {
                            largeY=y;
                            break;
                        }

                    }
                }

                // The last opaque column and row are included; a fully transparent bitmap makes
                // createBitmap throw.
                return Bitmap.createBitmap(bmp, smallX, smallY, (largeX-smallX+1), (largeY-smallY+1));
            }
            @Override
            protected Void doInBackground(Void... params)
            {
                try
                {
                    // The name is IMG_ followed by year, month and day, an underscore, then hours,
                    // minutes and seconds, so two saves in the same second write to one file.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
                    String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Tattoo";
                    File mFolder = new File(path);
                    if (!mFolder.exists()) {
                        mFolder.mkdirs();
                    }
                    File file = new File(mFolder, "IMG_" + sdf.format(System.currentTimeMillis()) + ".png");
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        // Trimming runs here, off the UI thread, because it can read every pixel
                        // several times; PNG ignores the quality value 85.
                        trimBitmap(myBitmap).compress(Bitmap.CompressFormat.PNG, 85, out);
                        out.flush();
                    } finally {
                        out.close();
                    }
                    // These values register the written file with the media store so galleries
                    // list it; "_data" gives the store the file's absolute path.
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, editActivity.getString(R.string.app_name));
                    values.put(MediaStore.Images.Media.DESCRIPTION, editActivity.getString(R.string.app_name));
                    values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                    // The bucket is the folder: its id is the hash of the lower-cased folder path.
                    values.put(MediaStore.Images.ImageColumns.BUCKET_ID, mFolder.toString().toLowerCase(Locale.US).hashCode());
                    values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, mFolder.getName().toLowerCase(Locale.US));
                    values.put("_data", file.getAbsolutePath());
                    editActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    // saved becomes true only after the file is written and the insert returns, so
                    // any failure before that skips the success toast.
                    saved = true;
                } catch (final Throwable e)
                {
                    // Toasts must be shown from the UI thread
                    editActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The toast shows the throwable's string form, its class name and
                            // message.
                            Toast.makeText(editActivity,""+e,Toast.LENGTH_SHORT).show();
                        }
                    });
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result)
            {
                super.onPostExecute(result);

                // The dialog is closed whether or not the save worked.
                if (saved)
                    Toast.makeText(editActivity,"Save Successfully",Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismiss();
                // Type 1 finishes the activity even when the save failed.
                if (type==1)
                {
                    editActivity.finish();
                }
            }
        }.execute();

    }

    /**
     * Inserts the bitmap into the shared image store under the title "title" and sends its Uri to
     * any app that accepts image/png; nothing is sent when the insert fails.
     */
    public void share(EditActivityy editActivity,Bitmap myBitmap)
    {
        // The returned value is a content Uri in string form, which is parsed back into a Uri
        // below.
        String path = MediaStore.Images.Media.insertImage(editActivity.getContentResolver(),myBitmap,"title", null);
        // insertImage returns null when the insert fails.
        if (path == null)
            return;
        Uri bmpUri = Uri.parse(path);
        Intent share = new Intent(Intent.ACTION_SEND);
        // FLAG_ACTIVITY_NEW_TASK starts the receiving app in its own task.
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.putExtra(Intent.EXTRA_STREAM, bmpUri);
        share.setType("image/png");
        // The intent is started directly, without a chooser; when no installed app accepts it,
        // startActivity throws ActivityNotFoundException.
        editActivity.startActivity(share);
    }
}
