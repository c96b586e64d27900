/*
 * Handles third-party login for an activity through EventBus events. Registering in init lets the
 * two subscribers receive events. A ShareContent event starts the register request. A successful
 * reply saves and selects the returned user, then posts a StringHolderW with the success value and
 * a BooleanFlag(true). receiveLoginEvent first lets the optional LoginInterceptor consume a
 * StringHolderW. Otherwise it shows a toast and finishes the activity on success, or shows a
 * message on failure.
 */
package com.cylaria.abroad.shareLogin

import android.databinding.ViewDataBinding
import android.app.Activity
import com.cylaria.abroad.component.model.LoginInfo
import com.cylaria.abroad.component.model.ShareContent
import com.cylaria.abroad.component.event.BooleanFlag
import com.cylaria.abroad.component.event.StringHolderW
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.dongbysdk.config.HttpCallManager
import com.cylaria.abroad.dongbysdk.config.RequestParams
import com.cylaria.abroad.dongbysdk.core.framework.DataBindingHolder
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import org.greenrobot.eventbus.Subscribe
import java.io.IOException

class ThirdPartyLogin(context: Activity,private var listener: LoginInterceptor?) : DataBindingHolder<ViewDataBinding>() {
    private val activity = context

    init {
        registerEventBus()
    }

    @Subscribe
    fun requestUploadThirdPartData(data: ShareContent) {
        val builder = RequestParams.factory.create()
        // ShareContent fields feed other request fields: title to open_id, content to union_id,
        // imageUrl to sex, shareUrl to nickname, linkUrl to head_image, qrCode to email and
        // spanCount to register_type. Nulls become empty strings.
        builder.addStringParam("open_id", data.title ?: "")
                .addStringParam("union_id", data.content ?: "")
                .addIntParam("type", 1)
                .addStringParam("sex", data.imageUrl ?: "")
                .addStringParam("nickname", data.shareUrl ?: "")
                .addStringParam("head_image", data.linkUrl ?: "")
                .addIntParam("register_type", data.spanCount)
                .addStringParam("email", data.qrCode ?: "")
                .withoutSession()
        HttpCallManager.request(null, "/user/registerv6.php",
                builder
                        .withDialog()
                        .withoutLogin(), object : LoadCallback {
            override fun onResult(success: Boolean, response: String?, exception: IOException?) {
                // A failed request posts no event and shows no message.
                if (success) {
                    val loginInfo = GsonUtils.fromJson5 (response, LoginInfo::class.java)
                    // A reply with resultState true but no user is handled like a failure and only
                    // shows its description.
                    if (loginInfo.resultState && loginInfo.user != null) {
                        UserManager.saveAccount(loginInfo.user)
                        UserManager.setCurrentUser(loginInfo.user)
                        postEvent(StringHolderW("LoginEvent.LOGIN_SUCCESS"))
                        postEvent(BooleanFlag(true))
                    } else {
                        ToastUtils.showMessageToast(loginInfo.description)
                    }
                }
            }
        })
    }

    @Subscribe
    fun receiveLoginEvent(e: StringHolderW) {
        // A null listener, or one that returns false, lets the default handling below run.
        if (listener?.intercept(e) == true) {
            return
        }
        // A null value stops here, and any string other than the two below is ignored.
        when (e.value ?: return) {
            "LoginEvent.LOGIN_SUCCESS" -> {
                ToastUtils.showToast(ResUtils.getString(R.string.dengluchenggong))
                activity.finish()
            }
            "LoginEvent.LOGIN_FAILED" -> {
                ToastUtils.showMessageToast(ResUtils.getString(R.string.denglushibai))
            }
        }
    }

    /**
     * Returning true from intercept skips the toast and activity.finish() in receiveLoginEvent for
     * that event.
     */
    interface LoginInterceptor {
        fun intercept(event: StringHolderW): Boolean
    }
}
