/*
 * Reads the name and ID fields when the verify button is tapped and sends them through
 * ApiClient.verify. A rejection is toasted and the screen stays open.
 */
package com.tellerel.core.activities

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.tellerel.core.R
import com.tellerel.core.data.api.ApiClient
import com.tellerel.core.data.local.prefs.UserPrefs

/**
 * Real-name check: name and ID number go to the server, and a passed check is stored.
 */
class VerifiedActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verified)
        findViewById<View>(R.id.btVerify).setOnClickListener {
            val name = findViewById<EditText>(R.id.etName).text.toString()
            val idCard = findViewById<EditText>(R.id.etIdCard).text.toString()
            // The reply's data is not read; reaching this block at all means the check passed.
            ApiClient.verify(name, idCard) {
                UserPrefs.setVerified(true)
                finish()
            }
        }
    }
}
