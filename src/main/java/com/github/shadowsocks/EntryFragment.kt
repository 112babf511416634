package com.github.shadowsocks

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import im.sdk.core.chat.client.ChatClient
import im.sdk.core.chat.listener.FailureListener
import com.fool.android.R
import com.github.shadowsocks.database.Global
import com.github.shadowsocks.model.ImInfo
import com.github.shadowsocks.utils.exchangeRedeemCode
import com.github.shadowsocks.utils.fetchCustomIm
import com.github.shadowsocks.utils.fetchNotification
import com.github.shadowsocks.utils.loginWithUuidByProgress
import com.github.shadowsocks.utils.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EntryFragment : BaseFragment() {

    /**
     * Fetches the customer service chat parameters and opens the chat once all of them are present.
     *
     * @param activity the current activity context
     */
    private suspend fun serviceClickCoroutine(activity: FragmentActivity) {
        val fetchedImInfo: ImInfo? = fetchCustomIm(activity, com.github.shadowsocks.Constants.deviceUUID)

        // The chat opens only when the info and all four fields are non-empty; otherwise a network
        // failure toast is shown.
        if (fetchedImInfo != null && !fetchedImInfo.base.isNullOrEmpty()
            && !fetchedImInfo.rid.isNullOrEmpty() && !fetchedImInfo.id.isNullOrEmpty()
            && !fetchedImInfo.token.isNullOrEmpty()) {
            // Skips opening the chat if the fragment stopped being resumed during the fetch.
            if (isResumed) {
                ChatClient.create(activity.application, "").run {
                    open(createChatConfig(fetchedImInfo))
                    setFailureListener(object : FailureListener {
                        override fun onFailure(error: String) {
                            // Failures are ignored.
                        }
                    })
                }
            }
        } else {
            // Throws if the fragment is no longer attached to an activity by this point.
            this.activity!!.showToast(getString(R.string.network_failure))
        }
    }

    private inner class VoucherTextWatcher(private val activity: Activity, private val dialog: AlertDialog,
                                           private val right: ImageView, private val warning: TextView) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (s == null) {
                return
            }
            // A voucher code is nine characters; any other length hides both markers. Each edit
            // that reaches nine characters starts its own redemption request.
            if (s.length == 9) {
                GlobalScope.launch {
                    exchangeRedeemCode(s.toString(), activity) { err_num: Int ->
                        GlobalScope.launch(Dispatchers.Main) {
                            // The dialog may have been closed while the request ran, so no views
                            // are touched and the result is dropped.
                            if (!dialog.isShowing) {
                                dialog.dismiss()
                                return@launch
                            }
                            // A nonzero code marks the voucher as rejected and leaves the dialog
                            // open for another try.
                            if (err_num != 0) {
                                right.setVisibility(View.GONE)
                                warning.setVisibility(View.VISIBLE)
                                return@launch
                            }
                            // Runs as a child of this main-thread coroutine, so it does not hold
                            // up the success marker.
                            launch { fetchNotification() }
                            right.setVisibility(View.VISIBLE)
                            warning.setVisibility(View.GONE)
                            // Keeps the success marker visible for 1.5 seconds before the dialog
                            // closes.
                            delay(1500)
                            // Connects only if the dialog is still showing and the state is
                            // neither 1 nor 2. With an empty list nothing is connected.
                            if (dialog.isShowing && connectionState != 2 && connectionState != 1) {
                                Global.tunnelLists.value?.let { tunnelLists ->
                                    tunnelLists.premiumData.reversed().take(1).forEach {
                                        connectLine(it)
                                    }
                                }
                            }
                            // Closes the dialog after success, whether or not a line was
                            // connected.
                            dialog.dismiss()
                        }
                    }
                }
            } else {
                right.setVisibility(View.GONE)
                warning.setVisibility(View.GONE)
            }
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    private class RestartServiceAction(private val activity: FragmentActivity) : () -> Unit {
        /**
         * Stops the service before logging in again.
         */
        fun performAction() = with(activity) {
            App.app.stopService()
            loginWithUuidByProgress(this)
        }

        override fun invoke() = performAction()
    }

    private class WatcherRemovalListener(private val text: EditText,
        private val watcher: VoucherTextWatcher) : DialogInterface.OnDismissListener {
        /**
         * Detaches the watcher so later edits to the field cannot start new redemptions.
         */
        override fun onDismiss(dialog: DialogInterface?) {
            text.removeTextChangedListener(watcher)
        }
    }

    // Callbacks that do nothing.
    private object NoOpAction: () -> Unit {
        fun perform(): Unit {}
        override fun invoke() = perform()
    }

    private object NoOpAltAction: () -> Unit {
        fun perform(): Unit {}
        override fun invoke() = perform()
    }
}
