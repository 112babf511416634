/*
 * Shows a full-screen rating dialog with confirm and decline buttons, and can fill a native ad
 * slot inside it from either a Google ad held by AdRepository or a Facebook helper. loadAd reads
 * the ads switch and ad type from Global.notification. On the Google path it binds an ad that is
 * already ready, or else registers adCallback and starts a load so the callback binds the ad when
 * it arrives. The nativeAd field keeps the ad view from being filled twice. populateAdView does
 * nothing unless the dialog is showing, so loadAd only shows a ready ad once show() has run.
 */
package com.github.shadowsocks.widget

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.facebook.ads.NativeAdLayout
import com.bumptech.glide.Glide
import com.fool.android.R
import com.github.shadowsocks.Constants
import com.github.shadowsocks.ViewIds
import com.github.shadowsocks.ads.FacebookNative
import com.github.shadowsocks.ads2.AdRepository
import com.github.shadowsocks.ads2.NativeAdReadyListener
import com.github.shadowsocks.database.Global
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

class AssessAdDialog(context: Context) : Dialog(context, R.style.Theme_Dialog) {
    private var facebookHelper: FacebookNative? = null
    private var adUnitId = ""
    /**
     * Holds the bound Google ad; once it is non-null, both loadAd and adCallback skip fetching and
     * binding another one.
     */
    private var nativeAd: UnifiedNativeAd? = null

    /**
     * Called by AdRepository after loadAd registers it; if getNativeAd returns null, nativeAd
     * stays null so a later ready signal can try again.
     */
    private val adCallback: NativeAdReadyListener = object : NativeAdReadyListener {
        override fun onAdReady() {
            if (nativeAd == null) {
                val googleNative = AdRepository.getNativeAd(context.getApplicationContext(), adUnitId)?:return
                nativeAd = googleNative
                populateAdView(googleNative)
            }
        }
    }

    init {
        setContentView(R.layout.dialog_assess)
        // The attributes are written back to the window so the MATCH_PARENT width and height take
        // effect.
        val attributes = window?.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = attributes
    }

    private fun populateAdView(googleNative: UnifiedNativeAd?) {
        // A ready signal that arrives while the dialog is hidden or dismissed binds nothing, yet
        // nativeAd was already set by the caller.
        if (!isShowing) return
        val adView = findViewById<UnifiedNativeAdView>(R.id.native_ad_view)
        val adLayout = findViewById<View>(R.id.ll_ad)
        val headerLine = findViewById<TextView>(R.id.tv_header_line)
        val desc = findViewById<TextView>(R.id.tv_desc)
        val mediaView = findViewById<MediaView>(R.id.mv)
        val icon = findViewById<ImageView>(R.id.iv_icon)
        // The ad container is revealed only here, once there is an ad to show.
        adLayout.visibility = View.VISIBLE
        adView?.visibility = View.VISIBLE
        // The asset views are handed to the ad view before setNativeAd so the ad is tied to these
        // views.
        adView?.headlineView = headerLine
        adView?.mediaView = mediaView
        adView?.iconView = icon
        adView?.bodyView = desc

        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_INSIDE)
        adView?.setNativeAd(googleNative)
        headerLine.text = googleNative?.headline
        desc.text = googleNative?.body
        // Glide loads the icon from its URI; a missing icon gives a null URI.
        Glide.with(context).load(googleNative?.icon?.uri).into(icon)
    }

    /**
     * Only the Facebook path creates a helper, so this does nothing after a Google load or before
     * loadAd.
     */
    fun destroyAdHelper() {
        if (facebookHelper != null) facebookHelper!!.destroy()
    }

    fun loadAd() {
        adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"

        //If can not show ad, just return.
        val nativeAdLayout = findViewById<NativeAdLayout>(R.id.dialog_native_ad)

        // Bit 1 (value 2) of ads_setting switches ads on; with no notification the default
        // 1+2+4+8+16 = 31 gives 31 shr 1 = 15, and 15 and 1 = 1, so ads show, while a setting of 5
        // gives 2 and 1 = 0 and hides them.
        val adsShow = ((Global.notification.value?.ads_setting ?: 1+2+4+8+16) shr 1) and 1 != 0
        if (!adsShow || !Constants.adsEnabled) {
            return
        }


        val type = Global.notification.value?.ads_type
        // A null or empty ads_type counts as Google; any value other than "google" or "facebook"
        // loads nothing.
        if ("google" == type || type.isNullOrEmpty()) {
            if (AdRepository.isNativeAdReady(context.getApplicationContext(), adUnitId)) {
                if (nativeAd == null) {
                    nativeAd =
                        AdRepository.getNativeAd(context.getApplicationContext(), adUnitId)?: return
                    populateAdView(nativeAd)
                }
                // Returns even when an ad is already bound, so no listener is registered and no
                // second load starts.
                return
            }


            // Nothing is ready yet, so adCallback is left to bind the ad once AdRepository reports
            // it ready.
            AdRepository.registerListener(context.getApplicationContext(), adUnitId, adCallback)
            AdRepository.loadNativeAd(context.getApplicationContext(), adUnitId)
        } else if ("facebook" == type) {
            // Each call makes a new helper that loads into the NativeAdLayout found above.
            facebookHelper = FacebookNative()
            facebookHelper!!.loadAd(nativeAdLayout)
        }
    }


    /**
     * The caller's listener, which may be null, runs first and the dialog then closes, so either
     * button always dismisses it.
     */
    fun setNoClickListener(onClickListener: View.OnClickListener?) {
        findViewById<TextView>(ViewIds.no_sure).setOnClickListener { view ->
            onClickListener?.onClick(view)
            dismiss()
        }
    }

    fun setSureClickListener(onClickListener: View.OnClickListener?) {
        findViewById<TextView>(ViewIds.sure).setOnClickListener { view ->
            onClickListener?.onClick(view)
            dismiss()
        }
    }
}
