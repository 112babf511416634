// Stand-in for Google Mobile Ads 19.x (not served with this API here): fills every request at once with a plain
// placeholder ad.
// The placeholder shows as a toast reading "Interstitial ad".
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class InterstitialAd {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        handler.post(() -> {
            loading = false;
            loaded = true;
            if (adListener != null) adListener.onAdLoaded();
        });
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        Toast.makeText(context, "Interstitial ad", Toast.LENGTH_LONG).show();
        if (adListener != null) {
            adListener.onAdOpened();
            // Closing is posted right away, not sent when the user dismisses the ad as in the real
            // SDK.
            handler.post(adListener::onAdClosed);
        }
    }
}
