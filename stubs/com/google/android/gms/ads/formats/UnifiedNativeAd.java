// Stand-in for Google Mobile Ads 19.x (not served with this API here): fills every request at once with a plain
// placeholder ad.
package com.google.android.gms.ads.formats;

import android.net.Uri;

/** The placeholder native ad: a headline and a body, with no icon. */
public class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    public abstract static class Image {
        public abstract Uri getUri();
    }

    public String getHeadline() {
        return "Native ad";
    }

    public String getBody() {
        return "A placeholder ad";
    }

    public Image getIcon() {
        // This is always null here, while real ads may carry an icon.
        return null;
    }
}
