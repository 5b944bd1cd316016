package calreria.shwallpapers.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import calreria.shwallpapers.Utils.LogUtils;
import calreria.shwallpapers.Utils.listeners.IntentListener;

/**
 * Forwards each received broadcast intent to the receiving context, which must implement
 * IntentListener. If the cast or the listener throws, the stack trace is logged and the broadcast
 * is otherwise ignored.
 */
public class IntentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            ((IntentListener) context)
                    .onIntentReceived(intent);
        } catch (Exception e) {
            LogUtils.logError(Log.getStackTraceString(e));
        }
    }
}
