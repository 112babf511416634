/*
 * Singleton that holds one Facebook and one Google interstitial wrapper, loads both on request,
 * and shows one of them only when the notification settings and Constants.adsEnabled allow it.
 * loadInterstitial must run before showAd, because it creates the wrappers and starts their loads.
 * showAd then picks the network named by ads_type.
 */
package com.github.shadowsocks.ads

import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.NativeAdLayout
import com.github.shadowsocks.App
import com.github.shadowsocks.Constants
import com.github.shadowsocks.database.Global

object AdManager {

    private var facebookAd: FacebookInterstitial? = null
    private var googleAd: GoogleInterstitial? = null

    private var googleAdUnitId = ""


    /**
     * The elvis checks keep existing wrappers, so repeated loadInterstitial calls reuse them and
     * the state they hold.
     */
    private fun init() {
        facebookAd = facebookAd ?: FacebookInterstitial()
        googleAd = googleAd ?: GoogleInterstitial()
        googleAdUnitId = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID"
    }


    /**
     * The wrapper object stays in place, and a later loadInterstitial builds a fresh ad inside it
     * because its ad field is null.
     */
    fun releaseFacebook() {
        facebookAd?.destroy()
    }

    //初始化Facebook广告
    fun initFacebook() {
        AudienceNetworkAds.initialize(App.app)
    }

    //加载插屏广告
    fun loadInterstitial() {
        init()
        facebookAd?.loadAd()

        googleAd?.load(googleAdUnitId)
    }

    //显示广告
    fun showAd(adType: String, layout: NativeAdLayout? = null) {
        val noti = Global.notification.value
        // bit 3 of ads_setting switches the ads on
        val enableAds = (((noti?.ads_setting ?: 31) shr 3) and 0x01) != 0
        if (enableAds && Constants.adsEnabled) {
            // Any other ads_type, including null, shows nothing.
            when (Global.notification.value?.ads_type) {
                "facebook" -> showFacebook(adType, layout)
                "google" -> showGoogle(adType)
            }
        }
    }


    private fun showFacebook(adType: String, layout: NativeAdLayout?) {
        if (adType == "interstitial") {
            facebookAd?.showAd()
        }
    }


    private fun showGoogle(adType: String) {
        when (adType) {
            "interstitial" -> googleAd?.showOrRequest()
        }
    }


}
