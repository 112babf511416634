/*
 * Sets up a transparent status bar with dark icons each time a layout is attached, and gives
 * subclasses a helper that fills in a shared toolbar's title and optional right-hand text action.
 * The system bar setup runs from both `setContentView` overrides, after `super` has attached the
 * content.
 */
package com.github.shadowsocks

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.fool.android.R
import com.github.shadowsocks.utils.StatusBarUtils
import com.github.shadowsocks.utils.setOnDebouncedClickListener
import com.github.shadowsocks.utils.setupToolbar

open class BaseActivity : AppCompatActivity() {
    /**
     * Always true, so `applyDarkStatusBarIcons` always switches to dark icons.
     */
    private fun needsDarkStatusBarIcons(): Boolean = true

    /**
     * Call after `setContentView`, because it looks up the toolbar in the attached layout; without
     * a toolbar it does nothing. A `rightTextResId` of 0 hides the right text, and a null
     * `onRightClick` adds no listener.
     */
    protected fun initTitle(titleResId: Int, rightTextResId: Int = 0, onRightClick: (() -> Unit)? = null) {
        findViewById<RelativeLayout>(R.id.toolbar)?.let {
            setupToolbar(it, titleResId, this)
            val rightView = it.findViewById<TextView>(ViewIds.tv_right)
            if (rightTextResId != 0) {
                rightView.visibility = View.VISIBLE
                rightView.setText(rightTextResId)
            } else {
                rightView.visibility = View.GONE
            }
            if (onRightClick != null) {
                rightView.setOnDebouncedClickListener {
                    onRightClick()
                }
            }
        }
    }

    private fun initSystemBars() {
        StatusBarUtils.setTransparentStatusBar(this)
        applyDarkStatusBarIcons()
    }

    private fun applyDarkStatusBarIcons() {
        if (needsDarkStatusBarIcons()) {
            StatusBarUtils.setDarkStatusBar(this)
        }
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        initSystemBars()
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        initSystemBars()
    }
}
