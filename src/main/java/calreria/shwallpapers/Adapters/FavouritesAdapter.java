/*
 * Shows favourite wallpapers as grid cards and lets the user preview, inspect or un-favourite each
 * one. Callers fill the list with addItem or addItems and empty it with clearItems, and each
 * change is reported to the RecyclerView one position at a time. On bind, the heart icon is chosen
 * from FavouritesDatabase and the thumbnail is loaded through the Universal Image Loader singleton
 * with the shared display options. When coloured cards are enabled, the card is also recoloured
 * from a Palette of the loaded bitmap. A click on the image builds an intent for
 * WallpaperBoardPreviewActivity, a long press opens WallpaperOptionsFragment, and a tap on the
 * heart saves or deletes the database row and shows a message styled with SnackbarColors.
 */
package calreria.shwallpapers.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import calreria.shwallpapers.R;
import calreria.shwallpapers.Utils.ImageOptions;
import calreria.shwallpapers.Utils.views.HeaderView;
import calreria.shwallpapers.activities.WallpaperBoardPreviewActivity;
import calreria.shwallpapers.database.FavouriteWallpaper;
import calreria.shwallpapers.database.FavouritesDatabase;
import calreria.shwallpapers.fragments.dialogs.WallpaperOptionsFragment;
import calreria.shwallpapers.helpers.DrawableHelper;
import calreria.shwallpapers.helpers.SnackbarColors;
import calreria.shwallpapers.preferences.Preferences;

/**
 * Adapter for the favourites grid. Rows live in items, and only view type 0 gets a holder here.
 * isFavorite and iconTint are shared by every row, not stored per item. Each caller sets
 * isFavorite right before calling updateFavoriteIcon, and the animator's a() callback uses the
 * values both fields held at that call.
 */
public class FavouritesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * One builder is shared by all binds, and onBindViewHolder calls build() on it for each row,
     * so every row gets the settings fixed in the constructor.
     */
    private final DisplayImageOptions.Builder displayOptions;
    private final List<FavouriteWallpaper> items;
    /**
     * It is also cast to AppCompatActivity for the preview launch and the options dialog, so it
     * must be an activity of that type.
     */
    final Context context;
    private FavouritesDatabase favouritesDb;
    /**
     * The constructor and clearItems set it to false. While it is true, getItemViewType reports
     * type 1 for the last row.
     */
    private boolean hasFooter;
    private boolean isFavorite;
    private int iconTint;

    /**
     * Prepares the image options once: loading and failed placeholders tinted with the same colour
     * and padding, memory and disk caching, and a fade-in.
     */
    public FavouritesAdapter(Context context) {
        this.hasFooter = false;
        this.context = context;
        this.favouritesDb = new FavouritesDatabase(context);
        this.items = new ArrayList<>();
        int color = com.a.a.a.b.a_2.c(context, android.R.attr.textColorSecondary);
        Drawable loadingDrawable = DrawableHelper.getDefaultImage(context, R.drawable.ic_default_image_loading, color, context.getResources().getDimensionPixelSize(R.dimen.default_image_padding));
        Drawable failedDrawable = DrawableHelper.getDefaultImage(context, R.drawable.ic_default_image_failed, color, context.getResources().getDimensionPixelSize(R.dimen.default_image_padding));
        this.displayOptions = ImageOptions.getDefaultImageOptionsBuilder();
        // Clears the view before each load, so a recycled holder does not keep showing the
        // previous row's thumbnail while the new one loads.
        this.displayOptions.resetViewBeforeLoading(true);
        this.displayOptions.cacheInMemory(true);
        this.displayOptions.cacheOnDisk(true);
        // An empty thumbnail URI and a failed load both show the same failed drawable.
        this.displayOptions.showImageForEmptyUri(failedDrawable);
        this.displayOptions.showImageOnFail(failedDrawable);
        this.displayOptions.showImageOnLoading(loadingDrawable);
        // Each loaded thumbnail fades in over 700 ms.
        this.displayOptions.displayer(new FadeInBitmapDisplayer(700));
    }

    /**
     * Only viewType 0 yields a holder, and any other value returns null.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                vh = createWallpaperViewHolder(parent, inflater);
                break;
        }
        return vh;
    }

    private RecyclerView.ViewHolder createWallpaperViewHolder(ViewGroup parent, LayoutInflater inflater) {
        // attachToRoot is false because RecyclerView attaches the item view itself, while the
        // parent still supplies the layout params.
        View view = inflater.inflate(R.layout.fragment_wallpapers_item_grid, parent, false);
        return new WallpaperVH(view);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FavouriteWallpaper item = this.items.get(position);
        final WallpaperVH wallpaperVH = (WallpaperVH) holder;

        // Both branches call updateFavoriteIcon the same way with animate true, so each bind
        // replays the icon animation. They differ only in isFavorite, which picks ic_toolbar_love
        // or ic_toolbar_unlove.
        if (this.favouritesDb.isSaved(item.getImageId())) {
            this.isFavorite = true;
            updateFavoriteIcon(wallpaperVH.favorite, wallpaperVH.name.getCurrentTextColor(), true);
        } else {
            this.isFavorite = false;
            updateFavoriteIcon(wallpaperVH.favorite, wallpaperVH.name.getCurrentTextColor(), true);
        }

        // Loads the thumbnail at ImageOptions.getImageSize. The callbacks below work on this row's
        // holder, and the trailing null means no progress listener is attached.
        ImageLoader.getInstance().displayImage(item.getUrlThumb(), new ImageViewAware(wallpaperVH.image), this.displayOptions.build(), ImageOptions.getImageSize(this.context), new SimpleImageLoadingListener() {
            public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted(imageUri, view);
                // Resets the card and text colours to theme values before loading, so a recycled
                // holder does not keep a palette colour from the row it showed before.
                if (Preferences.create(context).isColoredWallpapersCard()) {
                    int cardBg = com.a.a.a.b.a_2.c(context, R.attr.card_background);
                    wallpaperVH.card.setCardBackgroundColor(cardBg);
                    int textColor = com.a.a.a.b.a_2.c(context, android.R.attr.textColorPrimary);
                    wallpaperVH.name.setTextColor(textColor);
                    wallpaperVH.author.setTextColor(textColor);
                    wallpaperVH.favoriteLabel.setTextColor(textColor);
                }
            }

            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                if (Preferences.create(context).isColoredWallpapersCard() && loadedImage != null) {
                    // Palette generation runs asynchronously, so applyPalette writes to the
                    // holder's views later.
                    Palette.from(loadedImage).generate(FavouritesPaletteListener.create(FavouritesAdapter.this, wallpaperVH));
                }
            }
        }, null);

        // Set right after the load request: the name shows the subcategory and the author line
        // shows the user name.
        wallpaperVH.name.setText(item.getSubCategory());
        wallpaperVH.author.setText(item.getUserName());
        // A view keeps only one click listener, so this replaces the one set in the WallpaperVH
        // constructor.
        wallpaperVH.image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The extras carry the full image URL rather than the thumbnail, plus the author,
                // the subcategory as name, and the image id.
                Intent intent = new Intent(context, WallpaperBoardPreviewActivity.class);
                intent.putExtra("url", item.getUrlImage());
                intent.putExtra("author", item.getUserName());
                intent.putExtra("name", item.getSubCategory());
                intent.putExtra("id", item.getImageId());
                // Context must be an AppCompatActivity, otherwise the cast throws
                // ClassCastException. The thumbnail is handed on only once it has loaded as a bitmap.
                Drawable thumb = wallpaperVH.image.getDrawable();
                com.b.a.b_2 launcher = com.b.a.b_2.a((AppCompatActivity) context).a(wallpaperVH.image, "image");
                if (thumb instanceof BitmapDrawable) launcher.a(((BitmapDrawable) thumb).getBitmap());
                launcher.a(intent);
            }
        });
        // This also replaces the image's long-click listener from the WallpaperVH constructor.
        wallpaperVH.image.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                // The label joins subcategory and image id with no separator, e.g. "Nature" and 12
                // give "Nature12". Returning true consumes the long press, so no click follows.
                WallpaperOptionsFragment.showDialog(((AppCompatActivity) context).getSupportFragmentManager(), item.getUrlImage(), item.getSubCategory() + item.getImageId());
                return true;
            }

        });
    }

    /**
     * Colours a card from its thumbnail's palette, through FavouritesPaletteListener.
     */
    void applyPalette(WallpaperVH wallpaperVH, Palette palette) {
        int cardBg = com.a.a.a.b.a_2.c(context, R.attr.card_background);
        // cardBg is both the default for a missing swatch and the marker for one. A vibrant result
        // equal to it counts as absent, even when a real swatch has exactly that colour.
        int vibrantColor = palette.getVibrantColor(cardBg);
        // fall back to the muted swatch when no vibrant one was found
        if (vibrantColor == cardBg) {
            vibrantColor = palette.getMutedColor(cardBg);
        }
        // The card background and all three text views follow the chosen colour, and the text
        // colour is derived from vibrantColor.
        wallpaperVH.card.setCardBackgroundColor(vibrantColor);
        int textColor = com.a.a.a.b.a_2.a(vibrantColor);
        wallpaperVH.name.setTextColor(textColor);
        wallpaperVH.author.setTextColor(textColor);
        wallpaperVH.favoriteLabel.setTextColor(textColor);
    }

    /**
     * Counts every item, and the footer flag adds no extra row.
     */
    public int getItemCount() {
        return this.items.size();
    }

    public int getItemViewType(int position) {
        // With 5 items and hasFooter true, position 4 gives type 1 and positions 0 to 3 give 0.
        // With hasFooter false, every position gives 0.
        return (position == this.items.size() -1 && hasFooter)?1 :0;
    }

    public void addItem(FavouriteWallpaper item) {
        this.items.add(item);
        // Notifies the new last index: a list grown from 3 to 4 items reports position 3.
        notifyItemInserted(this.items.size() - 1);
    }

    public void clearItems() {
        this.hasFooter = false;
        // Removes items from the front one at a time, each with its own removal notice, until the
        // list is empty. An empty list does nothing.
        while (getItemCount()>0) {
            removeItem(getItem(0));
        }
    }

    private void removeItem(FavouriteWallpaper item) {
        // indexOf matches by equals and returns the first match, and an item not in the list is
        // ignored.
        int index = this.items.indexOf(item);
        if(index > -1) {
            items.remove(index);
            notifyItemRemoved(index);
        }
    }

    private FavouriteWallpaper getItem(int index) {
        return items.get(index);
    }

    public void addItems(List<FavouriteWallpaper> wallpapers) {
        // Inserts items one at a time, each with its own insertion notice, and an empty list
        // changes nothing.
        for (FavouriteWallpaper item : wallpapers) {
            addItem(item);
        }
    }

    /**
     * Sets the heart icon on imageView from isFavorite and a colour. With coloured cards off,
     * color is replaced by favoriteColor, so iconTint ends as favoriteColor whichever branch runs.
     * With them on, iconTint is the passed colour, which callers take from the name's current text
     * colour.
     */
    private void updateFavoriteIcon(ImageView imageView, int color, boolean animate) {
        int id = R.drawable.ic_toolbar_love;
        if(!Preferences.create(context).isColoredWallpapersCard()) {
            color = ContextCompat.getColor(context,R.color.favoriteColor);
        }
        // ic_toolbar_love is shown at once in the given colour, before the animator's a() callback
        // sets the drawable that matches isFavorite.
        imageView.setImageDrawable(com.a.a.a.b.c.a(context,R.drawable.ic_toolbar_love,color));
        if(!Preferences.create(context).isColoredWallpapersCard() && isFavorite) {
            iconTint = ContextCompat.getColor(context,R.color.favoriteColor);
        } else {
            iconTint = color;
        }

        if(animate) {
            final boolean favorite = isFavorite;
            final int tint = iconTint;
            // The animator's b() callback does nothing, and only a() swaps in the drawable.
            com.a.a.a.a.a_2.a(imageView).a(new LinearOutSlowInInterpolator()).a(new com.a.a.a.a.a_2.b_2() {
                @Override
                public void b() {

                }

                @Override
                public void a() {
                    imageView.setImageDrawable(com.a.a.a.b.c.a(context, favorite ? R.drawable.ic_toolbar_love : R.drawable.ic_toolbar_unlove, tint));
                }
            }).a();
        } else {
            // Without animation, ic_toolbar_unlove is chosen directly when isFavorite is false.
            if(!isFavorite) {
                id = R.drawable.ic_toolbar_unlove;
            }
            imageView.setImageDrawable(com.a.a.a.b.c.a(context,id,iconTint));
        }
    }
    /**
     * Holds one card's views, bound through ButterKnife, and handles its clicks and long presses.
     * onBindViewHolder replaces the image's listeners, so on the image only those take effect,
     * while container and favorite keep the ones set here.
     */
    class WallpaperVH extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener  {
        @BindView(R.id.card)
        CardView card;
        @BindView(R.id.container)
        LinearLayout container;
        @BindView(R.id.favorite)
        ImageView favorite;
        @BindView(R.id.favorite_label)
        TextView favoriteLabel;
        @BindView(R.id.image)
        HeaderView image;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.author)
        TextView author;

        WallpaperVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // Flattens the card when the card-shadow preference is off.
            if(!Preferences.create(context).isCardShadowEnabled()) {
                card.setCardElevation(0);
            }

            // The corner radius is applied only when the resource flag enables it; otherwise the
            // layout's own radius stays.
            if(context.getResources().getBoolean(R.bool.enable_wallpaper_card_rounded_corner)) {
                card.setRadius(context.getResources().getDimensionPixelSize(R.dimen.card_corner_radius));
            }

            image.setOnClickListener(this);
            container.setOnLongClickListener(this);
            image.setOnLongClickListener(this);
            favorite.setOnClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            int id = v.getId();
            // getAdapterPosition is negative when the holder has no position, and such a press on
            // the container is not consumed.
            int pos = getAdapterPosition();
            boolean handled = false;
            if(id == R.id.container) {
                if(pos >= 0 && pos <= items.size()) {
                    WallpaperOptionsFragment.showDialog(((AppCompatActivity) context).getSupportFragmentManager(), items.get(pos).getUrlImage(), items.get(pos).getSubCategory()+items.get(pos).getImageId());
                    handled = true;
                }
            } else if(id == R.id.header_image) {
                WallpaperOptionsFragment.showDialog(((AppCompatActivity) context).getSupportFragmentManager(), items.get(pos).getUrlImage(), items.get(pos).getSubCategory()+items.get(pos).getImageId());
            }
            return handled;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            int pos = getAdapterPosition();
            // Sends the same extras as the click listener set in onBindViewHolder.
            if(id == R.id.header_image) {
                Intent intent = new Intent(context, WallpaperBoardPreviewActivity.class);
                intent.putExtra("url", items.get(pos).getUrlImage());
                intent.putExtra("author", items.get(pos).getUserName());
                intent.putExtra("name", items.get(pos).getSubCategory());
                intent.putExtra("id", items.get(pos).getImageId());
                com.b.a.b_2.a((AppCompatActivity) context).a(image, "image").a(((BitmapDrawable) image.getDrawable()).getBitmap()).a(intent);
            } else if(id == R.id.favorite) {
                // Toggles the saved state: isSaved decides whether a copy of the row is deleted or
                // saved, and isFavorite is set to match before updateFavoriteIcon. The row itself
                // stays in items either way.
                if(favouritesDb.isSaved(items.get(pos).getImageId())) {
                    favouritesDb.deleteWallpaper(new FavouriteWallpaper(items.get(pos).getId(), items.get(pos).getSubCategory(), items.get(pos).getUserName(), items.get(pos).getUrlImage(), items.get(pos).getUrlThumb(), items.get(pos).getImageId()));
                    isFavorite = false;
                    updateFavoriteIcon(favorite,name.getCurrentTextColor(),true);
                    // The message joins the subcategory, the image id, a space and the string
                    // resource, so "Nature" and 12 give "Nature12 " followed by the removed text;
                    // the added case builds it the same way.
                    com.a.b.a_2.a(context).a(new com.a.b.e.a_2(com.a.a.a.b.a_2.c(context, R.attr.card_background))).a().a(SnackbarColors.getTextColor(context), SnackbarColors.getActionColor(context)).a(items.get(pos).getSubCategory() + items.get(pos).getImageId() + " " + context.getResources().getString(R.string.wallpaper_favorite_removed)).d(R.drawable.ic_favorite_border_white_24dp).b();
                } else {
                    favouritesDb.saveWallpaper(new FavouriteWallpaper(items.get(pos).getId(), items.get(pos).getSubCategory(), items.get(pos).getUserName(), items.get(pos).getUrlImage(), items.get(pos).getUrlThumb(), items.get(pos).getImageId()));
                    isFavorite = true;
                    updateFavoriteIcon(favorite,name.getCurrentTextColor(),true);
                    com.a.b.a_2.a(context).a(new com.a.b.e.a_2(com.a.a.a.b.a_2.c(context, R.attr.card_background))).a().a(SnackbarColors.getTextColor(context), SnackbarColors.getActionColor(context)).a(items.get(pos).getSubCategory() + items.get(pos).getImageId() + " " + context.getResources().getString(R.string.wallpaper_favorite_added)).d(R.drawable.ic_favorite_black_24dp).b();
                }
            }
        }
    }
}
