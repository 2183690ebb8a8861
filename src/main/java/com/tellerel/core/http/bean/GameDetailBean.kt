/*
 * Gson fills it from the gameDetail reply's data by field name, so each property must match its
 * JSON key exactly.
 */
package com.tellerel.core.http.bean

data class GameDetailBean(
    val gameName: String,
    val gameAbbreviation: String,
    val gameGeneralize: String,
    val welfareIntroduction: String,
    val genreNameFirst: String,
    val genreNameSencord: String,
    val thumbnail: String,
    val gameVideo: String,
    val gameScreenshots: ArrayList<GameScreenshot>
) {
    data class GameScreenshot(val screenshotType: Int, val screenshotAddr: String)
}
