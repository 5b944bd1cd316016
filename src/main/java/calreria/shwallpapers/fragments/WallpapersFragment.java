/*
 * Shows a paged grid of wallpapers fetched through Retrofit. loadFirstPage resets the paging state
 * and requests page 1, showing the error layout when offline or when the call fails; near the end
 * of the grid the scroll listener posts a footer and calls onLoadMore for the next page. page and
 * loadingPage are shared by these paths: page only advances on success, and loadingPage blocks
 * scroll loads while a page is in flight or has failed. Every callback checks isAdded first, since
 * a response can arrive after the fragment has left.
 */
package calreria.shwallpapers.fragments;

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
import android.widget.ProgressBar;

import com.a.a.a.b.a_2;
import com.a.a.a.b.c;

import calreria.shwallpapers.Adapters.WallpaperAdapter;
import calreria.shwallpapers.R;
import calreria.shwallpapers.Utils.OnLoadMoreListener;
import calreria.shwallpapers.activities.EndlessScrollListener;
import calreria.shwallpapers.api.ApiClient;
import calreria.shwallpapers.api.WallpaperApi;
import calreria.shwallpapers.helpers.NetworkUtils;
import calreria.shwallpapers.helpers.ViewUtils;
import calreria.shwallpapers.preferences.Preferences;
import calreria.shwallpapers.responses.WallpapersResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The newest wallpapers from the API, a page at a time: the first page on open and on refresh,
 * the next one when the grid nears its end.
 */
public class WallpapersFragment extends Fragment implements OnLoadMoreListener {

    private static final String METHOD = "newest";
    private static final String SORT = "newest";
    // Level 2 adds the category, sub_category and user_name that the cards show.
    private static final int INFO_LEVEL = 2;

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipe;
    private ProgressBar mProgress;
    private View errorLayout;
    private WallpaperAdapter adapter;
    private WallpaperApi api;
    // The last page shown, and whether a next page is on its way.
    private int page;
    private boolean loadingPage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallpapers, container, false);
        mRecyclerView = view.findViewById(R.id.recyclerview);
        mSwipe = view.findViewById(R.id.swipe);
        mProgress = view.findViewById(R.id.progress);
        errorLayout = view.findViewById(R.id.error_layout);
        if (!Preferences.create(getActivity()).isShadowEnabled()) {
            view.findViewById(R.id.shadow).setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        api = ApiClient.getRetrofit().create(WallpaperApi.class);
        ViewUtils.setupRecyclerView(mRecyclerView, true);
        mProgress.getIndeterminateDrawable().setColorFilter(a_2.c(getActivity(), R.attr.colorAccent), PorterDuff.Mode.SRC_IN);

        int iconColor = a_2.b(a_2.c(getActivity(), android.R.attr.textColorSecondary), 0.7f);
        ((ImageView) errorLayout.findViewById(R.id.if_empty)).setImageDrawable(c.a(getActivity(), R.drawable.ic_cloud_computing, iconColor));
        ImageView retry = errorLayout.findViewById(R.id.error_btn_retry);
        retry.setImageDrawable(c.a(getActivity(), R.drawable.ic_refresh_black_48dp, iconColor));
        // Retry and pull-to-refresh both go through refresh, which clears the grid first.
        retry.setOnClickListener(view -> refresh());
        mSwipe.setColorSchemeColors(a_2.c(getActivity(), R.attr.colorAccent));
        mSwipe.setOnRefreshListener(this::refresh);

        adapter = new WallpaperAdapter(getActivity(), this);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),
                getResources().getInteger(R.integer.wallpapers_column_count));
        // The load-more footer spans the whole row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items of view type 1 take every column, so in a 2-column grid the footer is 2
                // wide and each card 1.
                return adapter.getItemViewType(position) == 1 ? layoutManager.getSpanCount() : 1;
            }
        });
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int nextPage, int totalItemsCount, RecyclerView view) {
                // Skipped while a page is in flight or has failed, and on an empty grid, where the
                // first page is still pending or failed and refresh is the way back.
                if (loadingPage || adapter.getItemCount() == 0) return;
                // Posted: the footer can't be inserted while the grid is scrolling.
                view.post(() -> {
                    adapter.addProgressItem();
                    WallpapersFragment.this.onLoadMore();
                });
            }
        });
        loadFirstPage();
    }

    /**
     * Pull-to-refresh, the error layout's retry and a connection coming back: page 1 again.
     */
    public void refresh() {
        // Clearing first keeps old cards from mixing with the new page 1.
        adapter.clear();
        loadFirstPage();
    }

    private void loadFirstPage() {
        // Resetting loadingPage here lets scroll loads resume after a failed next page.
        page = 0;
        loadingPage = false;
        if (!NetworkUtils.isConnected()) {
            showError();
            return;
        }
        // The centre spinner is hidden during a pull-to-refresh, which already shows its own
        // indicator.
        mProgress.setVisibility(mSwipe.isRefreshing() ? View.GONE : View.VISIBLE);
        request(1).enqueue(new Callback<WallpapersResponse>() {
            @Override
            public void onResponse(Call<WallpapersResponse> call, Response<WallpapersResponse> response) {
                // The fragment may have been removed while the call was pending; its views and
                // getString must not be used then.
                if (!isAdded()) return;
                if (response.body() != null && response.body().isSuccess()) {
                    errorLayout.setVisibility(View.GONE);
                    // page becomes 1 only on success, so the next scroll load asks for page 2.
                    page = 1;
                    adapter.addWallpapers(response.body().getWallpapers());
                    stopProgress();
                } else {
                    showError();
                }
            }

            @Override
            public void onFailure(Call<WallpapersResponse> call, Throwable t) {
                if (isAdded()) showError();
            }
        });
    }

    /**
     * Asks for the page after the last one shown; the footer is already in place, and shows the
     * error with its retry if this fails.
     */
    @Override
    public void onLoadMore() {
        // Set before the call and cleared only on success, so a failed page keeps further scroll
        // loads out until a retry or refresh.
        loadingPage = true;
        request(page + 1).enqueue(new Callback<WallpapersResponse>() {
            @Override
            public void onResponse(Call<WallpapersResponse> call, Response<WallpapersResponse> response) {
                if (!isAdded()) return;
                if (response.body() != null && response.body().isSuccess()) {
                    // The footer goes before the new cards are added, so they follow the previous
                    // page directly.
                    adapter.removeProgressItem();
                    // With page 2 shown, page + 1 asked for 3, and page now becomes 3.
                    page++;
                    adapter.addWallpapers(response.body().getWallpapers());
                    loadingPage = false;
                } else {
                    // A response without a body gives a null message to the footer's error state.
                    adapter.setErrorState(true, response.body() != null ? response.body().getError() : null);
                }
            }

            @Override
            public void onFailure(Call<WallpapersResponse> call, Throwable t) {
                if (isAdded()) adapter.setErrorState(true, getString(R.string.error_msg_no_internet));
            }
        });
    }

    private Call<WallpapersResponse> request(int pageNumber) {
        // Page numbers start at 1; the api_key string resource is sent with every call.
        return api.getWallpapers(getString(R.string.api_key), METHOD, 0, INFO_LEVEL, SORT, pageNumber);
    }

    private void showError() {
        stopProgress();
        errorLayout.setVisibility(View.VISIBLE);
    }

    private void stopProgress() {
        mProgress.setVisibility(View.GONE);
        mSwipe.setRefreshing(false);
    }
}
