/*
 * Shows one game's detail screen and drives its account purchase flow. The game detail is fetched
 * and bound into the video player, text views and a horizontal screenshot list. The purchase
 * button's label and click action depend on login, verification, paid and bought state, with
 * `joined`, `gameName` and `productId` shared between callbacks. When the purchase dialog reports
 * a product, `awaitingPayment` is set so that the next `onResume` checks the payment result once.
 */
package com.tellerel.core.youxiaoke.activity

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Html
import android.widget.ImageView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import cn.jzvd.Jzvd

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gushenge.core.listeners.ResultListener
import com.tellerel.core.MyApplication
import com.tellerel.core.R
import com.tellerel.core.activities.BaseActivity
import com.tellerel.core.activities.PhoneLoginActivity
import com.tellerel.core.activities.VerifiedActivity
import com.tellerel.core.data.api.ApiClient
import com.tellerel.core.data.local.prefs.UserPrefs
import com.tellerel.core.dialog.AccountDisplay
import com.tellerel.core.dialog.PurchaseDialog
import com.tellerel.core.dialog.WelfareDialog
import com.tellerel.core.dialog.customerServiceDialog
import com.tellerel.core.holder.AccountHolder
import com.tellerel.core.http.bean.GameDetailBean
import com.tellerel.core.utils.ActivityNavigator
import com.tellerel.core.utils.CommonUtils

import kotlinx.android.synthetic.main.activity_game_detail_ke.*

import java.util.ArrayList

/**
 * `onCreate` calls `setContentView` first because every synthetic view reference used later needs
 * the inflated layout.
 */
class KeGameDetailActivity : BaseActivity(), ResultListener {
    /**
     * Assigned only inside the detail callback, so reading it before that throws an
     * uninitialized-property exception.
     */
    lateinit var bean: GameDetailBean
    private val imageList = ArrayList<String>()

    // Reads a meta-data value from the manifest
    private fun getMetaDataValue(name: String): String {
        // Stays empty and is returned as is when the package lookup throws
        // `NameNotFoundException`.
        var value: String = ""
        try {
            val appInfo: ApplicationInfo = packageManager
                .getApplicationInfo(
                    packageName,
                    PackageManager.GET_META_DATA
                )
            value = appInfo.metaData.getString(name)!!
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return value
    }
    /**
     * Stores the bean and game name before binding, so `gameName` stays empty until this callback
     * runs.
     */
    private fun loadGameDetail() {
        ApiClient.getGameDetail(this) {
            bean = data
            gameName = data.gameName
            bindDetail(data)
        }
    }

    /**
     * Keeps the full URL list so a tap can open the preview at the tapped item's adapter position
     * within that list.
     */
    internal class GameScreenshotAdapter(layoutResId: Int, beans: ArrayList<String>) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, beans) {
        val imageUrls = beans
        override fun convert(holder: BaseViewHolder, item: String) {
            Glide.with(context).load(item).into(holder.getView<ImageView>(R.id.image))
            holder.getView<ImageView>(R.id.image).setOnClickListener {
                CommonUtils.showImagePreview(context, imageUrls, holder.adapterPosition)
            }
        }

    }

    /**
     * Fills the views from one detail bean and rebuilds the screenshot adapter on every call.
     */
    private fun bindDetail(detail: GameDetailBean) {
        // The video is played through the proxy URL returned for `gameVideo`, not the raw address.
        val proxy = MyApplication.getProxy(context)!!
        val videoUrl = proxy.getProxyUrl(detail.gameVideo)
        Glide.with(context).asDrawable().load(detail.thumbnail).into(jzvideo.posterImageView)
        jzvideo.setUp(videoUrl, "", Jzvd.SCREEN_NORMAL)
        gamePathTv.text = Html.fromHtml("<p>1、购买账号后，你将直接获得拥有该商品信息的账号密码。</p><p>2、购买完成后，可在消息页面查收游戏账号密码。可通过游戏所属平台下载该游戏。</p><p>3、根据国家法律规定，未成年人不能参与虚拟物品交易</p>")
        gameTitle.text = detail.gameAbbreviation
        welfareIntroduction.setOnClickListener {
            WelfareDialog.show(context, detail.gameGeneralize.toString(), detail.welfareIntroduction.toString(), "sdf")

        }
        gameNameTv.text = detail.gameName
        desc.text = "${detail.genreNameFirst} ${detail.genreNameSencord}"
        gameWelfare.text = Html.fromHtml(detail.welfareIntroduction)
        val list = ArrayList<String>()
        detail.gameScreenshots.forEach {
            // Only screenshots with type 1 go into the list, and all other types are dropped.
            if (it.screenshotType == 1) {
                list.add(it.screenshotAddr)
            }
        }
        gamePhotoRv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        gamePhotoRv.adapter = GameScreenshotAdapter(R.layout.game_detail_banner_item, list)
    }
    /**
     * Sets the initial label: paid users get the claim text, logged-in users wait on a server
     * check, and everyone else sees the buy label.
     */
    private fun setupPurchaseButton() {
        when {
            UserPrefs.isPaid() -> getAccount.text = "一键领取首充号"
            // The server answer also sets `joined`, which the click handler uses to choose between
            // navigation and the purchase dialog.
            CommonUtils.isLogin() -> ApiClient.checkAccountBought {
                getAccount.text = if (data) {
                    joined = true
                    "查看已购账号"
                } else {
                    joined = false
                    "购买账号"
                }
            }
            else -> getAccount.text = "购买账号"
        }

        // Checks run in order: not logged in goes to login, then unverified goes to verification,
        // then paid claims an account, then joined opens the main screen and otherwise the
        // purchase dialog opens.
        getAccount.setOnClickListener {
            if (CommonUtils.isLogin()) {
                if (UserPrefs.isVerified()) {
                    if (UserPrefs.isPaid()) {
                        // Passes the manifest channel meta-data value with the fixed argument 3.
                        ApiClient.receiveAccount(3, getMetaDataValue("UMENG_CHANNEL")) {
                            AccountDisplay.show(this@KeGameDetailActivity, data.account, gameName)
                        }
                    } else {
                        if (joined) {
                            // Opens the main screen on tab index 2 and closes this screen so it is
                            // not left in the back stack.
                            ActivityNavigator.start(this, KeMainActivity::class.java, "isJoin" to true, "tabPosition" to 2)
                            finish()
                        } else {
                            // The callback receives the product id as `this` and arms the payment
                            // check in `onResume`.
                            PurchaseDialog.show(context, context, gameName) {
                                awaitingPayment = true
                                productId = this
                            }
                        }
                    }
                } else {
                    ActivityNavigator.start(this, VerifiedActivity::class.java)
                }
            } else {
                ActivityNavigator.start(this, PhoneLoginActivity::class.java)
            }
        }
    }

    var context = this
    var gameName:String = ""
    var productId:String = ""
    var accountHolder: AccountHolder? = null
    var awaitingPayment = false
    var joined=false

    override fun onBackPressed() {
        // When the player consumes the back press, for example by leaving full screen, the
        // activity stays open.
        if (Jzvd.backPress()) {
            return
        } else {
            super.onBackPressed()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_detail_ke)
        loadGameDetail()
        setupPurchaseButton()
        tvComment.setOnClickListener {
            context.customerServiceDialog(context) {}
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops every player when the screen leaves the foreground.
        Jzvd.releaseAllVideos()
    }

    override fun onResume() {
        super.onResume()
        if (UserPrefs.isPaid()) {
            return
        }
        // Check the payment result after coming back from the purchase dialog
        if (awaitingPayment) {
            // Cleared before the request, so each purchase attempt triggers at most one result
            // check.
            awaitingPayment = false
            ApiClient.checkPayResult(productId){
                if (data) {
                    Toast.makeText(this@KeGameDetailActivity, "支付成功！", Toast.LENGTH_SHORT).show()
                    // A successful payment is saved and the button switches to the bought state
                    // without reloading the screen.
                    UserPrefs.setPaid(true)
                    getAccount.text = "查看已购账号"
                    joined = true
                } else {
                    Toast.makeText(this@KeGameDetailActivity, "支付失败！", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

}
