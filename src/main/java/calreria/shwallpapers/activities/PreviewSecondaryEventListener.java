package calreria.shwallpapers.activities;

/**
 * Same as the main event listener, but forwards to the secondary handler.
 */
final class PreviewSecondaryEventListener implements com.a.b.b_2 {
  private final WallpaperBoardPreviewActivity activity;

  private PreviewSecondaryEventListener(WallpaperBoardPreviewActivity activity) {
    this.activity = activity;
  }

  public static com.a.b.b_2 create(WallpaperBoardPreviewActivity activity) {
    return new PreviewSecondaryEventListener(activity);
  }

  /**
   * Every event goes to handleSecondaryPreviewEvent.
   */
  @Override public void a(com.a.b.a_2 event) {
    activity.handleSecondaryPreviewEvent(event);
  }
}
