/*
 * Checks the bought-accounts screen. openList pumps the main looper until the screen has given
 * accRv an adapter.
 */
package com.tellerel.core

import android.widget.TextView
import com.tellerel.core.dialog.customerServiceAlert
import com.tellerel.core.youxiaoke.activity.KeAccountActivity
import kotlinx.android.synthetic.main.activity_account_ke.*
import org.junit.Assert.*
import org.junit.Test

class AccountScreenTest : AppTest() {
    private fun openList() = open(KeAccountActivity::class.java).also { waitFor { it.accRv.adapter != null } }

    @Test
    fun listsTheAccountsTheUserHolds() {
        login()
        repeat(2) { receiveAccount() }
        // Each receive moves one line from the stub's stock to this user; waiting for one line
        // left means the stock held three.
        waitFor { server.stock.size == 1 }
        // Laying the list out creates view holders for positions 0 and 1, so their text can be
        // read.
        val list = openList().accRv.apply { layout(0, 0, 1080, 1920) }
        val shown = (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvAccount).text }
        assertEquals(listOf("账号：xq_10001", "账号：xq_10002"), shown)
    }

    @Test
    fun showsTheEmptyLayoutAndOpensCustomerService() {
        login()
        val screen = openList()
        assertTrue(screen.accountAdapter.data.isEmpty() && screen.accountAdapter.hasEmptyView())
        screen.customerService.performClick()
        assertTrue(customerServiceAlert!!.isShowing)
    }
}
