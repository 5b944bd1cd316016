/*
 * Passes Universal Image Loader progress updates for an image to WallpaperBoardPreviewActivity,
 * with the URI, view and counts unchanged.
 */
package calreria.shwallpapers.activities;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

final class ImageProgressListener implements ImageLoadingProgressListener {
  private final WallpaperBoardPreviewActivity activity;

  private ImageProgressListener(WallpaperBoardPreviewActivity activity) {
    this.activity = activity;
  }

  public static ImageLoadingProgressListener create(WallpaperBoardPreviewActivity activity) {
    return new ImageProgressListener(activity);
  }

  /**
   * The counts arrive raw, so a total of zero is passed on as it is and is left to the activity to
   * handle.
   */
  @Override public void onProgressUpdate(String imageUri, View view, int current, int total) {
    activity.handleImageProgress(imageUri, view, current, total);
  }
}
