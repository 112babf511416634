/*
 * Loads one Facebook native ad and, once it has loaded, renders it into the NativeAdLayout last
 * passed to loadAd. The layout is stored before the load starts, because rendering happens only
 * from the onAdLoaded callback. destroy releases the ad and forgets the layout, so a later loadAd
 * starts a fresh request.
 */
package com.github.shadowsocks.ads

import android.view.ViewGroup
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeAdView
import com.github.shadowsocks.App
import com.github.shadowsocks.utils.logTagged

class FacebookNative {

    private var nativeAd: NativeAd? = null
    private var layout:NativeAdLayout?=null


    private val listener = object : NativeAdListener {
        override fun onAdLoaded(source: Ad?) {
            renderAd()
            logTagged("FaceBookAds",
                "Native isAdInvalidated ${source?.isAdInvalidated} isAdLoaded:${nativeAd?.isAdLoaded}"
            )
        }

        override fun onError(source: Ad?, error: AdError?) {
            logTagged("FaceBookAds","Native onError :${source?.isAdInvalidated}")
        }

        override fun onAdClicked(source: Ad?) {}

        override fun onLoggingImpression(source: Ad?) {}

        override fun onMediaDownloaded(source: Ad?) {}
    }


    private fun renderAd() {
        // With no layout, as after destroy, there is nowhere to attach the view.
        if (layout == null) {
            return
        }
        if (nativeAd != null && nativeAd!!.isAdLoaded) {
            // Add the Ad view into the ad container.
            val v = NativeAdView.render(App.app, nativeAd)
            // The view fills the container width at a fixed height of 800 pixels.
            layout?.addView(v, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 800))
        }
    }


    /**
     * Clearing both fields lets renderAd stop early and lets loadAd create a new ad.
     */
    fun destroy() {
        nativeAd?.destroy()
        nativeAd = null
        layout = null
    }


    /**
     * A call while an ad already exists only swaps the target layout; it makes no new request and
     * renders nothing here.
     */
    fun loadAd(nativeAdLayout: NativeAdLayout) {
        layout = nativeAdLayout
        if (nativeAd == null) {
            nativeAd = NativeAd(
                App.app,
                "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID"
            )
            val loadAdConfig = nativeAd!!.buildLoadAdConfig()
                .withAdListener(listener)
                .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                .build()
            nativeAd!!.loadAd(loadAdConfig)
        }

    }

}
