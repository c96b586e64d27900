/*
 * Clears the stored WeChat authorization through UMShareAPI and, once that completes, requests the
 * WeChat user profile, which it hands to a callback as a ShareContent. clearAuth uses an internal
 * poster that publishes the profile on the default EventBus, while clearAuthWithCallback passes a
 * caller-supplied function instead. The presenter is bound to ActivityStack's top activity at
 * construction, routes activity results into UMShareAPI and releases UMShareAPI in onDestroy2.
 */
package com.cylaria.abroad.shareLogin.login

import android.content.Intent
import com.cylaria.abroad.component.presenter.ActivityPresenter
import com.cylaria.abroad.component.model.ShareContent
import com.cylaria.abroad.dongbysdk.core.framework.ActivityStack
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import org.greenrobot.eventbus.EventBus

class WeChatLoginHelper : ActivityPresenter(ActivityStack.topActivity) {
    
    fun clearAuth() {
        deleteWeChatOauth(WeChatEventPoster)
    }
    
    fun clearAuthWithCallback(callBack: (ShareContent) -> Unit) {
        deleteWeChatOauth(callBack)
    }

    private fun deleteWeChatOauth(callBack: (ShareContent) -> Unit) {
        // Only onComplete moves on to fetchPlatformInfo; if deleteOauth errors or is cancelled,
        // the handlers are empty and the callback is never invoked.
        UMShareAPI.get(WelraroApplication.getInstance()).deleteOauth(activity, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
            override fun onStart(share_media: SHARE_MEDIA) {
            }

            override fun onComplete(share_media: SHARE_MEDIA?, i: Int, map: MutableMap<String, String>?) {
                fetchPlatformInfo(callBack)
            }

            override fun onError(share_media: SHARE_MEDIA?, i: Int, throwable: Throwable) {
            }

            override fun onCancel(share_media: SHARE_MEDIA?, i: Int) {
            }
        })
    }

    private fun fetchPlatformInfo(function: (ShareContent) -> Unit) {
        UMShareAPI.get(WelraroApplication.getInstance()).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, WeChatAuthListener(function))
    }

    override fun onDestroy2() {
        super.onDestroy2()
        UMShareAPI.get(WelraroApplication.getInstance()).release()
    }

    /**
     * The activity hosting this presenter must forward its results here so UMShareAPI can deliver
     * the authorization outcome to the pending listener.
     */
    override fun onActivityResult2(requestCode: Int, resultCode: Int, data: Intent?) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Drops any profile whose title is null (title is filled from the openid key), so only
     * profiles with an openid reach EventBus subscribers of ShareContent.
     */
    private object WeChatEventPoster : (ShareContent) -> Unit {
        override fun invoke(element: ShareContent) {
            if (element.title == null) {
                return
            }
            EventBus.getDefault().post(element)
        }
    }

    class WeChatAuthListener(private val callback: (ShareContent) -> Unit) : UMAuthListener {
        override fun onStart(share_media: SHARE_MEDIA) {

        }

        /**
         * A null session returns before the callback runs, so the caller is never notified;
         * otherwise the keys are copied as iconurl to linkUrl, name to shareUrl, openid to title,
         * uid to content and gender to imageUrl, and receivers must read them under those field
         * names.
         */
        override fun onComplete(share_media: SHARE_MEDIA?, i: Int, session: MutableMap<String, String>?) {
            val weChat = ShareContent()
            if (session == null) {
                return
            }
            weChat.linkUrl = session["iconurl"]
            weChat.shareUrl = session["name"]
            weChat.title = session["openid"]
            weChat.content = session["uid"]
            weChat.imageUrl = session["gender"]
            weChat.spanCount = 11
            callback(weChat)
        }

        /**
         * Failures and cancellations only show a toast and never invoke the callback.
         */
        override fun onError(share_media: SHARE_MEDIA?, i: Int, throwable: Throwable) {
            ToastUtils.showTextToast("登录微信失败")
        }

        override fun onCancel(share_media: SHARE_MEDIA?, i: Int) {
            ToastUtils.showTextToast("取消")
        }

    }

}
