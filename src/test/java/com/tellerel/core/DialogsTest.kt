/*
 * Drives the launcher's dialogs, then checks what they show and what the stub recorded. Each
 * dialog is read through its top-level reference after the show call. The activity is opened
 * lazily, once per test instance.
 */
package com.tellerel.core

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import com.tellerel.core.activities.PhoneLoginActivity
import com.tellerel.core.data.local.prefs.UserPrefs
import com.tellerel.core.dialog.*
import com.tellerel.core.youxiaoke.activity.KeMainActivity
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class DialogsTest : AppTest() {
    private val activity by lazy { open(KeMainActivity::class.java) }

    @Test
    fun replyToComment() {
        var replied = 0
        activity.showAppraise(activity, "小明", "7") { replied++ }
        val dialog = appraiseAlert!!
        val view = dialog.window!!.decorView
        assertEquals("回复@小明", dialog.findViewById<TextView>(R.id.etContent)!!.hint)
        view.click(R.id.btCommit)
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast())
        view.type(R.id.etContent, "好评")
        // Logged out, committing opens PhoneLoginActivity and keeps the dialog, so after login the
        // same typed text is committed.
        view.click(R.id.btCommit)
        assertEquals(PhoneLoginActivity::class.java.name, started())
        assertTrue(dialog.isShowing)
        login()
        view.click(R.id.btCommit)
        waitForToast("评论成功！")
        assertFalse(dialog.isShowing)
        val comment = server.comments.single()
        // replied must be 1, since only the accepted commit calls back. The stub stored the text,
        // the gameId and the id passed to showAppraise.
        assertEquals(listOf(1, "好评", "1", "7"), listOf(replied, comment.content, comment.gameId, comment.superEvaluateId))
    }

    @Test
    fun customerServiceCopiesTheNumberWithoutQq() {
        activity.customerServiceDialog(activity) {}
        val dialog = customerServiceAlert!!
        // Polled because the number arrives with the stub's customerService reply.
        waitFor { dialog.findViewById<TextView>(R.id.tv1)!!.text == "客服QQ：800012345" }
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.tv2)!!.visibility)
        assertEquals("点击跳转QQ，加客服好友咨询", dialog.findViewById<TextView>(R.id.outBtn)!!.text)
        dialog.window!!.decorView.click(R.id.outBtn)
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The button copies the number to the clipboard. Robolectric has no such app installed, so
        // the not-installed toast follows.
        assertEquals("800012345", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("您还没有安装QQ，请先安装软件", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun logOutEndsTheSession() {
        login()
        var closed = false
        activity.logOutDialog(activity) { closed = true }
        logOutAlert!!.window!!.decorView.click(R.id.outBtn)
        waitFor { closed }
        // Logging out clears the saved id and token; the stub drops that token but keeps the user.
        assertEquals("" to "", UserPrefs.userId to UserPrefs.token)
        assertTrue(server.tokens.isEmpty() && server.users.size == 1)
    }

    @Test
    fun logOffDeletesTheUserAndItsAccounts() {
        login()
        receiveAccount()
        waitFor { server.held.isNotEmpty() }
        var closed = false
        activity.LogOffDialog(activity) { closed = true }
        logOffAlert!!.window!!.decorView.click(R.id.outBtn)
        waitFor { closed }
        assertEquals("" to "", UserPrefs.userId to UserPrefs.token)
        // Logging off also deletes the user and the accounts they held on the stub.
        assertTrue(server.users.isEmpty() && server.held.isEmpty())
    }
}
