/*
 * Finds the settings dialog's views (the crop row, the lock-screen row and their checkboxes, texts
 * and error label) in an inflated layout. It assigns them to the fragment's fields. Unbinding
 * later sets every field back to null and drops the target, so the binding can be used only once.
 */
package calreria.shwallpapers.fragments.dialogs;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import calreria.shwallpapers.R;

public class WallpaperSettingsFragment_ViewBinding implements Unbinder {
  private WallpaperSettingsFragment target;

  @UiThread
  public WallpaperSettingsFragment_ViewBinding(WallpaperSettingsFragment target, View source) {
    this.target = target;

    // Each required lookup fails if its id is missing or the view's type does not match, so all
    // seven ids must exist in the layout.
    target.mWallpaperCrop = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.wallpaper_crop, "field 'mWallpaperCrop'", LinearLayout.class);
    // The checkboxes are typed as AppCompatCheckBox, so the layout must use that class or a
    // subclass for them.
    target.mWallpaperCropCheck = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.wallpaper_crop_checkbox, "field 'mWallpaperCropCheck'", AppCompatCheckBox.class);
    target.mApplyLockscreen = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.apply_lockscreen, "field 'mApplyLockscreen'", LinearLayout.class);
    target.mApplyLockscreenTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.apply_lockscreen_title, "field 'mApplyLockscreenTitle'", TextView.class);
    target.mApplyLockscreenSubtitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.apply_lockscreen_subtitle, "field 'mApplyLockscreenSubtitle'", TextView.class);
    target.mApplyLockscreenCheck = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.apply_lockscreen_checkbox, "field 'mApplyLockscreenCheck'", AppCompatCheckBox.class);
    // The error label is bound like the other views, so it must be present even when no error is
    // shown.
    target.mApplyLockscreenError = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.apply_lockscreen_error, "field 'mApplyLockscreenError'", TextView.class);
  }

  @Override
  public void unbind() {
    WallpaperSettingsFragment target = this.target;
    // A second unbind call fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are set to null, so any later unbind call hits the
    // check above.
    this.target = null;

    target.mWallpaperCrop = null;
    target.mWallpaperCropCheck = null;
    target.mApplyLockscreen = null;
    target.mApplyLockscreenTitle = null;
    target.mApplyLockscreenSubtitle = null;
    target.mApplyLockscreenCheck = null;
    target.mApplyLockscreenError = null;
  }
}
