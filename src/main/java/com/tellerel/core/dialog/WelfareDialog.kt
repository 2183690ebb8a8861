/*
 * Shows the two texts as one HTML message, split by a line break, under the given title.
 */
package com.tellerel.core.dialog

import android.content.Context
import android.text.Html
import androidx.appcompat.app.AlertDialog

object WelfareDialog {
    fun show(context: Context, generalize: String, welfare: String, title: String) {
        AlertDialog.Builder(context).setTitle(title).setMessage(Html.fromHtml("$generalize<br/>$welfare"))
            .setPositiveButton("确定", null).show()
    }
}
