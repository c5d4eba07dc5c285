package weldevan.islamphotoframe;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The frames, as Universal Image Loader URIs, shown one per grid cell.
 */
public class ImageAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * The order of this array sets each frame's grid position, which Frames passes on as "id".
     * getCount follows its length, so a new frame needs only a new entry here.
     */
    public String[] mThumbIds = {
            "drawable://" + R.drawable.frame1,
            "drawable://" + R.drawable.frame2,
            "drawable://" + R.drawable.frame3,
    };

    public ImageAdapter(Context c) {
        mContext = c;
    }

    public int getCount() {
        return mThumbIds.length;
    }

    public Object getItem(int position) {
        return mThumbIds[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        // A recycled view already has its size and scale type, so only a newly made view is set
        // up.
        if (imageView == null) {
            imageView = new ImageView(mContext);
            // Each cell is a third of the screen width on both sides; a 1080 px wide screen gives
            // 360x360 cells.
            int size = mContext.getResources().getDisplayMetrics().widthPixels / 3;
            imageView.setLayoutParams(new GridView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // This runs for new and recycled views alike, so a reused cell switches to the frame of
        // this position.
        ImageLoader.getInstance().displayImage(mThumbIds[position], imageView);
        return imageView;
    }
}
