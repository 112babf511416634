/*
 * Shows the entry fragment and copies the tunnel's state into Global.connectionState through
 * ServiceConnector. Dialogs are raised here too: the agreement while its preference is true or
 * unset, the server's notice and the questionnaire offer from Global.notification, and an ad
 * dialog on Back. The connector is connected in onCreate and disconnected in onDestroy, so the
 * state updates last as long as the activity.
 */
package com.github.shadowsocks

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.fool.android.R
import com.github.shadowsocks.aidl.ServiceInterface
import com.github.shadowsocks.database.Global
import com.github.shadowsocks.model.Notification
import com.github.shadowsocks.utils.defaultPrefs
import com.github.shadowsocks.widget.AgreementDialog
import com.github.shadowsocks.widget.AssessAdDialog
import com.github.shadowsocks.widget.QuestionnaireDialog
import com.github.shadowsocks.widget.TitleDialog

/** The main screen: hosts [EntryFragment] and runs the tunnel for it. */
class MainActivity : AppCompatActivity(), ServiceConnector.ServiceConnectorCallback {
    private val connector = ServiceConnector(this)
    /**
     * Keep each notification dialog to one showing per activity instance, even if
     * Global.notification emits more than once.
     */
    private var noticeShown = false
    private var questionnaireOffered = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Only on a fresh start; after recreation the fragment manager restores the fragment
        // itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.main_container, EntryFragment()).commit()
        }
        connector.connect()
        // A missing flag counts as not yet agreed; closing the dialog finishes the activity.
        if (defaultPrefs.getBoolean("AGREMENT", true)) {
            AgreementDialog(this).apply {
                setOnEntryClickListener(null)
                setOnCloseClickListener { finish() }
                show()
            }
        }
        Global.notification.observe(this) { showNotificationDialogs(it) }
    }

    /** The server's notice, once, and the questionnaire offer while it is not completed. */
    private fun showNotificationDialogs(notification: Notification) {
        val notice = notification.systemNotification
        if (notice.show && !noticeShown) {
            noticeShown = true
            TitleDialog(this).apply {
                setTitleText(notice.message ?: "")
                setTitleEntry(getString(R.string.sure)) {
                    // The confirm button opens the web page only when the notice has a link.
                    if (!notice.link.isNullOrEmpty()) {
                        startActivity(Intent(this@MainActivity, WebActivity::class.java).putExtra("url", notice.link))
                    }
                }
                show()
            }
        }
        // Offered while questionnaires are enabled and this user has not completed one.
        if (notification.questionnaire_setting && !notification.self.questionnaire_completed && !questionnaireOffered) {
            questionnaireOffered = true
            QuestionnaireDialog(this).apply {
                setNoButtonListener(null)
                setYesButtonListener { startActivity(Intent(this@MainActivity, QuestionnaireActivity::class.java)) }
                show()
            }
        }
    }

    override fun onServiceStateChanged(service: ServiceInterface) {
        Global.connectionState.value = service.state
    }

    fun connect() = App.app.startService()

    fun disconnect() = App.app.stopService()

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back does not finish the activity directly; the dialog's confirm does, and dismissing
        // the dialog in any way releases its ad helper.
        AssessAdDialog(this).apply {
            setNoClickListener(null)
            setSureClickListener { finish() }
            setOnDismissListener { destroyAdHelper() }
            show()
            loadAd()
        }
    }

    override fun onDestroy() {
        // Removes the tunnel listener, so it stops calling back into this activity.
        connector.disconnect()
        super.onDestroy()
    }
}
