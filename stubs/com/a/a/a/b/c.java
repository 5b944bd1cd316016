// Stand-in (small working replacement) for an outside drawable helper library, written from the app's calls.
package com.a.a.a.b;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;

public class c {
    // A mutated copy of the drawable tinted with the colour.
    public static Drawable a(Context context, int drawableRes, int color) {
        Drawable d = AppCompatResources.getDrawable(context, drawableRes).mutate();
        d.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return d;
    }
}
