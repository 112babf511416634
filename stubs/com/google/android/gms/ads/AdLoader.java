// Stand-in for Google Mobile Ads 19.x (not served with this API here): fills every request at once with a plain
// placeholder ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class AdLoader {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onLoaded;
    private int pending;

    private AdLoader(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onLoaded) {
        this.onLoaded = onLoaded;
    }

    public boolean isLoading() {
        return pending > 0;
    }

    /** Delivers [count] placeholder ads, one after another. */
    public void loadAds(AdRequest request, int count) {
        for (int i = 0; i < count; i++) {
            pending++;
            handler.post(() -> {
                pending--;
                if (onLoaded != null) onLoaded.onUnifiedNativeAdLoaded(new UnifiedNativeAd());
            });
        }
    }

    public static final class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onLoaded;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            onLoaded = listener;
            return this;
        }

        /**
         * The listener is dropped here, so its callbacks such as onAdFailedToLoad never fire.
         * Google Mobile Ads reports load failures and clicks to it.
         */
        public Builder withAdListener(AdListener listener) {
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(onLoaded);
        }
    }
}
