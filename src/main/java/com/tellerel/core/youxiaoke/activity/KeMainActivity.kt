/*
 * Builds the launcher in code: a vertical column with one button per label, each running its
 * paired action on tap. The column is added to the inflated ActivityMian1Binding root before that
 * root becomes the content view. The list order fixes the button order, which ScreensTest relies
 * on when it clicks entries by index.
 */
package com.tellerel.core.youxiaoke.activity

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import com.tellerel.core.activities.BaseActivity
import com.tellerel.core.activities.PhoneLoginActivity
import com.tellerel.core.dialog.LogOffDialog
import com.tellerel.core.dialog.logOffAlert
import com.tellerel.core.dialog.logOutAlert
import com.tellerel.core.dialog.logOutDialog
import com.tellerel.core.utils.ActivityNavigator
import com.welmerio.hddyyh.databinding.ActivityMian1Binding

// The launcher: an entry for each screen and dialog; tabPosition 2 opens the bought accounts.
class KeMainActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val column = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        listOf<Pair<String, () -> Unit>>(
            "游戏详情" to { ActivityNavigator.start(this, KeGameDetailActivity::class.java) },
            "已购账号" to { ActivityNavigator.start(this, KeAccountActivity::class.java) },
            "登录" to { ActivityNavigator.start(this, PhoneLoginActivity::class.java) },
            "退出登录" to { logOutDialog(this) { logOutAlert?.dismiss() } },
            "注销账号" to { LogOffDialog(this) { logOffAlert?.dismiss() } }
        ).forEach { (label, open) ->
            column.addView(Button(this).apply { text = label; setOnClickListener { open() } })
        }
        setContentView(ActivityMian1Binding.inflate(layoutInflater).root.apply { addView(column) })
        // Checked after the content is set, and the launcher is not finished, so it stays beneath
        // the accounts screen. A missing extra reads as 0 and opens nothing.
        if (intent.getIntExtra("tabPosition", 0) == 2) {
            ActivityNavigator.start(this, KeAccountActivity::class.java)
        }
    }
}
