package weldevan.islamphotoframe;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * The launcher: the user chooses a photo with the system picker, then a frame on the Frames screen.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * onActivityResult ignores results that carry any other request code.
     */
    private static final int PICK_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.choose).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        startActivityForResult(intent, PICK_PHOTO);
                    }
                });
    }

    /**
     * Decodes the chosen photo into CommonResources.bmA and bmA_original and opens the frames. A
     * cancelled pick, or a file that does not decode, changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick arrives as RESULT_CANCELED and may carry no data, so it returns here
        // before the data is read.
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // try-with-resources closes the stream even when decoding fails. A URI that cannot be
        // opened throws an IOException, which is logged below.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Bitmap photo = BitmapFactory.decodeStream(in);
            // decodeStream gives null for bytes that are not an image. Then neither field changes
            // and no screen opens.
            if (photo != null) {
                // Both fields hold the same bitmap object, the photo before any effect.
                CommonResources.bmA = CommonResources.bmA_original = photo;
                startActivity(new Intent(MainActivity.this, Frames.class));
            }
        } catch (IOException e) {
            Log.e("photo", "cannot read " + data.getData(), e);
        }
    }
}
