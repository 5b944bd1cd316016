/*
 * Finds the option dialog's views in an inflated layout and assigns them to the fragment's fields.
 * Unbinding later sets those fields back to null, so the fragment stops holding views once they
 * are torn down.
 */
package calreria.shwallpapers.fragments.dialogs;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import calreria.shwallpapers.R;

public class WallpaperOptionsFragment_ViewBinding implements Unbinder {
  private WallpaperOptionsFragment target;

  @UiThread
  public WallpaperOptionsFragment_ViewBinding(WallpaperOptionsFragment target, View source) {
    this.target = target;

    // Each required lookup fails if the id is missing from the layout or the view has the wrong
    // type, so the layout must contain all four ids.
    target.mApply = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.apply, "field 'mApply'", LinearLayout.class);
    target.mSave = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.save, "field 'mSave'", TextView.class);
    target.mApplyText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.apply_text, "field 'mApplyText'", TextView.class);
    // The divider is kept as a plain View, so no type check is made.
    target.mDivider = butterknife.internal.Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
  }

  @Override
  public void unbind() {
    WallpaperOptionsFragment target = this.target;
    // A second unbind call fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mApply = null;
    target.mSave = null;
    target.mApplyText = null;
    target.mDivider = null;
  }
}
