/*
 * Holds landing and customer page strings, qqnumber, and two integer switches.
 */
package com.tellerel.core.http.bean

data class UrlBean(
    val landingPage: String,
    val qqnumber: String,
    val serviceSwitch: Int,
    val customerPage: String,
    val customerSwitch: Int
)
