/*
 * Wires the views of one wallpaper grid item into a WallpaperAdapter.WallpaperVH and releases them
 * again: the constructor looks up each child of the item view by id and stores it in the matching
 * holder field, and unbind nulls those fields so the holder drops its view references.
 */
package calreria.shwallpapers.Adapters;

import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calreria.shwallpapers.R;
import calreria.shwallpapers.Utils.views.HeaderView;

public class WallpaperAdapter$WallpaperVH_ViewBinding implements Unbinder {
  private WallpaperAdapter.WallpaperVH target;

  @UiThread
  public WallpaperAdapter$WallpaperVH_ViewBinding(WallpaperAdapter.WallpaperVH target, View source) {
    this.target = target;

    // Each lookup requires a view with this id and of the given type; the quoted field name labels
    // the error raised when one is absent or of another type.
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", CardView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", HeaderView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
    target.favorite = Utils.findRequiredViewAsType(source, R.id.favorite, "field 'favorite'", ImageView.class);
    target.favoriteLabel = Utils.findRequiredViewAsType(source, R.id.favorite_label, "field 'favoriteLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    WallpaperAdapter.WallpaperVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The target is cleared before the fields, so a second unbind fails the check above instead of
    // running again.
    this.target = null;

    target.card = null;
    target.container = null;
    target.image = null;
    target.name = null;
    target.author = null;
    target.favorite = null;
    target.favoriteLabel = null;
  }
}
