/*
 * Shows a bottom-sheet confirmation for logging the account off. LogOffDialog builds the content,
 * keeps the dialog in logOffAlert, animates its window, and shows it. Pressing outBtn calls
 * ApiClient.logOff. Its callback empties the stored user id and token, then calls the caller's
 * listener.
 */
package com.tellerel.core.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.tellerel.core.R
import com.tellerel.core.data.api.ApiClient
import com.tellerel.core.data.local.prefs.UserPrefs

fun Context.LogOffDialog(context: Context, listener: () -> Unit) {
    // The dialog is stored here so that the ivClose handler can dismiss it.
    logOffAlert = AlertDialog.Builder(this, R.style.kyzhLoadingDialog)
        .setView(createView(context,listener)).create()

    logOffAlert?.window?.run {
        setGravity(Gravity.BOTTOM)
        decorView.setPadding(0, 0, 0, 0)
        setWindowAnimations(R.style.ballActivityAnim)
        attributes = attributes.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
    }


    logOffAlert?.show()
}

/**
 * This function is private to the file, so it does not clash with the same-named helpers in the
 * other dialog files.
 */
private fun Context.createView(context: Context, listener: () -> Unit): View {
    val view = View.inflate(this, R.layout.dialog_log_off, null)
    val outBtn = view.findViewById<TextView>(R.id.outBtn)
    val ivClose = view.findViewById<TextView>(R.id.ivClose)
    outBtn.setOnClickListener {
        // The session is cleared by setting userId and token to empty strings before the listener
        // runs.
        ApiClient.logOff {
            UserPrefs.userId = ""
            UserPrefs.token = ""
            listener()
        }        }
    ivClose.setOnClickListener { logOffAlert?.dismiss() }
    return view
}

/**
 * This field is shared by LogOffDialog and the close handler.
 */
var logOffAlert: AlertDialog? = null
