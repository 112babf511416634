package com.github.shadowsocks.utils

import com.github.shadowsocks.preference.PrefStore
import okhttp3.Interceptor
import okhttp3.Response

/**
 * On a 401 answer, clears the stored token and profiles, starts a new login and aborts the call.
 * Each time the server returns a new token in the headers it is saved as well.
 */
class AuthInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        // The 401 response is never returned. Callers get UnauthorizedException after the token
        // and profiles are cleared and a new login is started.
        if (response.code() == 401) {
            PrefStore.token = ""
            deleteAllProfiles()

            logError("E401 ${request.method()} ${request.url()}")

            loginWithUuid(null)

            throw UnauthorizedException()
        }

        val latestToken = response.header("Authorization")
        // Any response carrying this header replaces the token, so "Bearer abc" is stored as
        // "abc".
        if (latestToken != null) PrefStore.token = latestToken.replace("Bearer ", "")

        return response
    }
}
