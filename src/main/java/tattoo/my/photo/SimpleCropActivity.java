package tattoo.my.photo;

import android.support.v7.app.AppCompatActivity;

public class SimpleCropActivity extends AppCompatActivity {
}
