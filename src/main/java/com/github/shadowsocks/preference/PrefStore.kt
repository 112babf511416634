package com.github.shadowsocks.preference

import androidx.preference.PreferenceDataStore
import com.github.shadowsocks.utils.defaultPrefs

/** The app's saved settings, all in the default shared preferences. */
object PrefStore {
    /** The API token, "" when signed out. */
    var token: String?
        get() = defaultPrefs.getString("token", "")
        set(value) = defaultPrefs.edit().putString("token", value).apply()

    /** The API host that last answered `ping`, "" until one did. */
    var apiHost: String
        get() = defaultPrefs.getString("apiHost", "")!!
        set(value) = defaultPrefs.edit().putString("apiHost", value).apply()

    /**
     * False until written; initGlobal stores that default explicitly on first run.
     */
    var isUdpDns: Boolean
        get() = defaultPrefs.getBoolean("isUdpDns", false)
        set(value) = defaultPrefs.edit().putBoolean("isUdpDns", value).apply()

    /** The store behind the settings screen's preferences. */
    val dataStore = object : PreferenceDataStore() {
        // Reads and writes go straight to the default preferences, so a settings switch keyed
        // "isUdpDns" and the isUdpDns property are one value.
        override fun getBoolean(key: String, defValue: Boolean) = defaultPrefs.getBoolean(key, defValue)
        override fun putBoolean(key: String, value: Boolean) = defaultPrefs.edit().putBoolean(key, value).apply()
    }

    /** Writes the defaults of the global settings that have not been saved yet. */
    fun initGlobal() {
        // Tests presence, not value: a saved true must survive, so only a missing key gets the
        // default.
        if (!defaultPrefs.contains("isUdpDns")) isUdpDns = false
    }
}
