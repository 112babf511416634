/*
 * Runs a login screen with an email-and-password tab, a phone-and-code tab and a Google sign-in
 * button. onCreate binds the views, creates the Google helper and then registers every click
 * handler. Both login paths check their fields, store the login name in prefs, clear
 * PrefStore.token and post to "users/sign_in" from a main-thread coroutine that switches to IO for
 * the request. A reply without a "message" key broadcasts ACTION_LOGIN, opens MainActivity and
 * closes this screen. Sending a code starts a five-minute countdown on the send button, which
 * onDestroy cancels.
 */
package com.github.shadowsocks

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.fool.android.R
import com.github.shadowsocks.preference.PrefStore
import com.github.shadowsocks.utils.CountdownTimer
import com.github.shadowsocks.utils.GoogleSignInHelper
import com.github.shadowsocks.utils.ServerException
import com.github.shadowsocks.utils.createLoadingDialog
import com.github.shadowsocks.utils.defaultPrefs
import com.github.shadowsocks.utils.fetchNotification
import com.github.shadowsocks.utils.getAbsoluteUrlAsync
import com.github.shadowsocks.utils.hideKeyboard
import com.github.shadowsocks.utils.logTagged
import com.github.shadowsocks.utils.postForm
import com.github.shadowsocks.utils.postJson
import com.github.shadowsocks.utils.setOnDebouncedClickListener
import com.github.shadowsocks.utils.showTopAlert
import com.github.shadowsocks.utils.withProcessBar
import com.androidnetworking.error.ANError
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.hbb20.CountryCodePicker
import io.sentry.Sentry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * 登录页
 * 1,邮箱登录
 * 2,手机登录
 */
class LoginMainActivity : BaseActivity() {
    private lateinit var emailBtn: TextView
    private lateinit var emailView: RelativeLayout
    private lateinit var emailLoginBtn: TextView
    private lateinit var emailInput: EditText
    private lateinit var emailPwdInput: EditText
    private lateinit var emailFindPwdBtn: TextView
    private lateinit var phoneView: RelativeLayout
    private lateinit var phoneBtn: TextView
    private lateinit var phoneInput: TextView
    private lateinit var phoneCodeInput: TextView
    private lateinit var phoneSendCodeBtn: TextView
    private lateinit var phoneLoginBtn: TextView
    private lateinit var signUpBtn: TextView
    private lateinit var countryCodePicker: CountryCodePicker
    private lateinit var googleLoginBtn: ImageView
    /**
     * Stays null until a code send succeeds, and each success replaces it, so onDestroy cancels
     * only the latest timer.
     */
    private var countdownTimer: CountdownTimer? = null
    /**
     * Created in initGoogleLogin and used by the Google button's click and by onActivityResult,
     * both through safe calls.
     */
    private var googleLoginHelper: GoogleSignInHelper? = null

    /**
     * setContentView must run before the findViewById calls, and bindListeners must come last
     * because it reads the lateinit views, which would throw if they were still unassigned.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_login_main)
        initTitle(R.string.login)
        signUpBtn = findViewById(R.id.lg_signUp)
        emailBtn = findViewById(R.id.lg_email_btn)
        emailView = findViewById(R.id.email_view)
        emailLoginBtn = findViewById(R.id.lg_email_login)
        emailInput = findViewById(R.id.lg_email)
        emailPwdInput = findViewById(R.id.lg_email_pwd)
        emailFindPwdBtn = findViewById(R.id.lg_email_forget)
        phoneView = findViewById(R.id.phone_view)
        phoneBtn = findViewById(R.id.lg_phone_btn)
        phoneInput = findViewById(R.id.lg_phone_mobile)
        phoneCodeInput = findViewById(R.id.lg_phone_code)
        phoneLoginBtn = findViewById(R.id.lg_phone_login)
        phoneSendCodeBtn = findViewById(R.id.lg_phone_send_code)
        countryCodePicker = findViewById(R.id.lg_country_code)
        googleLoginBtn = findViewById(R.id.lg_google_login)
        Glide.with(googleLoginBtn).load(R.drawable.icon_google).into(googleLoginBtn)
        initGoogleLogin()
        bindListeners()
    }

    /**
     * google授权登录
     */
    private fun initGoogleLogin() {
        // The helper is given this activity, and its results go to a GoogleLoginCallback instance.
        googleLoginHelper = GoogleSignInHelper(this)
        googleLoginHelper?.setOnSignInListener(GoogleLoginCallback())
    }

    /**
     * 注册监听
     */
    private fun bindListeners() {
        emailBtn.setOnClickListener {
            showEmailTab()
        }
        phoneBtn.setOnClickListener {
            showPhoneTab()
        }
        emailLoginBtn.setOnDebouncedClickListener {
            loginWithEmail()
        }
        phoneLoginBtn.setOnDebouncedClickListener {
            loginWithPhone()
        }
        phoneSendCodeBtn.setOnDebouncedClickListener {
            sendPhoneCode()
        }
        googleLoginBtn.setOnDebouncedClickListener {
            googleLoginHelper?.signIn()
        }
        emailFindPwdBtn.setOnClickListener {
            startActivity(Intent(this,FindPasswordActivity::class.java))
        }
        signUpBtn.setOnClickListener {
            startActivity(Intent(this,SignUpMainActivity::class.java))
        }
    }
    /** 界面切换
     * 展示手机登录
     */
    private fun showPhoneTab() {
        phoneView.visibility = View.VISIBLE
        phoneBtn.textSize = 20f
        phoneBtn.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        phoneBtn.setTextColor(ContextCompat.getColor(this, R.color.black_02))
        emailView.visibility = View.GONE
        emailBtn.textSize = 15F
        emailBtn.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        emailBtn.setTextColor(ContextCompat.getColor(this, R.color.grey_06))
    }
    /**
     * 展示邮箱登录
     */
    private fun showEmailTab() {
        emailView.visibility = View.VISIBLE
        emailBtn.textSize = 20f
        emailBtn.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        emailBtn.setTextColor(ContextCompat.getColor(this, R.color.black_02))
        phoneView.visibility = View.GONE
        phoneBtn.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        phoneBtn.textSize = 15F
        phoneBtn.setTextColor(ContextCompat.getColor(this, R.color.grey_06))
    }
    /**
     * 邮箱登录
     */
    private fun loginWithEmail() {
        // Both values are read untrimmed, so a field with only spaces passes the empty check.
        val emailOrMobile = emailInput.text.toString()
        val password = emailPwdInput.text.toString()
        hideKeyboard(this)
        // The typed name is written to prefs only after this check, so an empty entry keeps the
        // saved login name.
        if (emailOrMobile.isEmpty() || password.isEmpty()) {
            showTopAlert(this, null, getString(R.string.login_error), false)
            return
        }
        defaultPrefs.edit().putString("EMAIL_OR_MOBILE", emailOrMobile).apply()
        // The JSON body pairs the typed name and password with Constants.uuid.
        val params = JSONObject().apply {
            put("email_or_mobile", emailOrMobile)
            put("password", password)
            put("uuid", Constants.uuid)
        }
        //清空token
        PrefStore.token = ""
        // The coroutine starts on Main so the dialog, alerts and navigation run on the UI thread,
        // while withContext(IO) moves only the request off it.
        GlobalScope.launch(Dispatchers.Main) {
            val loadingDialog = createLoadingDialog(this@LoginMainActivity)
            loadingDialog.setCanceledOnTouchOutside(false)
            loadingDialog.show()
            try {
                val ret =   withContext(Dispatchers.IO){
                    // The URL comes from awaiting getAbsoluteUrlAsync, so the POST waits until the
                    // address is resolved.
                    postJson(getAbsoluteUrlAsync("users/sign_in").await(), params)
                }
                // Success is judged only by the lack of a "message" key. For example, a reply of
                // {"message":"x"} shows "x" as an alert, and any reply without that key counts as
                // logged in.
                if (!ret.has("message")){
                    App.app.sendBroadcast(Intent("ACTION_LOGIN"))
                    fetchNotification()
                    startActivity(Intent(this@LoginMainActivity, MainActivity::class.java))
                    // finish removes the login screen, so pressing back in MainActivity does not
                    // return here.
                    finish()
                }else{
                    showTopAlert(this@LoginMainActivity, null, ret.getString("message"), false)
                }
            }catch (ex : ANError) {
                // An ANError caused by ServerException shows the wrong-account text. Other
                // ANErrors are sent to Sentry and shown as unknown_error with the login label as
                // its format argument.
                if (ex.cause is ServerException) {
                    showTopAlert(this@LoginMainActivity, null, getString(R.string.incorrect_account_or_password), false)
                } else {
                    Sentry.capture(ex)
                    showTopAlert(this@LoginMainActivity, null, getString(R.string.unknown_error, getString(R.string.login)), false)
                }
            }finally {
                // The dialog is dismissed on success, on a server message and on a caught error,
                // and also when any other exception escapes the try.
                loadingDialog.dismiss()
            }

        }
    }

    /**
     * 手机登录
     */
    private fun loginWithPhone() {
        // Unlike the email path, this sends a verification code and country code and shows
        // progress through withProcessBar instead of a dialog of its own.
        val phone = phoneInput.text.toString()
        val code = phoneCodeInput.text.toString()
        hideKeyboard(this)
        if (phone.isEmpty() || code.isEmpty()) {
            showTopAlert(this, null, getString(R.string.login_error), false)
            return
        }
        //保存登录名
        defaultPrefs.edit().putString("EMAIL_OR_MOBILE", phone).apply()
        val params = JSONObject().apply {
            put("email_or_mobile", phone)
            put("code", code)
            // The dialling code from the picker is sent as its own field, apart from the number.
            put("country_code", countryCodePicker.selectedCountryCode)
            put("uuid", Constants.uuid)
        }
        //清空token
        PrefStore.token = ""
        GlobalScope.launch(Dispatchers.Main) {
            try {
                // A null result ends the coroutine with no alert, so whatever withProcessBar
                // returns null for stays silent here.
                val ret = this@LoginMainActivity.withProcessBar(true) {
                    postJson(getAbsoluteUrlAsync("users/sign_in").await(), params)
                } ?: return@launch
                if (!ret.has("message")) {
                    App.app.sendBroadcast(Intent("ACTION_LOGIN"))
                    fetchNotification()
                    startActivity(Intent(this@LoginMainActivity, MainActivity::class.java))
                    finish()
                } else {
                    showTopAlert(this@LoginMainActivity, null, ret.getString("message"), false)
                }
            } catch (ex: ANError) {
                if (ex.cause is ServerException) {
                    showTopAlert(this@LoginMainActivity, null, getString(R.string.incorrect_account_or_password), false)
                } else {
                    Sentry.capture(ex)
                    showTopAlert(this@LoginMainActivity, null, getString(R.string.unknown_error, getString(R.string.login)), false)
                }
            }
        }
    }

    /**
     * 发送验证码
     */
    private fun sendPhoneCode() {
        //隐藏键盘
        hideKeyboard(this)
        val phone = phoneInput.text.toString()
        if (phone.isEmpty()){
            showTopAlert(this, null, getString(R.string.login_error), false)
            return
        }
        // The number is trimmed here, and the request is a form post of a map instead of a JSON
        // body.
        val params = mapOf("email_or_mobile" to phone.trim(),
            "country_code" to countryCodePicker.selectedCountryCode)
        GlobalScope.launch(Dispatchers.Main) {
            try {
                val res = this@LoginMainActivity.withProcessBar(true) {
                    postForm(getAbsoluteUrlAsync("users/send_login_code").await(), params)
                } ?: return@launch
                // A missing "ok" counts as a refusal, and optString below returns an empty string
                // when "message" is missing.
                if (res.optBoolean("ok")){
                    showTopAlert(this@LoginMainActivity, null, res.optString("message"), true)
                    countdownTimer = CountdownTimer(phoneSendCodeBtn)
                    // The duration is 5 * 60 * 1000 = 300000 ms, or five minutes. The label,
                    // colour and two backgrounds are handed straight to CountdownTimer.
                    countdownTimer?.start(5 * 60 * 1000L, getString(R.string.get), R.color.black_02, R.drawable.bg_white_button, R.drawable.bg_edit)
                }else{
                    showTopAlert(this@LoginMainActivity, null, res.optString("message"), false)
                }
            }catch (ex: ANError) {
                // Send-code errors show the exception message directly, with no Sentry report and
                // no ServerException branch.
                showTopAlert(this@LoginMainActivity, null, ex.message, false)
            }
        }
    }

    /**
     * Declared as a nested class rather than an inner one, so it holds no reference to the
     * activity; on success it only logs the id and email under the tag "GoogleLogin".
     */
    class GoogleLoginCallback : GoogleSignInHelper.SignInListener {
        override fun onSignInSuccess(id: String?, email: String?) {
            logTagged("GoogleLogin", "id:$id,email:$email")
        }
        override fun onSignInFailed() {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only results whose request code equals 10 are handled; the returned intent becomes a
        // sign-in task that the helper processes.
        if (requestCode == 10) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(intent)
            googleLoginHelper?.handleSignInResult(task)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the current countdown once the screen is destroyed.
        countdownTimer?.cancel()
    }
}
