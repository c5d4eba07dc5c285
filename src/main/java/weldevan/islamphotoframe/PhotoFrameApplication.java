package weldevan.islamphotoframe;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Sets up Universal Image Loader once per process, before any screen can display a frame, since
 * Android may restore any screen without the launcher.
 */
public class PhotoFrameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity's, so ImageAdapter and PictureEdit always
        // find the loader ready.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
