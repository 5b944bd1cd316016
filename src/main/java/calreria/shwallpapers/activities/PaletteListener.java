/*
 * Passes a Palette to WallpaperBoardPreviewActivity once asynchronous colour extraction has
 * finished.
 */
package calreria.shwallpapers.activities;

import android.support.v7.graphics.Palette;

final class PaletteListener implements Palette.PaletteAsyncListener {
  private final WallpaperBoardPreviewActivity activity;

  private PaletteListener(WallpaperBoardPreviewActivity activity) {
    this.activity = activity;
  }

  public static Palette.PaletteAsyncListener create(WallpaperBoardPreviewActivity activity) {
    return new PaletteListener(activity);
  }

  /**
   * Called after the background extraction completes, and the palette goes to the activity as it
   * is.
   */
  @Override public void onGenerated(Palette palette) {
    activity.applyPalette(palette);
  }
}
