package calreria.shwallpapers.activities;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Scroll listener for endless scrolling in a RecyclerView. Requests the next page through
 * <b><i>onLoadMore</i></b> once the last visible item comes within a threshold of the end of the list.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
  // The minimum amount of items to have below your current scroll position before loading more.
  private int visibleThreshold = 5;
  // The last page requested.
  private int currentPage = 0;
  // The item count seen after the last load.
  private int previousTotalItemCount = 0;
  // True while waiting for more items to arrive.
  private boolean loading = true;
  // Page index to restart from when the data set shrinks.
  private final int startingPageIndex = 0;
  // Layout manager whose last visible position is checked.
  final RecyclerView.LayoutManager layoutManager;

  public EndlessScrollListener(GridLayoutManager layoutManager) {
    this.layoutManager = layoutManager;
    // The threshold counts items, so it is scaled by span count; with 3 spans, 5 rows become 15
    // items.
    visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
  }

  /**
   * Returns the largest position among the staggered grid's spans; an empty array yields 0.
   */
  public int findMaxPosition(int[] lastVisibleItemPositions) {
    int maxPosition = 0;
    for (int i = 0; i < lastVisibleItemPositions.length; i++) {
      if (i == 0) {
        maxPosition = lastVisibleItemPositions[i];
      } else if (lastVisibleItemPositions[i] > maxPosition) {
        maxPosition = lastVisibleItemPositions[i];
      }
    }
    return maxPosition;
  }

  @Override
  public void onScrolled(RecyclerView view, int dx, int dy) {
    int lastVisibleItemPosition = 0;
    int totalItemCount = layoutManager.getItemCount();
    if (layoutManager instanceof StaggeredGridLayoutManager) {
      // A staggered grid reports one last position per span, so the furthest of them is used.
      int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
      lastVisibleItemPosition = findMaxPosition(lastVisibleItemPositions);
    } else if (layoutManager instanceof GridLayoutManager) {
      lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
    } else if (layoutManager instanceof LinearLayoutManager) {
      lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
    }
    // A smaller item count means the list was reset, so paging restarts from the starting index.
    if (totalItemCount < previousTotalItemCount) {
      currentPage = startingPageIndex;
      previousTotalItemCount = totalItemCount;
      // An empty list waits in the loading state until items arrive again.
      if (totalItemCount == 0) {
        loading = true;
      }
    }
    // Loading ends only when the count grows past the previous one, so at most one load request is
    // outstanding at a time.
    if (loading && (totalItemCount > previousTotalItemCount)) {
      loading = false;
      previousTotalItemCount = totalItemCount;
    }
    // For example, with 40 items, a threshold of 15 and last visible position 26, 26 + 15 = 41 >
    // 40, so the next page is requested.
    if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
      currentPage++;
      onLoadMore(currentPage, totalItemCount, view);
      // Set after the request so further scroll events do not ask for the same page again.
      loading = true;
    }
  }

  // Called when the next page should be loaded.
  public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
