/*
 * Wraps the bridge WebView so that on Android 5.0 and 5.1 it gets a context built from an empty
 * Configuration. On all other versions it gets the caller's context unchanged.
 */
package com.github.shadowsocks.widget

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet

class DWebView(context: Context?, attrs: AttributeSet?) : wendu.dsbridge.DWebView(
    createConfigurationContext(context), attrs
) {
    companion object {
        // Android 5.0/5.1 WebView needs a fresh configuration context
        private fun createConfigurationContext(context: Context?): Context? {
            var res = context
            // API levels 21 and 22 only. A null context stays null, because the safe call skips
            // createConfigurationContext.
            if (Build.VERSION.SDK_INT in 21..22) {
                res = context?.createConfigurationContext(Configuration())
            }
            return res
        }
    }
}
