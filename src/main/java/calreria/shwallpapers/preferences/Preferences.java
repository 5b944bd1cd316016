/*
 * Returns a new AppPreferences for the given context on every call; no instance is cached or
 * shared.
 */
package calreria.shwallpapers.preferences;

import android.content.Context;
import android.support.annotation.NonNull;

import calreria.shwallpapers.helpers.AppPreferences;

public class Preferences {

    @NonNull
    public static AppPreferences create(@NonNull Context context){
        return new AppPreferences(context);
    }

}
