/*
 * Builds the purchase sheet and wires its pay button to a PayClickListener. The listener gets Ref
 * holders, so values that change after show, such as the chosen pay type, are seen through them.
 * The lambda here stores the returned productId in its ref, then calls the caller's callback with
 * that id as receiver.
 */
package com.tellerel.core.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.tellerel.core.R
import com.tellerel.core.data.local.prefs.UserPrefs
import com.tellerel.core.http.bean.PayBean
import kotlin.jvm.internal.Ref

/**
 * Bottom sheet buying an account by 支付宝 (payType 1) or 微信 (payType 2); callback gets the productId.
 */
object PurchaseDialog {
    fun show(context: Context, activity: Context, gameName: String, callback: String.() -> Unit) {
        val view = View.inflate(context, R.layout.dialog_purchase, null)
        val price = context.getString(R.string.price)
        view.findViewById<TextView>(R.id.tvGameName).text = gameName
        view.findViewById<TextView>(R.id.tvPrice).text = "¥$price"
        // Starts at 1, so paying without touching the radio group uses payType 1; any checked id
        // other than rbWechat also maps to 1.
        val payType = Ref.IntRef().apply { element = 1 }
        view.findViewById<RadioGroup>(R.id.rgPay).setOnCheckedChangeListener { _, checkedId ->
            payType.element = if (checkedId == R.id.rbWechat) 2 else 1
        }
        val dialog = AlertDialog.Builder(context, R.style.kyzhLoadingDialog).setView(view).create()
        val dialogRef = Ref.ObjectRef<AlertDialog>().apply { element = dialog }
        val productIdRef = Ref.ObjectRef<String>()
        val webView = view.findViewById<WebView>(R.id.webView)
        view.findViewById<View>(R.id.btPay).setOnClickListener(
            PayClickListener(context, UserPrefs.userId.toInt(), payType, price, activity, dialogRef, productIdRef, webView) {
                productIdRef.element = (it.data as PayBean).productId
                productIdRef.element.callback()
            })
        // Bottom gravity pins the sheet to the lower edge of the screen.
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.show()
    }
}
