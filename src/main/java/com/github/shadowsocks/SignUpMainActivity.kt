/*
 * Runs a sign-up screen with two forms, email and phone, toggled by tab buttons that swap the
 * visible panel and restyle both tab labels. onCreate assigns every view field before
 * bindListeners wires the clicks. Both submit paths check their fields, store the entered account
 * under "EMAIL_OR_MOBILE" in defaultPrefs, clear PrefStore.token, then post JSON from a
 * Main-dispatcher coroutine behind a loading dialog and open MainActivity when the reply has no
 * "message" key. The phone path also relies on a code requested by sendPhoneCode, whose countdown
 * timer is cancelled in onDestroy.
 */
package com.github.shadowsocks

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fool.android.R
import com.androidnetworking.error.ANError
import com.github.shadowsocks.utils.ServerException
import com.github.shadowsocks.utils.CountdownTimer
import com.github.shadowsocks.utils.createLoadingDialog
import com.github.shadowsocks.utils.defaultPrefs
import com.github.shadowsocks.utils.fetchNotification
import com.github.shadowsocks.utils.getAbsoluteUrlAsync
import com.github.shadowsocks.utils.hideKeyboard
import com.github.shadowsocks.utils.postForm
import com.github.shadowsocks.utils.postJson
import com.github.shadowsocks.utils.setOnDebouncedClickListener
import com.github.shadowsocks.utils.showTopAlert
import com.github.shadowsocks.utils.withProcessBar
import com.github.shadowsocks.preference.PrefStore
import com.hbb20.CountryCodePicker
import io.sentry.Sentry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class SignUpMainActivity : BaseActivity() {
    private lateinit var emailBtn: TextView
    private lateinit var emailView: RelativeLayout
    private lateinit var emailUser: EditText
    private lateinit var emailPwd: EditText
    private lateinit var emailConfirmPwd: EditText
    private lateinit var emailSignUp: TextView
    private lateinit var phoneBtn: TextView
    private lateinit var phoneView: RelativeLayout
    private lateinit var phoneUser: EditText
    private lateinit var phoneCode: EditText
    private lateinit var phoneSendCode: TextView
    private lateinit var phoneSignUp: TextView
    private lateinit var login: TextView
    private lateinit var countryCode: CountryCodePicker
    /**
     * Stays null until a code request succeeds; each success replaces it with a new timer bound to
     * the send-code button, and only the latest one is reachable for onDestroy to cancel.
     */
    private var countdownTimer: CountdownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_signup_main)
        initTitle(R.string.login_signUp)

        emailBtn = findViewById(R.id.sg_email_btn)
        emailView = findViewById(R.id.sg_email_view)
        emailUser = findViewById(R.id.sg_email)
        emailPwd = findViewById(R.id.sg_email_pwd)
        emailConfirmPwd = findViewById(R.id.sg_email_confirm_pwd)
        emailSignUp = findViewById(R.id.sg_email_login)

        phoneBtn = findViewById(R.id.sg_phone_btn)
        phoneView = findViewById(R.id.sg_phone_view)
        phoneUser = findViewById(R.id.sg_phone)
        phoneCode = findViewById(R.id.sg_phone_code)
        phoneSendCode = findViewById(R.id.sg_phone_send_code)
        countryCode = findViewById(R.id.sg_country_code)
        phoneSignUp = findViewById(R.id.sg_phone_login)

        login = findViewById(R.id.sg_login)
        // Must come after every findViewById above, because bindListeners reads the lateinit
        // fields, and reading one that is still unassigned throws
        // UninitializedPropertyAccessException.
        bindListeners()
    }

    private fun bindListeners() {
        emailBtn.setOnClickListener {
            showEmailTab()
        }
        phoneBtn.setOnClickListener {
            showPhoneTab()
        }
        // The debounced listener is used on the buttons that start network calls, while the tab and
        // login buttons use plain click listeners.
        emailSignUp.setOnDebouncedClickListener {
            signUpWithEmail()
        }
        phoneSendCode.setOnDebouncedClickListener {
            sendPhoneCode()
        }
        phoneSignUp.setOnDebouncedClickListener {
            signUpWithPhone()
        }
        login.setOnClickListener {
            finish()
        }
    }

    /**
     * The active tab label gets 20sp bold in black_02 and the inactive one 15sp normal in grey_06;
     * showPhoneTab mirrors this exactly, so a style change here needs the same change there to
     * keep the tabs consistent.
     */
    private fun showEmailTab() {
        emailView.visibility = View.VISIBLE
        emailBtn.textSize = 20f
        emailBtn.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        emailBtn.setTextColor(ContextCompat.getColor(this, R.color.black_02))

        phoneView.visibility = View.GONE
        phoneBtn.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        phoneBtn.textSize = 15f
        phoneBtn.setTextColor(ContextCompat.getColor(this, R.color.grey_06))
    }

    private fun showPhoneTab() {
        phoneView.visibility = View.VISIBLE
        phoneBtn.textSize = 20f
        phoneBtn.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        phoneBtn.setTextColor(ContextCompat.getColor(this, R.color.black_02))

        emailView.visibility = View.GONE
        emailBtn.textSize = 15f
        emailBtn.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        emailBtn.setTextColor(ContextCompat.getColor(this, R.color.grey_06))
    }

    private fun signUpWithEmail() {
        val email = emailUser.text.toString()
        val password = emailPwd.text.toString()
        val confirmPassword = emailConfirmPwd.text.toString()
        // The emptiness check runs before the mismatch check, so blank fields get the general
        // sign-up error first; isEmpty lets a value of only spaces through, e.g. " " for both
        // passwords passes both checks.
        if (email.isEmpty() || confirmPassword.isEmpty() || password.isEmpty()) {
            showTopAlert(this@SignUpMainActivity, null, getString(R.string.signup_error), false)
            return
        }
        if(password != confirmPassword) {
            showTopAlert(this@SignUpMainActivity, null, getString(R.string.signup_pwd_error), false)
            return
        }
        // The account is saved before the request is sent, so it stays stored even when sign-up
        // then fails.
        defaultPrefs.edit().putString("EMAIL_OR_MOBILE", email).apply()
        hideKeyboard(this)
        val jsonParameter = JSONObject()
        jsonParameter.put("email_or_mobile", email)
        jsonParameter.put("password", password)
        jsonParameter.put("password_confirmation", confirmPassword)
        jsonParameter.put("uuid", Constants.uuid)
        // The old token is cleared before the request, so a failed attempt still leaves the app
        // without a token.
        PrefStore.token = ""
        // The coroutine runs on the main thread so the dialog and alerts can touch views, while
        // the URL lookup and post are moved to the IO dispatcher; it is launched in GlobalScope,
        // so it is not cancelled with the activity.
        GlobalScope.launch (Main) {
            val loadingDialog = createLoadingDialog(this@SignUpMainActivity)
            // With outside touches disabled, the dialog stays up until the finally block dismisses
            // it.
            loadingDialog.setCanceledOnTouchOutside(false)
            loadingDialog.show()
            try {
                val ret =
                    withContext(Dispatchers.IO) {
                        val resultUrl = getAbsoluteUrlAsync("users").await()
                        postJson(resultUrl, jsonParameter)
                    }
                // Success is judged only by the absence of a "message" key; any reply that carries
                // one is shown as an error alert with that text.
                if(!ret.has("message")) {
                    // Only the email path sends the ACTION_LOGIN broadcast; the phone path goes
                    // straight to fetchNotification.
                    App.app.sendBroadcast(Intent("ACTION_LOGIN"))
                    fetchNotification()
                    this@SignUpMainActivity.startActivity(
                        Intent(
                            this@SignUpMainActivity,
                            MainActivity::class.java
                        )
                    )
                    return@launch
                }
                showTopAlert(this@SignUpMainActivity, null, ret.getString("message"), false)
            } catch (e: Throwable) {
                showTopAlert(this@SignUpMainActivity, null, getString(R.string.unknown_error, getString(R.string.signup)), false)
            } finally {
                loadingDialog.dismiss()
            }
        }
    }

    /**
     * Unlike the email path, the keyboard is hidden before validation, so it closes even when the
     * fields are empty.
     */
    private fun signUpWithPhone() {
        val phone = phoneUser.text.toString()
        val code = phoneCode.text.toString()
        hideKeyboard(this)
        if (phone.isEmpty() || code.isEmpty()) {
            showTopAlert(this@SignUpMainActivity, null, getString(R.string.login_error), false)
            return
        }
        defaultPrefs.edit().putString("EMAIL_OR_MOBILE", phone).apply()
        val jsonParameter = JSONObject()
        jsonParameter.put("email_or_mobile", phone)
        jsonParameter.put("code", code)
        // The country code comes from the picker's current selection, so the code must be
        // requested and submitted with the same country chosen.
        jsonParameter.put("country_code", countryCode.selectedCountryCode)
        jsonParameter.put("uuid", Constants.uuid)
        PrefStore.token = ""
        GlobalScope.launch (Main) {
            val loadingDialog = createLoadingDialog(this@SignUpMainActivity)
            loadingDialog.setCanceledOnTouchOutside(false)
            loadingDialog.show()
            try {
                val ret =
                    withContext(Dispatchers.IO) {
                        // The phone form posts to "users/sign_in" with the code, whereas the email
                        // form posts to "users".
                        val resultUrl = getAbsoluteUrlAsync("users/sign_in").await()
                        postJson(resultUrl, jsonParameter)
                    }
                if(!ret.has("message")) {
                    fetchNotification()
                    this@SignUpMainActivity.startActivity(
                        Intent(
                            this@SignUpMainActivity,
                            MainActivity::class.java
                        )
                    )
                    return@launch
                }
                showTopAlert(this@SignUpMainActivity, null, ret.getString("message"), false)
            } catch (e: ANError) {
                // A ServerException as the cause is reported as a wrong account or password;
                // every other ANError is logged and shown as a generic login error.
                if(e.cause is ServerException) {
                    showTopAlert(this@SignUpMainActivity, null, getString(R.string.incorrect_account_or_password), false)
                } else {
                    Sentry.capture(e)
                    showTopAlert(this@SignUpMainActivity, null, getString(R.string.unknown_error, getString(R.string.login)), false)
                }

            } finally {
                loadingDialog.dismiss()
            }
        }
    }

    /**
     * Requests a code for the entered number; the number is trimmed for this request, while the
     * sign-up request sends the field as typed.
     */
    private fun sendPhoneCode() {
        hideKeyboard(this)
        val phone = phoneUser.text.toString()
        if (phone.isEmpty()) {
            showTopAlert(this@SignUpMainActivity, null, getString(R.string.login_error), false)
            return
        }
        val httpParams = mapOf("email_or_mobile" to phone.trim(),  "country_code" to countryCode.selectedCountryCode)
        GlobalScope.launch (Main) {
            try {
                // The URL lookup and form post run inside withProcessBar(true), whose result may
                // be null.
                val res = withProcessBar(true) {
                    val resultUrl = getAbsoluteUrlAsync("users/send_login_code").await()
                    postForm(resultUrl, httpParams)
                }
                // A null result from withProcessBar is ignored without any alert.
                res?.let {
                    // A reply without a boolean "ok" counts as a refusal.
                    if(it.optBoolean("ok")) {
                        // On success the server's message is shown as a positive alert before the
                        // countdown starts on the send-code button.
                        showTopAlert(this@SignUpMainActivity, null, it.optString("message"), true)
                        countdownTimer =
                            CountdownTimer(phoneSendCode)
                        // Passes 300 * 1000L = 300000 as the first argument, along with a string,
                        // a color and two drawable resources.
                        countdownTimer?.start(300 * 1000L, getString(R.string.get), R.color.black_02, R.drawable.bg_white_button, R.drawable.bg_edit)
                    } else {
                        showTopAlert(this@SignUpMainActivity, null, it.optString("message"), false)
                    }
                }
            }catch (e: ANError) {
                // Only ANError is caught here, and its message is shown as it is, which may be
                // null.
                showTopAlert(this@SignUpMainActivity, null, e.message, false)
            }
        }

    }

    /**
     * The safe call makes this a no-op when no code was ever requested successfully.
     */
    override fun onDestroy() {
        super.onDestroy()
        countdownTimer?.cancel()
    }
}
