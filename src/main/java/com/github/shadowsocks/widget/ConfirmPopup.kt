/*
 * A choice dialog preset with the disconnect_confirm message.
 */
package com.github.shadowsocks.widget

import android.content.Context
import com.fool.android.R

class ConfirmPopup(context: Context) : ChoiceDialog(context, R.string.disconnect_confirm)
