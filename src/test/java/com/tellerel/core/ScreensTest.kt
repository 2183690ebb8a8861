/*
 * Drives the login, verify and launcher screens through their views, then checks UserPrefs and the
 * stub. logIn opens a fresh login screen each call and submits one fixed phone.
 */
package com.tellerel.core

import android.content.Intent
import android.view.ViewGroup
import com.tellerel.core.activities.PhoneLoginActivity
import com.tellerel.core.activities.VerifiedActivity
import com.tellerel.core.data.local.prefs.UserPrefs
import com.tellerel.core.dialog.logOffAlert
import com.tellerel.core.dialog.logOutAlert
import com.tellerel.core.youxiaoke.activity.KeAccountActivity
import com.tellerel.core.youxiaoke.activity.KeGameDetailActivity
import com.tellerel.core.youxiaoke.activity.KeMainActivity
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric

class ScreensTest : AppTest() {
    private fun logIn(password: String) = open(PhoneLoginActivity::class.java).apply {
        window.decorView.run { type(R.id.etPhone, "13800000002"); type(R.id.etPassword, password); click(R.id.btLogin) }
    }

    @Test
    fun loginRegistersThenChecksThePassword() {
        val first = logIn("secret")
        // The first login registers the phone, and the saved userId is the id the stub assigned.
        waitFor { first.isFinishing }
        assertEquals(server.users["13800000002"]!!.id.toString(), UserPrefs.userId)
        // The same phone with another password is refused with a toast, and the screen stays open.
        val again = logIn("wrong")
        waitForToast("密码错误")
        assertFalse(again.isFinishing)
    }

    @Test
    fun verifyNeedsAnEighteenCharacterId() {
        login()
        val screen = open(VerifiedActivity::class.java)
        val view = screen.window.decorView.apply { type(R.id.etName, "张三"); type(R.id.etIdCard, "1101"); click(R.id.btVerify) }
        // A four-character ID is refused, so the verified flag stays false.
        waitForToast("姓名或身份证号有误")
        assertFalse(UserPrefs.isVerified())
        // An 18-character ID passes; success sets the flag and closes the screen.
        view.type(R.id.etIdCard, "11010119900307123X")
        view.click(R.id.btVerify)
        waitFor { screen.isFinishing }
        assertTrue(UserPrefs.isVerified())
    }

    @Test
    fun launcherEntriesReachTheirScreens() {
        // The column is the first child of the inflated root, so entries are clicked by their list
        // index.
        val root = open(KeMainActivity::class.java).findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        val entries = (root as ViewGroup).getChildAt(0) as ViewGroup
        listOf(KeGameDetailActivity::class.java, KeAccountActivity::class.java, PhoneLoginActivity::class.java)
            .forEachIndexed { i, screen -> entries.getChildAt(i).performClick(); assertEquals(screen.name, started()) }
        // The last two entries show the log-out and log-off dialogs.
        entries.getChildAt(3).performClick()
        entries.getChildAt(4).performClick()
        assertTrue(logOutAlert!!.isShowing && logOffAlert!!.isShowing)
        // tabPosition 2 starts the accounts screen straight from onCreate.
        Robolectric.buildActivity(KeMainActivity::class.java, Intent().putExtra("tabPosition", 2)).setup()
        assertEquals(KeAccountActivity::class.java.name, started())
    }
}
