/*
 * Feeds a RecyclerView grid of wallpapers held in an in-memory list, with an optional trailing
 * placeholder row that shows either a load-more progress bar or an error with retry.
 * getItemViewType marks the last row as type 1 only while showProgress is set, so addProgressItem
 * and removeProgressItem bracket a page load by appending and dropping a blank Wallpaper at the
 * end. Binding a wallpaper row loads its thumbnail through Universal Image Loader, optionally
 * tints the card from a Palette of that bitmap, and wires the image to the preview activity and
 * options dialog and the heart icon to FavouritesDatabase. A tap on the error row clears the error
 * state and asks the OnLoadMoreListener for more items.
 */
package calreria.shwallpapers.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;

import calreria.shwallpapers.R;
import calreria.shwallpapers.Utils.ImageOptions;
import calreria.shwallpapers.Utils.OnLoadMoreListener;
import calreria.shwallpapers.Utils.views.HeaderView;
import calreria.shwallpapers.activities.WallpaperBoardPreviewActivity;
import calreria.shwallpapers.models.Wallpaper;
import calreria.shwallpapers.database.FavouriteWallpaper;
import calreria.shwallpapers.database.FavouritesDatabase;
import calreria.shwallpapers.preferences.Preferences;
import calreria.shwallpapers.fragments.dialogs.WallpaperOptionsFragment;
import calreria.shwallpapers.helpers.DrawableHelper;
import calreria.shwallpapers.helpers.SnackbarColors;

public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final Context context;
    private final OnLoadMoreListener loadMoreListener;
    private final ArrayList<Wallpaper> wallpapers;
    private final DisplayImageOptions.Builder imageOptions;
    /**
     * Last tint chosen by updateFavoriteIcon; starts transparent and is shared by all rows.
     */
    private int currentTint;
    /**
     * Favourite state of the row most recently bound or tapped, shared by every row;
     * updateFavoriteIcon reads it, so it must be set before each call, and as a Boolean it stays
     * null until the first bind.
     */
    Boolean isFavorite;

    /**
     * Replaced by a fresh FavouritesDatabase on every bind; the heart click handlers read this
     * field at tap time, not the instance that existed when their row was bound.
     */
    FavouritesDatabase favouritesDb;

    // flag for progress bar at bottom
    private boolean showProgress = false;
    // flag for loading error at bottom
    private boolean showError = false;
    /**
     * Kept across setErrorState calls that pass null; when null, the error row falls back to the
     * generic unknown-error string.
     */
    private String errorMessage;

    public WallpaperAdapter(Context context, OnLoadMoreListener loadMoreListener) {
        this.context = context;

        this.loadMoreListener = loadMoreListener;
        this.wallpapers = new ArrayList<>();

        int color = com.a.a.a.b.a_2.c(context, android.R.attr.textColorSecondary);
        Drawable failedDrawable = DrawableHelper.getDefaultImage(context, R.drawable.ic_default_image_failed,
                color, context.getResources().getDimensionPixelSize(R.dimen.default_image_padding));
        Drawable loadingDrawable = DrawableHelper.getDefaultImage(context, R.drawable.ic_default_image_loading,
                color, context.getResources().getDimensionPixelSize(R.dimen.default_image_padding));
        // One builder is shared by all rows and build() is called on each bind, so these settings
        // apply to every thumbnail load.
        imageOptions = ImageOptions.getDefaultImageOptionsBuilder();
        // Clearing the recycled ImageView first keeps the previous wallpaper's thumbnail from
        // showing while the new one loads.
        imageOptions.resetViewBeforeLoading(true);
        imageOptions.cacheInMemory(true);
        imageOptions.cacheOnDisk(true);
        imageOptions.showImageForEmptyUri(failedDrawable);
        imageOptions.showImageOnFail(failedDrawable);
        imageOptions.showImageOnLoading(loadingDrawable);
        // Loaded thumbnails fade in over 700 milliseconds.
        imageOptions.displayer(new FadeInBitmapDisplayer(700));

        currentTint = Color.TRANSPARENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any viewType other than 0 or 1; getItemViewType only yields those two.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 0:
                viewHolder = createWallpaperViewHolder(parent, inflater);
                break;

            case 1:
                View loadmoreView = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadMoreVH(loadmoreView);
                break;
        }
        return viewHolder;
    }

    @NonNull
    private RecyclerView.ViewHolder createWallpaperViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View wallpaperView = inflater.inflate(R.layout.fragment_wallpapers_item_grid, parent, false);
        return new WallpaperVH(wallpaperView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        favouritesDb = new FavouritesDatabase(context);
        // The placeholder row also has an entry here, the blank Wallpaper added by
        // addProgressItem, so this lookup succeeds for both view types.
        final Wallpaper wallpaper = wallpapers.get(position);

        switch (getItemViewType(position)) {
            case 0:

                final WallpaperVH vh = (WallpaperVH) holder;

                // The icon follows what is stored for this id; animate is false so a bound row
                // shows its icon at once, and the two branches differ only in the isFavorite value
                // that updateFavoriteIcon reads.
                if(favouritesDb.isSaved(wallpaper.getId())){
                    isFavorite = true;
                    updateFavoriteIcon(vh.favorite, vh.name.getCurrentTextColor(), false);
                }else {
                    isFavorite = false;
                    updateFavoriteIcon(vh.favorite, vh.name.getCurrentTextColor(), false);
                }

                // The thumbnail load is asynchronous; its callbacks capture this holder, so the
                // palette is applied only while the holder still shows this position.
                ImageLoader.getInstance().displayImage(wallpaper.getThumbUrl(), new ImageViewAware(vh.image), imageOptions.build(),
                        ImageOptions.getImageSize(context),
                        new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String url, View view) {
                                super.onLoadingStarted(url, view);
                                // With coloured cards on, the card and text colours are reset
                                // first, so a recycled holder does not keep the previous
                                // wallpaper's palette colour while the new thumbnail loads.
                                if (Preferences.create(context).isColoredWallpapersCard()) {
                                    int backgroundColor = com.a.a.a.b.a_2.c(context, R.attr.card_background);
                                    vh.card.setCardBackgroundColor(backgroundColor);
                                    int titleColor = com.a.a.a.b.a_2.c(context, android.R.attr.textColorPrimary);
                                    vh.name.setTextColor(titleColor);
                                    vh.author.setTextColor(titleColor);
                                    vh.favoriteLabel.setTextColor(titleColor);
                                }
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                super.onLoadingComplete(imageUri, view, loadedImage);
                                if (Preferences.create(context).isColoredWallpapersCard() && loadedImage != null) {
                                    Palette.from(loadedImage).generate(new Palette.PaletteAsyncListener() {
                                        @Override
                                        public void onGenerated(Palette palette) {
                                            if (vh.getAdapterPosition() != position) return;
                                            int defaultBackgroundColor = com.a.a.a.b.a_2.c(context, R.attr.card_background);
                                            // Fallback order is vibrant swatch, then muted swatch,
                                            // then the card background; since the test compares
                                            // colours, a vibrant colour that equals the default
                                            // also falls through to muted.
                                            int vibrantColor = palette.getVibrantColor(defaultBackgroundColor);
                                            if (vibrantColor == defaultBackgroundColor) {
                                                vibrantColor = palette.getMutedColor(defaultBackgroundColor);
                                            }
                                            vh.card.setCardBackgroundColor(vibrantColor);
                                            int titleTextColor = com.a.a.a.b.a_2.a(vibrantColor);
                                            vh.name.setTextColor(titleTextColor);
                                            vh.author.setTextColor(titleTextColor);
                                            vh.favoriteLabel.setTextColor(titleTextColor);
                                        }
                                    });
                                }
                            }
                        }, null);

                vh.name.setText(wallpaper.getName());
                vh.author.setText(wallpaper.getAuthor());

                vh.favorite.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {

                        // The database, not isFavorite, decides whether this tap adds or removes,
                        // so the choice follows what is stored for this wallpaper's id at tap
                        // time.
                        if(!favouritesDb.isSaved(wallpaper.getId())) {

                            favouritesDb.saveWallpaper(new FavouriteWallpaper(wallpaper.getName(), wallpaper.getAuthor(), wallpaper.getUrl(), wallpaper.getThumbUrl(), wallpaper.getId()));
                            isFavorite = true;
                            // animate is true here, so the love or unlove icon is swapped through
                            // the animation callback in updateFavoriteIcon.
                            updateFavoriteIcon(vh.favorite, vh.name.getCurrentTextColor(), true);

                            // The message text joins name and id with no space between them, then
                            // a space and the added-to-favourites string.
                            com.a.b.a_2.a(context)
                                    .a(new com.a.b.e.a_2(com.a.a.a.b.a_2.c(context, R.attr.card_background)))
                                    .a()
                                    .a(SnackbarColors.getTextColor(context), SnackbarColors.getActionColor(context))
                                    .a(wallpaper.getName() + wallpaper.getId() + " " + context.getResources().getString(R.string.wallpaper_favorite_added))
                                    .d(R.drawable.ic_favorite_black_24dp)
                                    .b();
                        }else{

                            // Removal passes a FavouriteWallpaper built from the same five fields
                            // used when saving.
                            favouritesDb.deleteWallpaper(new FavouriteWallpaper(wallpaper.getName(), wallpaper.getAuthor(), wallpaper.getUrl(), wallpaper.getThumbUrl(), wallpaper.getId()));
                            isFavorite = false;
                            updateFavoriteIcon(vh.favorite, vh.name.getCurrentTextColor(), true);

                            com.a.b.a_2.a(context)
                                    .a(new com.a.b.e.a_2(com.a.a.a.b.a_2.c(context, R.attr.card_background)))
                                    .a()
                                    .a(SnackbarColors.getTextColor(context), SnackbarColors.getActionColor(context))
                                    .a(wallpaper.getName() + wallpaper.getId() + " " + context.getResources().getString(R.string.wallpaper_favorite_removed))
                                    .d(R.drawable.ic_favorite_border_white_24dp)
                                    .b();
                        }
                    }
                });

                vh.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The preview activity receives the full-size url rather than the
                        // thumbnail url, plus author, name and id under these string keys.
                        Intent intent = new Intent(context, WallpaperBoardPreviewActivity.class);
                        intent.putExtra("url", wallpaper.getUrl());
                        intent.putExtra("author", wallpaper.getAuthor());
                        intent.putExtra("name", wallpaper.getName());
                        intent.putExtra("id", wallpaper.getId());

                        // The cast assumes the adapter's Context is an AppCompatActivity. The
                        // thumbnail is handed on only once it has loaded as a bitmap.
                        Drawable thumb = vh.image.getDrawable();
                        com.b.a.b_2 launcher = com.b.a.b_2.a((AppCompatActivity) context).a(vh.image, "image");
                        if (thumb instanceof BitmapDrawable) launcher.a(((BitmapDrawable) thumb).getBitmap());
                        launcher.a(intent);
                    }
                });
                // Opens the same options dialog as the container long press in WallpaperVH, with
                // the full url and a title of name followed directly by id.
                vh.image.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        WallpaperOptionsFragment.showDialog(((AppCompatActivity) context).getSupportFragmentManager(), wallpaper.getUrl(),
                                wallpaper.getName() + wallpaper.getId());
                        // Returning true consumes the long press, so no click follows.
                        return true;
                    }
                });
                break;

            case 1:

                LoadMoreVH loadMoreVH = (LoadMoreVH) holder;

                // The error state hides the progress bar and the progress state hides the error
                // layout, so a recycled LoadMoreVH never shows both.
                if (showError) {
                    loadMoreVH.errorLayout.setVisibility(View.VISIBLE);
                    loadMoreVH.progressBar.setVisibility(View.GONE);

                    loadMoreVH.errorText.setText(
                            errorMessage != null ?
                                    errorMessage :
                                    context.getString(R.string.error_msg_unknown));
                } else {
                    loadMoreVH.errorLayout.setVisibility(View.GONE);
                    loadMoreVH.progressBar.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The placeholder row, when present, is counted like any other list entry.
        return wallpapers == null ? 0 : wallpapers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the final position can be the placeholder, and only while showProgress is set. With
        // 5 entries and showProgress true, position 4 is type 1 and 0 to 3 are type 0; on an empty
        // list size minus one is -1, which no position matches.
        return (position == wallpapers.size() - 1 && showProgress) ? 1 : 0;
    }


    /**
     * Appends at the end, so a page of results belongs after removeProgressItem; otherwise the
     * placeholder is no longer last and the new last entry is typed as the progress row.
     */
    public void addWallpaper(Wallpaper wallpaper) {
        wallpapers.add(wallpaper);
        notifyItemInserted(wallpapers.size() - 1);
    }

    public void addWallpapers(Wallpaper[] wallpapers) {
        // Each wallpaper is added and notified separately, giving one insert event per item.
        for (Wallpaper wallpaper : wallpapers) {
            addWallpaper(wallpaper);
        }
    }

    private void removeWallpaper(Wallpaper wallpaper) {
        // indexOf matches by equals; a wallpaper not in the list is ignored.
        int position = wallpapers.indexOf(wallpaper);
        if (position > -1) {
            wallpapers.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // showProgress is cleared first, so while rows are removed none is typed as the progress
        // row.
        showProgress = false;
        // Removes from the front one entry at a time; for 3 entries that is three removal events,
        // each at position 0.
        while (getItemCount() > 0) {
            removeWallpaper(getWallpaper(0));
        }
    }

    public void addProgressItem() {
        // Set before the blank Wallpaper is appended, so the inserted last position binds as the
        // progress row.
        showProgress = true;
        addWallpaper(new Wallpaper());
    }

    public void removeProgressItem() {
        showProgress = false;
        // Drops the last entry whatever it holds, so the placeholder is expected to be last; on an
        // empty list the position is -1 and the get call throws IndexOutOfBoundsException.
        int position = wallpapers.size() - 1;
        Wallpaper wallpaper = getWallpaper(position);
        if (wallpaper != null) {
            wallpapers.remove(position);
            notifyItemRemoved(position);
        }
    }

    private Wallpaper getWallpaper(int position) {
        return wallpapers.get(position);
    }

    public void setErrorState(boolean isShowError, @Nullable String message) {
        showError = isShowError;
        // Only the last row is rebound, where the placeholder sits; a null message keeps whatever
        // errorMessage was set before.
        notifyItemChanged(wallpapers.size() - 1);
        if (message != null) errorMessage = message;
    }

    final void updateFavoriteIcon(ImageView item, int currentColor, boolean animate) {
        final int iconRes = R.drawable.ic_toolbar_love;

        // With coloured cards off the tint is always favoriteColor; with them on it is the colour
        // passed in, which callers take from the row's name text.
        final int iconTintColor = !Preferences.create(context).isColoredWallpapersCard()
                ? ContextCompat.getColor(context, R.color.favoriteColor) : currentColor;
        item.setImageDrawable(com.a.a.a.b.c.a(context, iconRes, iconTintColor));

        // currentTint becomes favoriteColor when coloured cards are off and the passed-in colour
        // otherwise.
        if (!Preferences.create(context).isColoredWallpapersCard() && isFavorite) {
            currentTint = ContextCompat.getColor(context, R.color.favoriteColor);
        } else {
            currentTint = iconTintColor;
        }

        if (animate) {
            // Copied into locals because the callback runs later, when the shared isFavorite may
            // already have been changed by another row.
            final boolean favorite = isFavorite;
            final int tint = currentTint;
            com.a.a.a.a.a_2.a(item)
                    .a(new LinearOutSlowInInterpolator())
                    .a(new com.a.a.a.a.a_2.b_2() {
                        @Override
                        public void a() {
                            // When animating, the love/unlove icon is swapped in the first
                            // animation callback, with this call's state and tint.
                            item.setImageDrawable(com.a.a.a.b.c.a(context,
                                    favorite ? R.drawable.ic_toolbar_love : R.drawable.ic_toolbar_unlove, tint));
                        }

                        @Override
                        public void b() {

                        }
                    }).a();
        } else {
            // Without animation the icon is replaced straight away: love when favourite, unlove
            // otherwise.
            item.setImageDrawable(com.a.a.a.b.c.a(context,
                    isFavorite ? R.drawable.ic_toolbar_love : R.drawable.ic_toolbar_unlove, currentTint));
        }
    }

    /**
     * Holder for one wallpaper card; as an inner class it reads the adapter's context and
     * wallpaper list.
     */
    class WallpaperVH extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        @BindView(R.id.card)
        CardView card;
        @BindView(R.id.container)
        LinearLayout container;
        @BindView(R.id.image)
        HeaderView image;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.author)
        TextView author;
        @BindView(R.id.favorite)
        ImageView favorite;
        @BindView(R.id.favorite_label)
        TextView favoriteLabel;

        WallpaperVH(View itemView) {
            super(itemView);

            // Must run before card or container is used, since ButterKnife fills those fields
            // here.
            ButterKnife.bind(this, itemView);

            // Shadow and rounded corners are set when the holder is created, not on each bind, so
            // a changed setting reaches only holders created afterwards.
            if (!Preferences.create(context).isCardShadowEnabled()) {
                card.setCardElevation(0.0f);
            }
            if (context.getResources().getBoolean(R.bool.enable_wallpaper_card_rounded_corner)) {
                card.setRadius(context.getResources()
                        .getDimensionPixelSize(R.dimen.card_corner_radius));
            }

            // Only the container gets this listener; the image gets its own long-press handler
            // during binding.
            container.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            boolean isOnLong = false;
            int id = v.getId();
            int adapterPos = getAdapterPosition();
            // getAdapterPosition is -1 while the holder has no valid position, so the lower bound
            // skips that case and the press is not consumed.
            if (id == R.id.container && adapterPos >= 0
                    && adapterPos <= wallpapers.size()) {
                WallpaperOptionsFragment.showDialog(((AppCompatActivity) context).getSupportFragmentManager(),
                        wallpapers.get(adapterPos).getUrl(), wallpapers.get(adapterPos).getName() + wallpapers.get(adapterPos).getId());
                isOnLong = true;
            }
            return isOnLong;
        }
    }

    /**
     * Footer row holding a progress bar and an error layout; onBindViewHolder shows one or the
     * other depending on showError.
     */
    private class LoadMoreVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final SmoothProgressBar progressBar;
        private final ImageButton retryButton;
        private final TextView errorText;
        private final LinearLayout errorLayout;

        LoadMoreVH(View itemView) {
            super(itemView);

            int color = com.a.a.a.b.a_2.c(itemView.getContext(), android.R.attr.textColorSecondary);

            progressBar = itemView.findViewById(R.id.loadmore_progress);
            retryButton = itemView.findViewById(R.id.loadmore_retry);
            retryButton.setImageDrawable(com.a.a.a.b.c.a(itemView.getContext(), R.drawable.ic_refresh_white_24dp, com.a.a.a.b.a_2.b(color, 0.7f)));
            errorText = itemView.findViewById(R.id.loadmore_errortxt);
            errorText.setTextColor(com.a.a.a.b.a_2.c(color));
            errorLayout = itemView.findViewById(R.id.loadmore_errorlayout);

            retryButton.setOnClickListener(this);
            errorLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The retry button and the whole error layout both act as retry.
            switch (v.getId()) {
                case R.id.loadmore_retry:
                case R.id.loadmore_errorlayout:
                    // Clearing the error first rebinds the footer to show progress before the
                    // listener starts loading; passing null keeps the stored message.
                    setErrorState(false, null);
                    loadMoreListener.onLoadMore();
                    break;
            }
        }
    }

}
