/*
 * Robolectric tests of the login, sign-up, password reset and change-password screens, run against
 * the service the app talks to. Each test makes a fresh email and phone number, types into a
 * screen, taps its buttons, and checks the banner, the screen opened next, the shared
 * notification's account, and whether the server now accepts the password. api posts JSON straight
 * to the service, to set up accounts and to check logins outside the screens. Asynchronous results
 * are awaited with waitUntil, and the main looper is advanced by hand where timers or posted
 * replies matter.
 */
package com.github.shadowsocks

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.fool.android.R
import com.github.shadowsocks.database.Global
import com.github.shadowsocks.preference.PrefStore
import com.github.shadowsocks.utils.DomainResolver
import com.github.shadowsocks.utils.getAbsoluteUrlAsync
import com.github.shadowsocks.utils.postJson
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.UUID

@RunWith(AndroidJUnit4::class)
class AccountTest {
    /**
     * Eight characters of a random UUID make each test's address new, so sign-up never meets an
     * existing account.
     */
    private val email = "${UUID.randomUUID().toString().take(8)}@mail.example"
    /**
     * A 1 followed by the nanosecond clock modulo 10^9, at most ten digits; for example, nanoTime
     * 123456789012 gives 1456789012, and leading zeros of the remainder are dropped.
     */
    private val phone = "1${System.nanoTime() % 1000000000}"

    /**
     * setup() runs create, start and resume and makes the window visible, so the views can be
     * clicked at once.
     */
    private fun <T : Activity> open(cls: Class<T>): T = Robolectric.buildActivity(cls).setup().get()
    private fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)
    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()
    /**
     * Pops the next started activity's class name; the !! fails the test if that intent has no
     * component.
     */
    private fun Activity.opened() = shadowOf(this).nextStartedActivity.component!!.className

    /**
     * Posts params as a JSON object to path, resolved against the service's address, and blocks
     * until the parsed reply comes back.
     */
    private fun api(path: String, vararg params: Pair<String, String>) =
        runBlocking { postJson(getAbsoluteUrlAsync(path).await(), JSONObject(mapOf(*params))) }
    /** Signs up [email] with [password]; the token is then the account's. */
    private fun signUp(password: String) =
        api("users", "email_or_mobile" to email, "password" to password, "password_confirmation" to password)
    /**
     * A login counts as accepted when the reply carries no message field.
     */
    private fun logsIn(name: String, password: String) =
        !api("users/sign_in", "email_or_mobile" to name, "password" to password).has("message")
    /**
     * Reads the code field from what standIn returns for the code record addressed to the given
     * number or email.
     */
    private fun codeSentTo(to: String) = JSONObject(standIn("code", """{"to":"$to"}""")).getString("code")

    @Test
    fun loggingInByEmailOpensTheMainScreenWithTheAccount() {
        // The account must exist on the server before the screen logs in with it.
        signUp("secret1")
        val login = open(LoginMainActivity::class.java)
        login.type(R.id.lg_email, email)
        login.type(R.id.lg_email_pwd, "secret1")
        login.tap(R.id.lg_email_login)
        // Finishing is the sign that the login went through; the next assertion checks what it
        // opened.
        waitUntil { login.isFinishing }
        assertEquals(MainActivity::class.java.name, login.opened())
        // The account arrives later through the shared notification, so the test waits for its
        // email rather than reading it at once.
        waitUntil { Global.notification.value!!.self.email == email }
    }

    @Test
    fun loggingInByPhoneTakesTheCodeSentToTheNumberAndTheMainScreenShowsTheAccount() {
        signInByUuid()
        // The main screen is built before the login and kept alive, to check that it picks up the
        // phone account without reopening.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val login = open(LoginMainActivity::class.java)
        login.tap(R.id.lg_phone_btn)
        login.type(R.id.lg_phone_mobile, phone)
        login.tap(R.id.lg_phone_send_code)
        // Waiting for this banner makes sure the code exists before codeSentTo reads it.
        waitUntil { login.banner() == "The code has been sent" }
        login.type(R.id.lg_phone_code, codeSentTo(phone))
        login.tap(R.id.lg_phone_login)
        waitUntil { login.isFinishing }
        assertEquals(MainActivity::class.java.name, login.opened())
        // The drawer's uid label on the already open main screen must change to the phone number.
        waitUntil { main.get().findViewById<TextView>(R.id.drawable_uid).text.toString() == phone }
        // Built through its controller so it can be torn down here.
        main.pause().stop().destroy()
    }

    @Test
    fun theGoogleButtonAsksGoogleAndTheLinksOpenTheirScreens() {
        val login = open(LoginMainActivity::class.java)
        login.tap(R.id.lg_google_login)
        val request = shadowOf(login).nextStartedActivityForResult
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, request.intent.action)
        // The screen's result handling must match this code for the answers below to reach its
        // callback.
        assertEquals(10, request.requestCode)
        login.tap(R.id.lg_email_forget)
        assertEquals(FindPasswordActivity::class.java.name, login.opened())
        login.tap(R.id.lg_signUp)
        assertEquals(SignUpMainActivity::class.java.name, login.opened())

        // Google's answer comes back as the result of request 10, failed without an account on the device and
        // with its id and email otherwise; the screen's callback only logs it, so the screen stays as it was.
        val token = PrefStore.token
        // Clears any started activities left over from above, so the final null check sees only
        // what the two results start.
        shadowOf(login).clearNextStartedActivities()
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_CANCELED, Intent())
        GoogleSignIn.setAccount(GoogleSignInAccount("g-1", "g@mail.example", "G"))
        try {
            shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, Intent())
        } finally {
            // Reset in finally, so a failed assertion leaves no Google account behind for later
            // tests.
            GoogleSignIn.setAccount(null)
        }
        assertFalse(login.isFinishing)
        assertNull(shadowOf(login).nextStartedActivity)
        // The token is unchanged, so neither answer signed the user in.
        assertEquals(token, PrefStore.token)
    }

    @Test
    fun signingUpByEmailOpensTheMainScreenWithTheNewAccount() {
        val screen = open(SignUpMainActivity::class.java)
        screen.type(R.id.sg_email, email)
        screen.type(R.id.sg_email_pwd, "secret1")
        screen.type(R.id.sg_email_confirm_pwd, "secret1")
        screen.tap(R.id.sg_email_login)
        // Waits for the next started activity without popping it, so opened() can still read it
        // below.
        waitUntil { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, screen.opened())
        waitUntil { Global.notification.value!!.self.email == email }
        // The server now accepts the new credentials, beyond what the screen shows.
        assertTrue(logsIn(email, "secret1"))
    }

    @Test
    fun signingUpByPhoneTakesTheCodeSentToTheNumber() {
        val screen = open(SignUpMainActivity::class.java)
        screen.tap(R.id.sg_phone_btn)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.sg_phone_view).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.sg_email_view).visibility)
        screen.type(R.id.sg_phone, phone)
        screen.tap(R.id.sg_phone_send_code)
        waitUntil { screen.banner() == "The code has been sent" }
        screen.type(R.id.sg_phone_code, codeSentTo(phone))
        screen.tap(R.id.sg_phone_login)
        waitUntil { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, screen.opened())
        waitUntil { Global.notification.value!!.self.mobile == phone }
    }

    @Test
    fun aPasswordResetByTheMailedCodeLogsIn() {
        // The old password that the reset must replace.
        signUp("old-secret")
        val screen = open(FindPasswordActivity::class.java)
        screen.type(R.id.fp_email, email)
        screen.tap(R.id.fp_send_code)
        waitUntil { screen.banner() == "The code has been sent" }
        screen.type(R.id.fp_code, codeSentTo(email))
        screen.type(R.id.fp_pwd, "new-secret")
        screen.type(R.id.fp_confirm_pwd, "new-secret")
        screen.tap(R.id.fp_findPassword)
        waitUntil { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, screen.opened())
        // Both ways: the new password works and the old one no longer does.
        assertTrue(logsIn(email, "new-secret"))
        assertFalse(logsIn(email, "old-secret"))
    }

    /** Runs [block] while the app's requests wait for the service's address, so they are still on their way after it. */
    private fun whileRequestsWait(block: () -> Unit) {
        // runBlocking is needed because lock suspends. The test thread holds the mutex until the
        // finally releases it, even if block throws.
        runBlocking { DomainResolver.mutex.lock() }
        try {
            block()
        } finally {
            DomainResolver.mutex.unlock()
        }
    }

    @Test
    fun leavingTheResetScreenWhileItsRequestsRunStartsNoCountdownAndOpensNothing() {
        signUp("old-secret")
        // Built through its controller so the screen can be destroyed while its code request is
        // still held back.
        val sending = Robolectric.buildActivity(FindPasswordActivity::class.java).setup()
        whileRequestsWait {
            sending.get().type(R.id.fp_email, email)
            sending.get().tap(R.id.fp_send_code)
            // Runs the click's main-thread work, so the request has started before the screen is
            // destroyed.
            shadowOf(Looper.getMainLooper()).idle()
            sending.pause().stop().destroy()
        }
        // After the unlock, the held request still reaches the server; the code record for this
        // email proves it ran although its screen was gone.
        waitUntil { JSONObject(standIn("code", "{\"to\":\"$email\"}")).has("code") }

        val resetting = Robolectric.buildActivity(FindPasswordActivity::class.java).setup()
        whileRequestsWait {
            resetting.get().run {
                type(R.id.fp_email, email)
                // The code from the first screen's request, which did arrive.
                type(R.id.fp_code, codeSentTo(email))
                type(R.id.fp_pwd, "new-secret")
                type(R.id.fp_confirm_pwd, "new-secret")
                tap(R.id.fp_findPassword)
            }
            shadowOf(Looper.getMainLooper()).idle()
            resetting.pause().stop().destroy()
        }
        // The reset also lands on the server; only the replies to the destroyed screens remain.
        waitUntil { logsIn(email, "new-secret") }
        // the replies' turn on the main thread
        repeat(100) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); Thread.sleep(10) }
        // The send button is still enabled, so the late reply started no countdown on the
        // destroyed screen.
        assertTrue(sending.get().findViewById<TextView>(R.id.fp_send_code).isEnabled)
        // The late reset reply did not open the main screen either.
        assertNull(shadowOf(resetting.get()).peekNextStartedActivity())
    }

    @Test
    fun changingThePasswordClosesTheScreenAndTheNewOneLogsIn() {
        signUp("old-secret")
        val screen = open(ChangePasswordActivity::class.java)
        screen.type(R.id.cg_old_pwd, "old-secret")
        screen.type(R.id.cg_new_pwd, "new-secret")
        screen.type(R.id.cg_confirm_pwd, "new-secret")
        screen.tap(R.id.cg_change_Pwd)
        // Success closes the screen rather than opening another.
        waitUntil { screen.isFinishing }
        assertTrue(logsIn(email, "new-secret"))
    }

    @Test
    fun emptyFieldsAreRefusedBeforeAnythingIsSent() {
        // A known token lets the test see whether the refused login touched it.
        PrefStore.token = "kept"
        val login = open(LoginMainActivity::class.java)
        login.type(R.id.lg_email, email)
        login.tap(R.id.lg_email_login)
        // Checked right after the tap with no wait, since nothing is sent.
        assertEquals(login.getString(R.string.login_error), login.banner())
        assertEquals("kept", PrefStore.token) // the token is cleared only right before a request
        val signUp = open(SignUpMainActivity::class.java)
        signUp.type(R.id.sg_email, email)
        signUp.tap(R.id.sg_email_login)
        assertEquals(signUp.getString(R.string.signup_error), signUp.banner())
        val find = open(FindPasswordActivity::class.java)
        // With no email, the send-code tap is refused with one message and the reset tap with
        // another.
        find.tap(R.id.fp_send_code)
        assertEquals(find.getString(R.string.findPassword_error), find.banner())
        find.tap(R.id.fp_findPassword)
        assertEquals(find.getString(R.string.findPassword_error2), find.banner())
        val change = open(ChangePasswordActivity::class.java)
        change.type(R.id.cg_old_pwd, "old-secret")
        change.tap(R.id.cg_change_Pwd)
        assertEquals(change.getString(R.string.changePwd_error), change.banner())
    }

    @Test
    fun mismatchedPasswordsAreCaughtOnTheDevice() {
        val signUp = open(SignUpMainActivity::class.java)
        signUp.type(R.id.sg_email, email)
        signUp.type(R.id.sg_email_pwd, "secret1")
        signUp.type(R.id.sg_email_confirm_pwd, "secret2")
        signUp.tap(R.id.sg_email_login)
        assertEquals(signUp.getString(R.string.signup_pwd_error), signUp.banner())
        val find = open(FindPasswordActivity::class.java)
        find.type(R.id.fp_email, email)
        // Any six digits will do, because the mismatch must be reported on the tap itself, before
        // anything is sent.
        find.type(R.id.fp_code, "123456")
        find.type(R.id.fp_pwd, "secret1")
        find.type(R.id.fp_confirm_pwd, "secret2")
        find.tap(R.id.fp_findPassword)
        // The reset screen reports the same mismatch with a different string than sign-up and
        // change password.
        assertEquals(find.getString(R.string.password_confirmation), find.banner())
        val change = open(ChangePasswordActivity::class.java)
        change.type(R.id.cg_old_pwd, "old-secret")
        change.type(R.id.cg_new_pwd, "secret1")
        change.type(R.id.cg_confirm_pwd, "secret2")
        change.tap(R.id.cg_change_Pwd)
        assertEquals(change.getString(R.string.signup_pwd_error), change.banner())
    }

    @Test
    fun aWrongPasswordShowsTheServersMessage() {
        signUp("secret1")
        val change = open(ChangePasswordActivity::class.java)
        // With a wrong old password, the banner must carry the server's own text and the screen
        // must stay open.
        change.type(R.id.cg_old_pwd, "wrong")
        change.type(R.id.cg_new_pwd, "secret2")
        change.type(R.id.cg_confirm_pwd, "secret2")
        change.tap(R.id.cg_change_Pwd)
        waitUntil { change.banner() == "The old password is wrong" }
        assertFalse(change.isFinishing)
        val login = open(LoginMainActivity::class.java)
        login.type(R.id.lg_email, email)
        login.type(R.id.lg_email_pwd, "wrong")
        login.tap(R.id.lg_email_login)
        waitUntil { login.banner() == "The account or password is wrong" }
        assertFalse(login.isFinishing)
    }

    @Test
    fun theTabsSwitchAndTheSendCodeButtonCountsDownFiveMinutes() {
        val login = open(LoginMainActivity::class.java)
        login.tap(R.id.lg_phone_btn)
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.phone_view).visibility)
        assertEquals(View.GONE, login.findViewById<View>(R.id.email_view).visibility)
        login.type(R.id.lg_phone_mobile, phone)
        login.tap(R.id.lg_phone_send_code)
        val button = login.findViewById<TextView>(R.id.lg_phone_send_code)
        // The countdown starts at 300 seconds once the send reply arrives.
        waitUntil { button.text.toString() == "300s" }
        assertFalse(button.isEnabled)
        // After 299 of the 300 seconds, the button is still disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(299))
        assertFalse(button.isEnabled)
        // Two more seconds cover the last tick, which re-enables the button with the get label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(button.isEnabled)
        assertEquals(login.getString(R.string.get), button.text.toString())
        login.tap(R.id.lg_email_btn)
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.email_view).visibility)
        assertEquals(View.GONE, login.findViewById<View>(R.id.phone_view).visibility)
    }
}
