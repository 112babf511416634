// Stand-in for Facebook Audience Network (its jar loads a dex at run time and cannot run on the JVM): fills
// every request at once with a plain placeholder ad.
// The placeholder shows as a toast reading "Interstitial ad".
package com.facebook.ads;

import android.content.Context;
import android.widget.Toast;

import java.util.EnumSet;

public class InterstitialAd extends PlaceholderAd {
    private final Context context;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    public InterstitialLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config.listener;
        load();
    }

    public void loadAd() {
        load();
    }

    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        Toast.makeText(context, "Interstitial ad", Toast.LENGTH_LONG).show();
        if (listener instanceof InterstitialAdListener) {
            InterstitialAdListener interstitialListener = (InterstitialAdListener) listener;
            interstitialListener.onInterstitialDisplayed(this);
            // Dismissal is posted right away, not sent when the user closes the ad as in the real
            // SDK.
            handler.post(() -> interstitialListener.onInterstitialDismissed(this));
        }
        return true;
    }

    public static class InterstitialLoadAdConfig {
        final AdListener listener;

        InterstitialLoadAdConfig(AdListener listener) {
            this.listener = listener;
        }
    }

    public class InterstitialLoadConfigBuilder {
        private AdListener listener;

        public InterstitialLoadConfigBuilder withCacheFlags(EnumSet<CacheFlag> flags) {
            return this;
        }

        public InterstitialLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }
}
