package calreria.shwallpapers.activities;

/**
 * Applies the previewed wallpaper when the bar's apply action is chosen.
 */
final class PreviewApplyListener implements com.a.b.b_2 {
  private final WallpaperBoardPreviewActivity activity;

  /**
   * Instances are made only through create.
   */
  private PreviewApplyListener(WallpaperBoardPreviewActivity activity) {
    this.activity = activity;
  }

  public static com.a.b.b_2 create(WallpaperBoardPreviewActivity activity) {
    return new PreviewApplyListener(activity);
  }

  @Override public void a(com.a.b.a_2 event) {
    // applyWallpaper reads the url and label from the launching intent and doesn't use the event.
    activity.applyWallpaper(event);
  }
}
