/*
 * Hands every AppBarLayout offset change, with its layout and vertical offset, to MainActivity's
 * handler unchanged.
 */
package calreria.shwallpapers.activities;

import android.support.design.widget.AppBarLayout;

final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
  private final MainActivity activity;

  private AppBarOffsetListener(MainActivity activity) {
    this.activity = activity;
  }

  /**
   * Returns the listener interface type, so callers depend only on the callback contract.
   */
  public static AppBarLayout.OnOffsetChangedListener create(MainActivity activity) {
    return new AppBarOffsetListener(activity);
  }

  @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    activity.handleAppBarOffsetChanged(appBarLayout, verticalOffset);
  }
}
