/*
 * Wires up sharing and WeChat account binding behind one singleton. The dialogs and login helper
 * are created lazily, so send, loginFromShare and release each build theirs on first use.
 * loginFromShare calls the helper's clearAuthWithCallback. In that callback it passes the returned
 * title and content to bindAccountRequest as open_id and union_id. bindAccountRequest posts them
 * to the server and turns the reply into a toast, a bound-account dialog or an IdNamePair event.
 */
package com.cylaria.abroad.shareLogin

import com.cylaria.abroad.component.model.RoomUsersResponse
import com.cylaria.abroad.component.model.SessionExtraInfo
import com.cylaria.abroad.component.model.SharePlatform
import com.cylaria.abroad.component.event.IdNamePair
import com.cylaria.abroad.dongbysdk.config.HttpCallManager
import com.cylaria.abroad.dongbysdk.config.RequestParams
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.shareLogin.login.WeChatLoginHelper
import com.cylaria.abroad.shareLogin.login.WechatBondTipsDialog
import org.greenrobot.eventbus.EventBus
import java.io.IOException

object ShareManager {

    private var sender: Lazy<WechatShareDialog> = lazy { WechatShareDialog() }
    private var loginDisplay: Lazy<WechatBondTipsDialog> = lazy { WechatBondTipsDialog() }
    private var loginPresenter: Lazy<WeChatLoginHelper> = lazy { WeChatLoginHelper() }

    /**
     * Both entries use ShareWebHandler and differ only in icon and label; getShareItems returns
     * this same list instance.
     */
    private val shareItems = arrayListOf<SharePlatform<*>>(
            SharePlatform(ShareWebHandler::class.java, R.mipmap.ic_wechat, "分享至好友"),
            SharePlatform(ShareWebHandler::class.java, R.mipmap.ic_wechat_circle, "分享至朋友圈")
    )

    @JvmStatic
    fun send(data: SessionExtraInfo) {
        sender.value.showShareDialog(data)
    }

    @JvmStatic
    fun loginFromShare() {
        loginPresenter.value.clearAuthWithCallback {
            // A null title or content is sent as an empty string rather than left out.
            bindAccountRequest(it.title ?: "", it.content ?: "")
        }
    }

    @JvmStatic
    fun release() {
        // Reading value here creates the helper if it was never used, so clearAuth always has an
        // object to run on.
        loginPresenter.value.clearAuth()
    }

    @JvmStatic
    fun getShareItems(): List<SharePlatform<*>> = shareItems

    private fun bindAccountRequest(openKey: String,unionKey:String) = HttpCallManager.request(null,"/user/accounts_binding.php", RequestParams.factory.create()
            .addIntParam("register_type", 11)
            .addStringParam("open_id", openKey)
            .addStringParam("union_id", unionKey),object:LoadCallback{
        override fun onResult(success: Boolean, response: String?, exception: IOException?) {
            // A failed request, where success is false, is ignored without any message.
            if (success){
                val result = GsonUtils.fromJson5(response, RoomUsersResponse::class.java)
                if (result.resultState){
                    ToastUtils.showStringToast(result.description)
                    val bus = EventBus.getDefault()
                    val event = IdNamePair()
                    // The event carries only id 1 and goes to the default EventBus, so every
                    // IdNamePair subscriber receives it.
                    event.id = 1
                    bus.post(event)
                }else{
                    // -1: the account is already bound to another user
                    if (result.resultCode == -1){
                        loginDisplay.value.setInfo(result.anchor?.nickName ?: "",result.description ?: "")
                    }else{
                        ToastUtils.showMessageToast(result.description)
                    }
                }
            }
        }
    })
}
