/*
 * A choice dialog preset with the are_you_sure message.
 */
package com.github.shadowsocks.widget

import android.content.Context
import com.fool.android.R

class TwoChoicePopup(context: Context) : ChoiceDialog(context, R.string.are_you_sure)
