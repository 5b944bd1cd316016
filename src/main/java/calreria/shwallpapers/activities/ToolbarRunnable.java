/*
 * Wraps deferred toolbar setup as a Runnable that asks WallpaperBoardPreviewActivity to configure
 * the toolbar captured at creation.
 */
package calreria.shwallpapers.activities;

import android.support.v7.widget.Toolbar;

final class ToolbarRunnable implements Runnable {
  private final WallpaperBoardPreviewActivity activity;
  private final Toolbar toolbar;

  private ToolbarRunnable(WallpaperBoardPreviewActivity activity, Toolbar toolbar) {
    this.activity = activity;
    this.toolbar = toolbar;
  }

  public static Runnable create(WallpaperBoardPreviewActivity activity, Toolbar toolbar) {
    return new ToolbarRunnable(activity, toolbar);
  }

  /**
   * Both references are held until this runs, so the setup happens only when the Runnable is
   * posted or called.
   */
  @Override public void run() {
    activity.configureToolbar(toolbar);
  }
}
