/*
 * Checks setOnDebouncedClickListener on a plain View with a 200 ms delay. Two immediate clicks run
 * the action once; after a 300 ms sleep, which is past the delay, a third click runs it again.
 */
package com.github.shadowsocks.utils

import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ClickUtilsTest {
    @Test
    fun secondTapWithinTheDelayIsDroppedAndATapAfterItRuns() {
        val view = View(ApplicationProvider.getApplicationContext())
        var runs = 0
        view.setOnDebouncedClickListener(200) { runs++ }
        view.performClick()
        view.performClick()
        assertEquals(1, runs)
        Thread.sleep(300)
        view.performClick()
        assertEquals(2, runs)
    }
}
