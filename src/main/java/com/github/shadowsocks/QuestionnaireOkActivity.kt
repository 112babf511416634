/*
 * Shows a fixed confirmation layout under a toolbar with a back arrow that closes the screen.
 */
package com.github.shadowsocks

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.fool.android.R
import com.github.shadowsocks.utils.getStatusBarHeight
import com.github.shadowsocks.utils.setHorizontalPadding

class QuestionnaireOkActivity : BaseActivity() {

    private fun setupToolbar() {
        val toolbarTitle = findViewById<TextView>(R.id.toolbar_title)
        val content = findViewById<View>(R.id.content)
        // Pads the content view horizontally, passing 0.25f to the shared helper.
        setHorizontalPadding(this, content, 0.25f)
        findViewById<Toolbar>(R.id.toolbar).apply {
            findViewById<TextView>(R.id.toolbar_title).setText(R.string.main_drawer_text3)

            // The top padding equals the status bar height, so the toolbar content sits below the
            // status bar.
            setPadding(0, getStatusBarHeight(this@QuestionnaireOkActivity), 0, 0)
            setSupportActionBar(this)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            // Empty action bar title so only the custom centred TextView shows text.
            supportActionBar?.title = ""

            // This text replaces the one set a few lines above.
            toolbarTitle.text = getString(R.string.questionnaire)

            toolbarTitle.setTextColor(ContextCompat.getColor(this@QuestionnaireOkActivity, R.color.black_02))

            setNavigationOnClickListener {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_questionnaire_ok)
        setupToolbar()
    }
}
