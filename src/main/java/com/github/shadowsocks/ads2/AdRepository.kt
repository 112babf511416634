/*
 * Keeps one NativeAdLoader per ad unit id in a process-wide map and passes listener registration,
 * polling, readiness checks and load requests to it. Each entry point other than initialize first
 * looks up the loader for the id and creates it lazily if absent, so any of them can be called
 * first. A null context or empty id returns early (nothing, null or false) and creates no loader.
 * loadNativeAd is the only path that sets the loader's ad ceiling; later fills made through
 * getNativeAd reuse the last value set, or the loader's default of 5.
 */
package com.github.shadowsocks.ads2

import android.content.Context
import android.text.TextUtils

import com.github.shadowsocks.utils.logTagged
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.formats.UnifiedNativeAd

import java.util.HashMap

object AdRepository {

        /**
         * Keyed by ad unit id. Entries are only added, never removed, so each loader, with its
         * queued ads and listeners, lives as long as the process.
         */
        private var loaders: MutableMap<String, NativeAdLoader> = HashMap()

        // 初始化Google Mobile SDK
    fun initialize(context: Context) {
            // 初始化Google Mobile SDK
        MobileAds.initialize(context)
    }

        // 注册监听器，用于接收广告准备就绪事件
    fun registerListener(context: Context?, adUnitId: String, listener: NativeAdReadyListener?) {
            if (context == null || TextUtils.isEmpty(adUnitId) || listener == null) {
                return
            }

            var loader = loaders[adUnitId]
            if (loader == null) {
                loader = NativeAdLoader(adUnitId)
                loaders[adUnitId] = loader
            }
            // The loader skips a listener that is already registered, so repeat calls do not cause
            // double notifications.
            loader.addListener(listener)
        }

        // 获取Native广告
        fun getNativeAd(context: Context?, adUnitId: String): UnifiedNativeAd? {
            if (context == null || TextUtils.isEmpty(adUnitId)) {
                return null
            }

            var loader = loaders[adUnitId]
            logTagged("GoogleNative","nativeAdRepo getNativeAd:$loader")
            if (loader == null) {
                loader = NativeAdLoader(adUnitId)
                loaders[adUnitId] = loader
            }

            // pollAd starts a refill and then takes the head of the queue. Loading is
            // asynchronous, so on an empty queue this returns null, and the ad that arrives later
            // waits for the next call.
            return loader.pollAd(context)
        }

        // 检查Native广告是否准备就绪
        fun isNativeAdReady(context: Context?, adUnitId: String): Boolean {
            if (context == null || TextUtils.isEmpty(adUnitId)) {
                return false
            }

            var loader = loaders[adUnitId]
            if (loader == null) {
                loader = NativeAdLoader(adUnitId)
                loaders[adUnitId] = loader
            }
            logTagged("GoogleNative","isNativeAdReady:${loader.isAdReady(context)}")
            return loader.isAdReady(context)
        }

        // 加载Native广告
        fun loadNativeAd(context: Context?, adUnitId: String, maxAds: Int = 5) {
            if (context == null || TextUtils.isEmpty(adUnitId)) {
                return
            }

            var loader = loaders[adUnitId]
            if (loader == null) {
                loader = NativeAdLoader(adUnitId)
                loaders[adUnitId] = loader
            }
            // The ceiling is set before filling, so it limits this batch; for example, maxAds 3
            // with 3 ads already queued requests nothing.
            loader.setMaxAds(maxAds)
            loader.fillAds(context)
            logTagged("GoogleNative","nativeAdRepo loadNativeAd....")
        }
    }
