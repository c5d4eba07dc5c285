/*
 * Lets the user position a photo, pick a frame picture and apply image effects, then save a
 * capture of a FrameLayout as a PNG. Touching the photo view moves, pinch-scales and twists it by
 * rebuilding one Matrix from a snapshot taken when each gesture starts. Effect buttons route
 * through buttonClicked, which filters bitmapA and passes the result to saveBitmap; saveBitmap
 * refreshes the layout's drawing cache into CommonResources.lastcreateimage. The Save button
 * re-captures that layout, confirms in a dialog, writes a timestamped PNG under the app's external
 * files directory and opens Saveimage. The effects, done, frame and save taps also go through
 * getAds, which advances a shared counter that decides when an interstitial shows.
 */
package weldevan.islamphotoframe;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PictureEdit extends AppCompatActivity implements android.view.View.OnTouchListener{

    /**
     * Static, so it outlives this instance; onTouch reassigns it to whichever view fired the
     * event, which here is the one registered in onCreate.
     */
    static ImageView mainimg;
    ImageView save,done,frame,effects;
    ProgressDialog pdLoading;
    /**
     * Snapshot of mainimg, redrawn after every touch event in onTouch.
     */
    private Bitmap bmap;
    /**
     * Effect code read by asyncall.doInBackground; it starts at 1.
     */
    int appyeffects=1;
    LinearLayout editmenu,effectviewmenu;

    /**
     * Target of the most recent confirmed save; static and replaced on each one.
     */
    static File file;
    FrameLayout lastimage;
    /**
     * Holds the same bitmap as CommonResources.lastcreateimage after each saveBitmap call.
     */
    static Bitmap sharebitmap;
    ImageView blur,reflaction,brigtness,contrast;
    static Bitmap bitmap;
    /**
     * bitmapA is the photo taken from CommonResources.bmA. Every effect starts from it, so effects
     * replace one another instead of stacking.
     */
    Bitmap bitmap_grow,bitmap_original,bitmapA;
    String curentDateandTime;
    LinearLayout layout_blur,layout_bri,layout_color,layout_hue,layout_sephia,layout_reflection,layout_Grayscale,layout_contrast,layout_posterize;
    Button btn_blur_ok, btn_sephia_ok,btn_sephia_cancel;
    Button btn_reflection_apply,btn_reflection_cancel;
    Button btn_Grayscale_ok,btn_bri_ok,btn_saturation_ok,btn_color_ok,btn_contrast_ok,btn_Grayscale_cancel,btn_posterize_ok;
    DisplayImageOptions options;
    ImageLoader imageLoader;
    private InterstitialAd mInterstitialAd;
    // These matrices will be used to scale points of the image
    private Matrix matrix = new Matrix();
    /**
     * Holds matrix as it was when the current gesture began. Each move rebuilds matrix from it, so
     * offsets and scale ratios are measured from the gesture's start rather than added per event.
     */
    private Matrix savedMatrix = new Matrix();
    // The 3 states
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * Chosen on down events and cleared when any finger lifts; only DRAG and ZOOM change the
     * matrix on move.
     */
    private int mode = NONE;
    /**
     * Finger position at ACTION_DOWN, the origin for drag offsets.
     */
    private PointF start = new PointF();
    /**
     * Pivot for pinch scaling, midway between the two fingers when the second one touched.
     */
    private PointF mid = new PointF();
    /**
     * Finger spacing when the second finger touched; it is the denominator of the zoom ratio.
     */
    private float oldDist = 1f;

    // For Rotating the Image
    private float startRotation = 0f;
    /**
     * newRot and startRotation are angles, in degrees, of the line between the first two fingers;
     * their difference is the twist to apply.
     */
    private float newRot = 0f;
    /**
     * Non-null only between a second finger going down and the next lift, which gates rotation.
     */
    private float[] lastEvent = null;

    /**
     * Euclidean distance between pointers 0 and 1 in view pixels. For example, fingers at
     * (100,100) and (160,180) give sqrt(3600+6400)=100. The event must hold at least two pointers.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Calculate the mid point of the first two fingers
     */
    private void midPoint(PointF point, MotionEvent event) {
        // Averages the coordinates and writes them into the passed PointF, so no new object is
        // made per event; (100,100) and (160,180) give (130,140).
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Angle of the vector from pointer 1 to pointer 0, in degrees from -180 to 180 via atan2; a dx
     * of 0 and a dy of 50 give 90.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Writes the static field from the event's view, so mainimg below is whichever view fired
        // the event.
        mainimg = (ImageView) v;

        // Masking drops the pointer-index bits, so a second finger's down and up match the POINTER
        // cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A new one-finger gesture snapshots the current matrix and position, so the drag
                // starts where the last gesture left the image.
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                lastEvent = null;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // Fingers 10 pixels apart or less don't enter ZOOM, which keeps the scale ratio
                // away from a tiny denominator; mode then stays DRAG.
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    midPoint(mid, event);
                    mode = ZOOM;
                }
                lastEvent = new float[4];
                lastEvent[0] = event.getX(0);
                lastEvent[1] = event.getX(1);
                lastEvent[2] = event.getY(0);
                lastEvent[3] = event.getY(1);
                // Later rotation is measured against the angle at this moment.
                startRotation = rotation(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture, so moves of a remaining finger do nothing
                // until every finger is up and a fresh ACTION_DOWN arrives.
                mode = NONE;
                lastEvent = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    // Total offset from the gesture start, applied to the snapshot. A finger moved
                    // from (200,300) to (230,280) translates by (30,-20).
                    float dx = event.getX() - start.x;
                    float dy = event.getY() - start.y;
                    matrix.postTranslate(dx, dy);
                } else if (mode == ZOOM) {
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        // Ratio to the starting spacing: 100 px growing to 150 px scales the
                        // snapshot by 1.5 about mid.
                        float scale = newDist / oldDist;
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                    // && binds tighter than ||, so this holds with two pointers after a
                    // POINTER_DOWN, or with three pointers in any case.
                    if (lastEvent != null && event.getPointerCount() == 2 || event.getPointerCount() == 3) {
                        newRot = rotation(event);
                        // Twist since the second finger went down, in degrees, applied after the
                        // scale.
                        float r = newRot - startRotation;
                        float[] values = new float[9];
                        matrix.getValues(values);
                        float tx = values[2];
                        float ty = values[5];
                        float sx = values[0];
                        // Pivot is the translation plus half the view size times the matrix's
                        // x-scale entry, and the integer halving happens first. Width 600,
                        // values[0] of 1.5 and tx of 20 give x = 20 + 300*1.5 = 470.
                        float xc = (mainimg.getWidth() / 2) * sx;
                        float yc = (mainimg.getHeight() / 2) * sx;
                        matrix.postRotate(r, tx + xc, ty + yc);
                    }
                }
                break;
        }
        // Applies matrix for every event type; setImageMatrix shows only when the ImageView uses
        // the MATRIX scale type.
        mainimg.setImageMatrix(matrix);
        // A fresh RGB_565 bitmap of the view's size is drawn on every event of the gesture.
        // RGB_565 keeps no alpha, and a view with zero width or height makes createBitmap throw.
        bmap = Bitmap.createBitmap(mainimg.getWidth(),mainimg.getHeight(),Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmap);
        mainimg.draw(canvas);

        // Consuming the event keeps the gesture's later MOVE and UP events coming to this
        // listener.
        return true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up the image-loader options for the frame thumbnail, the interstitial load, the
        // menu toggles and the Save flow. getExtras must return a Bundle, since extras is read
        // without a check.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        imageLoader = ImageLoader.getInstance();
        // Caches in memory and resets the view before each load; the empty-URI, failure and
        // loading drawables show until the frame picture arrives.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .showImageOnLoading(R.drawable.appicon).build();

        // Loads asynchronously; until onAdLoaded runs, or after a failure, mInterstitialAd is null
        // and getAds shows nothing.
        InterstitialAd.load(this,getResources().getString(R.string.admob_interid), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
        });

        lastimage = findViewById(R.id.fl_lastimage);
        editmenu = findViewById(R.id.editmenu);
        effectviewmenu = findViewById(R.id.effectviewmenu);
        effects = findViewById(R.id.effects);
        // Effects swaps the edit menu for the effect menu, and done below swaps them back.
        effects.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        getAds();
                        editmenu.setVisibility(View.GONE);
                        effectviewmenu.setVisibility(View.VISIBLE);
                    }
                });
        mainimg = findViewById(R.id.mainimg);
        mainimg.setOnTouchListener(this);
        Bundle extras = getIntent().getExtras();

        frame = findViewById(R.id.frame);
        frame.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View arg0) {
                        getAds();
                        Intent intent = new Intent(PictureEdit.this, Frames.class);
                        startActivity(intent);

                    }
                });
        done = findViewById(R.id.done);
        done.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View arg0) {
                        getAds();
                        editmenu.setVisibility(View.VISIBLE);
                        effectviewmenu.setVisibility(View.GONE);

                    }
                });
        // With an id extra, that index picks a URI from ImageAdapter.mThumbIds for frameimg, and
        // CommonResources.bmA goes into mainimg and becomes bitmapA, the input of every effect.
        if (extras.get("id") != null) {

            int pos = extras.getInt("id");
            Log.i("pos", pos + "");
            ImageAdapter imgAdapter = new ImageAdapter(PictureEdit.this);
            ImageView imageView =  findViewById(R.id.frameimg);
            imageLoader.displayImage(imgAdapter.mThumbIds[pos], imageView, options );
            Log.i("frameset", "frame");
            bitmapA = CommonResources.bmA;
            mainimg.setImageBitmap(bitmapA);
        }

        save = findViewById(R.id.save);
        save.setOnClickListener(
                new View.OnClickListener() {

                    public void onClick(View v) {

                        getAds();
                        // Enabling the cache lets getDrawingCache return the capture. The bitmap
                        // is taken at tap time, so the file holds the layout as it looked before
                        // the dialog opened.
                        lastimage.setDrawingCacheEnabled(true);
                        lastimage.buildDrawingCache();
                        CommonResources.lastcreateimage = lastimage.getDrawingCache();
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PictureEdit.this);
                        alertDialogBuilder.setTitle("Save");
                        alertDialogBuilder.setMessage("Would you like to save?");
                        // positive button saves the image, then opens the saved-image screen
                        alertDialogBuilder.setCancelable(false).setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Goes on only if the save folder exists or can be
                                        // created.
                                        if(ensureSDCardAccess()) {
                                            System.runFinalization();
                                            Runtime.getRuntime().gc();
                                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                                                    "yyyyMMdd_HHmmss");
                                            // A timestamp to the second names the file, so two
                                            // saves in the same second target one file and the
                                            // later one overwrites it.
                                            curentDateandTime = simpleDateFormat.format(new Date());
                                            file = new File(
                                                                  getApplicationContext().getExternalFilesDir("/" + getResources().getString(R.string.app_name) + "/save") + "/"
                                                                + curentDateandTime + ".png");
                                            try {
                                                System.runFinalization();
                                                Runtime.getRuntime().gc();
                                                FileOutputStream fOut = new FileOutputStream(file);
                                                // PNG is lossless, so the quality argument of 100
                                                // has no effect. A false return is turned into an
                                                // IOException so both failures share the toast and
                                                // return below.
                                                boolean written = CommonResources.lastcreateimage.compress(
                                                        Bitmap.CompressFormat.PNG,
                                                        100, fOut);
                                                fOut.close();
                                                if (!written) throw new IOException("PNG not written");
                                            } catch (IOException e) {
                                                Toast.makeText(PictureEdit.this, "The image could not be saved", Toast.LENGTH_SHORT).show();
                                                // Returning here skips the media scan and the
                                                // Saveimage screen.
                                                return;
                                            }
                                            // The saved file is scanned so that the gallery lists
                                            // it, then the saved-image screen opens.
                                            MediaScannerConnection.scanFile(PictureEdit.this, new String[] { file.toString() }, null,
                                                    new MediaScannerConnection.OnScanCompletedListener() {
                                                        public void onScanCompleted(String path, Uri uri) {
                                                            Log.i("ExternalStorage", "Scanned " + path + ":");
                                                            Log.i("ExternalStorage", "-> uri=" + uri);
                                                        }
                                                    });
                                            // Saveimage starts without waiting for the scan
                                            // callback, which only logs.
                                            Intent intent = new Intent(PictureEdit.this, Saveimage.class);
                                            startActivity(intent);
                                        } else {
                                            Toast.makeText(PictureEdit.this, "The image could not be saved", Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                })

                                .setNegativeButton("Cancel",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        });
                        // create alert dialog
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        // show it
                        alertDialog.show();

                    }
                });

    }

    /**
     * Wraps effect work in a progress dialog that can't be cancelled. onPreExecute runs inside
     * execute() on the calling thread, so the dialog is up before buttonClicked runs its filter.
     * onPostExecute is posted to the main thread, so the dismissal comes after buttonClicked
     * returns.
     */
    private class asyncall extends AsyncTask<Void, Void, Void>{

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Dismisses only a dialog that exists and is still showing.
            if (pdLoading != null && pdLoading.isShowing()) {
                pdLoading.dismiss();
            }

        }
        protected void onPreExecute() {
            super.onPreExecute();
            pdLoading = new ProgressDialog(PictureEdit.this);
            pdLoading.setMessage("\tLoading Effect...");
            pdLoading.setIndeterminate(true);
            pdLoading.setCancelable(false);
            pdLoading.show();

        }


        @Override
        protected Void doInBackground(Void... params) {
            ImageFilters imgfilters = new ImageFilters();
            // Code 2 applies the black filter here. Codes 1 and 3 to 31 do no background work, so
            // for them the task only opens and closes the dialog.
            if (appyeffects == 2) {
                saveBitmap(imgfilters.applyBlackFilter(bitmapA, PictureEdit.this), "effect_black");

            } else if (appyeffects == 1 || appyeffects == 3 || appyeffects == 4 || appyeffects == 5
                    || appyeffects == 6 || appyeffects == 7 || appyeffects == 8 || appyeffects == 9
                    || appyeffects == 10|| appyeffects == 11|| appyeffects == 12|| appyeffects == 13
                    || appyeffects == 14|| appyeffects == 15|| appyeffects == 16|| appyeffects == 17
                    || appyeffects == 18|| appyeffects == 19|| appyeffects == 20|| appyeffects == 21
                    || appyeffects == 22|| appyeffects == 23|| appyeffects == 24|| appyeffects == 25
                    || appyeffects == 26|| appyeffects == 27|| appyeffects == 28|| appyeffects == 29
                    || appyeffects == 30|| appyeffects == 31) {


            }
            return null;
        }


    }
    /**
     * Dispatches on the tapped view's id. Each effect branch filters bitmapA on the calling thread
     * and hands the result to saveBitmap, which displays it and recaptures the layout. The emboss
     * through saturation branches also start asyncall for its dialog.
     */
    public void buttonClicked(View v) {
        Toast.makeText(PictureEdit.this, "Processing...", Toast.LENGTH_SHORT).show();

        ImageFilters imgfilters=new ImageFilters();
        // Original shows CommonResources.bmA_original directly and skips saveBitmap, so
        // lastcreateimage and sharebitmap keep the previous capture.
        if (v.getId() == R.id.original) {
            bitmap_original = CommonResources.bmA_original;
            mainimg.setImageBitmap(bitmap_original);

        } else if (v.getId() == R.id.effect_black) {
            // This branch doesn't set appyeffects, and neither do the sepia, smooth, shading and
            // tint branches, so the code keeps its last value.
            saveBitmap(imgfilters.applyBlackFilter(bitmapA, this), "effect_black");

        } else if (v.getId() == R.id.effect_boost_1) {
            appyeffects = 3;
            saveBitmap(imgfilters.applyBoostEffect(bitmapA, 1, 40.F), "effect_boost_1");

        } else if (v.getId() == R.id.effect_boost_2) {
            appyeffects = 4;
            saveBitmap(imgfilters.applyBoostEffect(bitmapA, 2, 30.F), "effect_boost_2");

        } else if (v.getId() == R.id.effect_boost_3) {
            appyeffects = 5;
            saveBitmap(imgfilters.applyBoostEffect(bitmapA, 3, 67.F), "effect_boost_3");

        } else if (v.getId() == R.id.effect_brightness) {
            appyeffects = 6;
            saveBitmap(imgfilters.applyBrightnessEffect(bitmapA, 80), "effect_brightness");

        } else if (v.getId() == R.id.effect_color_red) {
            appyeffects = 7;
            saveBitmap(imgfilters.applyColorFilterEffect(bitmapA, 255, 0, 0), "effect_color_red");

        } else if (v.getId() == R.id.effect_color_green) {
            appyeffects = 8;
            saveBitmap(imgfilters.applyColorFilterEffect(bitmapA, 0, 255, 0), "effect_color_green");

        } else if (v.getId() == R.id.effect_color_blue) {
            appyeffects = 9;
            saveBitmap(imgfilters.applyColorFilterEffect(bitmapA, 0, 0, 255), "effect_color_blue");

        }else if (v.getId() == R.id.effect_color_depth_64) {
            appyeffects = 10;
            saveBitmap(imgfilters.applyDecreaseColorDepthEffect(bitmapA, 64), "effect_color_depth_64");

        }else if (v.getId() == R.id.effect_color_depth_32) {
            appyeffects = 11;
            saveBitmap(imgfilters.applyDecreaseColorDepthEffect(bitmapA, 32), "effect_color_depth_32");

        }else if (v.getId() == R.id.effect_contrast) {
            appyeffects = 12;
            saveBitmap(imgfilters.applyContrastEffect(bitmapA, 70.0), "effect_contrast");

        }else if (v.getId() == R.id.effect_emboss) {
            appyeffects = 13;
            // execute() shows the dialog before the synchronous filter call on the next line.
            new asyncall().execute();
            saveBitmap(imgfilters.applyEmbossEffect(bitmapA), "effect_emboss");

        }else if (v.getId() == R.id.effect_engrave) {
            appyeffects = 14;
            new asyncall().execute();
            saveBitmap(imgfilters.applyEngraveEffect(bitmapA), "effect_engrave");

        }else if (v.getId() == R.id.effect_flea) {
            appyeffects = 15;
            new asyncall().execute();
            saveBitmap(imgfilters.applyFleaEffect(bitmapA), "effect_flea");

        }else if (v.getId() == R.id.effect_gaussian_blue) {
            appyeffects = 16;
            new asyncall().execute();
            saveBitmap(imgfilters.applyGaussianBlurEffect(bitmapA), "effect_gaussian_blue");

        }else if (v.getId() == R.id.effect_gamma) {
            appyeffects = 17;
            new asyncall().execute();
            saveBitmap(imgfilters.applyGammaEffect(bitmapA, 1.8, 1.8, 1.8), "effect_gamma");

        }else if (v.getId() == R.id.effect_grayscale) {
            appyeffects = 18;
            new asyncall().execute();
            saveBitmap(imgfilters.applyGreyscaleEffect(bitmapA), "effect_grayscale");

        }else if (v.getId() == R.id.effect_hue) {
            appyeffects = 19;
            new asyncall().execute();
            saveBitmap(imgfilters.applyHueFilter(bitmapA,2), "effect_hue");

        }else if (v.getId() == R.id.effect_invert) {
            appyeffects = 20;
            new asyncall().execute();
            saveBitmap(imgfilters.applyInvertEffect(bitmapA), "effect_invert");

        }else if (v.getId() == R.id.effect_mean_remove) {
            appyeffects = 21;
            new asyncall().execute();
            saveBitmap(imgfilters.applyMeanRemovalEffect(bitmapA), "effect_mean_remove");

        }else if (v.getId() == R.id.effect_round_corner) {
            appyeffects = 22;
            new asyncall().execute();
            saveBitmap(imgfilters.applyRoundCornerEffect(bitmapA, 45), "effect_round_corner");

        }else if (v.getId() == R.id.effect_saturation) {
            appyeffects = 23;
            new asyncall().execute();

            saveBitmap(imgfilters.applySaturationFilter(bitmapA,1), "effect_saturation");
        }else if (v.getId() == R.id.effect_sepia) {
            saveBitmap(imgfilters.applySepiaToningEffect(bitmapA,10,1.5,0.6,0.12), "effect_sepia");

        }else if (v.getId() == R.id.effect_sepia_green) {
            saveBitmap(imgfilters.applySepiaToningEffect(bitmapA,10,0.88,2.45,1.43), "effect_sepia_green");

        }else if (v.getId() == R.id.effect_sepia_blue) {
            saveBitmap(imgfilters.applySepiaToningEffect(bitmapA,10,1.20,0.87,2.1), "effect_sepia_blue");

        }else if (v.getId() == R.id.effect_smooth) {
            saveBitmap(imgfilters.applySmoothEffect(bitmapA,100.0), "effect_smooth");

        }else if (v.getId() == R.id.effect_sheding_cyan) {
            saveBitmap(imgfilters.applyShadingFilter(bitmapA,Color.CYAN), "effect_sheding_cyan");
        }else if (v.getId() == R.id.effect_sheding_yellow) {
            saveBitmap(imgfilters.applyShadingFilter(bitmapA,Color.YELLOW), "effect_sheding_yellow");
        }else if (v.getId() == R.id.effect_sheding_green) {
            saveBitmap(imgfilters.applyShadingFilter(bitmapA,Color.GREEN), "effect_sheding_green");
        }else if (v.getId() == R.id.effect_tint) {
            saveBitmap(imgfilters.applyTintEffect(bitmapA,100), "effect_tint");
        }
    }
    /**
     * Writes no file. It shows bmp in mainimg, rebuilds lastimage's drawing cache and stores the
     * capture in both CommonResources.lastcreateimage and sharebitmap. Any exception is printed
     * and swallowed, and the assignment comes last, so the previous capture stays in place.
     */
    private void saveBitmap(Bitmap bmp, String effectName) {
        try {
            mainimg.setImageBitmap(bmp);
            lastimage.buildDrawingCache();
            CommonResources.lastcreateimage = sharebitmap = lastimage.getDrawingCache();

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    private boolean ensureSDCardAccess()
    {
      // The trailing slash doesn't change the folder, so this is the same folder the Save handler
      // writes into.
      File directory = new File(getApplicationContext().getExternalFilesDir("/"+ getResources().getString(R.string.app_name) +"/save/").getAbsolutePath());
        // Returns true when the save folder already exists or mkdirs creates it, and false when
        // creation fails.
        if (directory.exists())
        {
            return true;
        }
        else
        {
            if (directory.mkdirs())
            {
                return true;
            }
            else
                {
                return false;
            }
        }
    }
    /**
     * Shows the interstitial only when the counter is a multiple of 5 and an ad has loaded. Every
     * call advances the counter.
     */
    private void getAds() {
        // The check runs before the increment, so if the counter starts at 0 the ad shows on the
        // 1st, 6th and 11th call, and so on.
        if (CommonResources.adscount % 5 == 0) {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(PictureEdit.this);
            }
        }
        CommonResources.adscount++;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks for a collection once the activity is torn down; this is only a hint to the
        // runtime.
        Runtime.getRuntime().gc();
    }

}
