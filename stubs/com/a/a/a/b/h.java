// Stand-in (small working replacement) for an outside window helper library, written from the app's calls.
package com.a.a.a.b;

import android.content.Context;
import android.support.v7.appcompat.R;
import android.util.TypedValue;

public class h {
    // Status bar height in px, 0 if the platform has none.
    public static int a(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    // Toolbar height in px: the theme's actionBarSize.
    public static int b(Context context) {
        TypedValue v = new TypedValue();
        if (!context.getTheme().resolveAttribute(R.attr.actionBarSize, v, true)) return 0;
        return TypedValue.complexToDimensionPixelSize(v.data, context.getResources().getDisplayMetrics());
    }
}
