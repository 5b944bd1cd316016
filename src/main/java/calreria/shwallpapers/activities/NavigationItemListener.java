/*
 * Sends each navigation drawer item selection to MainActivity and returns the activity's answer to
 * the NavigationView.
 */
package calreria.shwallpapers.activities;

import android.support.design.widget.NavigationView;
import android.view.MenuItem;

final class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {
  private final MainActivity activity;

  private NavigationItemListener(MainActivity activity) {
    this.activity = activity;
  }

  public static NavigationView.OnNavigationItemSelectedListener create(MainActivity activity) {
    return new NavigationItemListener(activity);
  }

  /**
   * Returning true lets the NavigationView show the item as selected, and false leaves the
   * selection unchanged.
   */
  @Override public boolean onNavigationItemSelected(MenuItem menuItem) {
    return activity.handleNavigationItemSelected(menuItem);
  }
}
