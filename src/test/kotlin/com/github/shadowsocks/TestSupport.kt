package com.github.shadowsocks

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import com.github.shadowsocks.preference.PrefStore
import com.github.shadowsocks.utils.initUuid
import com.github.shadowsocks.utils.loginWithUuid
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper, its clock going with the real one, until [condition] holds; fails after [timeoutMs]. */
fun waitUntil(timeoutMs: Long = 15000, condition: () -> Boolean) {
    // Wall-clock deadline: the looper's clock only moves when idled, so it cannot time the wait.
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        // Checked before each idle, so a condition that never holds fails with "timed out" after
        // timeoutMs.
        check(System.currentTimeMillis() < end) { "timed out" }
        // Runs main-looper tasks due within the next 10 ms of looper time. The sleep keeps that
        // clock in step with real time, so background threads can finish work the looper waits on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(10)
    }
}

/** Runs [block] on the main dispatcher, as the app's screens do, and waits for its result. */
fun <T> runOnMain(block: suspend () -> T): T {
    var result: Result<T>? = null
    // A Result is non-null even when block returns null or throws, so the wait also ends then.
    // getOrThrow passes the exception on to the caller.
    GlobalScope.launch(Dispatchers.Main) { result = runCatching { block() } }
    waitUntil { result != null }
    return result!!.getOrThrow()
}

/** Signs a new device in by its uuid, as the splash screen does, and waits for the token. */
fun signInByUuid() {
    // Cleared so that initUuid starts from no uuid.
    Constants.uuid = ""
    initUuid()
    loginWithUuid(null)
    // The token is stored after loginWithUuid returns, so it is polled for.
    waitUntil { !PrefStore.token.isNullOrEmpty() }
}

/** The text of the alert banner on top of the activity's content, if one shows. */
fun Activity.banner() = findViewById<ViewGroup>(android.R.id.content)
    .let { (it.getChildAt(it.childCount - 1) as? TextView)?.text?.toString() }

/** A call to the stand-in server's own paths (/_standin/...). */
fun standIn(path: String, body: String = "{}"): String = OkHttpClient().newCall(
    Request.Builder().url("https://localhost/_standin/$path")
        .post(RequestBody.create(MediaType.parse("application/json"), body)).build()
).execute().use { it.body()!!.string() }
