package com.zalderia.android.im.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/** The voice input's hold-to-talk button. */
class RecordButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs)
