/*
 * Exercises the editor on the first frame with a 400x600 photo of one colour. It covers the photo
 * and frame layers, one-finger drag and two-finger zoom of the photo's matrix, and the effect
 * menu's apply, restore and back-to-frames buttons. It also covers both answers of the save
 * dialog. Each test gets a fresh activity from openFirstFrame. The photo arrives through
 * CommonResources, the way MainActivity leaves it.
 */
package weldevan.islamphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PictureEditTest {

    /**
     * PHOTO fills the test photo. FRAME1 is the colour expected at the top-left of frame1; it
     * tells when the frame has loaded and marks the frame in the saved PNG.
     */
    private static final int PHOTO = Color.rgb(200, 40, 90), FRAME1 = Color.rgb(212, 175, 55);

    private PictureEdit activity;
    private ImageView mainimg;

    @Before
    public void openFirstFrame() {
        Bitmap photo = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        // Both fields point at one bitmap, as after MainActivity, so the "original" button can be
        // checked with assertSame.
        CommonResources.bmA = CommonResources.bmA_original = photo;
        // "id" 0 selects the first cell of the Frames grid, frame1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureEdit.class).putExtra("id", 0);
        activity = Robolectric.buildActivity(PictureEdit.class, intent).setup().get();
        mainimg = activity.findViewById(R.id.mainimg);
    }

    private static Bitmap shown(ImageView view) {
        // A drawable that is not a BitmapDrawable makes this cast throw ClassCastException.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Waits for Universal Image Loader to show frame1 in frameimg. */
    private void awaitFrame() throws InterruptedException {
        ImageView frameimg = activity.findViewById(R.id.frameimg);
        // The loader decodes off the main thread and posts its result. The main looper is
        // therefore idled and the check retried every 25 ms, up to 200 tries, about five seconds,
        // before the test fails.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (shown(frameimg).getPixel(0, 0) == FRAME1) {
                return;
            }
            Thread.sleep(25);
        }
        fail("frame1 never reached frameimg");
    }

    /**
     * Builds one MotionEvent with a pointer for each x,y pair in xy, with pointer ids 0, 1 and so
     * on, and dispatches it to mainimg. The result says whether the view handled it.
     */
    private boolean touch(int action, float... xy) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down time and event time are both 0. Meta and button state are 0, x and y precision are
        // 1, and device, edge flags, source and flags are 0.
        return mainimg.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void showsThePhotoUnderTheChosenFrame() throws InterruptedException {
        assertSame(CommonResources.bmA, shown(mainimg));
        awaitFrame();
        Bitmap frame = shown(activity.findViewById(R.id.frameimg));
        assertEquals(Color.TRANSPARENT, frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2));
    }

    @Test
    public void oneFingerDragsAndTwoFingersZoom() {
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        // The single finger moves from (10,10) to (40,25), a shift of (30,15). The expected
        // translation equals that shift, so the matrix must start untranslated.
        touch(MotionEvent.ACTION_MOVE, 40, 25);
        float[] values = new float[9];
        mainimg.getImageMatrix().getValues(values);
        assertEquals(30, values[Matrix.MTRANS_X], 0.01);
        assertEquals(15, values[Matrix.MTRANS_Y], 0.01);
        touch(MotionEvent.ACTION_UP, 40, 25);

        touch(MotionEvent.ACTION_DOWN, 100, 100);
        // Pointer index 1 is shifted into the action's index bits. The second finger goes down at
        // (150,100) while the first stays at (100,100), so the fingers start 50 apart.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 150, 100);
        // The fingers are now 100 apart (75 to 175), twice the 50 at pointer-down, so the expected
        // scale is 2.
        touch(MotionEvent.ACTION_MOVE, 75, 100, 175, 100);
        mainimg.getImageMatrix().getValues(values);
        assertEquals(2, values[Matrix.MSCALE_X], 0.01);
    }

    @Test
    public void effectMenuAppliesAndRestoresEffects() {
        activity.findViewById(R.id.effects).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.editmenu).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.effectviewmenu).getVisibility());

        activity.findViewById(R.id.effect_color_red).performClick();
        // From PHOTO (200,40,90), the red effect is expected to keep red and zero green and blue.
        assertEquals(Color.rgb(200, 0, 0), shown(mainimg).getPixel(0, 0));
        activity.findViewById(R.id.original).performClick();
        // The original button shows the bmA_original object itself, so the red effect must not
        // have written into it.
        assertSame(CommonResources.bmA_original, shown(mainimg));

        activity.findViewById(R.id.done).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.editmenu).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.effectviewmenu).getVisibility());

        activity.findViewById(R.id.frame).performClick();
        // The frame button is expected to start Frames so another frame can be picked.
        assertEquals(Frames.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveWritesPhotoAndFrameAsOnePng() throws InterruptedException, IOException {
        // The PNG check below expects FRAME1 at its top-left, so the frame must be showing before
        // save.
        awaitFrame();
        // The saved file is expected under PhotoFrame/save in the app's external files directory.
        File dir = new File(activity.getExternalFilesDir(null), "PhotoFrame/save");
        activity.findViewById(R.id.save).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Would you like to save?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs any posted work, so the checks below show that declining wrote no file and
        // started no activity.
        shadowOf(Looper.getMainLooper()).idle();
        // A directory that was never created counts as zero files.
        assertEquals(0, dir.exists() ? dir.list().length : 0);
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.save).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File[] saved = dir.listFiles();
        // Exactly one file shows that one confirmation writes one image.
        assertEquals(1, saved.length);
        byte[] bytes = Files.readAllBytes(saved[0].toPath());
        Bitmap png = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The top-left comes from the frame and the centre from the photo. Since the frame's
        // centre is transparent, this proves both layers were composed into one PNG.
        assertEquals(FRAME1, png.getPixel(0, 0));
        assertEquals(PHOTO, png.getPixel(png.getWidth() / 2, png.getHeight() / 2));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Saveimage.class.getName(), next.getComponent().getClassName());
        // The shadow only recorded the start, so Saveimage is built from that same intent.
        Saveimage saveimage = Robolectric.buildActivity(Saveimage.class, next).setup().get();
        Bitmap shownSaved = shown(saveimage.findViewById(R.id.saveimg));
        assertSame(CommonResources.lastcreateimage, shownSaved);
        // Saveimage shows lastcreateimage, which is a composed bitmap and not the photo bmA.
        assertNotSame(CommonResources.bmA, shownSaved);
    }
}
