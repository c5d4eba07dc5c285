package weldevan.islamphotoframe;

import android.graphics.Bitmap;

/**
 * State shared by the screens: the chosen photo (bmA, with bmA_original kept for the "original"
 * effect), the last composed image and the count of actions between interstitial ads.
 */
public class CommonResources {

    /**
     * MainActivity sets bmA and bmA_original to the same decoded bitmap.
     */
    public static Bitmap bmA, bmA_original, lastcreateimage;
    public static int adscount;
}
