/*
 * Lets the user change their password by sending the old, new and confirmed values to the server.
 * onCreate binds the views and routes debounced clicks on the submit view to submitPasswordChange.
 * That method checks the input locally before any network work, then launches a main-thread
 * coroutine that resolves the endpoint URL and sends the form through putForm. The screen closes
 * on success; otherwise a top alert is shown.
 */
package com.github.shadowsocks

import android.os.Bundle
import android.widget.TextView
import com.fool.android.R
import com.github.shadowsocks.utils.getAbsoluteUrlAsync
import com.github.shadowsocks.utils.hideKeyboard
import com.github.shadowsocks.utils.putForm
import com.github.shadowsocks.utils.setOnDebouncedClickListener
import com.github.shadowsocks.utils.showTopAlert
import com.github.shadowsocks.utils.withProcessBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ChangePasswordActivity : BaseActivity() {

    private lateinit var oldPassword: TextView
    private lateinit var newPassword: TextView
    private lateinit var confirmPassword: TextView
    private lateinit var changePassword: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_change_password)
        initTitle(R.string.change_password)

        oldPassword = findViewById(R.id.cg_old_pwd)
        newPassword = findViewById(R.id.cg_new_pwd)
        confirmPassword = findViewById(R.id.cg_confirm_pwd)
        changePassword = findViewById(R.id.cg_change_Pwd)

        changePassword.setOnDebouncedClickListener { submitPasswordChange() }
    }

    private fun submitPasswordChange() {
        val oldPwd = oldPassword.text.toString()
        val newPwd = newPassword.text.toString()
        val confirmPwd = confirmPassword.text.toString()

        // Any blank field stops here with an alert, and no request is made.
        if (!(oldPwd.isNotEmpty() && newPwd.isNotEmpty() && confirmPwd.isNotEmpty())) {
            showTopAlert(this, null, getString(R.string.changePwd_error), false)
            return
        }
        // A mismatch such as "abc" against "abd" is rejected here and never reaches the server.
        if (newPwd != confirmPwd) {
            showTopAlert(this, null, getString(R.string.signup_pwd_error), false)
            return
        }

        hideKeyboard(this)

        val forms = mapOf(
            "old_password" to oldPwd,
            "new_password" to newPwd,
            "password_confirmation" to confirmPwd
        )

        GlobalScope.launch(Dispatchers.Main){
            try {
                // A null result from the wrapped block ends the coroutine without any alert.
                val json = this@ChangePasswordActivity.withProcessBar(true) {
                    val url = getAbsoluteUrlAsync("users/passwords").await()
                    putForm(url, forms)
                } ?: return@launch
                // getBoolean throws if "ok" is missing, which lands in the catch below. A false
                // value falls through to the server's message, or to the default text.
                if (json.getBoolean("ok")) {
                    finish()
                    return@launch
                }
                showTopAlert(this@ChangePasswordActivity, null, json.optString("message", getString(R.string.change_password_fail)), false)
            } catch (e: Throwable) {
                showTopAlert(this@ChangePasswordActivity, null, getString(R.string.unknown_error, getString(R.string.change_password)), false)
            }
        }
    }
}
