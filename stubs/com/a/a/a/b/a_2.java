// Stand-in (small working replacement) for an outside colour helper library, written from the app's calls.
package com.a.a.a.b;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.v4.graphics.ColorUtils;

public class a_2 {
    // Colour of a theme attribute (colour int, colour resource or colour state list).
    public static int c(Context context, int attr) {
        TypedArray t = context.getTheme().obtainStyledAttributes(new int[] {attr});
        ColorStateList list = t.getColorStateList(0);
        t.recycle();
        return list != null ? list.getDefaultColor() : 0;
    }

    // Title colour readable on the given background: dark on light, white on dark.
    public static int a(int color) {
        return ColorUtils.calculateLuminance(color) > 0.5 ? 0xDE000000 : 0xFFFFFFFF;
    }

    // The colour with the given alpha (0..1).
    public static int b(int color, float alpha) {
        return (color & 0x00FFFFFF) | (Math.round(alpha * 255) << 24);
    }

    // Secondary text colour: the colour made slightly transparent.
    public static int c(int color) {
        return b(color, 0.8f);
    }
}
