package calreria.shwallpapers.helpers;

import android.support.v7.widget.RecyclerView;

import calreria.shwallpapers.R;

public class ViewUtils {

    /**
     * Grids get the content padding around their cards; plain lists run edge to edge. Either way
     * the list scrolls under its padding.
     */
    public static void setupRecyclerView(RecyclerView recyclerView, boolean isGrid) {
        // A pixel size for the current density. Lists get 0 on every side.
        int padding = isGrid ? recyclerView.getResources().getDimensionPixelSize(R.dimen.content_padding) : 0;
        recyclerView.setPadding(padding, padding, padding, padding);
        // Without this, the padding would cut items off instead of letting them scroll under it.
        recyclerView.setClipToPadding(false);
    }
}
