/*
 * Turns each server endpoint into a method that builds a form body and calls post, where all the
 * work happens. The URL is the chosen base plus the path, the call is enqueued on OkHttp's own
 * threads, and Gson parses the reply into Code<T>, with T taken from the callback's type. Nothing
 * is returned, so callers act only inside the callback. Network and parse failures are toasted
 * without ever reaching it.
 */
package com.tellerel.core.data.api

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gushenge.core.toast
import com.tellerel.core.MyApplication
import com.tellerel.core.R
import com.tellerel.core.data.local.prefs.UserPrefs
import com.tellerel.core.holder.AccountHolder
import com.tellerel.core.http.bean.Code
import com.tellerel.core.http.bean.GameDetailBean
import com.tellerel.core.http.bean.LoginBean
import com.tellerel.core.http.bean.PayBean
import com.tellerel.core.http.bean.UrlBean
import com.tellerel.core.utils.RequestUtils.createBody
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException

/**
 * Posts each call with the stored token; a reply of code 1 reaches the callback on the main thread,
 * any other is toasted.
 */
object ApiClient {
    // The server's address; empty means the server_url setting.
    var baseUrl = ""
    private val client = OkHttpClient()
    private val gson = Gson()
    /**
     * OkHttp calls back on background threads, so every toast and callback is posted through this
     * main-looper Handler.
     */
    private val main = Handler(Looper.getMainLooper())

    fun login(phone: String, password: String, callback: Code<LoginBean>.() -> Unit) =
        post("login", createBody("phone" to phone, "password" to password), callback)

    fun verify(name: String, idCard: String, callback: Code<Any?>.() -> Unit) =
        post("verify", createBody("name" to name, "idCard" to idCard), callback)

    /**
     * gameId comes from UserPrefs, which falls back to the game_id string resource when none has
     * been stored.
     */
    fun getGameDetail(activity: Activity, callback: Code<GameDetailBean>.() -> Unit) =
        post("gameDetail", createBody("gameId" to UserPrefs.gameId), callback)

    fun comment(activity: Activity, body: RequestBody, callback: Code<Any?>.() -> Unit) =
        post("comment", body, callback)

    fun getCustomerService(callback: Code<UrlBean>.() -> Unit) = post("customerService", createBody(), callback)

    fun logOut(callback: Code<Any?>.() -> Unit) = post("logOut", createBody(), callback)

    fun logOff(callback: Code<Any?>.() -> Unit) = post("logOff", createBody(), callback)

    fun pay(activity: Activity, body: RequestBody, callback: Code<PayBean>.() -> Unit) = post("pay", body, callback)

    fun checkPayResult(productId: String, callback: Code<Boolean>.() -> Unit) =
        post("checkPayResult", createBody("productId" to productId), callback)

    fun checkAccountBought(callback: Code<Boolean>.() -> Unit) = post("checkAccountBought", createBody(), callback)

    fun receiveAccount(type: Int, channel: String, callback: Code<AccountHolder>.() -> Unit) =
        post("receiveAccount", createBody("type" to type, "channel" to channel), callback)

    fun accountList(callback: Code<ArrayList<AccountHolder>>.() -> Unit) = post("accountList", createBody(), callback)

    /**
     * Reified so that the TypeToken below records the caller's concrete type, e.g. Code<LoginBean>
     * for login. Without it, Gson would see only a type variable and could not build a LoginBean
     * for data.
     */
    private inline fun <reified T> post(path: String, body: RequestBody, noinline callback: Code<T>.() -> Unit) {
        val type = object : TypeToken<Code<T>>() {}.type
        // The path is appended with no separator, so the base must end in "/"; a base ending in
        // "/" with the path "login" yields ".../login".
        val url = baseUrl.ifEmpty { MyApplication.context.getString(R.string.server_url) } + path
        // The token is read when each request is built, so one saved by a successful login applies
        // from the next call. Before any login, the header is empty.
        val request = Request.Builder().url(url).header("token", UserPrefs.token).post(body).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { MyApplication.context.toast(e.message ?: "网络错误") }
            }

            override fun onResponse(call: Call, response: Response) {
                // Any failure here, such as a body that is not JSON, becomes null and is toasted
                // as a server error instead of throwing on OkHttp's thread.
                val reply = runCatching { gson.fromJson<Code<T>>(response.body!!.string(), type) }.getOrNull()
                main.post {
                    when {
                        reply == null -> MyApplication.context.toast("服务器错误")
                        reply.code == 1 -> reply.callback()
                        else -> MyApplication.context.toast(reply.msg)
                    }
                }
            }
        })
    }
}
