/*
 * Toggles the proxy service from a launcher shortcut, and also builds that shortcut. When the
 * launcher asks with ACTION_CREATE_SHORTCUT, it returns a shortcut with the id "toggle" that
 * relaunches this activity with ACTION_MAIN. On any other launch it connects through
 * ServiceConnector. The state-change callback then starts or stops the service and finishes.
 * onDestroy disconnects.
 */
package com.github.shadowsocks

import android.app.Activity
import android.content.Intent
import android.content.pm.ShortcutManager
import android.os.Build
import android.os.Bundle
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.fool.android.R
import com.github.shadowsocks.aidl.ServiceInterface

class QuickToggleShortcut : Activity(), ServiceConnector.ServiceConnectorCallback {
    private val connector = ServiceConnector(this)

    /**
     * State 4 starts the service and state 2 stops it; any other state only closes the activity.
     */
    override fun onServiceStateChanged(service: ServiceInterface) {
        // Toggle the service according to its current state, then close
        when (service.state) {
            4 -> App.app.startService()
            2 -> App.app.stopService()
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (intent.action == Intent.ACTION_CREATE_SHORTCUT) {
            setResult(
                RESULT_OK,
                ShortcutManagerCompat.createShortcutResultIntent(
                    this,
                    ShortcutInfoCompat.Builder(this, "toggle")
                        .setIntent(Intent(this, QuickToggleShortcut::class.java).setAction(Intent.ACTION_MAIN))
                        .setIcon(IconCompat.createWithResource(this, R.drawable.logo_stroke_margined))
                        .setShortLabel(getString(R.string.quick_toggle))
                        .build()
                )
            )
            finish()
        } else {
            connector.connect()
            // ShortcutManager exists only from API 25, so older devices skip reporting usage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                getSystemService(ShortcutManager::class.java).reportShortcutUsed("toggle")
            }
        }
    }

    override fun onDestroy() {
        // Disconnects before super.onDestroy so the binding is released while the activity is
        // still valid.
        connector.disconnect()
        super.onDestroy()
    }
}
