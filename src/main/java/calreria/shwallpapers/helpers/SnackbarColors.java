package calreria.shwallpapers.helpers;

import android.content.Context;

import calreria.shwallpapers.R;

/**
 * Text and action colours of the message bar, from the current theme.
 */
public class SnackbarColors {

    public static int getTextColor(Context context) {
        // Resolved from the given context's theme on each call, so pass a themed context such as
        // the activity.
        return com.a.a.a.b.a_2.c(context, android.R.attr.textColorPrimary);
    }

    public static int getActionColor(Context context) {
        return com.a.a.a.b.a_2.c(context, R.attr.colorAccent);
    }
}
