/*
 * A choice dialog asking are_you_sure. handleShow focuses the confirm button, and handleDismiss
 * clears whatever focus remains.
 */
package com.github.shadowsocks.widget

import android.content.Context
import android.view.View
import com.fool.android.R

class OptionDialog(context: Context) : ChoiceDialog(context, R.string.are_you_sure) {
    fun handleShow() {
        findViewById<View>(R.id.dialog_confirm).requestFocus()
    }

    fun handleDismiss() {
        currentFocus?.clearFocus()
    }
}
