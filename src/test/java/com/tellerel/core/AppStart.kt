package com.tellerel.core

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tellerel.core.youxiaoke.activity.KeMainActivity
import org.junit.Test

/** The README's start: opens the launcher against the stub server and prints what it shows. */
class AppStart : AppTest() {
    private fun View.texts(): List<Any> = when (this) {
        is TextView -> listOf(text)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun start() {
        val main = open(KeMainActivity::class.java)
        println("${main.title} (stub server ${server.url}): ${main.window.decorView.texts()}")
    }
}
