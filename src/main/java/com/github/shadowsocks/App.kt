package com.github.shadowsocks

import android.app.Application
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import com.androidnetworking.AndroidNetworking
import com.github.shadowsocks.ads.AdManager
import com.github.shadowsocks.ads2.AdRepository
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.database.ProfileManager
import com.github.shadowsocks.utils.createHttpClient
import com.github.shadowsocks.utils.defaultPrefs
import standin.Tunnel

class App : Application() {
    companion object {
        /**
         * Set in onCreate; reading it before that throws UninitializedPropertyAccessException.
         */
        lateinit var app: App
    }

    val handler = Handler(Looper.getMainLooper())

    /** The font that draws the icon strings (`ic_back`, `ic_close`, ...). */
    val iconFont: Typeface by lazy { Typeface.createFromAsset(assets, "iconfont.ttf") }

    /** The profile that the tunnel runs with, chosen by [switchProfile]. */
    val currentProfile: Profile?
        get() = ProfileManager.getProfile(defaultPrefs.getLong("PROFILE_ID", -1))

    override fun onCreate() {
        super.onCreate()
        // Set first, so the initializers below can already reach App.app.
        app = this
        AndroidNetworking.initialize(this, createHttpClient())
        AdRepository.initialize(this)
        AdManager.initFacebook()
    }

    fun switchProfile(id: Long) {
        // Until a profile is chosen, -1 is read. The in-memory value changes at once, while apply
        // writes to disk later.
        defaultPrefs.edit().putLong("PROFILE_ID", id).apply()
    }

    /** Starts the tunnel with the current profile, or restarts it with that profile if it runs. */
    fun startService() = Tunnel.start(currentProfile)

    fun stopService() = Tunnel.stop()

    /** Restarts a running tunnel so that it takes up changed settings. */
    fun reloadService() {
        // 2 is connected; in any other state the tunnel is left alone.
        if (Tunnel.state == 2) startService()
    }
}
