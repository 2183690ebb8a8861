/*
 * Builds a form body from pairs, sending each value's toString, e.g. 3 as "3".
 */
package com.tellerel.core.utils

import okhttp3.FormBody

object RequestUtils {
    fun createBody(vararg params: Pair<String, Any>): FormBody =
        FormBody.Builder().apply { params.forEach { (name, value) -> add(name, value.toString()) } }.build()
}
