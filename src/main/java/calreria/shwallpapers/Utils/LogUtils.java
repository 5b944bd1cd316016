/*
 * Writes error messages to the Android log under one fixed tag.
 */
package calreria.shwallpapers.Utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "shwallpapers";

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
