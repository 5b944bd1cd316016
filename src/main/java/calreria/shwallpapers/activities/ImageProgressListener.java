package calreria.shwallpapers.activities;

import android.view.View;

/**
 * Hands image loading progress to the preview activity.
 */
final class ImageProgressListener implements com.c.a.b.f.b_2 {
  private final WallpaperBoardPreviewActivity activity;

  private ImageProgressListener(WallpaperBoardPreviewActivity activity) {
    this.activity = activity;
  }

  public static com.c.a.b.f.b_2 create(WallpaperBoardPreviewActivity activity) {
    return new ImageProgressListener(activity);
  }

  /**
   * Passes current and total unchanged, so the handler works out any percentage itself.
   */
  @Override public void a(String imageUri, View view, int current, int total) {
    activity.handleImageProgress(imageUri, view, current, total);
  }
}
