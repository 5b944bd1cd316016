/*
 * Sets WallpaperBoardPreviewActivity's five view fields to views found by resource ID under a
 * source view, and clears them again on unbind. The constructor must run first, on the UI thread,
 * before the activity reads these fields. Unbind drops every bound field and the target reference
 * so the views can be released.
 */
package calreria.shwallpapers.activities;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import calreria.shwallpapers.R;

public class WallpaperBoardPreviewActivity_ViewBinding implements Unbinder {
  private WallpaperBoardPreviewActivity target;

  @UiThread
  public WallpaperBoardPreviewActivity_ViewBinding(WallpaperBoardPreviewActivity target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the view is missing or has the wrong
    // type.
    target.mWallpaper = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.wallpaper, "field 'mWallpaper'", ImageView.class);
    target.mFab = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fab, "field 'mFab'", FloatingActionButton.class);
    target.mFabLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fab_label, "field 'mFabLabel'", TextView.class);
    target.mProgress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mBottomProgress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bottom_progress, "field 'mBottomProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // A second call finds the target null and returns, so repeated unbinds do nothing.
    if (target == null) {
      return;
    }
    target.mWallpaper = null;
    target.mFab = null;
    target.mFabLabel = null;
    target.mProgress = null;
    target.mBottomProgress = null;
    target = null;
  }
}
