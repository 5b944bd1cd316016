/*
 * Shows the stored favourite wallpapers in a grid with pull-to-refresh, reading them from
 * FavouritesDatabase on the main thread. onCreateView inflates and binds the views.
 * onActivityCreated must run next: it styles the widgets, creates the database and adapter that
 * the loaders use, wires the retry button and swipe listener, and does the first load through
 * loadFavorites. Later loads go through refresh, which clears the adapter before filling it again.
 * The connectivity check only chooses between the error layout or toast and the empty-state image;
 * the list comes from the local store either way.
 */
package calreria.shwallpapers.fragments;

import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a.a.a.b.a_2;
import com.a.a.a.b.c;
import com.a.a.a.b.g;

import java.util.List;

import calreria.shwallpapers.Adapters.FavouritesAdapter;
import calreria.shwallpapers.R;
import calreria.shwallpapers.database.FavouriteWallpaper;
import calreria.shwallpapers.database.FavouritesDatabase;
import calreria.shwallpapers.helpers.NetworkUtils;
import calreria.shwallpapers.helpers.ViewUtils;
import calreria.shwallpapers.preferences.Preferences;

public class FavoritesFragment extends Fragment {

    /**
     * Inflated layout kept for the fragment's life; the binding and the shadow lookup both use it.
     */
    private View rootView;
    @BindView(R.id.recyclerview) RecyclerView mRecyclerView;
    @BindView(R.id.swipe) SwipeRefreshLayout mSwipe;
    @BindView(R.id.progress) ProgressBar mProgress;
    /**
     * Empty-state image, shown by the online branch of both loaders when the database holds no
     * favourites.
     */
    @BindView(R.id.favorite_empty) ImageView mFavoriteEmpty;
    // Errors layout
    @BindView(R.id.if_empty) ImageView mNoNetwork;
    @BindView(R.id.error_btn_retry) ImageView btnRetry;
    @BindView(R.id.error_layout) LinearLayout errorLayout;

    // Local
    FavouritesDatabase database;
    FavouritesAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_wallpapers, container, false);
        ButterKnife.bind(this, rootView);

        // Hide the shadow unless it is enabled
        if (!Preferences.create(getActivity()).isShadowEnabled()) {
            View shadow = ButterKnife.findById(rootView, R.id.shadow);
            if (shadow != null) shadow.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ViewUtils.setupRecyclerView(mRecyclerView, true);

        // Initialize progressbar
        mProgress.getIndeterminateDrawable().setColorFilter(a_2.c(getActivity(), R.attr.colorAccent), PorterDuff.Mode.SRC_IN);

        // Colors for the reload button
        int iconColor = a_2.c(getActivity(), android.R.attr.textColorSecondary);
        int accentColor = a_2.c(getActivity(), android.R.attr.colorAccent);

        int newImageColorWithAlpha = a_2.b(iconColor, 0.7f);
        mNoNetwork.setImageDrawable(c.a(getActivity(), R.drawable.ic_cloud_computing, newImageColorWithAlpha));
        btnRetry.setImageDrawable(c.a(getActivity(), R.drawable.ic_refresh_black_48dp, newImageColorWithAlpha));

        // Initialize favorites database
        database = new FavouritesDatabase(getActivity());

        // Reload wallpapers on retry button
        btnRetry.setOnClickListener(view -> refresh());

        // Initialize adapter
        adapter = new FavouritesAdapter(getActivity());

        mSwipe.setColorSchemeColors(a_2.c(getActivity(), R.attr.colorAccent));
        // Only reload when the progressbar is hidden
        mSwipe.setOnRefreshListener(() -> {
            // A pull while the progress bar is visible is cancelled by clearing the refresh
            // indicator instead of reloading.
            if (mProgress.getVisibility() == View.GONE) {
                refresh();
            } else {
                mSwipe.setRefreshing(false);
            }
        });

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The column count is a resource, so it can differ by screen size or orientation.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),
                getActivity().getResources().getInteger(R.integer.wallpapers_column_count));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(false);

        mRecyclerView.setAdapter(adapter);

        // First load, run once the views and adapter exist. It adds items without clearing, so it
        // only suits an empty adapter.
        loadFavorites();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a configuration change, the new column count is passed to g.a with the list, and
        // then the shared recycler setup is applied again.
        g.a(mRecyclerView,
                getActivity().getResources().getInteger(R.integer.wallpapers_column_count));

        ViewUtils.setupRecyclerView(mRecyclerView, true);
    }

    /**
     * Entry point for the retry button and the swipe listener. The reload is synchronous, so the
     * indicator switched on here is switched off again before this returns.
     */
    public final void refresh(){
        mSwipe.setRefreshing(true);
        reloadFavorites();
    }

    /**
     * Reload the favorite Wallpapers
     */
    private void reloadFavorites(){

        // The adapter is cleared before the connectivity check, and both paths fill it again.
        adapter.clearItems();
        // The favourites come from the local database, so they are listed offline too, after a
        // toast.
        if (NetworkUtils.isConnected()) {
            hideError();

            List<FavouriteWallpaper> wallpapers = database.getWallpapers();

            // With no favourites, the empty image is tinted and shown, and addItems still receives
            // the empty list.
            if (wallpapers.size() <= 0){
                int iconColor = a_2.c(getActivity(), android.R.attr.textColorSecondary);
                int newImageColorWithAlpha = a_2.b(iconColor, 0.7f);
                mFavoriteEmpty.setImageDrawable(c.a(getActivity(), R.drawable.ic_wallpaper_favorite_empty, newImageColorWithAlpha));
                mFavoriteEmpty.setVisibility(View.VISIBLE);
            } else {
                adapter.clearItems();
                // Hides an empty image left over from an earlier empty load.
                mFavoriteEmpty.setVisibility(View.GONE);
            }

            adapter.addItems(wallpapers);
            mSwipe.setRefreshing(false);

        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.error_msg_no_internet),
                    Toast.LENGTH_SHORT).show();
            // Offline, the empty image keeps whatever visibility it already had.
            adapter.addItems(database.getWallpapers());
            mSwipe.setRefreshing(false);
        }

    }


    /**
     * Load favorite wallpapers
     */
    private void loadFavorites(){
        // When offline, the first load shows the error layout, while reloadFavorites shows a toast
        // instead; both still list the stored favourites.
        mSwipe.setRefreshing(true);
        // Unlike reloadFavorites, this neither clears the adapter nor passes it an empty list when
        // there are no favourites.
        if (NetworkUtils.isConnected()) {
            hideError();

            List<FavouriteWallpaper> wallpapers = database.getWallpapers();

            if (wallpapers.size() <= 0){
                int iconColor = a_2.c(getActivity(), android.R.attr.textColorSecondary);
                int newImageColorWithAlpha = a_2.b(iconColor, 0.7f);
                mFavoriteEmpty
                        .setImageDrawable(c.a(getActivity(), R.drawable.ic_wallpaper_favorite_empty, newImageColorWithAlpha));
                mFavoriteEmpty.setVisibility(View.VISIBLE);
            } else {
                adapter.addItems(wallpapers);
            }

            mSwipe.setRefreshing(false);
        } else {
            mSwipe.setRefreshing(false);
            showError(new Throwable());
            adapter.addItems(database.getWallpapers());
        }
    }

    /**
     * Show errors layout
     */
    private void showError(Throwable e) {
        // Only GONE is switched to VISIBLE; an INVISIBLE layout stays hidden.
        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hide errors layout
     */
    private void hideError() {
        // Only VISIBLE is switched to GONE; an INVISIBLE layout is left as it is.
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
        }
    }

}
