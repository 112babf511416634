package com.github.shadowsocks.utils

import okhttp3.Interceptor
import okhttp3.Response

/** Adds the device headers and the current token to every request. */
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces a header of the same name, so the auth headers, applied last, win any
        // clash.
        val builder = chain.request().newBuilder()
        (getDeviceHeaders() + getAuthHeaders()).forEach { builder.header(it.key, it.value) }
        return chain.proceed(builder.build())
    }
}
