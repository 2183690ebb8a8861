// Stand-in for the video proxy cache library (com.danikula.videocache), which no registry here
// serves: it caches nothing, and the player streams each video from its own address.
package com.danikula.videocache

import android.content.Context

class HttpProxyCacheServer(val context: Context) {
    fun getProxyUrl(url: String): String = url
}
