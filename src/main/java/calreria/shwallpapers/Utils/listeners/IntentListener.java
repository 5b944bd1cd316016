package calreria.shwallpapers.Utils.listeners;

import android.content.Intent;

/**
 * Implemented by the activity that IntentReceiver hands its broadcasts to.
 */
public interface IntentListener {
    /**
     * MainActivity registers its receiver only for connectivity changes, between onStart and
     * onStop.
     */
    void onIntentReceived(Intent intent);
}
