package com.github.shadowsocks.utils

/**
 * Holds the fixed mode names SS and PROXY, returned by the two getters.
 */
object DeviceInfo {
    fun getSsMode(): String {
        return ssMode
    }

    fun getProxyMode(): String {
        return proxyMode
    }

    private val ssMode = "SS"
    private val proxyMode = "PROXY"
}
