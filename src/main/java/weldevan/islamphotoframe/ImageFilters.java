package weldevan.islamphotoframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import java.util.Random;

/**
 * The effects of PictureEdit's effect menu. Each returns a new bitmap of the source's size and
 * leaves the source untouched.
 */
public class ImageFilters {

    /** Channels all under this value count as dark for the black filter. */
    private static final int BLACK_THRESHOLD = 60;

    /**
     * applyFleaEffect shares this generator, so its specks fall in different places on each call.
     */
    private final Random random = new Random();

    /** Maps one ARGB colour to another. */
    private interface PixelOp {
        int apply(int color);
    }

    /**
     * Rounds, then limits to 0..255, so 300.4 gives 255 and -3 gives 0. Every computed channel
     * passes through here.
     */
    private static int clamp(double value) {
        return (int) Math.max(0, Math.min(255, Math.round(value)));
    }

    private static int argb(int alpha, double red, double green, double blue) {
        return Color.argb(alpha, clamp(red), clamp(green), clamp(blue));
    }

    /**
     * Weighted grey: rgb(10, 100, 250) gives 2.99 + 58.7 + 28.5 = 90.19, which becomes 90.
     */
    private static double luminance(int c) {
        return 0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c);
    }

    /**
     * The array is row-major with a stride of the width, so pixel (x, y) sits at index y * width +
     * x.
     */
    private static int[] pixelsOf(Bitmap src) {
        int[] pixels = new int[src.getWidth() * src.getHeight()];
        src.getPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        return pixels;
    }

    /**
     * Always returns a new ARGB_8888 bitmap of the source's size, whatever the source's config.
     */
    private static Bitmap perPixel(Bitmap src, PixelOp op) {
        int[] pixels = pixelsOf(src);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = op.apply(pixels[i]);
        }
        return Bitmap.createBitmap(pixels, src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /**
     * Applies a 3x3 kernel (row by row) to each colour channel, divides by factor and adds offset.
     * Pixels past the edge repeat the nearest edge pixel; alpha is kept.
     */
    private static Bitmap convolve(Bitmap src, double[] kernel, double factor, double offset) {
        int w = src.getWidth(), h = src.getHeight();
        int[] in = pixelsOf(src), out = new int[in.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double r = 0, g = 0, b = 0;
                for (int k = 0; k < 9; k++) {
                    // k runs from 0 to 8 row by row, so k % 3 - 1 and k / 3 - 1 give offsets from
                    // -1 to 1. Clamping repeats the edge pixel at the border.
                    int nx = Math.max(0, Math.min(w - 1, x + k % 3 - 1));
                    int ny = Math.max(0, Math.min(h - 1, y + k / 3 - 1));
                    int c = in[ny * w + nx];
                    r += kernel[k] * Color.red(c);
                    g += kernel[k] * Color.green(c);
                    b += kernel[k] * Color.blue(c);
                }
                // Alpha comes from the centre pixel and is not convolved. Example: emboss on a
                // flat area sums to 0, and 0 / 1 + 127 gives grey 127.
                out[y * w + x] = argb(Color.alpha(in[y * w + x]), r / factor + offset, g / factor + offset, b / factor + offset);
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }

    /** Turns dark pixels black; the others keep their colour. */
    public Bitmap applyBlackFilter(Bitmap src, Context context) {
        // Dark means all three channels are under 60, so rgb(20, 30, 40) turns black with its
        // alpha kept.
        return perPixel(src, c -> Math.max(Color.red(c), Math.max(Color.green(c), Color.blue(c))) < BLACK_THRESHOLD
                ? Color.argb(Color.alpha(c), 0, 0, 0) : c);
    }

    /** Raises red (type 1), green (2) or blue (3) by percent. */
    public Bitmap applyBoostEffect(Bitmap src, int type, float percent) {
        // A percent of 50 gives a gain of 1.5, so a red of 200 becomes 300 and is clamped to 255.
        double gain = 1 + percent / 100.0;
        return perPixel(src, c -> argb(Color.alpha(c), Color.red(c) * (type == 1 ? gain : 1),
                Color.green(c) * (type == 2 ? gain : 1), Color.blue(c) * (type == 3 ? gain : 1)));
    }

    public Bitmap applyBrightnessEffect(Bitmap src, int value) {
        // Adds the value to each channel, then clamps. +80 turns (10, 100, 250) into (90, 180,
        // 255).
        return perPixel(src, c -> argb(Color.alpha(c), Color.red(c) + value, Color.green(c) + value, Color.blue(c) + value));
    }

    /** Scales each channel by the given value / 255. */
    public Bitmap applyColorFilterEffect(Bitmap src, int red, int green, int blue) {
        // 255 keeps a channel and 0 clears it, so (255, 0, 0) leaves only red.
        return perPixel(src, c -> argb(Color.alpha(c), Color.red(c) * red / 255.0,
                Color.green(c) * green / 255.0, Color.blue(c) * blue / 255.0));
    }

    /** Rounds each channel to the nearest multiple of bitOffset. */
    public Bitmap applyDecreaseColorDepthEffect(Bitmap src, int bitOffset) {
        // A bitOffset of 64 maps 10 to 0, 100 to 128, and 250 to 256, which is clamped to 255.
        return perPixel(src, c -> argb(Color.alpha(c), Math.round(Color.red(c) / (double) bitOffset) * bitOffset,
                Math.round(Color.green(c) / (double) bitOffset) * bitOffset,
                Math.round(Color.blue(c) / (double) bitOffset) * bitOffset));
    }

    /** Moves each channel away from mid-grey by ((100 + value) / 100) squared. */
    public Bitmap applyContrastEffect(Bitmap src, double value) {
        // A value of 0 gives factor 1 and no change. 100 gives 4, so 160 becomes 256 and then 255.
        // -100 gives 0, so every channel becomes 128.
        double factor = Math.pow((100 + value) / 100, 2);
        return perPixel(src, c -> argb(Color.alpha(c), (Color.red(c) - 128) * factor + 128,
                (Color.green(c) - 128) * factor + 128, (Color.blue(c) - 128) * factor + 128));
    }

    public Bitmap applyEmbossEffect(Bitmap src) {
        // The kernel sums to 0, so flat areas become the offset, grey 127.
        return convolve(src, new double[] {-1, 0, -1, 0, 4, 0, -1, 0, -1}, 1, 127);
    }

    public Bitmap applyEngraveEffect(Bitmap src) {
        // The kernel sums to 0, so flat areas become grey 95.
        return convolve(src, new double[] {-2, 0, 0, 0, 2, 0, 0, 0, 0}, 1, 95);
    }

    public Bitmap applyGaussianBlurEffect(Bitmap src) {
        // The weights sum to 16, which equals the factor, so a flat area keeps its colour.
        return convolve(src, new double[] {1, 2, 1, 2, 4, 2, 1, 2, 1}, 16, 0);
    }

    /** Sharpens: each pixel less its neighbours' mean. */
    public Bitmap applyMeanRemovalEffect(Bitmap src) {
        // The weights sum to 1, so a flat area keeps its colour.
        return convolve(src, new double[] {-1, -1, -1, -1, 9, -1, -1, -1, -1}, 1, 0);
    }

    public Bitmap applySmoothEffect(Bitmap src, double centreWeight) {
        // The factor equals the sum of the weights, so a flat area keeps its colour.
        return convolve(src, new double[] {1, 1, 1, 1, centreWeight, 1, 1, 1, 1}, centreWeight + 8, 0);
    }

    /** Scatters white specks over about one pixel in twenty. */
    public Bitmap applyFleaEffect(Bitmap src) {
        // Each pixel is decided on its own, with a 1 in 20 chance of turning white.
        return perPixel(src, c -> random.nextInt(20) == 0 ? Color.argb(Color.alpha(c), 255, 255, 255) : c);
    }

    public Bitmap applyGammaEffect(Bitmap src, double red, double green, double blue) {
        // A value of 1 leaves a channel unchanged. Above 1 brightens: 64 with gamma 2 gives 255 *
        // sqrt(0.251), about 128.
        return perPixel(src, c -> argb(Color.alpha(c), 255 * Math.pow(Color.red(c) / 255.0, 1 / red),
                255 * Math.pow(Color.green(c) / 255.0, 1 / green), 255 * Math.pow(Color.blue(c) / 255.0, 1 / blue)));
    }

    public Bitmap applyGreyscaleEffect(Bitmap src) {
        return perPixel(src, c -> {
            double grey = luminance(c);
            return argb(Color.alpha(c), grey, grey, grey);
        });
    }

    /** Turns the hue of each pixel by level times 30 degrees. */
    public Bitmap applyHueFilter(Bitmap src, int level) {
        // One array is reused for every pixel, since perPixel applies the op to one pixel at a
        // time.
        float[] hsv = new float[3];
        return perPixel(src, c -> {
            Color.colorToHSV(c, hsv);
            // Level 4 turns a hue of 350 into 470 % 360 = 110 degrees.
            hsv[0] = (hsv[0] + level * 30) % 360;
            return Color.HSVToColor(Color.alpha(c), hsv);
        });
    }

    /** Multiplies the saturation of each pixel by 1 + level, up to full saturation. */
    public Bitmap applySaturationFilter(Bitmap src, int level) {
        float[] hsv = new float[3];
        return perPixel(src, c -> {
            Color.colorToHSV(c, hsv);
            // Level 1 doubles saturation, so 0.3 becomes 0.6 and 0.7 is capped at 1. Level -1
            // gives grey.
            hsv[1] = Math.min(1, hsv[1] * (1 + level));
            return Color.HSVToColor(Color.alpha(c), hsv);
        });
    }

    /** Blends each pixel half-way towards the full colour at the hue angle degree. */
    public Bitmap applyTintEffect(Bitmap src, int degree) {
        // Degree 0 is pure red (255, 0, 0), so a red channel of 10 becomes (10 + 255) / 2 = 132.5,
        // rounded to 133.
        int tint = Color.HSVToColor(new float[] {degree % 360, 1, 1});
        return perPixel(src, c -> argb(Color.alpha(c), (Color.red(c) + Color.red(tint)) / 2.0,
                (Color.green(c) + Color.green(tint)) / 2.0, (Color.blue(c) + Color.blue(tint)) / 2.0));
    }

    public Bitmap applyInvertEffect(Bitmap src) {
        // Alpha is kept: (10, 100, 250) becomes (245, 155, 5).
        return perPixel(src, c -> Color.argb(Color.alpha(c), 255 - Color.red(c), 255 - Color.green(c), 255 - Color.blue(c)));
    }

    /** Makes the corners outside a rounded rectangle of the given radius transparent. */
    public Bitmap applyRoundCornerEffect(Bitmap src, float radius) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The mask is drawn first with the paint's default opaque colour. SRC_IN then keeps the
        // photo only where the mask has alpha.
        canvas.drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, 0, 0, paint);
        return out;
    }

    /** Greyscale, toned by depth times each channel's factor. */
    public Bitmap applySepiaToningEffect(Bitmap src, int depth, double red, double green, double blue) {
        return perPixel(src, c -> {
            double grey = luminance(c);
            // A depth of 20 with a red factor of 1.5 adds 30 to the grey in the red channel.
            return argb(Color.alpha(c), grey + depth * red, grey + depth * green, grey + depth * blue);
        });
    }

    /** ANDs each pixel with the shading colour. */
    public Bitmap applyShadingFilter(Bitmap src, int color) {
        // This is a bitwise AND on the packed ARGB value, so 0xFFFF0000 keeps alpha and red and
        // zeroes green and blue.
        return perPixel(src, c -> c & color);
    }
}
