/*
 * Runs a questionnaire screen with a grid of twelve interest choices, an occupation radio group
 * and a phone verification form. Each change to the interests or the occupation is saved in likes
 * or occupation and restarts a two-second timer on the shared app handler, which then uploads both
 * lists. Saved answers that arrive through Global.questionnaire tick the grid items and check the
 * radio button. Submitting sends the phone, country code, code and both lists at once and opens
 * QuestionnaireOkActivity when the reply is ok. Views must be bound before the list and listeners
 * are set up, so onCreate calls them in that order.
 */
package com.github.shadowsocks

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.androidnetworking.error.ANError
import com.fool.android.R
import com.github.shadowsocks.database.Global
import com.github.shadowsocks.pay.LikeAdapter
import com.github.shadowsocks.pay.LikeAdapter.LikeItem
import com.github.shadowsocks.utils.CountdownTimer
import com.github.shadowsocks.utils.fetchNotification
import com.github.shadowsocks.utils.fetchQuestionnaire
import com.github.shadowsocks.utils.getAbsoluteUrlAsync
import com.github.shadowsocks.utils.getStatusBarHeight
import com.github.shadowsocks.utils.hideKeyboard
import com.github.shadowsocks.utils.logError
import com.github.shadowsocks.utils.logValue
import com.github.shadowsocks.utils.postForm
import com.github.shadowsocks.utils.postJson
import com.github.shadowsocks.utils.setHorizontalPadding
import com.github.shadowsocks.utils.setOnDebouncedClickListener
import com.github.shadowsocks.utils.showCompleteDialog
import com.github.shadowsocks.utils.withProcessBar
import com.hbb20.CountryCodePicker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class QuestionnaireActivity : BaseActivity() {

    private lateinit var likeRecyclerView: RecyclerView
    private lateinit var radioGroup: RadioGroup
    private lateinit var submit: Button
    private lateinit var sendCode: TextView
    private lateinit var editPhone: EditText
    private lateinit var editCode: EditText
    private lateinit var countryCodePicker: CountryCodePicker

    private var countdown: CountdownTimer? = null
    private var likeAdapter: LikeAdapter? = null
    /**
     * Holds the tag keys of the chosen interests, not their display text; the adapter callback or
     * the observer replaces the whole list.
     */
    private var likes = mutableListOf<String>()
    /**
     * Holds at most one value, because setOccupation clears the list before it adds.
     */
    private val occupation = mutableListOf<String>()
    /**
     * Rebuilt as [likes, occupation] before each upload, so the two empty inner lists here only
     * serve until the first upload clears them.
     */
    private val details = mutableListOf(
        mutableListOf<String>(),
        mutableListOf<String>()
    )
    /**
     * The adapter gets a new list holding these same LikeItem objects, so the observer can set
     * checked here and have the grid show it after notifyDataSetChanged.
     */
    private var likeItems = listOf<LikeItem>()


    private fun bindViews() {
        likeRecyclerView = findViewById(R.id.like_recycler_view)
        radioGroup = findViewById(R.id.radioGroup)
        submit = findViewById(R.id.submit)
        sendCode = findViewById(R.id.sendCode)
        editPhone = findViewById(R.id.edit_phone)
        editCode = findViewById(R.id.editCode)
        countryCodePicker = findViewById(R.id.country_code_picker)
    }

    /**
     * Builds items from three parallel lists matched by index: text, icon and the key that is sent
     * to the server. icons and keys must have at least as many entries as items, or mapIndexed
     * throws.
     */
    private fun initLikeList() {
        val items = listOf(
            getString(R.string.questionnaire_like_text1),
            getString(R.string.questionnaire_like_text2),
            getString(R.string.questionnaire_like_text3),
            getString(R.string.questionnaire_like_text4),
            getString(R.string.questionnaire_like_text5),
            getString(R.string.questionnaire_like_text6),
            getString(R.string.questionnaire_like_text7),
            getString(R.string.questionnaire_like_text8),
            getString(R.string.questionnaire_like_text9),
            getString(R.string.questionnaire_like_text10),
            getString(R.string.questionnaire_like_text11),
            getString(R.string.questionnaire_like_text12)
        ).toMutableList()
        val icons = listOf(
            R.drawable.like_01,
            R.drawable.like_02,
            R.drawable.like_03,
            R.drawable.like_04,
            R.drawable.like_05,
            R.drawable.like_06,
            R.drawable.like_07,
            R.drawable.like_08,
            R.drawable.like_09,
            R.drawable.like_10,
            R.drawable.like_11,
            R.drawable.like_12
        )
        val keys = listOf(
            "games",
            "motorcycle",
            "gun",
            "car",
            "second element",
            "female game",
            "chess and cards",
            "research",
            "entertainment",
            "travel",
            "golf",
            "cooking"
        )
        likeItems = items.mapIndexed { index, item ->
            LikeItem(item, icons[index], false, keys[index])
        }
        likeAdapter = LikeAdapter(likeItems.toMutableList())
        // With four columns, the twelve items fill three rows.
        likeRecyclerView.layoutManager = GridLayoutManager(this, 4)
        likeRecyclerView.adapter = likeAdapter
    }

    private fun bindListeners() {
        submit.setOnDebouncedClickListener { confirm() }
        sendCode.setOnDebouncedClickListener { sendCode() }
        likeAdapter?.setListener(object : LikeAdapter.LikeListener {
            // Each change replaces likes with the adapter's list of selected keys and restarts the
            // upload delay.
            override fun onSelectionChanged(likesKey: MutableList<String>) {
                likes = likesKey
                // Removing the pending runnable first means that several taps within two seconds
                // lead to a single upload.
                App.app.handler.removeCallbacks(feedbackRunnable)
                App.app.handler.postDelayed(feedbackRunnable, 2000)
            }

        })

        // These occupation strings must match the ones the observer below checks, or saved answers
        // will not restore the radio button.
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.radio_1 -> {
                    setOccupation("student")
                }
                R.id.radio_2 -> {
                    setOccupation("worker")
                }
                R.id.radio_3 -> {
                    setOccupation("white collar")
                }
                R.id.radio_4 -> setOccupation("home")
            }
        }
        Global.questionnaire.observe(this, Observer {
            // Applies only data with exactly two lists: index 0 holds interest keys and index 1
            // holds the occupation, which is read from its first entry.
            if (it != null && it.details.size == 2) {
                likes.clear()
                it.details.forEachIndexed { index, list ->
                    if (index == 0) {
                        likes = list
                        list.forEach { s ->
                            likeItems.singleOrNull { li -> li.tag == s }?.checked = true
                        }
                        likeAdapter?.notifyDataSetChanged()
                    } else if (index == 1) {
                        when (list.firstOrNull()) {
                            "student" -> {
                                // RadioGroup.check calls the checked-change listener when the
                                // checked id changes, so restoring an occupation also schedules an
                                // upload.
                                radioGroup.check(R.id.radio_1)
                            }
                            "white collar" -> {
                                radioGroup.check(R.id.radio_3)
                            }
                            "worker" -> {
                                radioGroup.check(R.id.radio_2)
                            }
                            "home" -> {
                                radioGroup.check(R.id.radio_4)
                            }
                        }
                    }
                }
            }
        })
    }

    // Posted two seconds after the last answer change, so quick edits send one update
    private val feedbackRunnable = Runnable {
        postFeedBack()
    }

    private fun setupToolbar() {
        val title = findViewById<TextView>(R.id.toolbar_title)
        setHorizontalPadding(this, findViewById<View>(R.id.content), 0.25f)
        findViewById<Toolbar>(R.id.toolbar).also {
            it.findViewById<TextView>(R.id.toolbar_title).setText(R.string.main_drawer_text3)
            it.setPadding(0, getStatusBarHeight(this), 0, 0)
            setSupportActionBar(it)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setTitle("")
            title.text = getString(R.string.questionnaire)
            title.setTextColor(ContextCompat.getColor(this,R.color.black_02))
            // The toolbar's back arrow closes the screen.
            it.setNavigationOnClickListener { finish() }

        }
    }

    /**
     * Sends the current answers without waiting for a reply. With likes ["games","golf"] and
     * occupation ["student"], the body is {"details":[["games","golf"],["student"]]}. Only ANError
     * is caught, and it is just logged.
     */
    private fun postFeedBack() {
        details.clear()
        details.add(likes)
        details.add(occupation)
        val json = JSONObject()
        json.put("details", JSONArray(details))
        GlobalScope.launch(Dispatchers.Main) {
            try {
                // The URL lookup and the post run on the IO dispatcher, away from the main thread.
                withContext(Dispatchers.IO) {
                    val url = getAbsoluteUrlAsync("users/questionnaires/update_details ").await()
                    postJson(url, json)
                }
            } catch (e: ANError) {
                logError("get feedback failed ${e.message}")
            }
        }
    }

    /**
     * Asks the server to send a verification code to the phone number typed in. An empty field
     * shows a toast and sends nothing. The number is trimmed, and the country code comes from the
     * picker.
     */
    private fun sendCode() {
        hideKeyboard(this)
        if (editPhone.text.isNullOrEmpty()) {
            Toast.makeText(this, R.string.send_code_failed, Toast.LENGTH_SHORT).show()
            return
        }
        val map = mapOf(
            "mobile" to editPhone.text.toString().trim(),
            "country_code" to countryCodePicker.selectedCountryCode
        )
        GlobalScope.launch(Dispatchers.Main) {

            try {
                val res = withProcessBar(true) {
                    val url = getAbsoluteUrlAsync("users/send_questionnaire_code").await()
                    url.logValue("Url")
                    map.logValue("param")
                    postForm(url, map)
                }

                // A null result ends the call without any message.
                res?.let {
                    // A reply without ok counts as a refusal.
                    if (it.optBoolean("ok")) {
                        Toast.makeText(this@QuestionnaireActivity, it.optString("message"), Toast.LENGTH_SHORT).show()
                        countdown = CountdownTimer(sendCode)
                        // 5 * 60 * 1000 = 300000 ms, so the sendCode view runs a five-minute
                        // countdown before it shows the obtain text again.
                        countdown?.start(5 * 60 * 1000, getString(R.string.obtain), R.color.black_01)
                    } else {
                        Toast.makeText(this@QuestionnaireActivity, it.optString("message"), Toast.LENGTH_SHORT).show()
                    }
                }

            } catch (e: ANError) {
                // Network failures show the error message in a toast.
                Toast.makeText(this@QuestionnaireActivity, e.message, Toast.LENGTH_SHORT).show()
            }

        }

    }

    /**
     * Keeps a single occupation and restarts the same two-second upload delay that interest
     * changes use.
     */
    private fun setOccupation(s: String) {
        occupation.clear()
        occupation.add(s)
        App.app.handler.removeCallbacks(feedbackRunnable)
        App.app.handler.postDelayed(feedbackRunnable, 2000)
    }

    /**
     * Sends the phone, country code, typed code and both answer lists in one JSON body. The phone
     * is sent as typed, without trimming.
     */
    private fun confirm() {
        details.clear()
        details.add(likes)
        details.add(occupation)
        val json = JSONObject()
        json.put("mobile", editPhone.text.toString())
        json.put("country_code", countryCodePicker.selectedCountryCode)
        json.put("code", editCode.text.toString())
        json.put("details", JSONArray(details))
        // The complete request already carries details, so the pending delayed upload is dropped.
        App.app.handler.removeCallbacks(feedbackRunnable)
        GlobalScope.launch(Dispatchers.Main) {
            try {
                val ret = withProcessBar(true) {
                    val url = getAbsoluteUrlAsync("users/questionnaires/complete").await()
                    url.logValue("url")
                    json.logValue("param")
                    postJson(
                        url,
                        json
                    )
                }
                ret?.let {
                    // A reply whose ok is false opens a dialog with the server's message. The
                    // dialog's action does nothing.
                    if (!it.getBoolean("ok")) {
                        showCompleteDialog(
                            this@QuestionnaireActivity,
                            getString(R.string.questionnaire_failed_text1),
                            it.optString("message"),
                            getString(R.string.sure)
                        ) {}
                    } else {
                        // On success, the app opens the success screen, refreshes notifications
                        // and closes this one.
                        startActivity(Intent(this@QuestionnaireActivity, QuestionnaireOkActivity::class.java))
                        fetchNotification()
                        finish()
                    }
                }
            } catch (e: ANError) {
                // ANError failures are only logged, so the user sees nothing beyond the progress
                // bar.
                logError("Completed Questionnaire Failed:${e.message}")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_questionnaire)
        bindViews()
        setupToolbar()
        initLikeList()
        bindListeners()
        // Runs after bindListeners, so the Global.questionnaire observer is already attached.
        GlobalScope.launch(Dispatchers.Main) { fetchQuestionnaire(this@QuestionnaireActivity) }
    }

    /**
     * Drops the pending delayed upload and posts right away when any answer exists, so a change
     * made in the last two seconds still reaches the server. This also runs after a successful
     * submit finishes the screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        App.app.handler.removeCallbacks(feedbackRunnable)
        if (likes.isNotEmpty() || occupation.isNotEmpty()) postFeedBack()
        // Stops the code countdown so it no longer updates the sendCode view.
        countdown?.cancel()
    }

}
