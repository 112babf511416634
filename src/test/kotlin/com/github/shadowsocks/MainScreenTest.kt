/*
 * Robolectric tests of the splash and main screens against the service: sign-in, lines, connecting
 * through Tunnel, the drawer's items, the trial, vouchers, logout, settings and the start-up
 * dialogs. Global's LiveData values, Tunnel and the default prefs outlive each test, so
 * resetSharedState resets them before each test and close destroys the screen after it. openMain
 * follows the splash's order, signing in and loading the notification and lines before it builds
 * MainActivity and waits for connection state 4. Dialogs are found by a view id they contain, and
 * drawer items by their label.
 */
package com.github.shadowsocks

import android.content.Intent
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.fool.android.R
import com.github.shadowsocks.database.Global
import com.github.shadowsocks.database.ProfileManager
import com.github.shadowsocks.model.Notification
import com.github.shadowsocks.model.TunnelLists
import com.github.shadowsocks.preference.PrefStore
import com.github.shadowsocks.widget.QuestionnaireDialog
import com.github.shadowsocks.utils.DomainResolver
import com.github.shadowsocks.utils.defaultPrefs
import com.github.shadowsocks.utils.fetchNotification
import com.github.shadowsocks.utils.fetchTunnelLists
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.github.shadowsocks.ads2.AdRepository
import com.zalderia.android.im.activity.ChatActivity
import android.widget.EditText
import org.json.JSONObject
import standin.Tunnel
import java.time.Duration

@RunWith(AndroidJUnit4::class)
class MainScreenTest {
    private lateinit var controller: ActivityController<MainActivity>
    private val main get() = controller.get()

    @Before
    fun resetSharedState() {
        // Idles one second after stopping, so work posted by the stop runs now rather than during
        // the next test.
        Tunnel.stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Global.connectionState.value = 0
        Global.notification.value = Notification()
        Global.tunnelLists.value = TunnelLists()
        // AGREMENT false keeps the agreement dialog away unless a test sets it to true.
        defaultPrefs.edit().putBoolean("AGREMENT", false).apply()
    }

    @After
    fun close() {
        // A test that never opened the screen has no controller to tear down.
        if (::controller.isInitialized) controller.pause().stop().destroy()
    }

    /** Signs in, loads the notification and lines as the splash does, then opens the main screen. */
    private fun openMain() {
        signInByUuid()
        runBlocking { fetchNotification(); fetchTunnelLists() }
        // Both fetches set ok on the shared values, and the screen is built only once both are in.
        waitUntil { Global.notification.value!!.ok && Global.tunnelLists.value!!.ok }
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // State 4 is also the state after a disconnect, shown as OFF, so the screen starts out
        // disconnected.
        waitUntil { Global.connectionState.value == 4 }
    }

    /**
     * last picks the newest shown dialog holding the id, so an earlier dialog with the same layout
     * is ignored.
     */
    private fun dialogWith(id: Int) = ShadowDialog.getShownDialogs().last { it.findViewById<View>(id) != null }

    private fun text(id: Int) = main.findViewById<TextView>(id).text.toString()

    private fun click(id: Int) = main.findViewById<View>(id).performClick()

    private fun drawerItem(label: String) {
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        // Opened without animation, so the click happens on a drawer that is already open.
        drawer.openDrawer(Gravity.START, false)
        val list = main.findViewById<RecyclerView>(R.id.drawable_recyclerview)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.drawable_text).text == label }.performClick()
        // the drawer's closing animation, at once
        drawer.closeDrawer(Gravity.START, false)
    }

    private fun drawerLabels(): List<String> {
        val list = main.findViewById<RecyclerView>(R.id.drawable_recyclerview)
        // Measures and lays out by hand so the RecyclerView binds its children, which then reflect
        // the latest notification.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.drawable_text).text.toString() }
    }

    /** Runs [block] with the service's host out of reach (a name that does not resolve). */
    private fun offline(block: () -> Unit) {
        // Reflection swaps the private cached host for a .invalid name, which never resolves, so
        // every request fails.
        val host = DomainResolver::class.java.getDeclaredField("cachedApiHost").apply { isAccessible = true }
        val saved = host.get(null)
        host.set(null, "https://unreachable.invalid/")
        try {
            block()
        } finally {
            // Restored in finally so later tests reach the service again.
            host.set(null, saved)
        }
    }

    private fun connectAndWait() {
        click(R.id.home_btn_bg)
        // State 2 is the one shown as ON.
        waitUntil { Global.connectionState.value == 2 }
    }

    @Test
    fun splashSignsInLoadsTheLinesAndOpensTheMainScreenAfterTwoSeconds() {
        // An empty token makes the splash sign in anew.
        PrefStore.token = ""
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitUntil { !PrefStore.token.isNullOrEmpty() && Global.tunnelLists.value!!.ok && Global.notification.value!!.ok }
        // The splash waits two seconds after loading before it opens the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun mainScreenShowsTheAccountTheTimeAndTheChosenLine() {
        // A saved line overrides the random choice tested next.
        defaultPrefs.edit().putString("LAST_LINE", "jp-free").apply()
        openMain()
        val self = Global.notification.value!!.self
        // A user without an email shows UID: and the first eight characters of the id.
        assertEquals("UID:${self.id!!.substring(0, 8)}", text(R.id.drawable_uid))
        assertEquals(main.getString(R.string.main_endTime), text(R.id.drawable_endTime))
        assertEquals(main.getString(R.string.main_pay), text(R.id.main_pay))
        assertEquals(View.GONE, main.findViewById<View>(R.id.main_icon_clock).visibility)
        assertEquals("V 1.3.12", text(R.id.drawable_version))
        assertEquals(listOf("Premium", "Share", "Customer service", "Redeem codes", "Log in"), drawerLabels())
        assertEquals("JP—Tokyo", text(R.id.txtServer))
        // the hot lines: one free line, then two premium ones
        val hot = main.findViewById<RecyclerView>(R.id.home_hot_line).adapter!!
        assertEquals(3, hot.itemCount)
        // the native ads are loaded ahead
        assertTrue(AdRepository.isNativeAdReady(main, "ca-app-pub-0000000000000000/0000000000"))
    }

    @Test
    fun withoutALastLineARandomFreeLineIsChosen() {
        openMain()
        // Either free line may be drawn, so both are accepted.
        assertTrue(text(R.id.txtServer) in listOf("US—Los Angeles", "JP—Tokyo"))
    }

    @Test
    fun connectingGoesConnectingThenConnectedAndDisconnectingAsksThenOpensTheRating() {
        defaultPrefs.edit().putString("LAST_LINE", "us-free").apply()
        openMain()
        val states = mutableListOf<Int>()
        // observeForever records every state, starting with the current value, which is delivered
        // at once.
        Global.connectionState.observeForever { states.add(it) }
        connectAndWait()
        assertEquals("ON", text(R.id.connect_state))
        assertEquals("us-free", Tunnel.profile!!.areaCode)
        assertEquals("us-free", defaultPrefs.getString("LAST_LINE", ""))
        // connected: the interstitial placeholder shows
        assertEquals("Interstitial ad", ShadowToast.getTextOfLatestToast())

        click(R.id.home_btn_bg)
        dialogWith(R.id.dialog_confirm).findViewById<View>(R.id.dialog_confirm).performClick()
        waitUntil { Global.connectionState.value == 4 }
        // Dropping until the first 4 skips the earlier values; then come 1 and 2 while connecting,
        // and 3 and 4 while disconnecting.
        assertEquals(listOf(4, 1, 2, 3, 4), states.dropWhile { it != 4 })
        assertEquals("OFF", text(R.id.connect_state))
        val rating = shadowOf(main).nextStartedActivity
        assertEquals(AssessActivity::class.java.name, rating.component!!.className)
        // The time extra, here 1, is what the rating screen shows as hours.
        assertEquals(1L, rating.getLongExtra("time", 0))
    }

    @Test
    fun aPremiumLineIsRefusedToAnUnpaidUserAndTheChosenLineComesBackAndConnects() {
        openMain()
        click(R.id.server_wrap)
        val request = shadowOf(main).nextStartedActivity
        // The line screen is built from the very intent the main screen started, and its result is
        // fed back by hand below.
        val lines = Robolectric.buildActivity(LineActivity::class.java, request).setup().get()
        val premium = lines.findViewById<RecyclerView>(R.id.line_vipList)
        // Row 0 of the premium list: an unpaid user gets the pay dialog, and the line screen stays
        // open.
        premium.getChildAt(0).performClick()
        assertEquals(main.getString(R.string.pay_vip_sign),
            dialogWith(R.id.dialog_icon_button_title).findViewById<TextView>(R.id.dialog_icon_button_title).text.toString())
        assertFalse(lines.isFinishing)

        // Row 1 of the free list is the Tokyo line, as the assertions below show.
        lines.findViewById<RecyclerView>(R.id.line_freeList).getChildAt(1).performClick()
        assertTrue(lines.isFinishing)
        val result = shadowOf(lines).resultIntent
        // Robolectric does not deliver one activity's result to another, so the test hands it
        // over.
        shadowOf(main).receiveResult(request, android.app.Activity.RESULT_OK, result)
        waitUntil { Global.connectionState.value == 2 }
        assertEquals("jp-free", Tunnel.profile!!.areaCode)
        assertEquals("JP—Tokyo", text(R.id.txtServer))
    }

    @Test
    fun theTrialShowsItsCountdownAndOnItsEndAPremiumLineGivesWayToAFreeOne() {
        defaultPrefs.edit().putString("LAST_LINE", "us-free").apply()
        openMain()
        connectAndWait()
        // Once connected on a free line, the trial offer appears.
        waitUntil { main.findViewById<View>(R.id.home_bullet).visibility == View.VISIBLE }
        click(R.id.home_bullet_submit)
        // Accepting the offer switches to a premium line and reconnects.
        waitUntil { Tunnel.profile?.areaCode?.endsWith("-premium") == true && Global.connectionState.value == 2 }
        waitUntil { main.findViewById<View>(R.id.home_bar).visibility == View.VISIBLE }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        // Ten seconds into the thirty-minute trial, the remaining time reads 00:29: followed by
        // the seconds.
        assertTrue(text(R.id.home_bar_time).startsWith(main.getString(R.string.remaining_time) + " 00:29:"))

        // Thirty more minutes pass the trial's end; the bar says so, and the tunnel moves back to
        // a free line.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30))
        assertEquals(main.getString(R.string.trial_ended), text(R.id.home_bar_time))
        waitUntil { Tunnel.profile?.areaCode?.endsWith("-free") == true && Global.connectionState.value == 2 }
    }

    @Test
    fun aNineCharacterVoucherIsConsumedAndConnectsAPremiumLineAndAWrongOneIsMarked() {
        openMain()
        // A voucher for this user with value 3 is created on the server, and its id is the code to
        // type.
        val code = JSONObject(standIn("redeem_code", """{"user_id":"${Global.notification.value!!.self.id}","value":3}""")).getString("id")
        click(R.id.voucher)
        val dialog = dialogWith(R.id.dialog_edit)
        val edit = dialog.findViewById<EditText>(R.id.dialog_edit)
        // Eight characters raise no warning.
        edit.setText("ABCDEFGH")
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.warning).visibility)
        // At nine characters the code is checked, and an unknown one shows the warning without the
        // tick.
        edit.setText("ABCDEFGHJ")
        waitUntil { dialog.findViewById<View>(R.id.warning).visibility == View.VISIBLE }
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.imv_right).visibility)

        edit.setText(code)
        waitUntil { dialog.findViewById<View>(R.id.imv_right).visibility == View.VISIBLE }
        // The real code makes the user premium and connects de-premium.
        waitUntil { Global.notification.value!!.self.user_type == "premium" && Global.connectionState.value == 2 }
        assertEquals("de-premium", Tunnel.profile!!.areaCode)
        // The dialog closes itself once the code is used.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun customerServiceInTheDrawerOpensTheChat() {
        openMain()
        drawerItem("Customer service")
        // Checked on the application's shadow, where starts made through the application context
        // are recorded.
        waitUntil { shadowOf(App.app).peekNextStartedActivity() != null }
        val chat = shadowOf(App.app).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)

        // With an expired sign-in the chat cannot open; the failure shows though the main screen's part is gone.
        PrefStore.token = "expired"
        drawerItem("Customer service")
        main.supportFragmentManager.run { beginTransaction().remove(fragments.first()).commitNow() }
        waitUntil { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toastText)?.text == main.getString(R.string.network_failure) }
        // No chat is started with the expired token.
        assertEquals(null, shadowOf(App.app).nextStartedActivity)
    }

    @Test
    fun shareOffersTheNotificationsSharingStatement() {
        openMain()
        drawerItem("Share")
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the actual send intent as EXTRA_INTENT.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Global.notification.value!!.sharing_statement, send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun logoutStopsTheTunnelWipesTheProfilesAndSignsInByUuidAgain() {
        defaultPrefs.edit().putString("LAST_LINE", "us-free").apply()
        openMain()
        connectAndWait()
        // Giving the account an email makes the drawer show the signed-in items, and the email in
        // place of the UID.
        Global.notification.value = Global.notification.value!!.apply { self.email = "someone@example.com" }
        assertEquals(listOf("Premium", "Share", "Customer service", "Redeem codes", "Change password", "Log out"), drawerLabels())
        assertEquals("someone@example.com", text(R.id.drawable_uid))
        val oldToken = PrefStore.token
        drawerItem("Log out")
        dialogWith(R.id.dialogConfirm).findViewById<View>(R.id.dialogConfirm).performClick()
        // Logout ends disconnected, with a fresh token from a new sign-in.
        waitUntil { Global.connectionState.value == 4 && !PrefStore.token.isNullOrEmpty() && PrefStore.token != oldToken }
        // Logout deletes every saved profile.
        assertTrue(ProfileManager.getAllProfiles()!!.isEmpty())
        waitUntil { drawerLabels().last() == "Log in" }

        // Out of the service's reach, the new sign-in fails and says so.
        Global.notification.value = Global.notification.value!!.apply { self.email = "someone@example.com" }
        // Called for its layout pass, so the drawer shows Log out again before it is clicked.
        drawerLabels()
        offline {
            drawerItem("Log out")
            dialogWith(R.id.dialogConfirm).findViewById<View>(R.id.dialogConfirm).performClick()
            // Instead of a new token, the banner reports a network failure.
            waitUntil { main.banner() == main.getString(R.string.network_failure) }
        }
    }

    @Test
    fun theUdpDnsSwitchInTheDrawerIsSavedOnEveryProfileAndReloadsTheTunnel() {
        defaultPrefs.edit().putString("LAST_LINE", "us-free").apply()
        openMain()
        connectAndWait()
        // GlobalSettingsFragment sits inside the main screen's first fragment.
        val settings = main.supportFragmentManager.fragments.first().childFragmentManager
            .findFragmentById(R.id.global_settings) as GlobalSettingsFragment
        val switch = settings.findPreference<androidx.preference.SwitchPreference>("isUdpDns")!!
        val states = mutableListOf<Int>()
        Global.connectionState.observeForever { states.add(it) }
        // One click turns UDP DNS on, both in the preference store and on every profile.
        switch.performClick()
        assertTrue(PrefStore.isUdpDns)
        assertTrue(ProfileManager.getAllProfiles()!!.all { it.udpdns })
        // The tunnel reloads: the last two states are connecting and connected.
        waitUntil { states.takeLast(2) == listOf(1, 2) }
    }

    @Test
    fun theAgreementShowsUntilAcceptedAndClosingItLeaves() {
        // With AGREMENT true, the agreement shows when the screen opens.
        defaultPrefs.edit().putBoolean("AGREMENT", true).apply()
        openMain()
        val agreement = dialogWith(ViewIds.close)
        assertTrue(agreement.isShowing)
        agreement.findViewById<View>(ViewIds.close).performClick()
        // Closing the agreement finishes the main screen.
        assertTrue(main.isFinishing)

        controller.pause().stop().destroy()
        // A fresh screen shows the agreement again, since closing it did not accept it.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val again = dialogWith(ViewIds.entry)
        again.findViewById<View>(ViewIds.entry).performClick()
        assertFalse(again.isShowing)
        // Accepting stores AGREMENT as false, so the agreement does not show again.
        assertFalse(defaultPrefs.getBoolean("AGREMENT", true))
    }

    @Test
    fun theQuestionnaireOfferAndTheNoticeShowOnceAndBackOffersToLeave() {
        // The notice record is set only around openMain; the one-argument call in finally runs
        // even if opening fails.
        standIn("notice", """{"message":"Service notice","link":"https://app.example/notice"}""")
        try {
            openMain()
        } finally {
            standIn("notice")
        }
        dialogWith(ViewIds.yesButton).findViewById<View>(ViewIds.yesButton).performClick()
        assertEquals(QuestionnaireActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        val notice = dialogWith(ViewIds.title_entry)
        assertEquals("Service notice", notice.findViewById<TextView>(ViewIds.title_text).text.toString())
        notice.findViewById<View>(ViewIds.title_entry).performClick()
        val page = shadowOf(main).nextStartedActivity
        assertEquals(WebActivity::class.java.name, page.component!!.className)
        val web = Robolectric.buildActivity(WebActivity::class.java, page).setup().get()
        // The notice's link opens in the web screen, with the token appended as a query parameter.
        assertEquals("https://app.example/notice?token=${PrefStore.token}",
            shadowOf(web.findViewById<WebView>(R.id.dwebview)).lastLoadedUrl)
        // Posting the same notification again must not show the notice or the questionnaire dialog
        // a second time.
        Global.notification.value = Global.notification.value
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.findViewById<View>(ViewIds.title_entry) != null })
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.findViewById<View>(ViewIds.yesButton) != null })

        // The questionnaire offer's "no" runs its listener too.
        var declined = false
        QuestionnaireDialog(main).apply { setNoButtonListener { declined = true }; show() }
        dialogWith(ViewIds.noButton).findViewById<View>(ViewIds.noButton).performClick()
        assertTrue(declined)

        main.onBackPressed()
        // Back asks first, and confirming leaves.
        dialogWith(ViewIds.sure).findViewById<View>(ViewIds.sure).performClick()
        assertTrue(main.isFinishing)
    }
}
