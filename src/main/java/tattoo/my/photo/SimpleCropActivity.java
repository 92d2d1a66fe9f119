package tattoo.my.photo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Hosts the crop fragment, which sets this screen's result.
 */
public class SimpleCropActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_crop);
    }
}
