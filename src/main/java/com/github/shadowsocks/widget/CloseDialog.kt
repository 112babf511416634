/*
 * A one-button message dialog built on the choice layout with its cancel button removed. The close
 * button takes a label and runs the given listener before it dismisses the dialog.
 */
package com.github.shadowsocks.widget

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.fool.android.R

/** A message with one button that closes it. */
class CloseDialog(context: Context) : Dialog(context) {
    init {
        setContentView(R.layout.dialog_choice)
        // GONE rather than INVISIBLE, so the cancel button also takes no space.
        findViewById<View>(R.id.dialog_cancel).visibility = View.GONE
    }

    fun setTitle(title: String) {
        findViewById<TextView>(R.id.dialog_message).text = title
    }

    fun setCloseButton(text: String, listener: View.OnClickListener) = findViewById<TextView>(R.id.dialog_confirm).run {
        this.text = text
        setOnClickListener {
            listener.onClick(it)
            dismiss()
        }
    }
}
