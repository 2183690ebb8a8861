/*
 * Sends a payment request when the user clicks. The listener is given its inputs at construction,
 * builds a request body from them in onClick, and passes itself to PayResultCallback, which
 * handles the result.
 */
package com.tellerel.core.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.webkit.WebView
import com.tellerel.core.data.api.ApiClient
import com.tellerel.core.http.bean.Code
import com.tellerel.core.utils.RequestUtils
import kotlin.jvm.internal.Ref

/**
 * payType, dialogRef, and productIdRef are shared holders, so the listener sees any changes their
 * owner makes after construction.
 */
class PayClickListener(
    val context: Context,
    val memberId: Int,
    val payType: Ref.IntRef,
    val payAmount: String,
    val activity: Context,
    val dialogRef: Ref.ObjectRef<*>,
    val productIdRef: Ref.ObjectRef<*>,
    val webView: WebView,
    val callback: (Code<*>)-> Unit
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // payType.element is read on every click, so the current selection is sent. tradeType is
        // always 2.
        val requestBody = RequestUtils.createBody(
            "memberId" to memberId,
            "payType" to payType.element,
            "tradeType" to 2,
            "payAmount" to payAmount
        )
        // activity must be an Activity, because it is cast here. Passing this gives
        // PayResultCallback the remaining fields, including webView and callback.
        ApiClient.pay(activity as Activity,requestBody, PayResultCallback(this))
    }

}
