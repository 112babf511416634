package com.github.shadowsocks.utils

import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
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
