/*
 * Shows the global settings screen, storing every preference in PrefStore rather than shared
 * preferences. The data store is set and PrefStore initialised before the XML is loaded, so the
 * preferences read their values from it. Toggling UDP DNS saves the value, applies it to all
 * profiles and reloads the running service.
 */
package com.github.shadowsocks

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import com.fool.android.R
import com.github.shadowsocks.preference.PrefStore
import com.github.shadowsocks.utils.setUdpDnsForAll
import com.takisoft.preferencex.PreferenceFragmentCompat

class GlobalSettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferencesFix(savedInstanceState: Bundle?, rootKey: String?) {
        preferenceManager.preferenceDataStore = PrefStore.dataStore
        PrefStore.initGlobal()
        addPreferencesFromResource(R.xml.pref_global)

        (findPreference<Preference>("isUdpDns") as SwitchPreference).let {
            it.onPreferenceChangeListener = UdpDnsChangeListener
            it.isChecked = PrefStore.isUdpDns
        }
    }

    private object UdpDnsChangeListener : Preference.OnPreferenceChangeListener {
        override fun onPreferenceChange(preference: Preference?, newValue: Any?): Boolean {
            // Returning true lets the switch keep the new value.
            val booleanNewValue = newValue as Boolean
            PrefStore.isUdpDns = booleanNewValue
            setUdpDnsForAll(booleanNewValue)
            App.app.reloadService()
            return true
        }
    }
}
