// Stand-in for Facebook Audience Network (its jar loads a dex at run time and cannot run on the JVM): fills
// every request at once with a plain placeholder ad.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
