package com.github.shadowsocks

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.android.billingclient.api.StandInPlay
import com.fool.android.R
import com.github.shadowsocks.database.Global
import com.github.shadowsocks.model.Good
import com.github.shadowsocks.model.Notification
import com.github.shadowsocks.utils.defaultPrefs
import com.github.shadowsocks.utils.getNotification
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.util.Date

/** Signs in as a new user (a new device uuid) and waits for its notification. */
internal fun signInAsNewUser() {
    // Clearing first stops the wait below from passing on an earlier user's ok notification.
    Global.notification.value = Notification()
    signInByUuid()
    waitUntil { Global.notification.value!!.ok }
}

/**
 * One day in milliseconds: 24 * 3,600,000 = 86,400,000.
 */
private const val DAY = 24 * 3600_000L

@RunWith(AndroidJUnit4::class)
class PaymentsActivityTest {
    private lateinit var controller: ActivityController<PaymentsActivity>
    private val activity get() = controller.get()
    private fun <T : View> view(id: Int) = activity.findViewById<T>(id)
    private fun card(position: Int, id: Int) = view<RecyclerView>(R.id.pay_recyclerview)
        .findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()
    private val confirm get() = view<TextView>(R.id.pay_confirm).text.toString()

    private fun openWithGoods() {
        signInAsNewUser()
        Global.goods.value = Good()
        controller = Robolectric.buildActivity(PaymentsActivity::class.java).setup()
        // Four plans: 7, 30, 180 and 360 days.
        waitUntil { view<RecyclerView>(R.id.pay_recyclerview).childCount == 4 }
    }

    /** The coupon button ignores taps within 600 ms of the last one. */
    private fun checkCoupon(code: String) {
        view<EditText>(R.id.pay_couponCode).setText(code)
        // 650 ms is past the 600 ms debounce.
        Thread.sleep(650)
        view<View>(R.id.pay_check_couponCode).performClick()
    }

    @Test
    fun pricesCouponsAndARedirectPaymentWhoseStateIsCheckedOnReturn() {
        openWithGoods()
        // Per-day prices round up (9.99 / 30 = 0.333 -> 0.34); the 360-day plan is selected first.
        assertEquals(listOf("7 days", "30 days", "180 days", "360 days"), (0..3).map { card(it, R.id.itemPayTitle) })
        // 360-day example: 99.99 / 360 = 0.2778, which rounds up to 0.28.
        assertEquals(listOf("0.43", "0.34", "0.28", "0.28"), (0..3).map { card(it, R.id.itemPayPrice) })
        assertEquals("Total 99.99", card(3, R.id.itemPayWaveAvgPrice))
        assertEquals("Pay 99.99", confirm)
        view<RecyclerView>(R.id.pay_recyclerview).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitUntil { confirm == "Pay 9.99" }

        // Google Pay takes no coupon; the other methods do.
        val coupon = view<EditText>(R.id.pay_couponCode).apply { setText("HALFOFF") }
        view<View>(R.id.pay_googlePay).performClick()
        assertFalse(coupon.isEnabled || view<View>(R.id.pay_check_couponCode).isEnabled)
        // Choosing this method clears the typed coupon and shows the reason as the hint.
        assertEquals("" to activity.getString(R.string.unsupport_google_pay), coupon.text.toString() to coupon.hint)
        view<View>(R.id.pay_ovoPay).performClick()
        assertTrue(coupon.isEnabled && view<View>(R.id.pay_check_couponCode).isEnabled)

        // An empty field: an alert. An unknown coupon: a dialog. A known one: the discounted price.
        checkCoupon("")
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // The alert is the last view added to the content view.
        assertEquals(activity.getString(R.string.pay_error), (content.getChildAt(content.childCount - 1) as TextView).text)
        checkCoupon("NOPE")
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.dialogTitle)?.text == activity.getString(R.string.pay_coupon_failed) }
        // A lowercase code is accepted. Half off 9.99 gives 4.99.
        checkCoupon("halfoff")
        waitUntil { confirm == "Pay 4.99" }

        // Paying by OVO opens the payment page and stores its id; back on this screen the state is checked,
        // and once the payment is paid the user's new end time arrives.
        view<View>(R.id.pay_confirm).performClick()
        waitUntil { !defaultPrefs.getString("PAYMENT_ID", "").isNullOrEmpty() }
        val page = shadowOf(activity).nextStartedActivity
        val paymentId = defaultPrefs.getString("PAYMENT_ID", "")!!
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertTrue(page.dataString!!.endsWith("/payments/checkout?id=$paymentId"))
        // Marks the stored payment paid. Pause and resume then make the screen check its state.
        standIn("payment_paid", """{"payment_id":"$paymentId"}""")
        controller.pause().resume()
        // The 30-day plan. The 29-day margin allows for time passed during the test.
        waitUntil { Global.notification.value!!.self.end_time.time > System.currentTimeMillis() + 29 * DAY }
    }

    @Test
    fun googlePayIsUnpaidUntilTheAccountOwnsThePlanThenItIsConfirmedAndAcknowledged() {
        // Purchases persist from one test to the next, so they are cleared first to make the
        // account own nothing.
        StandInPlay.purchases.clear()
        openWithGoods()
        view<View>(R.id.pay_googlePay).performClick()
        // The Play account owns nothing: the flow (launched off the main thread) ends unpaid.
        view<View>(R.id.pay_confirm).performClick()
        // The flow runs off the main thread: a real sleep lets it finish, then idling runs what it
        // posted to the main thread.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        // A new user's end time is Date(0), so nothing was paid.
        assertEquals(Date(0), runBlocking { getNotification() }!!.self.end_time)

        val purchase = StandInPlay.givePurchase("basic_360_4399d8d5_4e0a_4424_9886_1a0e21cee72d")
        view<View>(R.id.pay_confirm).performClick()
        waitUntil { purchase.isAcknowledged }
        // The 360-day plan, with a one-day margin.
        waitUntil { Global.notification.value!!.self.end_time.time > System.currentTimeMillis() + 359 * DAY }
    }
}
