/*
 * Exposes the NoPaddingTextView attribute array as a plain static field for Java callers.
 */
package com.github.shadowsocks

import com.fool.android.R

object StyleableAttributes {
    @JvmField
    val NoPaddingTextView: IntArray = R.styleable.NoPaddingTextView
}
