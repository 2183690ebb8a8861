/*
 * Shows a full-width dialog pinned to the bottom of the screen, where the user writes a reply to
 * an existing evaluation and posts it. showAppraise builds the content with createAppraiseView,
 * stores the dialog in the file-level appraiseAlert, sizes its window, and shows it. The close and
 * commit handlers dismiss the dialog through that same field. A reply is sent only when the text
 * is non-empty and the user is logged in. Otherwise the code shows a prompt or opens login.
 */
package com.tellerel.core.dialog

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.gushenge.core.toast
import com.tellerel.core.R
import com.tellerel.core.activities.PhoneLoginActivity
import com.tellerel.core.data.api.ApiClient
import com.tellerel.core.data.local.prefs.UserPrefs
import com.tellerel.core.utils.ActivityNavigator
import com.tellerel.core.utils.CommonUtils
import com.tellerel.core.utils.RequestUtils

fun Context.showAppraise(
    context: Context,
    userName: String,
    superEvaluateId: String,
    listener: () -> Unit
) {
    // Storing the dialog in appraiseAlert lets the click handlers inside the view close it. Each
    // call overwrites the reference, so the field holds only the most recently created dialog.
    appraiseAlert =
        AlertDialog.Builder(this, R.style.appraisedialog).setView(createAppraiseView(context,userName, superEvaluateId,listener)).create()

    // The window is adjusted after create() and before show(). It is pinned to the bottom with its
    // padding removed, made full width, and sized to its content's height.
    appraiseAlert?.window?.run {
        setGravity(Gravity.BOTTOM)
        decorView.setPadding(0, 0, 0, 0)
        attributes = attributes.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
    }


    appraiseAlert?.show()
}

private fun Context.createAppraiseView(
    context: Context,
    userName: String,
    superEvaluateId: String,
    listener: () -> Unit
): View {
    val view = View.inflate(this, R.layout.dialog_comment, null)
    val btCommit = view.findViewById<TextView>(R.id.btCommit)
    val ivClose = view.findViewById<ImageView>(R.id.ivClose)
    val etContent = view.findViewById<EditText>(R.id.etContent)
    // The hint names the user being replied to.
    etContent.hint = "回复@${userName}"

    ivClose.setOnClickListener { appraiseAlert?.dismiss() }
    btCommit.setOnClickListener {
        view.findViewById<EditText>(R.id.etContent).let {
            val content = it.text.toString()
            // isNotEmpty does not trim, so text of only spaces passes this check and is sent.
            if (content.isNotEmpty()) {
                if (CommonUtils.isLogin()) {
                    val body = RequestUtils.createBody(
                        Pair("evaluateContent", content),
                        Pair("gameId", UserPrefs.gameId),
                        Pair("superEvaluateId", superEvaluateId)
                    )
                    // context must be an Activity, because it is cast here. When the request
                    // callback runs, it shows a toast, calls the caller's listener, and then
                    // closes the dialog.
                    ApiClient.comment(context as Activity, body) {
                        toast("评论成功！")
                        listener()
                        appraiseAlert?.dismiss()
                    }
                } else {
                    // If the user is not logged in, the login screen opens. The dialog stays open
                    // and the typed text is kept.
                    ActivityNavigator.start(this@createAppraiseView, PhoneLoginActivity::class.java)
                }

            } else {
                toast("请输入评论")
            }
        }
    }
    return view
}

/**
 * This field is shared by showAppraise and the handlers in createAppraiseView.
 */
var appraiseAlert: AlertDialog? = null
