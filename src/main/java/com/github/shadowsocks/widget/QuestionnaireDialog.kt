/*
 * Shows a width-filling dialog with a header image and yes and no buttons. Each button setter
 * wraps the caller's listener so the dialog closes after it runs.
 */
package com.github.shadowsocks.widget

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.fool.android.R
import com.github.shadowsocks.ViewIds

class QuestionnaireDialog(context: Context) :
    Dialog(context, R.style.Theme_Dialog) {

    init {
        setContentView(R.layout.dialog_questionnaire)
        // Glide is bound to the ImageView, so the load follows that view's lifecycle.
        Glide.with(findViewById<ImageView>(ViewIds.title_bg))
            .load(R.drawable.ic_check)
            .into(findViewById<ImageView>(ViewIds.title_bg))
        fillWidth()
    }

    /**
     * Only the width is forced to MATCH_PARENT; the height stays as the layout sets it.
     */
    private fun fillWidth() {
        val attributes = window?.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = attributes
    }

    /**
     * A null listener still leaves a button that just dismisses; a second call replaces the
     * earlier click handler.
     */
    fun setNoButtonListener(onClickListener: View.OnClickListener?) {

        findViewById<TextView>(ViewIds.noButton).setOnClickListener {
            onClickListener?.onClick(it)
            dismiss()
        }
    }

    fun setYesButtonListener(onClickListener: View.OnClickListener?) {
        findViewById<Button>(ViewIds.yesButton).setOnClickListener {
            onClickListener?.onClick(it)
            dismiss()
        }
    }

}
