package com.github.shadowsocks.widget

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.fool.android.R

/** A message with a confirm and a cancel button, each closing the dialog after its listener. */
open class ChoiceDialog(context: Context, message: Int) : Dialog(context) {
    /**
     * The message is a string resource id, set once when the dialog is built.
     */
    init {
        setContentView(R.layout.dialog_choice)
        findViewById<TextView>(R.id.dialog_message).setText(message)
    }

    fun setOnConfirmClick(listener: View.OnClickListener) = onClick(R.id.dialog_confirm, listener)

    fun setOnCancelClick(listener: View.OnClickListener) = onClick(R.id.dialog_cancel, listener)

    /**
     * The listener runs before dismiss. A second call replaces the button's earlier listener.
     */
    private fun onClick(id: Int, listener: View.OnClickListener) = findViewById<View>(id).setOnClickListener {
        listener.onClick(it)
        dismiss()
    }
}
