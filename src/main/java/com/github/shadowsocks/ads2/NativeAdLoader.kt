/*
 * Keeps a first-in, first-out queue of loaded native ads for one ad unit and tops it up to a
 * ceiling (maxAds) through a single AdLoader that is reused across fills. fillAds takes a lock and
 * asks for maxAds minus the queued count in one batch, unless a load is still running or the queue
 * is already full. Each delivered ad is queued, every registered listener is told, and the
 * outstanding count drops; failures reported through the int overload also drop it. When the count
 * reaches zero, the listeners are cleared, so a caller must register again before waiting on the
 * next batch.
 */
package com.github.shadowsocks.ads2

import android.content.Context

import com.github.shadowsocks.utils.logTagged
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd

import java.util.LinkedList
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class NativeAdLoader(
        // 广告单元ID
        val adUnitId: String) {

        /**
         * Built once, on the first loadAds, with the context passed at that time; later contexts
         * are not given to it.
         */
        private var adLoader: AdLoader? = null
        val ads = LinkedList<UnifiedNativeAd>()
        /**
         * Number of ads still expected from the current batch. It is set by loadAds and lowered
         * once per delivered ad and once per failure that reaches onLoadFailed.
         */
        private var requestsInFlight = 0
        /**
         * Only fillAds takes this lock; the load callbacks change the queue and the counter
         * without it.
         */
        private val lock = ReentrantLock()
        private var maxAds = 5

        val listeners = ArrayList<NativeAdReadyListener>()

        // 添加监听器
        fun addListener(listener: NativeAdReadyListener) {
            // contains compares with equals, so a listener already in the list is not added twice
            // and is told once per ad.
            if (!listeners.contains(listener)) {
                listeners.add(listener)
            }
        }

        // 轮询获取广告
        fun pollAd(context: Context): UnifiedNativeAd? {
            fillAds(context)
            return ads.poll()
        }

        // 检查广告是否准备就绪
        fun isAdReady(context: Context): Boolean {
            // The context is not used; readiness is just a non-empty queue.
            return !ads.isEmpty()
        }

        // 填充广告
        fun fillAds(context: Context) {
            lock.withLock {
                loadAds(context)
            }
        }

        // 设置最大广告数量
        fun setMaxAds(maxAds: Int) {
            this.maxAds = maxAds
        }

        // 减少请求计数时调用
        private fun decrementRequests(context: Context) {
            requestsInFlight--

            // 如果没有更多的请求正在进行中，并且已有广告，清空所有监听器
            if (requestsInFlight <= 0 && ads.size > 0) {
                listeners.clear()
            }
        }

        // 加载广告
        private fun loadAds(context: Context) {
            logTagged("GoogleNative","start loadAs:${ads.size}")
            // Returns while the previous batch is still loading or the queue is at the ceiling.
            // This also means requestsInFlight below is never negative, even if maxAds was lowered
            // under the queue size.
            if (adLoader?.isLoading == true || ads.size >= maxAds) {
                return
            }
            logTagged("GoogleNative","start loadAs:${ads.size}")
            if(adLoader==null){
                adLoader = AdLoader.Builder(context, adUnitId)
                        .forUnifiedNativeAd { ad ->
                            // 广告加载成功时将其添加到队列中
                            ads.offer(ad)
                            logTagged("GoogleNative","success size:${ads.size}")
                            // 通知所有监听器广告已准备就绪
                            listeners.forEach { it.onAdReady() }
                            // 请求完成后减少请求计数
                            decrementRequests(context)
                        }
                        .withAdListener(object : AdListener() {
                            // Only this overload calls onLoadFailed, which counts the failed
                            // request as done.
                            override fun onAdFailedToLoad(errorCode: Int) {
                                logTagged("GoogleNative","$adUnitId NativeAd load failed, errorCode = $errorCode")
                                // 广告加载失败时的处理逻辑
                                onLoadFailed(false)
                            }

                            override fun onAdFailedToLoad(error: LoadAdError?) {
                                super.onAdFailedToLoad(error)
                                logTagged("GoogleNative","error:${error?.message}e")
                            }

                        }).withNativeAdOptions(NativeAdOptions.Builder().build())
                        .build()
            }


            // With maxAds 5 and 2 ads queued, requestsInFlight becomes 3 and the single request
            // below asks for 3 ads.
            requestsInFlight = maxAds - ads.size
            adLoader?.loadAds(AdRequest.Builder().build(), requestsInFlight)
        }

        // 广告加载失败时调用: a failed request ends like a loaded one, and once the batch is over
        // the listeners are let go, so failing loads do not keep their owners.
        fun onLoadFailed(show: Boolean) {
            requestsInFlight--
            if (requestsInFlight <= 0) {
                listeners.clear()
            }
        }
    }
