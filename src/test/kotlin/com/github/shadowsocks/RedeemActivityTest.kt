/*
 * Checks how the redeem screen sorts and shows codes, and how it retries a failed load. The first
 * test issues four codes to a new user: one expired, one open-ended month, one revoked and one
 * hourly with a deadline. It then expects the valid codes on top, a row without a code, and the
 * rest dimmed below. Using a code asks for confirmation, then moves that code to the dimmed group
 * and makes the user premium. The second test taps the empty and error views to reload, and
 * switches the server's failure off again in a finally block.
 */
package com.github.shadowsocks

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.fool.android.R
import com.github.shadowsocks.database.Global
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Milliseconds in a day: 24 × 3,600,000 = 86,400,000.
 */
private const val DAY = 24 * 3600_000L

@RunWith(AndroidJUnit4::class)
class RedeemActivityTest {
    private lateinit var activity: RedeemActivity
    private val list get() = activity.findViewById<RecyclerView>(R.id.recycler_view)
    private fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
    private fun text(position: Int, id: Int) = row(position).findViewById<TextView>(id)?.text?.toString()
    /** The text of the empty or error view, when one is shown. */
    private fun shown() = ((row(0) as? FrameLayout)?.getChildAt(0) as? TextView)?.text?.toString()
    /**
     * Rows without a code view read as "-", so the row between the two groups shows up in the
     * list.
     */
    private fun codes() = (0 until list.adapter!!.itemCount).map { text(it, R.id.code) ?: "-" }

    /** The service gives the signed-in user a code; returns its id. */
    private fun issue(fields: String) = JSONObject(standIn("redeem_code",
        """{"user_id":"${Global.notification.value!!.self.id}",$fields}""")).getString("id")

    /**
     * XXX writes the zone offset, for example +07:00, in the default time zone.
     */
    private fun iso(time: Long) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(Date(time))

    private fun open() {
        // Cleared so the screen starts from no codes at all.
        Global.redeemCode.value = emptyList()
        activity = Robolectric.buildActivity(RedeemActivity::class.java).setup().get()
    }

    @Test
    fun validCodesComeFirstTheRestIsDimmedAndACodeIsSharedOrUsed() {
        signInAsNewUser()
        // A deadline one minute in the past makes this code expired.
        val expired = issue(""""value":7,"dead_time":"${iso(System.currentTimeMillis() - 60_000)}"""")
        val month = issue(""""value":30""")
        val revoked = issue(""""value":7,"is_valid":false""")
        val deadline = System.currentTimeMillis() + 10 * DAY
        val hours = issue(""""value":12,"by_hour":true,"dead_time":"${iso(deadline)}"""")
        open()
        // Four codes plus the row without a code.
        waitUntil { list.childCount == 5 }
        assertEquals(listOf(month, hours, "-", expired, revoked), codes())
        // Row 2 holds no code and isn't checked.
        assertEquals(listOf(1f, 1f, 0.5f, 0.5f), listOf(0, 1, 3, 4).map { row(it).alpha })
        assertEquals(View.INVISIBLE, row(3).findViewById<View>(R.id.use).visibility)
        // The month code has no dead_time, so no expiry shows.
        assertEquals(View.INVISIBLE, row(0).findViewById<View>(R.id.expires).visibility)
        assertEquals(listOf("Expires " + SimpleDateFormat("yyyy-MM-dd").format(Date(deadline)), "hours"),
            listOf(text(1, R.id.expires), text(1, R.id.unit)))
        assertEquals("Expired", text(3, R.id.expires))

        row(0).findViewById<View>(R.id.share).performClick()
        // Sharing starts a chooser; the share intent itself sits in its EXTRA_INTENT.
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(month))

        // Use asks first; the used code then moves to the dimmed group and the main screen's notification is premium.
        row(0).findViewById<View>(R.id.use).performClick()
        // The confirm button of the dialog that Use opens.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.sureConfirm2).performClick()
        waitUntil { codes() == listOf(hours, "-", expired, month, revoked) }
        waitUntil { Global.notification.value!!.self.user_type == "premium" }
    }

    @Test
    fun anEmptyListAndALoadErrorEachRetryWhenTapped() {
        signInAsNewUser()
        open()
        // Loading is over once the dialog has closed and the empty text shows.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == false && shown() == activity.getString(R.string.redeem_empty) }
        // The finally block turns the failure off even if the wait times out, so the
        // issue-and-retry step below can succeed.
        try {
            standIn("redeem_codes_down")
            (row(0) as ViewGroup).getChildAt(0).performClick()
            waitUntil { shown() == activity.getString(R.string.redeem_error) }
        } finally {
            standIn("redeem_codes_down", """{"down":false}""")
        }
        val code = issue(""""value":1""")
        (row(0) as ViewGroup).getChildAt(0).performClick()
        waitUntil { codes() == listOf(code) }
    }
}
