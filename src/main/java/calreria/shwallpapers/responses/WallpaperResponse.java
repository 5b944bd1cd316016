package calreria.shwallpapers.responses;

import calreria.shwallpapers.models.Wallpaper;

/**
 * One wallpaper, or success false with an error message.
 */
public class WallpaperResponse {

    private boolean success;
    private String error;
    /**
     * Gson leaves this null when the JSON omits it, so check isSuccess first.
     */
    private Wallpaper wallpaper;

    public boolean isSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public Wallpaper getWallpaper() {
        return wallpaper;
    }
}
