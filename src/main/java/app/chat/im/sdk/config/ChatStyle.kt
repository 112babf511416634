/*
 * Holds the chat screen's look as fixed resource ids and sizes; no value comes from the config, so
 * every instance gives the same answers.
 */
package app.chat.im.sdk.config

import android.content.res.Resources
import com.fool.android.R

/** The chat screen's look: colour and drawable resources, sizes in sp (text) and px (bars). */
class ChatStyle {
    val isDarkStatusBar = false
    val backgroundColor = R.color.chat_background
    fun backgroundResId() = 0
    val inputBackgroundResId = R.drawable.chat_input_bg
    fun inputTextColor() = R.color.black_01
    fun sendAreaColor() = R.color.gray_button
    fun sendTextColor() = R.color.white
    val sendBackgroundResId = R.drawable.chat_bubble_send
    val isTitleBarHidden = false
    fun backIconResId() = R.drawable.chat_back
    fun backIconWidth(): Float? = null
    fun backIconHeight(): Float? = null
    fun titleBarColor() = R.color.colorPrimary
    /**
     * Converts 48 dp to pixels with the system density and truncates, e.g. density 2.0 gives 96 px
     * and 1.5 gives 72 px.
     */
    fun titleBarHeight() = (48 * Resources.getSystem().displayMetrics.density).toInt()
    fun maxLines() = 1
    fun titleTextColor() = R.color.white
    val isTitleBold = true
    fun titleTextSize() = 18f

    /**
     * The message rows' values: colours and drawables are resource ids, and the text sizes are in
     * sp.
     */
    val timeTextColor = R.color.chat_time
    val timeTextSize = 12f
    val sendTextColor = R.color.white
    val sendTextSize = 15f
    val sendBackground = R.drawable.chat_bubble_send
    val receiveTextColor = R.color.black_01
    val receiveTextSize = 15f
    val receiveBackground = R.drawable.chat_bubble_receive
}
