/*
 * Wraps one AdMob interstitial and requests a new ad whenever the current one is neither loading
 * nor loaded. load must run first, since it is the only place that assigns the lateinit
 * interstitialAd, and each call builds a new ad with the given unit id. showOrRequest shows a
 * ready ad or otherwise triggers a request.
 */
package com.github.shadowsocks.ads

import com.github.shadowsocks.App
import com.github.shadowsocks.utils.logTagged
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

class GoogleInterstitial : GoogleInterstitialBase() {


    private lateinit var interstitialAd: InterstitialAd

    fun load(id: String) {
        interstitialAd = InterstitialAd(App.app).apply {
            adUnitId = id
            adListener = object : AdListener() {

                override fun onAdLoaded() {
                    requestIfNeeded()
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    // Only network errors retry at once; other error codes wait for the next
                    // showOrRequest.
                    if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                        requestIfNeeded()
                    }
                    logTagged("GoogleNative", "interstitial errorCode :$errorCode")
                }

                // Requests the next ad once the shown one is closed.
                override fun onAdClosed() {
                    requestIfNeeded()
                }

                override fun onAdLeftApplication() {
                }

                override fun onAdOpened() {
                }

                override fun onAdClicked() {
                }

            }
        }
        requestIfNeeded()
    }

    fun requestIfNeeded() {
        // Both checks stop a second request from starting while one is pending or an ad is ready.
        if (!interstitialAd.isLoading && !interstitialAd.isLoaded) {
            interstitialAd.loadAd(AdRequest.Builder().build())
        }
        logTagged("GoogleNative", "interstitial isLoaded:${interstitialAd.isLoaded}")
    }



    fun showOrRequest() {
        if (interstitialAd.isLoaded) {
            interstitialAd.show()
        } else {
            requestIfNeeded()
        }
        logTagged("GoogleNative", "interstitial isLoaded:${interstitialAd.isLoaded}")
    }
}
