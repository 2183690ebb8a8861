/*
 * Reads the phone and password fields when the login button is tapped and sends them through
 * ApiClient.login. A rejected or failed request only toasts, so the screen stays open for another
 * try.
 */
package com.tellerel.core.activities

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.tellerel.core.R
import com.tellerel.core.data.api.ApiClient
import com.tellerel.core.data.local.prefs.UserPrefs

/**
 * Logs in with phone and password; the server registers a phone on its first login.
 */
class PhoneLoginActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phone_login)
        findViewById<View>(R.id.btLogin).setOnClickListener {
            val phone = findViewById<EditText>(R.id.etPhone).text.toString()
            val password = findViewById<EditText>(R.id.etPassword).text.toString()
            // Runs on the main thread only for a code-1 reply. The token is saved before finish,
            // so later ApiClient calls send it.
            ApiClient.login(phone, password) {
                UserPrefs.userId = data.userId
                UserPrefs.token = data.token
                finish()
            }
        }
    }
}
