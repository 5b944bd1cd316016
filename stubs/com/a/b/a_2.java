// Stand-in (small working replacement) for an outside snackbar-like message bar library, written from the app's calls.
package com.a.b;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class a_2 {
    private static a_2 shown;
    private final Activity activity;
    private int background = 0xFF323232;
    private int textColor = 0xFFFFFFFF;
    private int actionColor = 0xFFFFFFFF;
    private long duration = 3500;
    private String text = "";
    private int icon;
    private String primaryText, secondaryText;
    private b_2 primary, secondary;
    private View bar;
    private final Runnable dismiss = this::c;

    private a_2(Activity activity) {
        this.activity = activity;
    }

    // Creates a bar for the activity behind the context.
    public static a_2 a(Context context) {
        while (!(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return new a_2((Activity) context);
    }

    public a_2 a(com.a.b.e.a_2 theme) {
        background = theme.a();
        return this;
    }

    // Short duration.
    public a_2 a() {
        duration = 2000;
        return this;
    }

    public a_2 a(int textColor, int actionColor) {
        this.textColor = textColor;
        this.actionColor = actionColor;
        return this;
    }

    public a_2 a(String text) {
        this.text = text;
        return this;
    }

    // Icon shown beside the text.
    public a_2 d(int iconRes) {
        icon = iconRes;
        return this;
    }

    // Primary action button.
    public a_2 a(String actionText, b_2 callback) {
        primaryText = actionText;
        primary = callback;
        return this;
    }

    // Secondary action button.
    public a_2 b(String actionText, b_2 callback) {
        secondaryText = actionText;
        secondary = callback;
        return this;
    }

    // Adds the bar at the bottom of the activity content, replacing any bar shown.
    public void b() {
        if (shown != null) shown.c();
        float dp = activity.getResources().getDisplayMetrics().density;
        int pad = Math.round(16 * dp);
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setBackgroundColor(background);
        layout.setPadding(pad, pad, pad, pad);
        if (icon != 0) {
            ImageView image = new ImageView(activity);
            image.setImageResource(icon);
            image.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
            image.setPadding(0, 0, pad, 0);
            layout.addView(image);
        }
        TextView message = new TextView(activity);
        message.setText(text);
        message.setTextColor(textColor);
        layout.addView(message, new LinearLayout.LayoutParams(0, -2, 1));
        addAction(layout, secondaryText, secondary, pad);
        addAction(layout, primaryText, primary, pad);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(layout, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        bar = layout;
        shown = this;
        layout.postDelayed(dismiss, duration);
    }

    private void addAction(LinearLayout layout, String actionText, b_2 callback, int pad) {
        if (callback == null) return;
        TextView action = new TextView(activity);
        action.setText(actionText);
        action.setTextColor(actionColor);
        action.setPadding(pad, 0, 0, 0);
        action.setOnClickListener(v -> {
            callback.a(this);
            c();
        });
        layout.addView(action);
    }

    // Removes the bar at once.
    public void c() {
        if (bar == null) return;
        bar.removeCallbacks(dismiss);
        ((ViewGroup) bar.getParent()).removeView(bar);
        bar = null;
        if (shown == this) shown = null;
    }
}
