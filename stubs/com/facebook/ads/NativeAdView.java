// Stand-in for Facebook Audience Network (its jar loads a dex at run time and cannot run on the JVM): fills
// every request at once with a plain placeholder ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public final class NativeAdView {
    private NativeAdView() {
    }

    /** A view showing the placeholder native ad. */
    public static View render(Context context, NativeAd ad) {
        // Fixed text, not the ad's content as the real SDK renders it.
        TextView view = new TextView(context);
        view.setText("Native ad");
        view.setBackgroundColor(0xFFFFF3E0);
        view.setTextColor(0xFF212121);
        return view;
    }
}
