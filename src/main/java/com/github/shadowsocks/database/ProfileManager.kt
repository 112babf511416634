/*
 * Each profile is one preferences entry, keyed by its id as a decimal string, with Gson JSON as
 * the value. Creating and updating are the same write, so saving an existing id replaces that
 * profile. Reading all profiles decodes every entry and sorts them by id.
 */
package com.github.shadowsocks.database

import android.content.Context
import com.github.shadowsocks.App
import com.google.gson.Gson

/** Stores the profiles as JSON in their own preferences file, so they outlive a restart. */
object ProfileManager {
    private val prefs get() = App.app.getSharedPreferences("profiles", Context.MODE_PRIVATE)
    private val gson = Gson()

    fun getAllProfiles(): List<Profile>? =
        prefs.all.values.map { gson.fromJson(it as String, Profile::class.java) }.sortedBy { it.id }

    fun getProfile(id: Long): Profile? =
        prefs.getString(id.toString(), null)?.let { gson.fromJson(it, Profile::class.java) }

    fun getProfileByArea(areaCode: String): Profile? = getAllProfiles()?.firstOrNull { it.areaCode == areaCode }

    fun createProfile(profile: Profile): Profile = profile.also { updateProfile(it) }

    fun updateProfile(profile: Profile) {
        prefs.edit().putString(profile.id.toString(), gson.toJson(profile)).apply()
    }

    fun delAllProfile() {
        prefs.edit().clear().apply()
    }

    fun delExpiredProfiles() {
        val now = System.currentTimeMillis() / 1000
        // expiration is in seconds, so the current time is divided down from ms; a profile left at
        // expiration 0 counts as expired.
        getAllProfiles()?.filter { it.expiration < now }?.forEach { prefs.edit().remove(it.id.toString()).apply() }
    }
}
