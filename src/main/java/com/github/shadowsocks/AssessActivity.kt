/*
 * Shows a rating screen with a star bar, an hours figure from the launching intent, and a native
 * ad. onCreate looks up the views first, because setupToolbar writes to hoursView and
 * setupRatingListener attaches to startRatingBar. A rating change waits 2000 ms and then posts the
 * rating with the stored connection id as a form. onResume picks the Google path through
 * AdRepository or the Facebook helper from the notification's ads_type. onPause clears nativeAd so
 * the next resume fetches a fresh ad.
 */
package com.github.shadowsocks

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.androidnetworking.error.ANError
import com.bumptech.glide.Glide
import com.facebook.ads.NativeAdLayout
import com.fool.android.R
import com.github.shadowsocks.ads.FacebookNative
import com.github.shadowsocks.ads2.AdRepository
import com.github.shadowsocks.ads2.NativeAdReadyListener
import com.github.shadowsocks.database.Global
import com.github.shadowsocks.utils.getAbsoluteUrlAsync
import com.github.shadowsocks.utils.defaultPrefs
import com.github.shadowsocks.utils.getStatusBarHeight
import com.github.shadowsocks.utils.logInfo
import com.github.shadowsocks.utils.postForm
import com.github.shadowsocks.utils.showAlertDialog
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AssessActivity : BaseActivity() {

    private lateinit var nativeAdLayout: NativeAdLayout
    private var facebookAdHelper: FacebookNative? = null
    private lateinit var nativeAdView: UnifiedNativeAdView//谷歌广告
    private lateinit var mediaView: MediaView//谷歌广告
    private lateinit var iconView: ImageView//谷歌广告
    private var nativeAd: UnifiedNativeAd? = null//谷歌广告
    private var adUnitId = ""
    private lateinit var shieldView: ImageView
    private lateinit var smileView: ImageView
    private lateinit var startRatingBar: RatingBar
    private lateinit var hoursView: TextView
    private lateinit var headerLineView: TextView
    private lateinit var descView: TextView
    private lateinit var titleView: TextView
    /**
     * Holds the last rating with the fraction dropped, so 3.5 stars is sent as 3.
     */
    private var rating = 0
    /**
     * Filled in loadResources from the CONNECTIONID preference; it falls back to an empty string
     * when the key is missing.
     */
    private var connectionId: String? = ""
    private fun setupRatingListener() {
        startRatingBar.onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { ratingBar, rating, fromUser ->
            this.rating = rating.toInt()
            // Removing before reposting debounces changes, so only the last value within 2000 ms
            // is sent; changes at 0 ms and 1500 ms give one send at 3500 ms.
            App.app.handler.removeCallbacks(sendRatingRunnable)
            App.app.handler.postDelayed(sendRatingRunnable, 2000)
        }
    }

    private fun setupToolbar() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        titleView = findViewById(R.id.toolbar_title)
        toolbar.setPadding(0, getStatusBarHeight(this), 0, 0)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.menu_back_arrow)
        supportActionBar?.setTitle("")
        titleView.setText(R.string.account)
        toolbar.setNavigationOnClickListener {
            finish()
        }
        // Uses 1 when the intent has no time extra; hoursView must already be assigned, which
        // onCreate does before calling this.
        val time: Long = intent.getLongExtra("time", 1)
        hoursView.text = time.toString()
    }

    private fun loadResources() {
        Glide.with(shieldView).load(R.drawable.ic_assess).into(shieldView)
        Glide.with(smileView).load(R.drawable.ic_smile).into(smileView)
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_start)
        val layoutParams = startRatingBar.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        // Sizes the bar to the decoded star bitmap's height so the row fits the drawn stars.
        layoutParams.height = bitmap.height
        startRatingBar.layoutParams = layoutParams
        connectionId = defaultPrefs.getString("CONNECTIONID", "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_assess)
        shieldView = findViewById(R.id.shield)
        smileView = findViewById(R.id.smile)
        startRatingBar = findViewById(R.id.start)
        hoursView = findViewById(R.id.hours)
        //facebook广告
        nativeAdLayout = findViewById(R.id.native_ad_container)
        nativeAdView = findViewById(R.id.native_ad_view)
        descView = findViewById(R.id.tv_desc)
        headerLineView = findViewById(R.id.tv_header_line)
        mediaView = findViewById(R.id.mv)
        iconView = findViewById(R.id.iv_icon)
        // These three calls need the views found above, so they must stay after the findViewById
        // lines.
        setupToolbar()
        loadResources()
        setupRatingListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending send so the runnable cannot touch views or show a dialog after the
        // activity is gone.
        App.app.handler.removeCallbacks(sendRatingRunnable)
        facebookAdHelper?.destroy()
    }

    private val sendRatingRunnable = Runnable {
        // Makes the bar read-only once the send starts, so later touches do not queue more
        // ratings.
        startRatingBar.setIsIndicator(true)
        // Skips the thank-you dialog when the window is closing, but the request below is still
        // sent.
        if (!isFinishing && !isDestroyed) {
            showAlertDialog(this, getString(R.string.thanks_your_feedback), null, null, null, {}, {})
        }
        val map = mapOf("rating" to rating.toString(), "id" to connectionId.toString())
        // Starts on the main dispatcher and moves the URL lookup and form post to IO; only ANError
        // is caught and logged here.
        GlobalScope.launch(Dispatchers.Main) {
            try {
                withContext(Dispatchers.IO) {
                    val absoluteUrl: String = getAbsoluteUrlAsync("users/feedback").await()
                    postForm(absoluteUrl, map)
                }

            } catch (e: ANError) {
                logInfo("get feedback failed " + e.message)
            }
        }
    }

    /**
     * Called by AdRepository after a load started in onResume finishes.
     */
    private val adLoadListener = object : NativeAdReadyListener {
        override fun onAdReady() {
            // Keeps an ad that is already shown instead of replacing it.
            if (nativeAd == null) {
                val unifiedNativeAd = AdRepository.getNativeAd(applicationContext, adUnitId)
                if (unifiedNativeAd != null) {
                    nativeAd = unifiedNativeAd
                    populateNativeAd(unifiedNativeAd)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // With this cleared, the next onResume or onAdReady fetches and fills a new ad.
        nativeAd = null
    }

    private fun populateNativeAd(nativeAd: UnifiedNativeAd?) {
        // Leaves the views of a closing activity unfilled when a late ad arrives.
        if (isFinishing || isDestroyed) {
            return
        }
        nativeAdView.visibility = View.VISIBLE
        // The asset views are registered before setNativeAd so the ad view knows which child shows
        // each asset.
        nativeAdView.headlineView = headerLineView
        nativeAdView.mediaView = mediaView
        nativeAdView.iconView = iconView
        nativeAdView.bodyView = descView
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_INSIDE)
        nativeAdView.setNativeAd(nativeAd)
        headerLineView.text = nativeAd?.headline
        descView.text = nativeAd?.body
        Glide.with(this)
                .load(nativeAd?.icon?.uri)
                .into(iconView)
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, before any AdRepository call that takes it.
        adUnitId = "ca-app-pub-0000000000000000/0000000000"
        // Bit 2 of ads_setting gates the native ad here; with no notification value the default 31
        // has that bit set, so the ad shows unless Constants.adsEnabled is false.
        if (((Global.notification.value?.ads_setting ?: 31) shr 2 and 1) != 0 && Constants.adsEnabled) {
            val adType = Global.notification.value?.ads_type
            // A missing or empty ads_type falls back to the Google path.
            if (adType == "google" || adType.isNullOrEmpty()) {
                if (AdRepository.isNativeAdReady(applicationContext, adUnitId)) {
                    if (nativeAd == null) {
                        val unifiedNativeAd = AdRepository.getNativeAd(applicationContext, adUnitId)
                                ?: return
                        nativeAd = unifiedNativeAd
                        populateNativeAd(unifiedNativeAd)
                    }
                } else {
                    // The listener is registered before the load starts, and onAdReady fills the
                    // ad when it arrives.
                    AdRepository.registerListener(applicationContext, adUnitId, adLoadListener)
                    AdRepository.loadNativeAd(applicationContext, adUnitId)
                }
            } else if (adType == "facebook" && facebookAdHelper == null) {
                facebookAdHelper = FacebookNative()
                facebookAdHelper!!.loadAd(nativeAdLayout)
            }
        }
    }
}
