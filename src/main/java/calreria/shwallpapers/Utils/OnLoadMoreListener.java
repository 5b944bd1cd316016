package calreria.shwallpapers.Utils;

/**
 * Asked for the next page again from the load-more footer's retry.
 */
public interface OnLoadMoreListener {
    /**
     * WallpapersFragment asks here for the page after the last one shown.
     */
    void onLoadMore();
}
