/*
 * Wraps the app's default SharedPreferences with typed getters and setters for theme, card look,
 * save folder and how wallpapers are applied. Each getter reads a fixed key with its own default,
 * and each setter writes through apply(), which updates the in-memory values at once and persists
 * to disk in the background, so a read right after a write sees the new value. The card shadow and
 * shadow flags can only be read through this class.
 */
package calreria.shwallpapers.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

/**
 * The app's stored settings, kept in the default shared preferences.
 */
public class AppPreferences {

    /**
     * These strings are the names stored on disk; renaming one strands values users already saved
     * and sends its getter back to its default.
     */
    private static final String KEY_DARK_THEME = "dark_theme";
    private static final String KEY_COLORED_CARD = "colored_wallpapers_card";
    private static final String KEY_CARD_SHADOW = "card_shadow";
    private static final String KEY_SHADOW = "shadow";
    private static final String KEY_WALLS_DIRECTORY = "walls_directory";
    private static final String KEY_CROP_WALLPAPER = "crop_wallpaper";
    private static final String KEY_APPLY_LOCKSCREEN = "apply_lockscreen";

    /**
     * The default preferences file is one per app, so every AppPreferences instance reads and
     * writes the same values.
     */
    private final SharedPreferences preferences;

    public AppPreferences(@NonNull Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean isDarkTheme() {
        return preferences.getBoolean(KEY_DARK_THEME, false);
    }

    public void setDarkTheme(boolean darkTheme) {
        preferences.edit().putBoolean(KEY_DARK_THEME, darkTheme).apply();
    }

    public boolean isColoredWallpapersCard() {
        // Defaults to true, unlike the dark theme, crop and lock-screen flags, so coloured cards
        // show on a fresh install.
        return preferences.getBoolean(KEY_COLORED_CARD, true);
    }

    public void setColoredWallpapersCard(boolean colored) {
        preferences.edit().putBoolean(KEY_COLORED_CARD, colored).apply();
    }

    public boolean isCardShadowEnabled() {
        return preferences.getBoolean(KEY_CARD_SHADOW, true);
    }

    public boolean isShadowEnabled() {
        return preferences.getBoolean(KEY_SHADOW, true);
    }

    /**
     * The folder that saved wallpapers go to; empty until one is stored.
     */
    public String getWallsDirectory() {
        return preferences.getString(KEY_WALLS_DIRECTORY, "");
    }

    public void setWallsDirectory(String directory) {
        preferences.edit().putString(KEY_WALLS_DIRECTORY, directory).apply();
    }

    public boolean isCropWallpaper() {
        return preferences.getBoolean(KEY_CROP_WALLPAPER, false);
    }

    public void setCropWallpaper(boolean crop) {
        preferences.edit().putBoolean(KEY_CROP_WALLPAPER, crop).apply();
    }

    public boolean isApplyLockscreen() {
        return preferences.getBoolean(KEY_APPLY_LOCKSCREEN, false);
    }

    public void setApplyLockscreen(boolean applyLockscreen) {
        preferences.edit().putBoolean(KEY_APPLY_LOCKSCREEN, applyLockscreen).apply();
    }
}
