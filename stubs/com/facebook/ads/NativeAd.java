// Stand-in for Facebook Audience Network (its jar loads a dex at run time and cannot run on the JVM): fills
// every request at once with a plain placeholder ad.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
    }

    public NativeLoadConfigBuilder buildLoadAdConfig() {
        return new NativeLoadConfigBuilder();
    }

    public void loadAd(NativeLoadAdConfig config) {
        listener = config.listener;
        load();
    }

    public static class NativeLoadAdConfig {
        final AdListener listener;

        NativeLoadAdConfig(AdListener listener) {
            this.listener = listener;
        }
    }

    public class NativeLoadConfigBuilder {
        private AdListener listener;

        public NativeLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeLoadConfigBuilder withMediaCacheFlag(MediaCacheFlag flag) {
            // The flag is ignored, and no media is cached.
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(listener);
        }
    }
}
