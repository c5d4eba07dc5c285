/*
 * Drives MainActivity through photo picking. The choose button's intent is checked first. Three
 * results then come back on that request: a cancel, a stream that is not an image, and a real 7x5
 * PNG. Only the last one may fill CommonResources and start Frames.
 */
package weldevan.islamphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void choosingAPhotoStoresItAndOpensFrames() {
        // setup() runs create, start and resume, so the choose button's listener is attached.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.choose).performClick();
        // The shadow records started activities instead of launching them, so the picker intent
        // can be inspected and answered.
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // bmA is static and other tests in the same JVM set it, so it is cleared; otherwise the
        // assertNull below would prove nothing.
        CommonResources.bmA = null;
        // receiveResult reaches onActivityResult with the request code the pick was started with;
        // RESULT_CANCELED returns early.
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        Uri notAnImage = Uri.parse("content://photos/notes.txt");
        // Three bytes do not decode, so BitmapFactory.decodeStream gives null and nothing is
        // stored.
        shadowOf(activity.getContentResolver()).registerInputStream(notAnImage, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(notAnImage));
        // This null covers both the cancel and the bad file, since neither should start an
        // activity.
        assertNull(shadow.getNextStartedActivity());
        assertNull(CommonResources.bmA);

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 7x5 bitmap encoded in memory makes a valid PNG whose decoded size can be
        // checked.
        Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri photo = Uri.parse("content://photos/1");
        shadowOf(activity.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(7, CommonResources.bmA.getWidth());
        assertEquals(5, CommonResources.bmA.getHeight());
        // Both fields hold one decoded object, not a copy, because onActivityResult assigns the
        // same bitmap to both.
        assertSame(CommonResources.bmA, CommonResources.bmA_original);
        assertEquals(Frames.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
