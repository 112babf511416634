/*
 * Wraps a networking library's blocking JSON requests in suspend functions, and builds the app's
 * API calls on them: selecting an area, and fetching notifications, questionnaires, payment state,
 * goods, tunnel lists and chat info. Each call joins a relative path to a prefix read under
 * DomainResolver's mutex. It sends device fields and a bearer token from PrefStore, parses the
 * JSON reply with Gson, and then returns the result or posts it to a Global live value. URLs and
 * parameters pass through logValue, which reports them to Sentry, and calls that take an Activity
 * run inside withProcessBar.
 */
package com.github.shadowsocks.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import com.fool.android.R
import com.github.shadowsocks.database.Global
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.database.ProfileManager
import com.github.shadowsocks.model.Data
import com.github.shadowsocks.model.Good
import com.github.shadowsocks.model.ImInfo
import com.github.shadowsocks.model.Notification
import com.github.shadowsocks.model.NotificationConfig
import com.github.shadowsocks.model.Questionnaire
import com.github.shadowsocks.model.TunnelLists
import com.github.shadowsocks.preference.PrefStore
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import io.sentry.Sentry
import io.sentry.event.EventBuilder
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import org.json.JSONObject
import java.net.URLEncoder
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * OkHttp runs application interceptors in the order they are added, so HeaderInterceptor sees each
 * request before AuthInterceptor.
 */
fun createHttpClient() = OkHttpClient.Builder().run {
    addInterceptor(HeaderInterceptor())
    addInterceptor(AuthInterceptor())
    build()
}

/**
 * These fields travel as query parameters on GET and as JSON body fields on POST and PUT, not as
 * HTTP headers. locale is the default locale's language code, e.g. "en".
 */
fun getDeviceHeaders() = mapOf(
    "DEVICE_TYPE" to "ANDROID",
    "VERSION" to "1.3.12",
    "locale" to Locale.getDefault().language)

/**
 * The token is read from PrefStore each time the map is built, so a newly stored token applies to
 * the next request.
 */
fun getAuthHeaders() = mapOf("Authorization" to "Bearer ${PrefStore.token}")

fun deleteAllProfiles() = ProfileManager.delAllProfile()

// Device headers and the given params are sent as the query string, each value URL-encoded; the request runs
// synchronously.
suspend fun getWithQuery(url: String, params: Map<String, String>): JSONObject = suspendCoroutine { cont ->
    val query = (getDeviceHeaders() + params).entries.map {
        "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}"
    }.joinToString("&")
    // The caller's params are added after the device fields, so a param with the same key replaces
    // the device value. For example, params {"locale":"fr"} sends locale=fr. Only values are
    // encoded, not keys.
    val request = AndroidNetworking.get("$url?$query")
    request.addHeaders(getAuthHeaders())
    // executeForJSONObject blocks the current thread until the reply arrives, so the continuation
    // resumes before suspendCoroutine returns. The callers here run this on Dispatchers.IO.
    val response = request.build().executeForJSONObject()
    if (response.isSuccess()) {
        cont.resume(response.getResult() as JSONObject)
    } else {
        // A failed response resumes with its ANError, which the callers below catch by that type.
        cont.resumeWithException(response.getError())
    }
}

suspend fun getWithDefaultParams(url: String) = getWithQuery(url, emptyMap())

suspend fun postJson(url: String, obj: JSONObject): JSONObject {
    // The device fields are written into the caller's JSONObject itself and overwrite any keys of
    // the same name, so the object passed in is changed by the call.
    getDeviceHeaders().forEach { obj.put(it.key, it.value) }
    return suspendCoroutine { cont ->
        val request = AndroidNetworking.post(url)
        request.addHeaders(getAuthHeaders())
        request.addJSONObjectBody(obj)
        val response = request.build().executeForJSONObject()
        if (response.isSuccess()) {
            cont.resume(response.getResult() as JSONObject)
        } else {
            cont.resumeWithException(response.getError())
        }
    }
}

suspend fun putJson(url: String, obj: JSONObject): JSONObject {
    // Same body handling as postJson, sent with PUT.
    getDeviceHeaders().forEach { obj.put(it.key, it.value) }
    return suspendCoroutine { cont ->
        val request = AndroidNetworking.put(url)
        request.addHeaders(getAuthHeaders())
        request.addJSONObjectBody(obj)
        val response = request.build().executeForJSONObject()
        if (response.isSuccess()) {
            cont.resume(response.getResult() as JSONObject)
        } else {
            cont.resumeWithException(response.getError())
        }
    }
}

/**
 * Each value is copied into a JSONObject, so it is posted as a JSON string field, not as a
 * form-encoded body.
 */
suspend fun postForm(url: String, params: Map<String, String>): JSONObject {
    val obj = JSONObject()
    params.forEach { obj.put(it.key, it.value) }
    return postJson(url, obj)
}

suspend fun postWithDefaultParams(url: String) = postForm(url, emptyMap())

suspend fun putForm(url: String, params: Map<String, String>): JSONObject {
    val obj = JSONObject()
    params.forEach { obj.put(it.key, it.value) }
    return putJson(url, obj)
}

/**
 * The prefix is read while holding DomainResolver.mutex. Because the async runs in GlobalScope, it
 * is not cancelled together with the caller.
 */
fun getAbsoluteUrlAsync(relativeUrl: String) = GlobalScope.async {
    DomainResolver.mutex.withLock { DomainResolver.getUrlPrefix() + relativeUrl }
}

/**
 * Any exception, including the RuntimeExceptions thrown by the inner selectArea, becomes a top
 * alert with its message and a null result. An ANError is already turned into an alert inside
 * withProcessBar, which then yields null as well.
 */
suspend fun selectArea(activity: Activity, area: String, type: String): Profile? = try {
    activity.withProcessBar { selectArea(area, type) }
} catch (e: Exception) {
    showTopAlert(activity, null, e.message ?: "select area: unknown error", false)
    null
}

suspend fun selectArea(area: String, type: String): Profile {
    try {
        val res = withContext(Dispatchers.IO) {
            getWithQuery(
                getAbsoluteUrlAsync("users/select").await().logValue("Url"),
                mapOf("area" to area, "type" to type).logValue("Params"))
        }
        // When ok is true, both config and connection_id must be present. The connection id is
        // saved before syncProfile runs, so it stays stored even if syncProfile returns null and
        // this throws.
        if (res.getBoolean("ok")) {
            val config = GsonBuilder().create().fromJson(res.getJSONObject("config").toString(),
                NotificationConfig::class.java)
            defaultPrefs.edit()
                .putString("CONNECTIONID", res.getString("connection_id")).apply()
            return syncProfile(config, area) ?: throw RuntimeException("select area: empty config")
        } else {
            // A missing or empty message falls back to the generic text.
            throw RuntimeException(
                if (res.optString("message") != "") res.optString("message")
                else "select area: unknown error")
        }
    } catch (e: ANError) {
        logError("selectArea error: ${e.errorCode} ${e.errorDetail} ${e.errorBody} ${e.message}")
        throw e
    }
}

suspend fun fetchNotification() {
    try {
        val res = withContext(Dispatchers.IO) {
            getWithDefaultParams(getAbsoluteUrlAsync("e").await().logValue("Url"))
        }
        val ok = res.getBoolean("ok")
        logInfo("fetch notification OK: $ok")
        // When ok is false nothing is posted, so Global.notification keeps its previous value.
        // Network errors are only logged.
        if (ok) {
            val notification = Gson().fromJson(res.toString(), Notification::class.java)
            Global.notification.postValue(notification)
        }
    } catch (e: ANError) {
        logError("fetch notification failed ${e.message}")
    }
}

/**
 * Returns true only when ok is true. A null from withProcessBar, after its network alert, gives
 * false. ok false posts null to Global.questionnaire.
 */
suspend fun fetchQuestionnaire(activity: Activity) = try {
    activity.withProcessBar {
        getWithDefaultParams(getAbsoluteUrlAsync("users/questionnaires").await().logValue("Url"))
    }?.let { res ->
        val ok = res.getBoolean("ok")
        if (ok) {
            val data = res.getJSONObject("data")
            val questionnaire = Questionnaire().apply {
                // details is a JSON string inside data, so it is parsed separately into a list of
                // string lists, e.g. "[["a","b"],["c"]]".
                details = GsonBuilder().create().fromJson(data.getString("details"),
                    object : TypeToken<ArrayList<ArrayList<String>>>() {}.type)
            }
            Global.questionnaire.postValue(questionnaire)
        } else {
            Global.questionnaire.postValue(null)
        }
        ok
    } ?: false
} catch (e: ANError) {
    logError("fetch Questionnaire failed ${e.message}")
    Global.questionnaire.postValue(null)
    false
}

suspend fun fetchOrderId() = try {
    val paymentId = defaultPrefs.getString("PAYMENT_ID", "")
    when {
        // A stored PAYMENT_ID that is empty, or absent so the default applies, returns false
        // without sending a request.
        paymentId?.isEmpty() == true -> false
        else -> {
            val params = JSONObject().apply { put("id", paymentId) }
            val res = withContext(Dispatchers.IO) {
                postJson(getAbsoluteUrlAsync("users/payments/state").await().logValue("Url"),
                    params.logValue("params"))
            }
            // Only the exact state "succeeded" counts. Any other state gives false, and so does
            // any error at all, because the catch takes Throwable.
            res.getString("state") == "succeeded"
        }
    }
} catch (e: Throwable) {
    logError("fetchOrderId Failed" + e.message)
    false
}

fun createLoadingDialog(context: Context) = Dialog(context).apply {
    setContentView(R.layout.my_progressbar)
    // The transparent window background leaves only the my_progressbar layout visible.
    window?.setBackgroundDrawableResource(android.R.color.transparent)
}

/**
 * Network errors are shown as an alert and give null instead of being rethrown.
 */
suspend fun <T> Activity.withProcessBar(block: suspend () -> T): T? =
    withProcessBar(false, block)

// Shows a loading dialog while block runs on the IO dispatcher; network errors show an alert unless rethrown.
suspend fun <T> Activity.withProcessBar(rethrowError: Boolean,
                                        block: suspend () -> T): T? {
    // The AtomicReference carries the dialog created on the Main dispatcher to the finally block,
    // which runs after the block has moved to the IO dispatcher.
    val dialog = AtomicReference<Dialog>()
    withContext(Dispatchers.Main) {
        dialog.set(createLoadingDialog(this@withProcessBar).apply { show() })
    }
    return try {
        withContext(Dispatchers.IO) { block() }
    } catch (e: ANError) {
        logError("withProcessBar error: ${e.errorDetail}  ${e.errorCode}  ${e.message}")
        if (rethrowError) {
            throw e
        }
        withContext(Dispatchers.Main) {
            showTopAlert(this@withProcessBar, null, getString(R.string.network_failure), false)
        }
        null
    } finally {
        // This runs on every exit: success, the alert path, a rethrow, any other exception, or the
        // caller's cancellation (hence NonCancellable). The dialog is therefore always dismissed once
        // it has been shown, unless the activity was destroyed and took the dialog's window with it.
        withContext(NonCancellable + Dispatchers.Main) { if (!isDestroyed) dialog.get().dismiss() }
    }
}

fun reportToSentry(msg: String) {
    // Uses the client stored in Sentry; each call sends one event whose message is msg.
    val client = Sentry.getStoredClient()
    val builder = EventBuilder()
    builder.withMessage(msg)
    client.sendEvent(builder.build())
}

/**
 * Returns the receiver unchanged, so it can wrap an argument inline. Its string form, prefixed by
 * the label and a colon, goes to Sentry; e.g. url.logValue("Url") reports "Url:" followed by the
 * url.
 */
fun <T> T.logValue(label: String): T {
    reportToSentry("$label:$this")
    return this
}

suspend fun fetchGoods() {
    try {
        val res = withContext(Dispatchers.IO) {
            getWithDefaultParams(getAbsoluteUrlAsync("inapp/all_goods").await().logValue("Url"))
        }
        // The whole response is mapped into Good and posted. A network error is only logged,
        // leaving Global.goods unchanged.
        val goods = GsonBuilder().create().fromJson(res.toString(), Good::class.java)
        Global.goods.postValue(goods)
    } catch (e: ANError) {
        logError("fetchGood failed ${e.message}")
    }
}

suspend fun fetchTunnelLists() {
    try {
        val res = withContext(Dispatchers.IO) {
            getWithDefaultParams(getAbsoluteUrlAsync("tunnel_list").await().logValue("Url"))
        }
        val tunnelLists = GsonBuilder().create().fromJson(res.toString(), TunnelLists::class.java)
        val freeData = ArrayList<Data>()
        val premiumData = ArrayList<Data>()
        if (tunnelLists.ok) {
            for (data in tunnelLists.data) {
                // Level -1 marks a free entry and every other level a premium one. When ok is
                // false, both lists stay empty but the object is still posted.
                when (data.level) {
                    -1 -> freeData.add(data)
                    else -> premiumData.add(data)
                }
            }
        }
        tunnelLists.freeData = freeData
        tunnelLists.premiumData = premiumData
        Global.tunnelLists.postValue(tunnelLists)
    } catch (e: ANError) {
        logError("fetchTunnelLists failed ${e.message}")
    }
}

suspend fun fetchCustomIm(activity: Activity, name: String) = try {
    val params = mapOf(
        "name" to name,
        "api_key" to "YOUR_API_KEY",
        "department_id" to "YOUR_DEPARTMENT_ID")
    activity.withProcessBar {
        // The full map, api_key included, is posted. Only the logged copy lacks api_key, because
        // minus returns a new map while also passes the original on.
        postForm("https://api.chatsdk.io/customers/client_connect".logValue("Url"),
            params.also { it.minus("api_key").logValue("params") })
    }.let { res ->
        if (res != null && res.getString("status") == "success") {
            GsonBuilder().create().fromJson(res.toString(), ImInfo::class.java)
        } else {
            null
        }
    }
} catch (e: ANError) {
    logError("fetchImInfo failed ${e.message}")
    null
}

/**
 * Same request as fetchNotification, but it returns the Notification, or null, instead of posting
 * it to Global.
 */
suspend fun getNotification() = try {
    val res = withContext(Dispatchers.IO) {
        getWithDefaultParams(getAbsoluteUrlAsync("e").await().logValue("Url"))
    }
    val ok = res.getBoolean("ok")
    logInfo("fetch notification OK: $ok")
    if (ok) Gson().fromJson(res.toString(), Notification::class.java) else null
} catch (e: ANError) {
    logError("fetch notification failed ${e.message}")
    null
}
