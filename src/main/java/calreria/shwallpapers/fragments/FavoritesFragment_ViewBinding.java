package calreria.shwallpapers.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calreria.shwallpapers.R;

/**
 * Assigns the seven bound view fields of a FavoritesFragment from its inflated layout, looking
 * each up by id with its expected type. unbind sets them all back to null and drops the fragment
 * reference, so the fragment must not touch these views afterwards.
 */
public class FavoritesFragment_ViewBinding implements Unbinder {
  private FavoritesFragment target;

  @UiThread
  public FavoritesFragment_ViewBinding(FavoritesFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mFavoriteEmpty = Utils.findRequiredViewAsType(source, R.id.favorite_empty, "field 'mFavoriteEmpty'", ImageView.class);
    // The no-network image is looked up under the if_empty id, not an id named after the field.
    target.mNoNetwork = Utils.findRequiredViewAsType(source, R.id.if_empty, "field 'mNoNetwork'", ImageView.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.error_btn_retry, "field 'btnRetry'", ImageView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoritesFragment target = this.target;
    // Unbinding twice throws, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipe = null;
    target.mProgress = null;
    target.mFavoriteEmpty = null;
    target.mNoNetwork = null;
    target.btnRetry = null;
    target.errorLayout = null;
  }
}
