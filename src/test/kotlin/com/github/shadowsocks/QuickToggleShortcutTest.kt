/*
 * Checks both uses of the quick toggle shortcut. Created with ACTION_CREATE_SHORTCUT, it returns a
 * shortcut result named "Toggle VPN". Launched with ACTION_MAIN, it toggles the tunnel and
 * finishes. Starting from a stopped tunnel and profile 3 selected, the first toggle starts the
 * tunnel with that profile, and the second moves it to another state.
 */
package com.github.shadowsocks

import android.content.Intent
import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.database.ProfileManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.Tunnel
import java.time.Duration

@RunWith(AndroidJUnit4::class)
class QuickToggleShortcutTest {
    /**
     * Runs one full launch: waits for the activity to finish, tears down its lifecycle, then gives
     * the looper a second for the tunnel call to land.
     */
    private fun toggle() {
        Robolectric.buildActivity(QuickToggleShortcut::class.java, Intent(Intent.ACTION_MAIN)).setup().apply {
            waitUntil { get().isFinishing }
            pause().stop().destroy()
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun theShortcutResultThenTogglingStartsAStoppedTunnelAndStopsARunningOne() {
        val create = Robolectric.buildActivity(QuickToggleShortcut::class.java, Intent(Intent.ACTION_CREATE_SHORTCUT)).setup().get()
        val result = shadowOf(create).resultIntent
        assertEquals("Toggle VPN", result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME))

        // Stops any tunnel left running, so the first toggle starts from a known state.
        Tunnel.stop()
        ProfileManager.createProfile(Profile().apply { id = 3; areaCode = "jp-free" })
        App.app.switchProfile(3)
        toggle()
        assertEquals(2, Tunnel.state)
        assertEquals("jp-free", Tunnel.profile!!.areaCode)
        toggle()
        assertEquals(4, Tunnel.state)
    }
}
