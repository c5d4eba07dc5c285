package weldevan.islamphotoframe;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the image that PictureEdit has just composed and saved.
 */
public class Saveimage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PictureEdit sets lastcreateimage before starting this screen; PictureEditTest checks
        // that this same object is shown.
        setContentView(R.layout.activity_saveimage);
        ((ImageView) findViewById(R.id.saveimg)).setImageBitmap(CommonResources.lastcreateimage);
    }
}
