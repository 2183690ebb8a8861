/*
 * Shows a bottom-sheet confirmation for logging out. logOutDialog builds the content with
 * createView, keeps the dialog in logOutAlert, animates its window, and shows it. outBtn calls
 * ApiClient.logOut, and its callback empties the stored user id and token before calling the
 * caller's listener.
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

/**
 * This function is file-private, like the other dialog files' createView helpers of the same name.
 */
private fun Context.createView(context: Context, listener: () -> Unit): View {
    val view = View.inflate(this, R.layout.dialog_log_out, null)
    val outBtn = view.findViewById<TextView>(R.id.outBtn)
    val ivClose = view.findViewById<TextView>(R.id.ivClose)
    outBtn.setOnClickListener {
        // The callback clears userId and token, then hands control back to the caller through
        // listener.
        ApiClient.logOut {
            UserPrefs.userId = ""
            UserPrefs.token = ""
            listener()
        }        }
    // logOutAlert is read only when the button is clicked. By then, logOutDialog has already
    // assigned it.
    ivClose.setOnClickListener { logOutAlert?.dismiss() }
    return view
}

var logOutAlert: AlertDialog? = null
/**
 * The order is: create the dialog around the view, set up its window, then show it.
 */
fun Context.logOutDialog(context: Context, listener: () -> Unit) {
    logOutAlert = AlertDialog.Builder(this, R.style.kyzhLoadingDialog)
        .setView(createView(context,listener)).create()

    logOutAlert?.window?.run {
        setGravity(Gravity.BOTTOM)
        decorView.setPadding(0, 0, 0, 0)
        setWindowAnimations(R.style.ballActivityAnim)
        attributes = attributes.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
    }


    logOutAlert?.show()
}
