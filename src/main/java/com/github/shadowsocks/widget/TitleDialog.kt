/*
 * Shows a width-filling dialog with a title and one clickable entry; clicking the entry runs the
 * caller's listener and then closes the dialog.
 */
package com.github.shadowsocks.widget

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.fool.android.R
import com.github.shadowsocks.ViewIds

class TitleDialog(context: Context) : Dialog(context, R.style.Theme_Dialog) {

    init {
        setContentView(R.layout.layout_title_dialog)
        fillWidth()
    }

    /**
     * Only the width is forced to MATCH_PARENT, and writing the attributes back applies it.
     */
    private fun fillWidth() {
        val attributes = window?.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = attributes
    }

    /**
     * Calling again replaces both the text and the click handler; a null listener leaves an entry
     * that only dismisses.
     */
    fun setTitleEntry(entry: String, listener: View.OnClickListener?) {
        val entryText = findViewById<TextView>(ViewIds.title_entry)
        entryText.text = entry
        entryText.setOnClickListener {
            listener?.onClick(it)
            dismiss()
        }
    }

    /**
     * Sets only the text; the title has no click behaviour.
     */
    fun setTitleText(title: String) {
        val titleText = findViewById<TextView>(ViewIds.title_text)
        titleText.text = title
    }

}
