/*
 * Robolectric tests of the customer chat screen against a chat server reached over WebSocket. Each
 * test first creates a new customer: it signs in, fetches chat settings with fetchCustomIm under a
 * random name, and turns them into a ChatConfig. chat_reply then posts agent messages under that
 * name with chosen timestamps. open passes the config to ChatClient, which starts the chat
 * activity, and the test builds that started activity only up to onCreate. show then drives it to
 * visible, so any step before show sees only what onCreate loaded from the local database.
 */
package com.zalderia.android.im.activity

import android.app.Activity
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.chat.adapter.ChatMessageAdapter
import app.chat.im.sdk.config.ChatConfig
import app.ui.keyboard.DateFormatUtil
import com.fool.android.R
import com.github.shadowsocks.runOnMain
import com.github.shadowsocks.signInByUuid
import com.github.shadowsocks.standIn
import com.github.shadowsocks.utils.fetchCustomIm
import com.github.shadowsocks.waitUntil
import com.zalderia.android.im.bean.MsgSendStatus
import com.zalderia.android.im.bean.MsgStatus
import com.zalderia.android.im.database.DatabaseHolder
import im.sdk.core.chat.client.ChatClient
import im.sdk.core.chat.listener.FailureListener
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.util.Calendar
import java.util.UUID

@RunWith(AndroidJUnit4::class)
class ChatActivityTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val now = System.currentTimeMillis()

    @Before
    fun openTheDatabaseOfThisTestsApp() {
        // Clearing the holder makes the database open again for the current test's application, so
        // rows from an earlier test are not visible.
        DatabaseHolder::class.java.getDeclaredField("database").apply { isAccessible = true }.set(DatabaseHolder, null)
    }

    /** A new customer's chat settings from client_connect, built as the main screen builds them. */
    private fun customer(pageSize: Int): Pair<String, ChatConfig> {
        signInByUuid()
        val name = UUID.randomUUID().toString()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val info = runOnMain { fetchCustomIm(activity, name) }!!
        return name to ChatConfig.Builder().url("wss://${Uri.parse(info.base).authority}/websocket").roomId(info.rid!!)
            .userId(info.id!!).token(info.token!!).welcome(info.config?.welcome ?: "Welcome").pageSize(pageSize).build()
    }

    private fun open(config: ChatConfig): ActivityController<ChatActivity> {
        ChatClient.create(app, "").open(config)
        return Robolectric.buildActivity(ChatActivity::class.java, shadowOf(app).nextStartedActivity).create()
    }

    /**
     * postCreate(null) runs between start and resume, and visible attaches the window so the views
     * are laid out.
     */
    private fun ActivityController<ChatActivity>.show() = start().postCreate(null).resume().visible()

    /**
     * When ts is omitted the reply is stamped with the current time, so it sorts as the newest
     * message.
     */
    private fun reply(name: String, msg: String, ts: Long = System.currentTimeMillis()) =
        standIn("chat_reply", JSONObject(mapOf("name" to name, "msg" to msg, "ts" to ts)).toString())

    private val ChatActivity.list get() = findViewById<RecyclerView>(R.id.rv_chat_list)
    private val ChatActivity.rows get() = (list.adapter as ChatMessageAdapter).data
    private val ChatActivity.texts get() = rows.map { it.textMsgBody!!.message }
    private val ChatActivity.refreshing get() = findViewById<SwipeRefreshLayout>(R.id.swipe_chat).isRefreshing

    /** Row [i] as the adapter draws it. */
    private fun ChatActivity.row(i: Int): View {
        val adapter = list.adapter as ChatMessageAdapter
        // A fresh view holder is bound outside of layout, so the time label and status views can
        // be checked for any index, including rows that are off screen.
        return adapter.createViewHolder(list, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }.itemView
    }

    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun settingsTheChatCannotUseCloseIt() {
        // Missing: the data_is_null toast.
        val missing = open(ChatConfig.Builder().url("wss://127.0.0.1:9443/websocket").roomId("r").userId("u").build()).get()
        // A config without a token fails the activity's check: it shows data_is_null and finishes.
        assertEquals(app.getString(R.string.data_is_null), ShadowToast.getTextOfLatestToast())
        assertTrue(missing.isFinishing)

        // A token the server refuses: the failure listener hears why.
        val config = customer(10).second
        val failures = ArrayList<String>()
        ChatClient.create(app, "").run {
            // The room and user come from a valid customer, but the token is replaced by wrong.
            // The listener is set before the activity is built.
            open(ChatConfig.Builder().url(config.url()).roomId(config.roomId()).userId(config.user().userId()).token("wrong").build())
            setFailureListener(object : FailureListener {
                override fun onFailure(error: String) {
                    failures.add(error)
                }
            })
        }
        val refused = Robolectric.buildActivity(ChatActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The refusal arrives asynchronously, so the test waits for the activity to finish and
        // then expects exactly one failure carrying the server's logout text.
        waitUntil { refused.isFinishing }
        assertEquals(listOf("You've been logged out by the server. Please log in again."), failures)
    }

    @Test
    fun historyComesOldestFirstWithTimeLabelsByDayAndYearAndNoneWithinFiveMinutes() {
        val (name, config) = customer(10)
        val calendar = Calendar.getInstance()
        // The seeds are a timestamp two years back, formatted with the full date, and midnight on
        // January 1st of this year, formatted short, unless that day is today. The last seed is
        // two seconds ago, formatted as a time only.
        val seeds = mutableListOf(
            Triple("two years ago", calendar.apply { add(Calendar.YEAR, -2) }.timeInMillis, DateFormatUtil::formatFullDateTime))
        // Earlier this year (there is no such day on January 1st).
        Calendar.getInstance().apply { set(Calendar.DAY_OF_YEAR, 1); set(Calendar.HOUR_OF_DAY, 0) }.timeInMillis
            .takeIf { !DateFormatUtil.isSameDay(it) }?.let { seeds.add(Triple("this year", it, DateFormatUtil::formatShortDateTime)) }
        seeds.add(Triple("today", now - 2000, DateFormatUtil::formatTime))
        // The replies are posted in shuffled order, so an oldest-first result can only come from
        // sorting by ts.
        seeds.shuffled().forEach { reply(name, it.first, it.second) }
        // This reply is one second after today's seed, which is well within five minutes, so its
        // row is expected to show no time label.
        reply(name, "a second later", now - 1000)

        val activity = open(config).show().get()
        waitUntil { activity.rows.size == seeds.size + 1 && !activity.refreshing }
        assertEquals(seeds.map { it.first } + "a second later", activity.texts)
        seeds.forEachIndexed { i, (_, ts, format) ->
            assertEquals(format(ts), activity.row(i).findViewById<TextView>(R.id.item_tv_time).text.toString())
        }
        assertTrue(!activity.row(seeds.size).shown(R.id.item_tv_time))
        assertTrue(activity.rows.all { it.msgStatus == MsgStatus.RECEIVE })
    }

    @Test
    fun aSentMessageGoesFromSendingToSentAndAnAgentsReplyArrivesLive() {
        val (name, config) = customer(10)
        val activity = open(config).show().get()
        // Waiting for the first history load to end makes the sent message the only row.
        waitUntil { !activity.refreshing }

        activity.findViewById<EditText>(R.id.et_content).setText("  Hello  ")
        activity.findViewById<View>(R.id.btn_send).performClick()
        // The text is trimmed and the input cleared. The new row stays SENDING, with its progress
        // view shown, until the server confirms it.
        assertEquals(listOf("Hello"), activity.texts)
        assertEquals("", activity.findViewById<EditText>(R.id.et_content).text.toString())
        assertEquals(MsgSendStatus.SENDING, activity.rows[0].sentStatus)
        assertTrue(activity.row(0).shown(R.id.chat_item_progress))

        waitUntil { activity.rows[0].sentStatus == MsgSendStatus.SENT }
        assertTrue(!activity.row(0).shown(R.id.chat_item_progress) && !activity.row(0).shown(R.id.chat_item_fail))

        reply(name, "Hi, how can we help?")
        waitUntil { activity.rows.size == 2 }
        assertEquals(listOf("Hello", "Hi, how can we help?"), activity.texts)
        // The customer's own message is SEND and the agent's reply is RECEIVE, listed in arrival
        // order.
        assertEquals(listOf(MsgStatus.SEND, MsgStatus.RECEIVE), activity.rows.map { it.msgStatus })
    }

    @Test
    fun reopeningShowsTheStoredMessagesBeforeTheNetworkAnswersThenTheMissedOnes() {
        val (name, config) = customer(10)
        reply(name, "First", now - 2000)
        reply(name, "Second", now - 1000)
        val first = open(config).show()
        waitUntil { first.get().rows.size == 2 }
        // The first screen is destroyed after storing its two rows, and the third reply is posted
        // while no chat screen is open.
        first.pause().stop().destroy()
        reply(name, "While you were away")

        val again = open(config)
        // Before show only onCreate has run, so these two rows must come from the database.
        assertEquals(listOf("First", "Second"), again.get().texts)
        again.show()
        waitUntil { again.get().rows.size == 3 }
        assertEquals(listOf("First", "Second", "While you were away"), again.get().texts)
    }

    @Test
    fun pullToRefreshPagesOlderMessagesFromTheServerThenFromTheDatabaseWithoutRepeats() {
        // With a page size of 3 and seven replies one second apart, the pages are m5 to m7, then
        // m2 to m4, then m1 alone.
        val (name, config) = customer(3)
        val all = (1..7).map { "m$it" }
        all.forEachIndexed { i, text -> reply(name, text, now - 10_000 + i * 1000) }

        val remote = open(config).show()
        val activity = remote.get()
        waitUntil { activity.rows.size == 3 && !activity.refreshing }
        assertEquals(all.takeLast(3), activity.texts)
        // Each onRefresh asks for the page older than the top row. The third request returns only
        // m1, fewer than a full page.
        activity.onRefresh()
        waitUntil { activity.rows.size == 6 && !activity.refreshing }
        assertEquals(all.takeLast(6), activity.texts)
        activity.onRefresh()
        waitUntil { !activity.refreshing }
        assertEquals(all, activity.texts)
        remote.pause().stop().destroy()

        // Reopened: the pages come from the database; the last, short one asks the server for the rest.
        val reopened = open(config)
        val local = reopened.get()
        assertEquals(all.takeLast(3), local.texts)
        local.onRefresh()
        // No wait is needed here, because the database page is already in place when onRefresh
        // returns.
        assertEquals(all.takeLast(6), local.texts)
        local.onRefresh()
        assertEquals(all, local.texts)
        reopened.show()
        waitUntil { !local.refreshing }
        // Once the server answers after show, the list still holds exactly the seven messages, so
        // nothing already stored was added twice.
        assertEquals(all, local.texts)
    }
}
