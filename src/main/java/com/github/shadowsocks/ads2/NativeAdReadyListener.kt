/*
 * Callback that NativeAdLoader invokes once for each native ad it queues.
 */
package com.github.shadowsocks.ads2

interface NativeAdReadyListener {
    fun onAdReady()
}
