/*
 * Checks the game detail screen against the stub server: what it shows, and how its main button
 * follows login, verification, held accounts and the paid flag. detail() builds a fresh screen and
 * waits until gameName is set, that is, until the gameDetail reply was handled.
 */
package com.tellerel.core

import android.webkit.WebView
import com.tellerel.core.activities.PhoneLoginActivity
import com.tellerel.core.activities.VerifiedActivity
import com.tellerel.core.data.local.prefs.UserPrefs
import com.tellerel.core.youxiaoke.activity.KeGameDetailActivity
import com.tellerel.core.youxiaoke.activity.KeMainActivity
import kotlinx.android.synthetic.main.activity_game_detail_ke.*
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class GameDetailTest : AppTest() {
    private fun detail() = Robolectric.buildActivity(KeGameDetailActivity::class.java).setup()
        .also { waitFor { it.get().gameName.isNotEmpty() } }

    @Test
    fun showsTheGameAndItsTypeOneScreenshots() {
        val screen = detail().get()
        assertEquals("仙侠奇缘" to "角色扮演 仙侠", screen.gameNameTv.text to screen.desc.text)
        // The first layout creates holders; notifyDataSetChanged plus a second measure and layout
        // bind them again.
        val shots = screen.gamePhotoRv.apply { layout(0, 0, 1080, 400); adapter!!.notifyDataSetChanged(); measure(0, 0); layout(0, 0, 1080, 400) }
        // once each, after a rebind
        assertEquals(listOf("http://127.0.0.1/shot1.png", "http://127.0.0.1/shot2.png"), (shots.adapter as KeGameDetailActivity.GameScreenshotAdapter).imageUrls)
        shots.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun buttonFollowsTheUsersState() {
        // Logged out, the button opens PhoneLoginActivity; logged in but unverified, it opens
        // VerifiedActivity.
        detail().get().getAccount.performClick()
        assertEquals(PhoneLoginActivity::class.java.name, started())
        login()
        detail().get().getAccount.performClick()
        assertEquals(VerifiedActivity::class.java.name, started())
        UserPrefs.setVerified(true)
        receiveAccount()
        waitFor { server.held.isNotEmpty() }
        val bought = detail().get()
        // With an account held, the label changes once the screen's check returns. Tapping it then
        // opens KeMainActivity and finishes the detail screen.
        waitFor { bought.getAccount.text == "查看已购账号" }
        bought.getAccount.performClick()
        assertEquals(KeMainActivity::class.java.name, started())
        assertTrue(bought.isFinishing)
        UserPrefs.setPaid(true) // paid only by a test
        val paid = detail().get()
        assertEquals("一键领取首充号", paid.getAccount.text)
        paid.getAccount.performClick()
        // Tapping receives a second account for the same user, and a dialog shows.
        waitFor { server.held.values.single().size == 2 && ShadowDialog.getLatestDialog()?.isShowing == true }
    }

    @Test
    fun purchaseCreatesAnUnpaidOrderAndChecksItOnReturn() {
        login()
        UserPrefs.setVerified(true)
        val controller = detail()
        val screen = controller.get()
        waitFor { screen.getAccount.text == "购买账号" }
        screen.getAccount.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // rbWechat gives payType 2; pay creates an unpaid order on the stub.
        dialog.window!!.decorView.run { click(R.id.rbWechat); click(R.id.btPay) }
        waitFor { screen.productId.isNotEmpty() }
        val order = server.orders.values.single()
        // The order holds the user id, the price string, and the productId the screen saved.
        assertEquals(listOf(UserPrefs.userId.toInt(), "6.00", 2, order.productId),
            listOf(order.memberId, order.payAmount, order.payType, screen.productId))
        assertEquals("${server.url}payPage?productId=${order.productId}",
            shadowOf(dialog.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        // Pausing and resuming the kept controller makes the screen check its order; unpaid, it
        // toasts failure and leaves the paid flag unset.
        controller.pause().resume()
        waitForToast("支付失败！")
        assertFalse(UserPrefs.isPaid())
        dialog.window!!.decorView.click(R.id.btPay)
        // Paying again makes a new order, whose productId replaces the first one.
        waitFor { screen.productId != order.productId }
        server.orders[screen.productId]!!.paid = true // only a test confirms a payment
        // With that order marked paid, resuming toasts success and relabels the button to view
        // bought accounts.
        controller.pause().resume()
        waitForToast("支付成功！")
        assertEquals("查看已购账号", screen.getAccount.text)
    }
}
