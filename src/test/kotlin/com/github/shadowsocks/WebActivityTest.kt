/*
 * Robolectric tests of WebActivity. Each test starts the activity from an intent carrying string
 * extras, then reads what the shadow of the dwebview WebView recorded. When both a url and html
 * are given, the url is loaded with the stored token added as a query parameter, and the html is
 * not loaded. When only html is given, it is loaded as text/html data.
 */
package com.github.shadowsocks

import android.content.Intent
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.fool.android.R
import com.github.shadowsocks.preference.PrefStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class WebActivityTest {
    /**
     * setup() takes the activity through create, start and resume, so whatever onCreate loads is
     * already recorded on the shadow.
     */
    private fun open(vararg extras: Pair<String, String>) = Robolectric.buildActivity(WebActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), WebActivity::class.java).apply {
            extras.forEach { putExtra(it.first, it.second) }
        }).setup().get()

    @Test
    fun aUrlLoadsWithTheTokenBeforeHtmlAndBackWalksTheHistory() {
        val activity = open("url" to "https://app.example/notice", "html" to "<p>hi</p>")
        val web = shadowOf(activity.findViewById<WebView>(R.id.dwebview))
        assertEquals("https://app.example/notice?token=${PrefStore.token}", web.lastLoadedUrl)
        assertNull(web.lastLoadDataWithBaseURL)

        // With two history entries the shadow can go back, so the first back press is expected to
        // call goBack and leave the activity open. The second press is expected to finish it.
        web.pushEntryToHistory(web.lastLoadedUrl)
        web.pushEntryToHistory("https://app.example/more")
        activity.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun htmlLoadsAsData() {
        val activity = open("html" to "<p>hi</p>")
        val web = shadowOf(activity.findViewById<WebView>(R.id.dwebview))
        assertEquals("<p>hi</p>", web.lastLoadDataWithBaseURL.data)
        assertEquals("text/html", web.lastLoadDataWithBaseURL.mimeType)
    }
}
