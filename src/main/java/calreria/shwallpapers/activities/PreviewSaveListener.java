package calreria.shwallpapers.activities;

/**
 * Saves the previewed wallpaper when the bar's save action is chosen.
 */
final class PreviewSaveListener implements com.a.b.b_2 {
  private final WallpaperBoardPreviewActivity activity;

  private PreviewSaveListener(WallpaperBoardPreviewActivity activity) {
    // Instances are made only through create.
    this.activity = activity;
  }

  public static com.a.b.b_2 create(WallpaperBoardPreviewActivity activity) {
    return new PreviewSaveListener(activity);
  }

  /**
   * Every event goes to saveWallpaper.
   */
  @Override public void a(com.a.b.a_2 event) {
    // saveWallpaper takes the url and label from the intent and doesn't use the event.
    activity.saveWallpaper(event);
  }
}
