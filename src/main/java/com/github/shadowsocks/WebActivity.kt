/*
 * Hosts a `DWebView` that loads either a remote page, with the stored token added as a query
 * parameter, or inline HTML, both taken from intent extras. `ProgressWebViewClient` drives the
 * spinner while loading. Subclasses can expose an object to page JavaScript by overriding
 * `getJsBridge`. Back and the toolbar's up arrow step through web history before leaving.
 */
package com.github.shadowsocks

import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.fool.android.R
import com.github.shadowsocks.preference.PrefStore
import com.github.shadowsocks.utils.StatusBarUtils
import com.github.shadowsocks.widget.DWebView
import com.github.shadowsocks.widget.ProgressWebViewClient
import com.github.ybq.android.spinkit.SpinKitView

open class WebActivity : AppCompatActivity() {
    private lateinit var webView: DWebView
    private lateinit var loadingView: SpinKitView
    /**
     * With the default null, no JavaScript object is registered.
     */
    open fun getJsBridge(): Any? = null
    /**
     * Web history is used up before the activity closes.
     */
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_web)
        StatusBarUtils.setColor(this, Color.WHITE)

        loadingView = findViewById(R.id.pg)
        webView = findViewById(R.id.dwebview)
        webView.setWebViewClient(ProgressWebViewClient(this, loadingView))
        val bridge = getJsBridge()
        // Registered with a null namespace before any page loads, so it is available from the
        // first page.
        bridge?.let { webView.addJavascriptObject(it, null) }
        // A url extra takes precedence over an html extra
        intent.getStringExtra("url")?.let {
            if (!it.isBlank()) {
                // Adds "?token=" plus the stored token to the url extra. Returning here skips the
                // html branch.
                webView.loadUrl("${intent.getStringExtra("url")}?token=${PrefStore.token}")
                return
            }
        }
        intent.getStringExtra("html")?.let {
            if (!it.isBlank()) {
                // No base URL is given, so relative links in the HTML have no page to resolve
                // against.
                webView.loadDataWithBaseURL(null, intent.getStringExtra("html"), "text/html", "UTF-8", null)
            }
        }
    }

    /**
     * The toolbar's up arrow reuses the back logic, so it also goes back in web history first.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
