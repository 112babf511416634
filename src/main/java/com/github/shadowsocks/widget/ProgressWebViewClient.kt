/*
 * Drives a WebView's page hooks: it shows a progress view while a page loads and hides it when
 * loading ends. Load errors are shown to the user as a toast and an alert. SSL errors open a
 * dialog that lets the user continue or cancel, and the choice reaches the handler through
 * SslProceedListener and SslCancelListener. Every link is kept in the same WebView.
 */
package com.github.shadowsocks.widget

import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.fool.android.R

class ProgressWebViewClient(private val context: Context,
                            private val progressView: View?) : WebViewClient() {

  /**
   * With a null progressView, the start and finish hooks only call super.
   */
  override fun onPageFinished(view: WebView, url: String) {
    super.onPageFinished(view, url)
    progressView?.visibility = View.GONE
  }

  override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
    super.onPageStarted(view, url, favicon)
    progressView?.visibility = View.VISIBLE
  }

  override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
    // Any exception while making the toast or the dialog is dropped, so the callback always
    // returns normally.
    try {
      Toast.makeText(context, description, Toast.LENGTH_SHORT).show()
      val errorDialog = AlertDialog.Builder(context).create()
      errorDialog.setTitle("Error")
      errorDialog.setMessage(description)
      errorDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", DismissListener)
      errorDialog.show()
    } catch (e: Exception) {
    }

  }

  /**
   * The positive button proceeds past the certificate error and the negative one cancels the load.
   */
  override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
    try {
      val builder = AlertDialog.Builder(context)
      builder.setMessage(R.string.ssl_error_alert)
      builder.setPositiveButton(R.string.continue_browse, SslProceedListener(handler))
      builder.setNegativeButton(R.string.cancel_browse,
                                SslCancelListener(handler))
      builder.create().show()
    } catch (e: Exception) {
    }
  }

  override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
    // 在当前的webView中跳转到新的url
    view.loadUrl(url)
    // Returning true tells the WebView this method handled the URL itself.
    return true
  }
}
