/*
 * Lets the user mark part of the picture found at EditActivityy.selectedUri and hands back that
 * part. The bitmap is read in onViewCreated, and the crop button then cuts the CropView's
 * rectangle out of it. The result is written as a PNG to the cache directory, and its Uri is
 * published in the static resultUri. The activity then finishes with RESULT_OK and an empty
 * intent, so a caller must read resultUri rather than the result intent.
 */
package tattoo.my.photo.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import tattoo.my.photo.EditActivityy;
import tattoo.my.photo.R;
import tattoo.my.photo.view.CropView;

/**
 * Shows the picture at EditActivityy.selectedUri; its crop button writes the marked part to a
 * file, keeps that file's Uri in resultUri and returns RESULT_OK.
 */
public class CropFragment extends Fragment {
    /**
     * Static, so it outlives this fragment and the activity; it is set only after a successful
     * write.
     */
    public static Uri resultUri;
    private CropView cropView;
    private Bitmap bitmap;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_crop, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cropView = (CropView) view.findViewById(R.id.crop_view);
        try {
            // The full-size picture is kept in the bitmap field, so the crop works in the same
            // pixel space as CropView's rectangle.
            bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), EditActivityy.selectedUri);
            cropView.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        view.findViewById(R.id.crop_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });
    }

    private void crop() {
        // CropView keeps this rectangle in picture pixels and inside the picture, so the
        // createBitmap below stays within the bitmap's bounds.
        Rect r = cropView.getCropRect();
        Bitmap part = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
        // The file name never changes, so each crop overwrites the previous one.
        File file = new File(getActivity().getCacheDir(), "crop.png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            part.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure no result is set and the screen stays open.
            return;
        }
        resultUri = Uri.fromFile(file);
        getActivity().setResult(Activity.RESULT_OK, new Intent());
        getActivity().finish();
    }
}
