/*
 * Runs several ImageFilters effects on a 20x20 bitmap of one colour with one darker corner pixel.
 * Each output pixel is compared with a value worked out by hand, and the test checks last that the
 * source bitmap is unchanged.
 */
package weldevan.islamphotoframe;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageFiltersTest {

    @Test
    public void effectsFollowTheirRules() {
        int colour = Color.rgb(10, 100, 250), dark = Color.rgb(20, 30, 40);
        Bitmap src = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        src.eraseColor(colour);
        // The channels 20, 30 and 40 are all under BLACK_THRESHOLD (60); the 100 and 250 in colour
        // are not, so only this pixel turns black.
        src.setPixel(19, 19, dark);
        ImageFilters filters = new ImageFilters();

        Bitmap black = filters.applyBlackFilter(src, null);
        assertEquals(Color.BLACK, black.getPixel(19, 19));
        assertEquals(colour, black.getPixel(5, 5));
        assertEquals(Color.rgb(245, 155, 5), filters.applyInvertEffect(src).getPixel(5, 5));
        // 0.299*10 + 0.587*100 + 0.114*250 = 90.19, which rounds to 90.
        assertEquals(Color.rgb(90, 90, 90), filters.applyGreyscaleEffect(src).getPixel(5, 5));
        assertEquals(Color.rgb(10, 0, 0), filters.applyColorFilterEffect(src, 255, 0, 0).getPixel(5, 5));
        // 10+80 gives 90 and 100+80 gives 180; 250+80 = 330 is clamped to 255.
        assertEquals(Color.rgb(90, 180, 255), filters.applyBrightnessEffect(src, 80).getPixel(5, 5));
        // 10/64 rounds to 0. 100/64 = 1.56 rounds to 2, giving 128. 250/64 = 3.9 rounds to 4,
        // giving 256, which is clamped to 255.
        assertEquals(Color.rgb(0, 128, 255), filters.applyDecreaseColorDepthEffect(src, 64).getPixel(5, 5));

        Bitmap round = filters.applyRoundCornerEffect(src, 8);
        // The corner lies outside the rounded rectangle of radius 8, so SRC_IN leaves it
        // transparent.
        assertEquals(Color.TRANSPARENT, round.getPixel(0, 0));
        assertEquals(colour, round.getPixel(10, 10));

        // On a flat area a blur or a sharpen keeps the colour, and emboss leaves its mid-grey.
        assertEquals(colour, filters.applyGaussianBlurEffect(src).getPixel(5, 5));
        assertEquals(colour, filters.applyMeanRemovalEffect(src).getPixel(5, 5));
        // The emboss kernel sums to 0, so each channel of a flat area is 0 plus the offset 127.
        assertEquals(Color.rgb(127, 127, 127), filters.applyEmbossEffect(src).getPixel(5, 5));

        assertEquals(20, round.getWidth());
        // The source still holding colour shows that no effect wrote into it.
        assertEquals(colour, src.getPixel(5, 5));
    }
}
