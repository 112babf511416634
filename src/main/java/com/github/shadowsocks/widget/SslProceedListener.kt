/*
 * Button listener that lets the WebView proceed despite the SSL error; with a null handler a click
 * does nothing.
 */
package com.github.shadowsocks.widget

import android.content.DialogInterface
import android.webkit.SslErrorHandler

internal class SslProceedListener internal constructor(private val handler: SslErrorHandler?) :
        DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        handler?.proceed()
    }
}
