/*
 * Robolectric base for the tests. Each test gets a new StubServer with ApiClient.baseUrl pointed
 * at it, plus helpers to log in and drive screens. Replies are posted to the main looper, so
 * waitFor is how a test lets them run.
 */
package com.tellerel.core

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.tellerel.core.data.api.ApiClient
import com.tellerel.core.data.local.prefs.UserPrefs
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.StubServer

/** Runs each test against a fresh stub server. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer().start()
        ApiClient.baseUrl = server.url
    }

    @After
    fun stopServer() = server.stop()

    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        // Polls every 10 ms for up to 5 s, idling the main looper each round so posted replies and
        // toasts run. The check throws once time is up.
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    fun waitForToast(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    fun login() {
        ApiClient.login("13800000001", "secret") {
            UserPrefs.userId = data.userId
            UserPrefs.token = data.token
        }
        // Waiting for the saved token ensures the next request carries it.
        waitFor { UserPrefs.token.isNotEmpty() }
    }

    fun receiveAccount() = ApiClient.receiveAccount(3, "official") {}

    /**
     * setup moves the activity through create, start and resume, so its onCreate has run by the
     * time this returns.
     */
    fun <T : Activity> open(screen: Class<T>): T = Robolectric.buildActivity(screen).setup().get()

    fun started() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className

    fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    fun View.click(id: Int) = findViewById<View>(id).performClick()
}
