package calreria.shwallpapers.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Answers whether the device has a connection; init is called once at the app's start.
 */
public class NetworkUtils {

    /**
     * Holds the application context, so keeping it in a static field keeps no activity alive.
     */
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static boolean isConnected() {
        // Throws NullPointerException if init has not run yet.
        ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network counts as offline, and so does a network that is still connecting.
        return info != null && info.isConnected();
    }
}
