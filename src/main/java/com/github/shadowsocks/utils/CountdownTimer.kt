package com.github.shadowsocks.utils

import android.os.CountDownTimer
import android.widget.TextView
import androidx.core.content.ContextCompat

/** Counts down on a text view: a trial's remaining time, or the wait before a code may be sent again. */
class CountdownTimer(private val view: TextView) {
    /**
     * At most one countdown per view: run cancels the running one before starting another.
     */
    private var timer: CountDownTimer? = null

    /** Shows "[runningText] hh:mm:ss" in [textColor] until the time is up, then [finishText], then runs [onFinish]. */
    fun start(millis: Long, textColor: Int, runningText: String, finishText: String, onFinish: () -> Unit) {
        view.setTextColor(ContextCompat.getColor(view.context, textColor))
        run(millis, {
            // For example, 3,725,000 ms left is 3725 s, shown as "01:02:05". Hours do not wrap, so
            // 100 h shows "100:00:00".
            val seconds = it / 1000
            view.text = String.format("%s %02d:%02d:%02d", runningText, seconds / 3600, seconds / 60 % 60, seconds % 60)
        }) {
            view.text = finishText
            onFinish()
        }
    }

    /**
     * Disables the view and shows the seconds left on [countingBackground]; at the end it is enabled
     * again with [finishText] in [textColor] on [finishBackground] (0 keeps the background).
     */
    fun start(millis: Long, finishText: String, textColor: Int, finishBackground: Int = 0, countingBackground: Int = 0) {
        view.isEnabled = false
        if (countingBackground != 0) view.setBackgroundResource(countingBackground)
        // Rounds up so the label never reads 0s while time remains: 299,001 ms shows "300s".
        run(millis, { view.text = "${(it + 999) / 1000}s" }) {
            view.isEnabled = true
            view.text = finishText
            view.setTextColor(ContextCompat.getColor(view.context, textColor))
            if (finishBackground != 0) view.setBackgroundResource(finishBackground)
        }
    }

    private fun run(millis: Long, onTick: (Long) -> Unit, onFinish: () -> Unit) {
        // Without this, a restart would leave the old timer ticking and finishing on the same
        // view.
        cancel()
        timer = object : CountDownTimer(millis, 1000) {
            override fun onTick(millisUntilFinished: Long) = onTick(millisUntilFinished)
            override fun onFinish() = onFinish()
        }.start()
    }

    /**
     * Does nothing when no countdown runs. Once cancelled, neither tick nor finish fires.
     */
    fun cancel() {
        timer?.cancel()
        timer = null
    }
}
