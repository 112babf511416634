/*
 * Robolectric tests of the rating screen. It is opened with a time extra of 3 and with a
 * notification whose ads_setting bits decide whether the native ad shows. A rating is taken only
 * after the stars stay still for two seconds; then the stars lock, a thanks dialog shows, and the
 * rating reaches the server with the connection id.
 */
package com.github.shadowsocks

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.fool.android.R
import com.github.shadowsocks.database.Global
import com.github.shadowsocks.model.Notification
import com.github.shadowsocks.utils.DeviceInfo
import com.github.shadowsocks.utils.defaultPrefs
import com.github.shadowsocks.utils.selectArea
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(AndroidJUnit4::class)
class AssessActivityTest {
    /**
     * The notification is set before setup, so the screen sees the given ads_setting when it is
     * created.
     */
    private fun open(adsSetting: Int) = Robolectric.buildActivity(AssessActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), AssessActivity::class.java).putExtra("time", 3L)).also {
        Global.notification.value = Notification().apply { ads_setting = adsSetting }
    }.setup().get()

    @Test
    fun theLastRatingIsSentWithTheConnectionIdThenThanks() {
        signInByUuid()
        runBlocking { selectArea("us-free", DeviceInfo.getSsMode()) }
        val connectionId = defaultPrefs.getString("CONNECTIONID", "")
        // 0b100 sets bit 2, which the other test's 0b11011 clears, so here the native ad must
        // show.
        val activity = open(0b100)
        assertEquals("3", activity.findViewById<TextView>(R.id.hours).text.toString())
        val ad = activity.findViewById<View>(R.id.native_ad_view)
        waitUntil { ad.visibility == View.VISIBLE }
        assertEquals("Native ad", activity.findViewById<TextView>(R.id.tv_header_line).text.toString())

        val stars = activity.findViewById<RatingBar>(R.id.start)
        stars.rating = 2f
        // Two ratings in a row; only the last one, 4, is sent.
        stars.rating = 4f
        val looper = shadowOf(Looper.getMainLooper())
        // At 1.9 s the stars still take input and at 2 s they lock, so the wait is two seconds
        // after the last change.
        looper.idleFor(Duration.ofMillis(1900))
        assertFalse(stars.isIndicator)
        looper.idleFor(Duration.ofMillis(100))
        assertTrue(stars.isIndicator)
        assertEquals(activity.getString(R.string.thanks_your_feedback),
            ShadowDialog.getLatestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString())
        // The server's feedback record for this connection carries rating 4.
        waitUntil { JSONObject(standIn("feedback", """{"id":"$connectionId"}""")).optInt("rating") == 4 }
    }

    @Test
    fun noNativeAdWhenAdsSettingClearsItsBit() {
        val activity = open(0b11011)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.native_ad_view).visibility)
    }
}
