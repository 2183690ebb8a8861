/*
 * Data of a pay reply: the order's id and the page URL to load.
 */
package com.tellerel.core.http.bean

data class PayBean(val productId: String, val payUrl: String)
