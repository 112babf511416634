/*
 * A spacer view whose height equals the system status bar height, so that content under a
 * transparent status bar starts below it. The height is looked up from the platform's
 * status_bar_height dimension. It is cached in one static field that all instances share.
 */
package com.github.shadowsocks.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View

/**
 * 透明状态栏下方占位的view，高度为状态栏高度
 *
 * 状态栏高度只获取一次，避免重复获取
 */
class StatusBarView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    companion object {
        /**
         * A value of 0 means not yet resolved. It is shared by every StatusBarView in the process.
         */
        private var statusBarHeight = 0

        fun resolveStatusBarHeight(context: Context): Int {
            // The lookup is repeated on every call while the cached value is still 0. This happens
            // when the resource is missing or its size is 0.
            if (statusBarHeight == 0) {
                val res = context.resources
                val resourceId = res.getIdentifier("status_bar_height", "dimen", "android")
                if (resourceId > 0) {
                    statusBarHeight = res.getDimensionPixelSize(resourceId)
                }
            }
            return statusBarHeight
        }
    }

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Below KitKat no lookup is made, so the height stays at the cached value. That is 0
            // unless an earlier call already resolved it.
            statusBarHeight = resolveStatusBarHeight(context)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width is the spec's size whatever the spec mode is. The height ignores the spec and
        // always uses the cached status bar height.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), Companion.statusBarHeight)
    }
}
