// Stand-in for the Alerter library (not served by any registry here): a plain banner laid on top of the
// activity's content, hidden again after a few seconds.
package com.tapadoo.alerter;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class Alerter {
    private static final long DURATION_MS = 3000;

    private final Activity activity;
    private final TextView banner;
    private CharSequence title;
    private CharSequence text;

    private Alerter(Activity activity) {
        this.activity = activity;
        banner = new TextView(activity);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        banner.setPadding(padding, padding, padding, padding);
        banner.setTextColor(0xFFFFFFFF);
    }

    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    public Alerter setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public Alerter setText(CharSequence text) {
        this.text = text;
        return this;
    }

    public Alerter setTextAppearance(int textAppearance) {
        banner.setTextAppearance(textAppearance);
        return this;
    }

    public Alerter setBackgroundColorInt(int color) {
        banner.setBackgroundColor(color);
        return this;
    }

    public Alerter setIcon(int iconRes) {
        banner.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        return this;
    }

    /** Shows the banner at the top of the activity's content and returns it. */
    public TextView show() {
        banner.setText(title == null ? text : title + "\n" + text);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Earlier banners stay on screen, while the library clears any alert already shown when a
        // new one is created.
        content.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        banner.postDelayed(() -> content.removeView(banner), DURATION_MS);
        return banner;
    }
}
