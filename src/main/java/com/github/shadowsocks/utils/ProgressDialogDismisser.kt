package com.github.shadowsocks.utils

import android.app.Dialog
import java.util.concurrent.atomic.AtomicReference

/**
 * Dismisses the progress dialog held in [dialog], ignoring any exception thrown while doing so.
 */
internal class ProgressDialogDismisser(private val dialog: AtomicReference<Dialog>) {
    fun dismiss() {
        // An empty reference or a failing dismiss is swallowed, so this never throws.
        try {
            dialog.get().dismiss()
        } catch (_: Exception) {
            // do nothing
        }
    }
}
