/*
 * Fills the view fields of a FavouritesAdapter.WallpaperVH from an inflated item view and later
 * clears them. The constructor looks up all seven views by id and stores them on the holder.
 * unbind sets those fields back to null and drops the holder, so it can run only once per binding.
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

/**
 * Binds WallpaperVH fields to views in the item layout. findRequiredViewAsType throws if an id is
 * missing or the view has another type. The layout must therefore contain card, container, image,
 * name, author and favorite with the types below.
 */
public class FavouritesAdapter$WallpaperVH_ViewBinding implements Unbinder {
    /**
     * Holder whose fields were filled. unbind sets it to null, which is how a second unbind is
     * detected.
     */
    private FavouritesAdapter.WallpaperVH target;

    @UiThread
    public FavouritesAdapter$WallpaperVH_ViewBinding(FavouritesAdapter.WallpaperVH target, View source) {
        this.target = target;
        target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", CardView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", HeaderView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
        target.favorite = Utils.findRequiredViewAsType(source, R.id.favorite, "field 'favorite'", ImageView.class);
        // favorite_label is required as well, so a layout without a TextView of that id also makes
        // construction throw.
        target.favoriteLabel = Utils.findRequiredViewAsType(source, R.id.favorite_label, "field 'favoriteLabel'", TextView.class);
    }

    public void unbind() {
        FavouritesAdapter.WallpaperVH target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any later unbind fails the check above and throws.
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
