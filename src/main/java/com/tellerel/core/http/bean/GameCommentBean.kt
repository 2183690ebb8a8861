/*
 * Carries one page of comment results with paging counts and average score.
 */
package com.tellerel.core.http.bean

data class GameCommentBean(
    val datas: ArrayList<Datas>,
    val limit: Int,
    val list: ArrayList<Evaluate>,
    val page: Int,
    val total: Int,
    val totalPage: Int,
    val averageScore: String
)
