/*
 * Shows a bottom sheet with customer-service contact options that come from the server.
 * customerServiceDialog builds the content with createView, keeps the dialog in
 * customerServiceAlert, applies a window animation, and shows it. createView asks
 * ApiClient.getCustomerService for settings and sets up the views inside its callback, so the
 * views keep their layout defaults until that response arrives. The callback writes the QQ number
 * to UserPrefs.qqNumber, and the outBtn handlers read it from there at click time.
 */
package com.tellerel.core.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.gushenge.core.toast
import com.tellerel.core.R
import com.tellerel.core.data.api.ApiClient
import com.tellerel.core.data.local.prefs.UserPrefs

fun Context.customerServiceDialog(context: Context, listener: () -> Unit) {
    // The dialog is stored in the file-level field so that ivClose can dismiss it later.
    customerServiceAlert = AlertDialog.Builder(this, R.style.kyzhLoadingDialog)
        .setView(createView(context,listener)).create()

    customerServiceAlert?.window?.run {
        setGravity(Gravity.BOTTOM)
        decorView.setPadding(0, 0, 0, 0)
        setWindowAnimations(R.style.ballActivityAnim)
        attributes = attributes.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
    }


    customerServiceAlert?.show()
}

private fun Context.createView(context: Context, listener: () -> Unit): View {
    val view = View.inflate(this, R.layout.dialog_customer_service, null)
    val outBtn = view.findViewById<TextView>(R.id.outBtn)
    val ivClose = view.findViewById<TextView>(R.id.ivClose)
    val tv1 = view.findViewById<TextView>(R.id.tv1)
    val tv2 = view.findViewById<TextView>(R.id.tv2)
    // Inside this callback, data holds the server's settings. Until the callback runs, outBtn has
    // no click listener and tv2 keeps its layout visibility.
    ApiClient.getCustomerService {
        // A customerSwitch of 1 hides the web link. Any other value shows tv2, which opens
        // customerPage with ACTION_VIEW.
        if (data.customerSwitch==1){
            tv2.visibility = View.GONE
        }else{
            tv2.visibility = View.VISIBLE
            tv2.setOnClickListener {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(data.customerPage)
                )
                context.startActivity(intent )
            }
        }
        // The number is saved before any click handler is set up, so both outBtn branches read the
        // fetched value.
        UserPrefs.qqNumber = data.qqnumber
        tv1.text = "客服QQ：${data.qqnumber}"
        // A serviceSwitch of 1 opens a chat through the mqqwpa scheme. Any other value copies the
        // number to the clipboard and then launches the QQ app.
        if (data.serviceSwitch == 1) {
            outBtn.text = "点击跳转QQ"
            outBtn.setOnClickListener {
                // startActivity throws if no installed app handles the scheme. That exception is
                // caught here and reported with the install prompt.
                try {
                    val qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=${UserPrefs.qqNumber}"
                    val intent = Intent()
                    intent.data = Uri.parse(qqUrl)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    toast("您还没有安装QQ，请先安装软件")

                }

            }
        } else {
            outBtn.text = "点击跳转QQ，加客服好友咨询"
            outBtn.setOnClickListener {
                try {
                    val myClipboard: ClipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val myClip = ClipData.newPlainText("data", UserPrefs.qqNumber)
                    myClipboard.setPrimaryClip(myClip)
                    // This toast is centered and long, so the copied number stays readable while
                    // QQ opens.
                    val toast:Toast = Toast.makeText(context, "QQ号码已复制：${UserPrefs.qqNumber}", Toast.LENGTH_LONG)
                    toast.setGravity(Gravity.CENTER, 0,0)
                    toast.show()
                    // getLaunchIntentForPackage returns null when the package is not installed,
                    // and !! then throws. The catch below handles it, so the user sees the copy
                    // toast followed by the install prompt.
                    val intent = context.packageManager.getLaunchIntentForPackage("com.tencent.mobileqq")!!
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    toast("您还没有安装QQ，请先安装软件")

                }

            }
        }
    }


    ivClose.setOnClickListener { customerServiceAlert?.dismiss() }
    return view
}

/**
 * This field is shared by customerServiceDialog and the ivClose handler.
 */
var customerServiceAlert: AlertDialog? = null
