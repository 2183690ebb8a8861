/*
 * Keeps the session and flags in the private "user" preferences, with no cache; every property
 * access reads or writes them. Strings default to empty, which is how CommonUtils.isLogin sees a
 * logged-out user, and the booleans default to false.
 */
package com.tellerel.core.data.local.prefs

import android.content.Context
import com.tellerel.core.MyApplication
import com.tellerel.core.R

object UserPrefs {
    /**
     * Looked up on each use through MyApplication.context, so no property works before the
     * Application's onCreate has set it.
     */
    private val prefs get() = MyApplication.context.getSharedPreferences("user", Context.MODE_PRIVATE)

    private fun get(key: String, default: String = "") = prefs.getString(key, default)!!
    private fun put(key: String, value: Any) = prefs.edit().apply {
        if (value is Boolean) putBoolean(key, value) else putString(key, value.toString())
    }.apply()

    var gameId: String
        get() = get("gameId", MyApplication.context.getString(R.string.game_id))
        set(value) = put("gameId", value)
    var qqNumber: String
        get() = get("qqNumber")
        set(value) = put("qqNumber", value)
    var userId: String
        get() = get("userId")
        set(value) = put("userId", value)
    var token: String
        get() = get("token")
        set(value) = put("token", value)

    fun isPaid() = prefs.getBoolean("paid", false)
    fun setPaid(paid: Boolean) = put("paid", paid)
    fun isVerified() = prefs.getBoolean("verified", false)
    fun setVerified(verified: Boolean) = put("verified", verified)
}
