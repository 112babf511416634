/*
 * Robolectric tests of the app's HTTP helpers against the local API server. They cover choosing an
 * area, which stores a profile and a connection id, and resolving the API host from the saved
 * value or from a list of candidates. They also cover recovery from an unauthorized answer and the
 * withProcessBar wrapper on success and on failure. The tests share persistent PrefStore,
 * ProfileManager and preference state, so values left by one test can be seen by another.
 */
package com.github.shadowsocks.utils

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import com.fool.android.R
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.github.shadowsocks.database.Global
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.database.ProfileManager
import com.github.shadowsocks.preference.PrefStore
import com.github.shadowsocks.runOnMain
import com.github.shadowsocks.signInByUuid
import com.github.shadowsocks.standIn
import com.github.shadowsocks.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

@RunWith(AndroidJUnit4::class)
class HttpTest {
    @Test
    fun selectAreaSyncsAProfileAndStoresTheConnectionId() {
        signInByUuid()
        // The returned profile must carry the SS protocol from getSsMode. The host check ties it
        // to the profile that ProfileManager stored under the same area code.
        val profile = runBlocking { selectArea("jp-free", DeviceInfo.getSsMode()) }
        assertEquals("jp-free", profile.areaCode)
        assertEquals("SS", profile.protocolType)
        assertEquals(profile.host, ProfileManager.getProfileByArea("jp-free")!!.host)
        assertFalse(defaultPrefs.getString("CONNECTIONID", "").isNullOrEmpty())

        // A premium line for a free user: the server's message as an alert, and no profile.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A refused premium line shows up here as null from the activity overload, with no profile
        // stored for that area.
        assertNull(runOnMain { selectArea(activity, "sg-premium", DeviceInfo.getProxyMode()) })
        assertNull(ProfileManager.getProfileByArea("sg-premium"))
    }

    @Test
    fun domainResolverTakesTheSavedHostElseTheFirstCandidateThatAnswers() {
        // cachedApiHost is cleared through reflection before each case, so getUrlPrefix has to
        // resolve the host again instead of returning the one it found earlier.
        val cache = DomainResolver::class.java.getDeclaredField("cachedApiHost").apply { isAccessible = true }
        try {
            cache.set(DomainResolver, null)
            PrefStore.apiHost = "api.vpnservice-backup.example"
            assertEquals("https://api.vpnservice-backup.example/", runBlocking { DomainResolver.getUrlPrefix() })

            cache.set(DomainResolver, null)
            // With both the saved host and the main host posted to host_down, the resolver is
            // expected to move on to api.vpnservice-alt.example and write that host back to
            // PrefStore.apiHost.
            standIn("host_down", """{"host":"api.vpnservice-backup.example"}""")
            standIn("host_down", """{"host":"vpnservice.example"}""")
            assertEquals("https://api.vpnservice-alt.example/", runBlocking { DomainResolver.getUrlPrefix() })
            assertEquals("api.vpnservice-alt.example", PrefStore.apiHost)
        } finally {
            // Both hosts are posted again with down set to false in finally, so later tests find
            // them answering even if an assertion above failed.
            standIn("host_down", """{"host":"api.vpnservice-backup.example","down":"false"}""")
            standIn("host_down", """{"host":"vpnservice.example","down":"false"}""")
        }
    }

    @Test
    fun anUnauthorizedAnswerClearsTheTokenAndTheProfilesThenSignsInAgain() {
        signInByUuid()
        ProfileManager.createProfile(Profile().apply { id = 7; areaCode = "us-free" })
        // With a stale token, fetchNotification gets an unauthorized answer. Afterwards the
        // profile with id 7 must be gone and the token must differ from the old value.
        PrefStore.token = "expired"
        runBlocking { fetchNotification() }
        assertTrue(ProfileManager.getAllProfiles()!!.isEmpty())
        assertNotEquals("expired", PrefStore.token)
        // The new token arrives asynchronously, so the test polls until it is non-empty.
        waitUntil { !PrefStore.token.isNullOrEmpty() }
    }

    @Test
    fun withProcessBarDismissesItsDialogOnSuccessAndOnANetworkError() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Both calls run on the main thread. After a plain result and after a failed request
        // alike, the latest dialog must no longer be showing.
        assertEquals("done", runOnMain { activity.withProcessBar { "done" } })
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // The unknown host makes the request fail, and withProcessBar is expected to return null
        // instead of throwing.
        assertNull(runOnMain { activity.withProcessBar { getWithDefaultParams("https://unknown-host.example/e") } })
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // The banner is taken as the last child of the content view. It is a TextView whose text
        // must equal the network_failure string.
        val banner = activity.findViewById<ViewGroup>(android.R.id.content).let { it.getChildAt(it.childCount - 1) as TextView }
        assertEquals(activity.getString(R.string.network_failure), banner.text.toString())
    }
}
