package com.tellerel.core.http.bean

/**
 * Every server reply; code 1 is success, otherwise msg says what went wrong.
 */
data class Code<T>(val code: Int, val msg: String, val data: T)
