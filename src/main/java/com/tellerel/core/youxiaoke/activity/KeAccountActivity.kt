/*
 * Shows an account list and a customer service button. onCreate inflates the layout, then asks
 * ApiClient for accounts; the callback sets up the RecyclerView and its adapter.
 */
package com.tellerel.core.youxiaoke.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.R
import com.tellerel.core.activities.BaseActivity
import com.tellerel.core.data.api.ApiClient
import com.tellerel.core.dialog.customerServiceDialog
import com.tellerel.core.youxiaoke.fragment.adapter.AccountListAdapter
import kotlinx.android.synthetic.main.activity_account_ke.*

class KeAccountActivity : BaseActivity() {
    // Set only inside the accountList callback, so reading it earlier throws
    // UninitializedPropertyAccessException.
    lateinit var accountAdapter: AccountListAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initAccountList and the listener, because accRv and customerService are
        // synthetic views of this layout.
        setContentView(R.layout.activity_account_ke)
        initAccountList()
        customerService.setOnClickListener {
            // The second argument is an empty lambda, so this screen adds no handling of its own.
            customerServiceDialog(this, {})
        }
    }


    private fun initAccountList() {
        // Loads the account list and shows it, with an empty view when there is no data
        ApiClient.accountList {
            accRv.layoutManager = LinearLayoutManager(this@KeAccountActivity, RecyclerView.VERTICAL, false)
            accountAdapter = AccountListAdapter(R.layout.item_account_list_hw, data)
            accRv.adapter = accountAdapter
            accountAdapter.isUseEmpty = true
            accountAdapter.setEmptyView(R.layout.empty)

        }
    }
}
