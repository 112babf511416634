/*
 * A RecyclerView that ignores its parent's height limit during measurement, so it grows to the
 * height of its content.
 */
package com.github.shadowsocks.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class UnExpandRecyclerview(context: Context, attributeSet: AttributeSet) : RecyclerView(context, attributeSet) {
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // Passes an AT_MOST spec of 536,870,911 px in place of the parent's height spec. A
        // wrap-content list is therefore never capped by its parent.
        super.onMeasure(
            widthSpec,
            MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        )
    }
}
