// Stand-in (small working replacement) for an outside view animation library, written from the app's calls.
package com.a.a.a.a;

import android.view.View;
import android.view.animation.Interpolator;

public class a_2 {
    // a() is called when the view is hidden (midpoint), b() when it is back.
    public interface b_2 {
        void a();

        void b();
    }

    private static final long HALF = 150;
    private final View view;
    private Interpolator interpolator;
    private b_2 callback;

    private a_2(View view) {
        this.view = view;
    }

    public static a_2 a(View view) {
        return new a_2(view);
    }

    public a_2 a(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public a_2 a(b_2 callback) {
        this.callback = callback;
        return this;
    }

    // Scales the view out, calls a(), scales it back in, calls b().
    public void a() {
        view.animate().cancel();
        view.animate().scaleX(0f).scaleY(0f).setDuration(HALF).setInterpolator(interpolator)
                .withEndAction(() -> {
                    if (callback != null) callback.a();
                    view.animate().scaleX(1f).scaleY(1f).setDuration(HALF).withEndAction(() -> {
                        if (callback != null) callback.b();
                    });
                });
    }
}
