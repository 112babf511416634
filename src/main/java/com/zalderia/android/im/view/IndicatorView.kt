package com.zalderia.android.im.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The page indicator under the emoji pager. */
class IndicatorView(context: Context, attrs: AttributeSet?) : View(context, attrs)
