/*
 * Shows one account in a plain dialog titled with the game name; its button just closes it.
 */
package com.tellerel.core.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

object AccountDisplay {
    fun show(context: Context, account: String, gameName: String) {
        AlertDialog.Builder(context).setTitle(gameName).setMessage("账号：$account")
            .setPositiveButton("确定", null).show()
    }
}
