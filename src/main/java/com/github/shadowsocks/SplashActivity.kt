/*
 * Shows a full-screen splash icon, opens `MainActivity` after two seconds and closes itself.
 * Meanwhile it starts the startup work: UUID setup, then a login or a notification fetch, plus a
 * tunnel list fetch. Back presses are swallowed.
 */
package com.github.shadowsocks

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.fool.android.R
import com.github.shadowsocks.preference.PrefStore
import com.github.shadowsocks.utils.fetchNotification
import com.github.shadowsocks.utils.fetchTunnelLists
import com.github.shadowsocks.utils.initUuid
import com.github.shadowsocks.utils.loginWithUuid
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Suppress("DEPRECATION")
class SplashActivity : Activity() {

    /**
     * A `Handler` without arguments uses the current thread's looper, here the main thread. The
     * deprecated constructor is why the class suppresses deprecation.
     */
    private fun scheduleStartMain() {
        Handler().postDelayed(
            {
                startActivity(Intent(this, MainActivity::class.java))
                // Finishing removes the splash from the back stack, so Back in the main screen
                // does not return here.
                finish()
            },
            2000,
        )
    }

    private fun initData() {
        // Runs synchronously before either branch, so it finishes before the login or fetches
        // start.
        initUuid()
        // Without a stored token a login is needed first
        if (PrefStore.token.isNullOrEmpty()) {
            loginWithUuid(this)
        } else {
            // `GlobalScope` coroutines are not tied to this activity, so they keep running after
            // `finish()`.
            GlobalScope.launch {
                fetchNotification()
            }
        }
        // The tunnel list is fetched whether or not a token was stored.
        GlobalScope.launch {
            fetchTunnelLists()
        }
    }

    private fun loadAppIcon() {
        // Needs the view from `layout_splash`, so it must run after `setContentView`.
        Glide.with(this)
            .load(R.drawable.splash_icon)
            .into(findViewById<ImageView>(ViewIds.app_icon))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(window) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN)
        }

        setContentView(R.layout.layout_splash)

        loadAppIcon()

        // The timer is started before the data work and does not wait for it. The main screen
        // opens after 2000 ms even if the fetches have not finished.
        scheduleStartMain()

        initData()
    }

    // Back is ignored while the splash screen is shown
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else super.onKeyDown(keyCode, event)
    }
}
