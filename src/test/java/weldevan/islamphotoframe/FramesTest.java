/*
 * Robolectric check that the frame grid lays out one cell per frame and that a tap on the second
 * cell starts PictureEdit carrying "id" = 1.
 */
package weldevan.islamphotoframe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FramesTest {

    @Test
    public void tappingAFrameOpensTheEditorWithItsPosition() {
        Frames activity = Robolectric.buildActivity(Frames.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridview);
        // Three children matches the three entries of ImageAdapter.mThumbIds.
        assertEquals(3, grid.getChildCount());

        // Position 1 and id 1 select frame2, the second cell.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureEdit.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("id", -1));
    }
}
