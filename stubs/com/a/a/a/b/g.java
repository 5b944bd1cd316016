// Stand-in (small working replacement) for an outside view helper library, written from the app's calls.
package com.a.a.a.b;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public class g {
    // Sets the span count of the list's grid layout manager.
    public static void a(RecyclerView rv, int spanCount) {
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            ((GridLayoutManager) lm).setSpanCount(spanCount);
        } else if (lm instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) lm).setSpanCount(spanCount);
        }
    }

    // Navigation bar height in px, 0 if the platform has none.
    public static int a(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
