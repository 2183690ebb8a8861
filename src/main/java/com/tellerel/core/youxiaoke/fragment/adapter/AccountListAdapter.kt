/*
 * Lists AccountHolder items through BaseQuickAdapter, which calls convert for each row as it is
 * bound.
 */
package com.tellerel.core.youxiaoke.fragment.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellerel.core.R
import com.tellerel.core.holder.AccountHolder

class AccountListAdapter(layoutResId: Int, data: MutableList<AccountHolder>) :
    BaseQuickAdapter<AccountHolder, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: AccountHolder) {
        // The labels are prefixed here, which is why AccountScreenTest expects "账号：" before each
        // account.
        holder.setText(R.id.tvAccount, "账号：${item.account}").setText(R.id.tvPassword, "密码：${item.password}")
    }
}
