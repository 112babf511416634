/*
 * Lets a user request a verification code for an email or mobile value and then set a new password
 * with that code. onCreate binds the layout's fields and wires two debounced buttons. The send
 * button runs sendEmailCode, which posts the trimmed address and, on success, starts a 300-second
 * countdown on that same button. The other button runs resetPassword, which checks the fields,
 * saves the address to default preferences, posts the form and, on success, broadcasts
 * ACTION_LOGIN, fetches notifications and opens MainActivity. Both requests run on GlobalScope in
 * the main dispatcher and check isDestroyed after the request, and onDestroy cancels any
 * countdown.
 */
package com.github.shadowsocks

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.androidnetworking.error.ANError
import com.fool.android.R
import com.github.shadowsocks.utils.CountdownTimer
import com.github.shadowsocks.utils.createLoadingDialog
import com.github.shadowsocks.utils.defaultPrefs
import com.github.shadowsocks.utils.fetchNotification
import com.github.shadowsocks.utils.getAbsoluteUrlAsync
import com.github.shadowsocks.utils.hideKeyboard
import com.github.shadowsocks.utils.postForm
import com.github.shadowsocks.utils.setOnDebouncedClickListener
import com.github.shadowsocks.utils.showTopAlert
import com.github.shadowsocks.utils.showToast
import com.github.shadowsocks.utils.withProcessBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FindPasswordActivity: BaseActivity() {

    private lateinit var fpEmail : EditText
    private lateinit var fpCode : EditText
    private lateinit var fpPassword : EditText
    private lateinit var fpConfirmPassword : EditText
    private lateinit var fpSendCode : TextView
    private lateinit var fpFindPassword : TextView
    /**
     * Null until the first successful code request, and kept so onDestroy can cancel it.
     */
    private var countdownTimer : CountdownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.layout_find_password)
        initTitle(R.string.find_password)

        fpEmail = findViewById(R.id.fp_email)
        fpCode = findViewById(R.id.fp_code)
        fpPassword = findViewById(R.id.fp_pwd)
        fpConfirmPassword = findViewById(R.id.fp_confirm_pwd)
        fpSendCode = findViewById(R.id.fp_send_code)
        fpFindPassword = findViewById(R.id.fp_findPassword)

        // Must run after every lateinit view above is assigned, since the click handlers read
        // them.
        bindListeners()
    }

    private fun bindListeners() {
        fpSendCode.setOnDebouncedClickListener {
            //发送验证码
            sendEmailCode()
        }

        fpFindPassword.setOnDebouncedClickListener {
            //找回密码
            resetPassword()
        }
    }

    /**
     * 找回密码
     */
    private fun resetPassword() {
        // Unlike sendEmailCode, the email here is not trimmed, so it is checked and sent exactly
        // as typed.
        val email = fpEmail.text.toString()
        val code = fpCode.text.toString()
        val pwd = fpPassword.text.toString()
        val confirmPwd = fpConfirmPassword.text.toString()

        // Only email and code are checked for emptiness; the two passwords only have to match each
        // other.
        if (email.isNotEmpty() && code.isNotEmpty()) {
            if (pwd != confirmPwd) {
                //两次密码不一致
                showTopAlert(this, null, getString(R.string.password_confirmation), false)
                return
            }

            //保存邮箱
            defaultPrefs.edit().putString("EMAIL_OR_MOBILE", email).apply()

            hideKeyboard(this)
            val params = mapOf("email_or_mobile" to email,
                "code" to code,
                "password" to pwd,
                "password_confirmation" to confirmPwd
            )
            // GlobalScope is not tied to this activity, so the coroutine can still run after the
            // activity is destroyed; it then leaves the closed screen alone.
            GlobalScope.launch(Dispatchers.Main) {
                // The dialog is created before the request so it covers the whole URL lookup and
                // POST.
                val dialog = createLoadingDialog(this@FindPasswordActivity)
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
                try {
                    // The URL lookup and the POST run on the IO dispatcher, and their result comes
                    // back to the main thread before any view is touched.
                    val ret = withContext(Dispatchers.IO) {
                        val url = getAbsoluteUrlAsync("users/passwords/reset_password_by_code").await()
                        postForm(url, params)
                    }
                    // If the screen closed during the request, nothing is shown, but the finally
                    // block still runs.
                    if (isDestroyed) return@launch
                    if (ret.getBoolean("ok")) {
                        showToast(this@FindPasswordActivity, ret.getString("message"))
                        // Success is announced by broadcasting ACTION_LOGIN through the
                        // application before notifications are fetched and MainActivity is
                        // started.
                        App.app.sendBroadcast(Intent("ACTION_LOGIN"))
                        fetchNotification()
                        startActivity(Intent(this@FindPasswordActivity, MainActivity::class.java))
                    } else {
                        showTopAlert(
                            this@FindPasswordActivity,null,
                            ret.getString("message"),false
                        )
                    }
                } catch (ex: Throwable) {
                    // Any throwable, whether from the request or from reading the reply, ends here
                    // with one generic message built from the find_password string.
                    showTopAlert(
                        this@FindPasswordActivity,
                        null,
                        getString(R.string.unknown_error, getString(R.string.find_password)),
                        false
                    )
                } finally {
                    // The dialog is dismissed in finally so it closes on success, on a server
                    // refusal and on any exception; a destroyed screen's dialog went with its window.
                    if (!isDestroyed) dialog.dismiss()
                }
            }
        } else {
            // Reached when the email or the code is empty.
            showTopAlert(this, null, getString(R.string.findPassword_error2), false)
        }
    }

    /**
     * 获取验证码
     */
    private fun sendEmailCode() {
        // The trimmed email is both checked and sent, so an email made only of spaces is refused.
        val email = fpEmail.text.toString().trim()
        val param = mapOf("email_or_mobile" to email)

        if (email.isEmpty()) {
            // An empty or all-space email stops here before any request is made.
            showTopAlert(this, null, getString(R.string.findPassword_error), false)
            return
        }

        hideKeyboard(this)
        GlobalScope.launch(Dispatchers.Main) {
            try {
                // A null result from withProcessBar ends the coroutine quietly, with no alert, and
                // so does a screen closed while the request ran. A failed request arrives as the
                // ANError caught below.
                val res = this@FindPasswordActivity.withProcessBar(true) {
                    val url = getAbsoluteUrlAsync("users/send_find_password_code").await()
                    postForm(url, param)
                } ?: return@launch
                if (isDestroyed) return@launch


                // A reply without ok counts as a refusal.
                if (res.optBoolean("ok")) {
                    // Only this success alert passes true as its last argument; every other alert
                    // on this screen passes false.
                    showTopAlert(this@FindPasswordActivity, null, res.optString("message"), true)

                    //设置验证码定时器（300s）
                    countdownTimer = CountdownTimer(fpSendCode)
                    // 300000 ms is the 300 seconds; the label string, color and drawable resources
                    // go to the CountdownTimer, which was built with the send button.
                    countdownTimer?.start(300000, getString(R.string.get), R.color.black_02,R.drawable.bg_white_button, R.drawable.bg_edit)
                } else {
                    showTopAlert(this@FindPasswordActivity, null, res.optString("message"), false)
                }

            } catch (e: ANError) {
                // Only ANError is caught here, and its message is shown as a failure alert.
                showTopAlert(this@FindPasswordActivity,null, e.message,false)
            }
        }
    }

    //销毁timer
    override fun onDestroy() {
        super.onDestroy()
        // Cancels the countdown from the last successful code request, if one was started.
        countdownTimer?.cancel()
    }
}
