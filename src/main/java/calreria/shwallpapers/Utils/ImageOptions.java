package calreria.shwallpapers.Utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import calreria.shwallpapers.R;

/**
 * Image loader options shared by the wallpaper grids.
 */
public class ImageOptions {

    /**
     * A fresh builder each call, so every adapter can add its own placeholders.
     */
    public static DisplayImageOptions.Builder getDefaultImageOptionsBuilder() {
        // Decoded images are turned to match their EXIF orientation.
        return new DisplayImageOptions.Builder().considerExifParams(true);
    }

    /**
     * The size a thumbnail is decoded at: one grid column wide, in the cards' 4:3 shape.
     */
    public static ImageSize getImageSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels / context.getResources().getInteger(R.integer.wallpapers_column_count);
        // Integer division: 1080 px over 2 columns gives 540, so 540 × 405. The column count must
        // not be 0.
        return new ImageSize(width, width * 3 / 4);
    }
}
