package com.github.shadowsocks.widget

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.fool.android.R

class OptionDialog(context: Context) : Dialog(context) {
    init {
        setContentView(R.layout.dialog_choice)
        findViewById<TextView>(R.id.dialog_message).setText(R.string.are_you_sure)
    }

    fun setOnConfirmClick(listener: View.OnClickListener) = onClick(R.id.dialog_confirm, listener)

    fun setOnCancelClick(listener: View.OnClickListener) = onClick(R.id.dialog_cancel, listener)

    private fun onClick(id: Int, listener: View.OnClickListener) = findViewById<View>(id).setOnClickListener {
        listener.onClick(it)
        dismiss()
    }

    fun handleShow() {
        findViewById<View>(R.id.dialog_confirm).requestFocus()
    }

    fun handleDismiss() {
        currentFocus?.clearFocus()
    }
}
