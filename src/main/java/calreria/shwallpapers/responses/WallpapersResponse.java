package calreria.shwallpapers.responses;

import calreria.shwallpapers.models.Wallpaper;

/**
 * A page of wallpapers, or success false with an error message.
 */
public class WallpapersResponse {

    private boolean success;
    private String error;
    /**
     * Gson leaves this null when the JSON omits it, so check isSuccess first.
     */
    private Wallpaper[] wallpapers;

    public boolean isSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public Wallpaper[] getWallpapers() {
        return wallpapers;
    }
}
