package com.tellerel.core.dialog

import com.tellerel.core.http.bean.Code
import com.tellerel.core.http.bean.PayBean

/**
 * Loads the order's pay page into the listener's WebView and hands the reply to its callback.
 */
class PayResultCallback(val listener: PayClickListener) : (Code<PayBean>) -> Unit {
    override fun invoke(reply: Code<PayBean>) {
        listener.webView.loadUrl(reply.data.payUrl)
        listener.callback(reply)
    }
}
