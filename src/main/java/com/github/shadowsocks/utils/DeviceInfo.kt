package com.github.shadowsocks.utils

import android.content.Context
import java.util.UUID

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

    /** A new random id for this installation; `initUuid` keeps it. */
    fun createUuid(context: Context): String = UUID.randomUUID().toString()
}
