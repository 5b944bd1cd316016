// Stand-in (small working replacement) for an outside transition launcher library, written from the app's calls.
package com.b.a;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

public class b_2 {
    private final Activity activity;
    private View view;
    private String name;

    private b_2(Activity activity) {
        this.activity = activity;
    }

    public static b_2 a(Activity activity) {
        return new b_2(activity);
    }

    // The shared element and its transition name.
    public b_2 a(View sharedView, String transitionName) {
        view = sharedView;
        name = transitionName;
        return this;
    }

    // Start image; the scene transition takes its picture from the shared view, so it is not kept.
    public b_2 a(Bitmap bitmap) {
        return this;
    }

    // Starts the activity, with a shared element transition if a view was given.
    public void a(Intent intent) {
        if (view == null) {
            activity.startActivity(intent);
            return;
        }
        ActivityCompat.startActivity(activity, intent,
                ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, name).toBundle());
    }
}
