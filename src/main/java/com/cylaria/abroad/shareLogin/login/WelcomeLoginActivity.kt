/*
 * Entry screen offering three sign-in routes: WeChat through a ThirdPartyLogin helper, an account
 * screen opened by route, and a one-tap login request to the server. On creation it registers for
 * EventBus and finishes every other activity in ActivityStack. loginWithServer posts
 * StringHolderW("LoginEvent.LOGIN_SUCCESS") once the user is stored, and receiverEvent reacts to
 * that event by opening the main index with this intent's roomId and finishing. Overriding finish
 * also destroys the WeChat helper, and leaving via back takes two presses within 2000 ms.
 */
package com.cylaria.abroad.shareLogin.login

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.cylaria.abroad.component.event.BooleanFlag
import com.cylaria.abroad.component.event.StringHolderW
import com.cylaria.abroad.component.api.UserApi
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.model.LoginInfo
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.component.utils.attachContext
import com.cylaria.abroad.component.utils.newRequest
import com.cylaria.abroad.component.utils.reportResult
import com.cylaria.abroad.component.widget.PressedStateImageView
import com.cylaria.abroad.dongbysdk.core.framework.ActivityStack
import com.cylaria.abroad.dongbysdk.core.framework.BaseActivity
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback
import com.cylaria.abroad.dongbysdk.event.AnalyticsEvents
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.shareLogin.R
import com.cylaria.abroad.shareLogin.ShareManager
import com.cylaria.abroad.shareLogin.ThirdPartyLogin
import com.cylaria.abroad.shareLogin.databinding.ShareChannelBinding
import org.greenrobot.eventbus.Subscribe
import java.io.IOException

@Route(path = "/shareLogin/gate")
class WelcomeLoginActivity : BaseActivity<ShareChannelBinding>() {
    
    private var lastBackPressTime: Long = 0
    private var loginHelper: ThirdPartyLogin? = null
    
    override fun getLayoutId(): Int = R.layout.activity_welcome_login

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerEventBus()
        bindClickListeners()
        // Every activity other than this one is finished, so back navigation from here cannot
        // reach any earlier screen.
        ActivityStack.activities.forEach { activity ->
            if (activity !is WelcomeLoginActivity) {
                activity.finish()
            }
        }
    }

    private fun bindClickListeners() {
        findViewById<PressedStateImageView>(R.id.wechat).setOnClickListener {
            // The helper is created on the first tap only and registered through addCallback;
            // later taps reuse it. Its interceptor returns true for every state.
            if (loginHelper == null) {
                loginHelper = ThirdPartyLogin(this, object : ThirdPartyLogin.LoginInterceptor {
                    override fun intercept(state: StringHolderW): Boolean = true
                }).also { 
                    addCallback(it) 
                }
            }
            ShareManager.release()
        }
        
        findViewById<PressedStateImageView>(R.id.phone).setOnClickListener {
            RoomNavigator.buildRoute("/shareLogin/account").navigation(this)
        }
        
        findViewById<PressedStateImageView>(R.id.free).setOnClickListener {
            loginWithServer()
        }
    }

    @Subscribe
    fun receiverEvent(event: StringHolderW) {
        // Only this exact string triggers navigation; any other value is ignored.
        when (event.value) {
            "LoginEvent.LOGIN_SUCCESS" -> {
                RoomNavigator.buildRoute("/main/index")
                    .withString("roomId", intent.getStringExtra("roomId"))
                    .navigation(self)
                finish()
            }
        }
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish and is skipped when WeChat was never tapped, since the helper is
        // then still null.
        loginHelper?.onDestroy2()
    }

    override fun onBackPressed() {
        // Example: a first press at 10000 ms (last 0) differs by more than 2000, so it shows the
        // toast and stores 10000; a press at 11500 differs by 1500 and exits, while one at 12500
        // would only toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.showToast(ResUtils.getString(R.string.zaianyicituichuapp))
            lastBackPressTime = System.currentTimeMillis()
        } else {
            super.onBackPressed()
        }
    }

    private fun loginWithServer() {
        val request = newRequest("/user/login.php") {
            addParam("login_type", 1)
            withDialog().withoutLogin()
        }.attachContext(this)
        request.execute(object : LoadCallback {
            override fun onResult(success: Boolean, response: String?, exception: IOException?) {
                reportResult(response, exception)
                if (success) {
                    val result = GsonUtils.fromJson5(response, LoginInfo::class.java)
                    // A true resultState with a null user does nothing here: no toast and no
                    // event.
                    if (result.resultState) {
                        if (result.resultState && result.user != null) {
                            // The account and current user are set before LOGIN_SUCCESS is posted
                            // last, because that event immediately opens the main screen and
                            // finishes this activity.
                            UserManager.saveAccount(result.user, null)
                            UserManager.setCurrentUser(result.user)
                            postEvent(BooleanFlag(true))
                            UserApi.updateToken()
                            AnalyticsEvents.recordEvent(self, "login_account_success")
                            postEvent(StringHolderW("LoginEvent.LOGIN_SUCCESS"))
                        }
                    } else {
                        ToastUtils.showMessageToast(result.description)
                    }
                } else {
                    // On a failed request the exception, possibly null, goes to the request's
                    // error callback and no toast is shown here.
                    request.errorCallback?.invoke(exception)
                }
                // Invoked after every response, whether the login succeeded, was rejected or
                // failed.
                request.successCallback?.invoke()
            }
        })
    }

}
