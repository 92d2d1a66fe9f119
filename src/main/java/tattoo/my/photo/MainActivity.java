/*
 * Lets the user pick one picture from the device gallery, decodes it whole into the static bitmap
 * field and then opens EditActivityy. A click starts the gallery pick for a result, and
 * onActivityResult decodes the chosen Uri. The next screen is started only when decoding gave a
 * bitmap. Because the picture travels through a static field rather than the intent, it must be
 * set before EditActivityy starts.
 */
package tattoo.my.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * The start screen: its button picks a photo from the gallery, and the editor opens on it.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Tags the gallery request so that onActivityResult can tell its answer from the answers of
     * other requests.
     */
    private static final int PICK_REQUEST = 1;
    /**
     * The photo picked last; EditActivityy starts from it.
     */
    public static Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.pick).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, an answer to some other request, or a missing intent leaves the
        // previous bitmap as it was and opens nothing.
        if (requestCode != PICK_REQUEST || resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            // decodeStream gives null when the data is not a decodable image, and the check below
            // then keeps the editor closed.
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            // A read failure is treated like an undecodable picture, so the editor does not open
            // on an older photo.
            bitmap = null;
        }
        if (bitmap != null) {
            startActivity(new Intent(this, EditActivityy.class));
        }
    }
}
