/*
 * Checks that the questionnaire screen restores answers already saved on the server, saves later
 * changes only after a quiet period, and completes once a texted code is entered. The test posts
 * details for a uuid-signed user, opens the screen, and reads the server's copy through
 * savedDetails after each step. The likes list and radio group feed one saved array: likes first,
 * then the occupation. Sending a code needs a phone number. The code the server issued for that
 * phone and country is fetched and submitted, after a wrong code has shown the failure dialog.
 */
package com.github.shadowsocks

import android.os.Looper
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.fool.android.R
import com.github.shadowsocks.database.Global
import com.github.shadowsocks.pay.LikeAdapter
import com.github.shadowsocks.utils.getAbsoluteUrlAsync
import com.github.shadowsocks.utils.getWithDefaultParams
import com.github.shadowsocks.utils.postJson
import com.hbb20.CountryCodePicker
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
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(AndroidJUnit4::class)
class QuestionnaireActivityTest {
    /**
     * Returns the saved details as the server's raw JSON text, so the checks below compare exact
     * strings, order included.
     */
    private fun savedDetails() = runBlocking {
        getWithDefaultParams(getAbsoluteUrlAsync("users/questionnaires").await()).getJSONObject("data").getString("details")
    }

    /**
     * Advances the main looper's clock by ms and runs what falls due, with no real wait.
     */
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun savedAnswersComeBackChangesAreSavedLaterAndTheCodeCompletesIt() {
        signInByUuid()
        runBlocking {
            postJson(getAbsoluteUrlAsync("users/questionnaires/update_details").await(),
                JSONObject("""{"details":[["travel","golf"],["worker"]]}"""))
        }
        // Reset before the screen opens; the checks below then expect exactly the answers posted
        // above.
        Global.questionnaire.value = null
        val activity = Robolectric.buildActivity(QuestionnaireActivity::class.java).setup().get()
        val likes = activity.findViewById<RecyclerView>(R.id.like_recycler_view)
        val items = (likes.adapter as LikeAdapter).items
        val radios = activity.findViewById<RadioGroup>(R.id.radioGroup)
        // The posted occupation "worker" shows as radio_2, and radio_3 is saved below as "white
        // collar".
        waitUntil { radios.checkedRadioButtonId == R.id.radio_2 }
        assertEquals(listOf("travel", "golf"), items.filter { it.checked }.map { it.tag })

        // A like and an occupation: one update, 2 s after the last change.
        likes.findViewHolderForAdapterPosition(11)!!.itemView.performClick()
        radios.check(R.id.radio_3)
        // 1900 ms of looper time plus 300 ms of real time for any request in flight: still short
        // of the 2 s delay, so the old details must remain.
        idleFor(1900)
        Thread.sleep(300)
        assertEquals("""[["travel","golf"],["worker"]]""", savedDetails())
        // The last 100 ms reaches 2000 ms. The single update then carries both changes, with the
        // like at position 11 saved as "cooking".
        idleFor(100)
        waitUntil { savedDetails() == """[["travel","golf","cooking"],["white collar"]]""" }

        // Rows bound again (scrolled away and back) keep each like once: unchecking one drops it.
        likes.adapter!!.notifyDataSetChanged()
        idleFor(100)
        likes.findViewHolderForAdapterPosition(items.indexOfFirst { it.tag == "travel" })!!.itemView.performClick()
        waitUntil { savedDetails() == """[["golf","cooking"],["white collar"]]""" }

        // Sending the code needs a phone number.
        val sendCode = activity.findViewById<TextView>(R.id.sendCode)
        sendCode.performClick()
        // With the phone field empty, the tap ends in a toast and no code is sent.
        assertEquals(activity.getString(R.string.send_code_failed), ShadowToast.getTextOfLatestToast())
        activity.findViewById<EditText>(R.id.edit_phone).setText("5550123")
        Thread.sleep(700) // past the click debounce
        sendCode.performClick()
        // The button turns disabled once the send goes through.
        waitUntil { !sendCode.isEnabled }
        val country = activity.findViewById<CountryCodePicker>(R.id.country_code_picker).selectedCountryCode
        // The server's own path returns the code issued for this mobile and the picker's country
        // code.
        val code = JSONObject(standIn("questionnaire_code", """{"mobile":"5550123","country_code":"$country"}""")).getString("code")

        // A wrong code: the failure dialog, and the screen stays.
        val editCode = activity.findViewById<EditText>(R.id.editCode)
        editCode.setText("wrong")
        activity.findViewById<TextView>(R.id.submit).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.dialogTitle)?.text == activity.getString(R.string.questionnaire_failed_text1) }
        assertFalse(activity.isFinishing)

        // The right code: the OK screen, and the server now counts the questionnaire as done.
        editCode.setText(code)
        // The same click debounce applies to the submit button.
        Thread.sleep(700)
        activity.findViewById<TextView>(R.id.submit).performClick()
        waitUntil { activity.isFinishing }
        // The screen finishes and starts the next one; Robolectric doesn't launch it, so it is
        // built here from the intent that was started.
        val ok = Robolectric.buildActivity(QuestionnaireOkActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals(activity.getString(R.string.questionnaire), ok.findViewById<TextView>(R.id.toolbar_title).text.toString())
        // After submitting, the notification reloads and no longer asks for the questionnaire.
        waitUntil { Global.notification.value!!.ok && !Global.notification.value!!.questionnaire_setting }
        assertTrue(savedDetails().contains("cooking"))
    }
}
