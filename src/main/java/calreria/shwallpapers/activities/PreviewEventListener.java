package calreria.shwallpapers.activities;

/**
 * Forwards each event to the preview activity's main handler.
 */
final class PreviewEventListener implements com.a.b.b_2 {
  private final WallpaperBoardPreviewActivity activity;

  private PreviewEventListener(WallpaperBoardPreviewActivity activity) {
    this.activity = activity;
  }

  public static com.a.b.b_2 create(WallpaperBoardPreviewActivity activity) {
    return new PreviewEventListener(activity);
  }

  @Override public void a(com.a.b.a_2 event) {
    activity.handlePreviewEvent(event);
  }
}
