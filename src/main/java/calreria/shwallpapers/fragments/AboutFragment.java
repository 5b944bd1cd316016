package calreria.shwallpapers.fragments;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a.a.a.b.g;
import com.a.a.a.b.h;

import calreria.shwallpapers.Adapters.AboutAdapter;
import calreria.shwallpapers.R;
import calreria.shwallpapers.preferences.Preferences;

/**
 * Shows the about screen as a vertical staggered grid whose column count comes from resources.
 * onCreateView inflates and binds the list, and hides the shadow view when that preference is off.
 * onActivityCreated then sets the padding, the layout manager and the adapter. On a configuration
 * change, updatePadding recomputes the padding for the new orientation. The column count is read
 * again and passed to g.a with the list, and a new adapter is built from the layout manager's span
 * count.
 */
public class AboutFragment extends Fragment {

    @BindView(R.id.recyclerview) RecyclerView mRecyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        ButterKnife.bind(this, view);

        // Hide the shadow unless it is enabled
        if (!Preferences.create(getActivity()).isShadowEnabled()) {
            View shadow = ButterKnife.findById(view, R.id.shadow);
            if (shadow != null) shadow.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With nested scrolling off, the list does not dispatch its scroll events to a
        // nested-scrolling parent.
        ViewCompat.setNestedScrollingEnabled(mRecyclerView, false);
        int orientation = getActivity().getResources().getConfiguration().orientation;
        updatePadding(orientation);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        int columnCount = getActivity().getResources().getInteger(R.integer.about_column_count);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(
                columnCount, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        // The adapter receives the same column count as the layout manager.
        AboutAdapter adapter = new AboutAdapter(getActivity(), columnCount);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updatePadding(newConfig.orientation);

        int columnCount = getActivity().getResources().getInteger(R.integer.about_column_count);
        g.a(mRecyclerView, columnCount);

        // The cast relies on onActivityCreated having installed a StaggeredGridLayoutManager; any
        // other manager here would throw ClassCastException.
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) mRecyclerView.getLayoutManager();

        AboutAdapter adapter = new AboutAdapter(getActivity(), layoutManager.getSpanCount());
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Does nothing until the list is bound, and the right padding is always 0. Example in
     * landscape on a phone before Lollipop, with content_padding of 16 px: left 16, top 16, bottom
     * 16 plus g.a. Example in portrait on Lollipop or later: left and top are 0, rvTop becomes h.b
     * plus h.a, and the bottom is that sum plus g.a.
     */
    private void updatePadding(int orientation) {
        if (mRecyclerView != null) {
            int rvLeftRight = 0;
            int rvTopBottom = 0;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape mode (both phones and tablets)
                rvLeftRight = getActivity().getResources().getDimensionPixelSize(R.dimen.content_padding);
                rvTopBottom = rvLeftRight;
            }

            int rvTop = rvTopBottom;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (getActivity().getResources().getBoolean(R.bool.android_helpers_tablet_mode) ||
                        orientation == Configuration.ORIENTATION_PORTRAIT) {
                    rvTop = h.b(getActivity());
                }
                rvTop += h.a(getContext());
            }

            int rvBottom = rvTop + g.a(getActivity());
            mRecyclerView.setPadding(rvLeftRight, rvTopBottom, 0, rvBottom);
        }
    }

}
