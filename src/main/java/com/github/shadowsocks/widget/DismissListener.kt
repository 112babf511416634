/*
 * Shared button listener that only dismisses the dialog whose button was pressed.
 */
package com.github.shadowsocks.widget

import android.content.DialogInterface

internal object DismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
