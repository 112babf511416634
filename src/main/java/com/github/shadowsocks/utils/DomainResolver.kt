/*
 * Finds a reachable API base URL and caches it. It checks a host by requesting "<host>ping" over
 * HTTPS and accepting only a "pong" reply. getUrlPrefix tries the in-memory cache first, then the
 * host saved in PrefStore. If neither works, it races three candidate hosts through
 * verifyDomainAsync, where each probe sends to a shared channel only on success. The first host
 * received becomes both the cache and the saved host.
 */
package com.github.shadowsocks.utils

import android.text.TextUtils
import com.androidnetworking.AndroidNetworking
import com.github.shadowsocks.preference.PrefStore
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withTimeout

object DomainResolver {
    private var cachedApiHost: String? = null
    val mutex = Mutex()

    /**
     * 请求 "${host}ping"，响应成功且内容为 "pong" 时视为可访问
     */
    private fun pingHost(host: String): Boolean {
        // Any exception from building or running the request counts as unreachable, so callers
        // only ever get true or false.
        return try {
            val request = AndroidNetworking.get("${host}ping")
            request.setOkHttpClient(createHttpClient())
            // executeForString is synchronous, so the calling coroutine's thread waits for the
            // whole request.
            val response = request.build().executeForString()

            if (response.isSuccess()) {
                response.getResult() == "pong"
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }
    }

    private fun verifyDomainAsync(host:String,channel: SendChannel<String>): Job {
        // Each probe runs in GlobalScope, not tied to the caller, so it keeps running after
        // getUrlPrefix returns or times out.
        return GlobalScope.launch {
            try {
                if (pingHost("https://${host}/")) {
                    channel.send(host)
                }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * 返回可用的 API 地址前缀，优先使用缓存和已保存的主机，否则取最先响应的候选域名
     */
    suspend fun getUrlPrefix():String{
       // Once set, the cached prefix is returned without another ping for the life of the process.
       if(cachedApiHost != null){
           return cachedApiHost!!
       }

        val savedApiHost = PrefStore.apiHost
        if (savedApiHost != "") {
            if (pingHost("https://$savedApiHost/")) {
                logInfo("using saved api host $savedApiHost")
                cachedApiHost = "https://$savedApiHost/"
                return cachedApiHost!!
            }
        }

        val url1 = "vpnservice.example"
        val url2 = "api.vpnservice-alt.example"
        val url3 = "api.vpnservice-backup.example"
        // This is a rendezvous channel, so each send waits for a receive and only one probe is
        // received.
        val responseChan = Channel<String>()

        verifyDomainAsync(url1,responseChan)
        verifyDomainAsync(url2,responseChan)
        verifyDomainAsync(url3,responseChan)

        val firstSuccess = try {
            // If no probe succeeds within 8000 ms, a TimeoutCancellationException leaves
            // getUrlPrefix without caching or saving anything.
            withTimeout(8000) {
                responseChan.receive()
            }
        } finally {
            // Only the first sender is received; closed here, on a timeout too, a later successful
            // probe's send throws, which verifyDomainAsync swallows.
            responseChan.close()
        }

        if(TextUtils.isEmpty(firstSuccess)){
            throw  Exception("Failed to ping vpnservice")
        }
        logInfo("saved api host $firstSuccess")
        cachedApiHost = "https://$firstSuccess/"

        // The bare host is saved, and the saved-host branch above adds the scheme and slash back.
        PrefStore.apiHost = firstSuccess

        return cachedApiHost!!
    }
}
