/*
 * Data of a login reply; PhoneLoginActivity saves both values into UserPrefs.
 */
package com.tellerel.core.http.bean

data class LoginBean(val userId: String, val token: String)
