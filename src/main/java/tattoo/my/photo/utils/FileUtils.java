package tattoo.my.photo.utils;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public class FileUtils
{
    private Activity activity;
    public FileUtils(Activity activity) {
        this.activity = activity;
    }
    //--------------------------------getRealPathFromURI--------------------------------//
    public String getRealPathFromURI(Uri contentUri)
    {

        String realPath;
        try {

            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = activity.managedQuery(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // The result of moveToFirst is not checked, so an empty cursor throws on getString and
            // takes the fallback path.
            cursor.moveToFirst();
            realPath = cursor.getString(column_index);
        } catch (Exception e)
        {
            System.out.println("Path :"+contentUri.getPath());
            realPath = "file://" + contentUri.getPath();
        }

        return realPath;
    }

    //--------------------------------save picture in sd card--------------------------------//
    public String onSave(Bitmap bitmap)
    {
        String newPath="";
        try
        {

            newPath = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    + "/Background Changer/";

            File newDir = new File(newPath);
            if (!newDir.exists()) {
                newDir.mkdirs();
            }
            // The name is the current time to the second, with no colons (shared storage forbids
            // them), for example 2024-01-05 13-07-09.png, so two saves within one second write to
            // the same file.
            CharSequence s = DateFormat.format("yyyy-MM-dd HH-mm-ss",
                    new Date());

            File saveImageFile = new File(newPath + "/" + s + ".png");

            FileOutputStream out = new FileOutputStream(saveImageFile);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

                out.flush();
            } finally {
                out.close();
            }
            // The path has a doubled slash because the folder already ends in "/", for example
            // .../Background Changer//2024-01-05 13-07-09.png.
            newPath = newPath + "/" + s + ".png";
        }
        catch (Exception e)
        {
            e.printStackTrace();
            newPath="";
        }
        return newPath;
    }
    //--------------------------------end--------------------------------//
    private File path;
    //--------------------------------share image with any--------------------------------//
    public String onShare(Bitmap bitmap)
    {

        try
        {
            path=activity.getExternalFilesDir(null);
            File file = new File(path.getPath(), "poster.png");
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.flush();
            } finally {
                out.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
        // The path is returned only once writing worked; a failure gives "", as onSave does.
        return path.getPath() + "/poster.png";
    }
    //--------------------------------end--------------------------------//
}
