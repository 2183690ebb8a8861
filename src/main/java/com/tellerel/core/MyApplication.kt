package com.tellerel.core

import android.app.Application
import android.content.Context
import com.danikula.videocache.HttpProxyCacheServer

class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        context = this
    }

    companion object {
        // The application context that UserPrefs and ApiClient use.
        lateinit var context: Context
        private var proxy: HttpProxyCacheServer? = null

        // One video proxy for the whole app, made on first use.
        fun getProxy(context: Context): HttpProxyCacheServer? =
            proxy ?: HttpProxyCacheServer(context.applicationContext).also { proxy = it }
    }
}
