// Stand-in for the app's server: state in memory, the game, contacts and account stock from the files
// beside it. It is also a billing stand-in: nothing in it ever marks an order paid.
package stubs

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID

class StubServer(dataDir: File = File("stubs/server")) {
    class User(val id: Int, val phone: String, val password: String)
    class Comment(val userId: Int, val gameId: String, val superEvaluateId: String, val content: String)
    class Order(val productId: String, val memberId: Int, val payAmount: String, val payType: Int) {
        var paid = false
    }

    private val gson = Gson()
    private val game = gson.fromJson(File(dataDir, "game.json").readText(), JsonObject::class.java)
    private val customerService = gson.fromJson(File(dataDir, "customer_service.json").readText(), JsonObject::class.java)
    val stock = ArrayDeque(File(dataDir, "accounts.txt").readLines().filter { it.isNotBlank() }
        .map { it.trim().split(Regex("\\s+")).let { (account, password) -> mapOf("account" to account, "password" to password) } })
    val users = mutableMapOf<String, User>()
    val tokens = mutableMapOf<String, User>()
    val comments = mutableListOf<Comment>()
    val orders = mutableMapOf<String, Order>()
    val held = mutableMapOf<Int, MutableList<Map<String, String>>>()
    private var lastId = 0
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange -> exchange.use { handle(it) } }
    }
    val url get() = "http://127.0.0.1:${server.address.port}/"

    fun start() = apply { server.start() }
    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trim('/')
        val form = params(exchange.requestBody.readBytes().decodeToString())
        val (type, text) = if (path == "payPage") {
            val order = orders[params(exchange.requestURI.rawQuery.orEmpty())["productId"]]
            "text/html" to (order?.let { "<h3>订单 ${it.productId}</h3><p>金额 ¥${it.payAmount}，待支付</p>" } ?: "订单不存在")
        } else {
            val reply = try {
                mapOf("code" to 1, "msg" to "成功", "data" to answer(path, form, exchange.requestHeaders.getFirst("token").orEmpty()))
            } catch (e: IllegalStateException) {
                mapOf("code" to 0, "msg" to e.message)
            }
            "application/json" to gson.toJson(reply)
        }
        val bytes = text.toByteArray()
        exchange.responseHeaders.add("Content-Type", "$type; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun params(text: String) = text.split('&').filter { '=' in it }
        .associate { it.split('=', limit = 2).let { (k, v) -> URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8") } }

    private fun answer(path: String, form: Map<String, String>, token: String): Any? {
        when (path) {
            "login" -> {
                val phone = form["phone"].orEmpty()
                val password = form["password"].orEmpty()
                if (phone.isEmpty() || password.isEmpty()) error("请输入手机号和密码")
                val user = users.getOrPut(phone) { User(++lastId, phone, password) }
                if (user.password != password) error("密码错误")
                val newToken = UUID.randomUUID().toString()
                tokens[newToken] = user
                return mapOf("userId" to user.id.toString(), "token" to newToken)
            }
            "gameDetail" -> return game.takeIf { form["gameId"] == game["id"].asString } ?: error("游戏不存在")
            "customerService" -> return customerService
        }
        val user = tokens[token] ?: error("请先登录")
        return when (path) {
            "verify" -> if (form["name"].isNullOrBlank() || form["idCard"]?.length != 18) error("姓名或身份证号有误") else null
            "comment" -> comments.add(Comment(user.id, form["gameId"].orEmpty(), form["superEvaluateId"].orEmpty(), form["evaluateContent"].orEmpty())).let { null }
            "logOut" -> tokens.remove(token).let { null }
            "logOff" -> {
                users.remove(user.phone)
                tokens.values.removeAll { it == user }
                held.remove(user.id)
                comments.removeAll { it.userId == user.id }
                orders.values.removeAll { it.memberId == user.id }
                null
            }
            "pay" -> {
                val order = Order("P${++lastId}", form["memberId"]!!.toInt(), form["payAmount"].orEmpty(), form["payType"]!!.toInt())
                orders[order.productId] = order
                mapOf("productId" to order.productId, "payUrl" to "${url}payPage?productId=${order.productId}")
            }
            "checkPayResult" -> orders[form["productId"]]?.paid ?: error("订单不存在")
            "checkAccountBought" -> !held[user.id].isNullOrEmpty()
            "receiveAccount" -> stock.removeFirstOrNull()?.also { held.getOrPut(user.id) { mutableListOf() }.add(it) } ?: error("账号已售罄")
            "accountList" -> held[user.id].orEmpty()
            else -> error("未知接口")
        }
    }
}
