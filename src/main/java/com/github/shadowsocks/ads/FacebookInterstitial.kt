/*
 * Wraps one Facebook interstitial ad: loadAd creates it and starts its load once, and showAd
 * displays it when loaded or otherwise asks for another load. The dismiss callback reloads, so a
 * later show has content. destroy drops the ad, after which loadAd builds a new one.
 */
package com.github.shadowsocks.ads

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.CacheFlag
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.github.shadowsocks.App
import com.github.shadowsocks.utils.logTagged
import java.util.EnumSet

class FacebookInterstitial : FacebookInterstitialBase() {

    private var ad: InterstitialAd? = null


    /**
     * These callbacks are attached through the load config; only dismissal changes state, and the
     * rest log or do nothing.
     */
    private val listener = object : InterstitialAdListener {
        override fun onAdLoaded(source: Ad?) {
            logTagged("FaceBookAds", "onAdLoaded:${ad?.isAdLoaded}")
        }

        override fun onInterstitialDisplayed(source: Ad?) {

        }

        override fun onInterstitialDismissed(source: Ad?) {
            reloadAd()
            logTagged("FaceBookAds", "onInterstitialDismissed:${ad?.isAdLoaded}")
        }

        override fun onError(source: Ad?, error: AdError?) {
            logTagged("FaceBookAds", "onError:${error?.errorMessage}")
        }

        override fun onAdClicked(source: Ad?) {

        }

        override fun onLoggingImpression(source: Ad?) {

        }
    }


    fun destroy() {
        ad?.destroy()
        ad = null
    }


    fun loadAd() {
        // The null guard means calls made while an ad exists do not start a second load.
        if (ad == null) {
            ad = InterstitialAd(
                App.app,
                "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID"
            )
            val loadAdConfig = ad?.buildLoadAdConfig()
                ?.withCacheFlags(EnumSet.of(CacheFlag.VIDEO))
                ?.withAdListener(listener)
                ?.build()
            ad?.loadAd(loadAdConfig)
            logTagged("FaceBookAds", "Loading interstitial ads")
        }
    }

    fun reloadAd() {
        // Skips the request when an ad is already loaded or none has been created yet.
        if (ad != null && !ad!!.isAdLoaded) {
            ad?.loadAd()
        }
    }

    fun showAd() {
        if (ad != null && ad!!.isAdLoaded) {
            ad?.show()
        } else {
            ad?.loadAd()
        }
    }

}
