/*
 * Shows the frames in a grid backed by ImageAdapter and, when a cell is tapped, starts PictureEdit
 * with that cell's position as the int extra "id".
 */
package weldevan.islamphotoframe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A grid of the frames. Tapping one opens PictureEdit with the extra "id" = its position.
 */
public class Frames extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frames);
        GridView gridview = findViewById(R.id.gridview);
        gridview.setAdapter(new ImageAdapter(this));
        // The position given to the listener is the adapter index, so it follows the order of
        // ImageAdapter.mThumbIds: 0 is frame1, 1 is frame2.
        gridview.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        // Frames.this is needed because a plain this inside the anonymous listener
                        // is the listener, not a Context.
                        Intent intent = new Intent(Frames.this, PictureEdit.class);
                        intent.putExtra("id", position);
                        startActivity(intent);
                    }
                });
    }
}
