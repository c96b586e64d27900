/*
 * Shares a web link to a social platform through the Umeng share SDK when this presenter gets a
 * SHARE_MEDIA event. onEvent builds the link URL from the inherited data and sets a title, a
 * description and a thumbnail. It then runs ShareAction on the host activity. The listener shows a
 * toast for success, cancel or error, and on success may also report the share through UserApi.
 * release frees the UMShareAPI instance tied to the same activity.
 */
package com.cylaria.abroad.shareLogin

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import com.cylaria.abroad.component.api.UserApi
import com.cylaria.abroad.component.model.SessionExtraInfo
import com.cylaria.abroad.component.presenter.FragmentPresenter
import com.cylaria.abroad.component.utils.ShareUtils
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

class ShareWebHandler : FragmentPresenter() {

    override fun onEvent(event: Any?) {
        // Any event that is not a SHARE_MEDIA value is ignored.
        if (event !is SHARE_MEDIA) return

        // WEIXIN_CIRCLE passes "4" to getShareUrl and every other platform passes "3"; WEIXIN, for
        // example, gives "3".
        val url = ShareUtils.getShareUrl(data, if (event==SHARE_MEDIA.WEIXIN_CIRCLE)"4" else "3")


            val web = UMWeb(url)
            web.title = data.name
            // A non-null data.code becomes the thumbnail source; otherwise createDefaultThumb
            // builds a bitmap.
            if (data.code != null) {
                web.setThumb(UMImage(WelraroApplication.getInstance(), data.code))
            } else {
                web.setThumb(UMImage(WelraroApplication.getInstance(), createDefaultThumb()))
            }
            web.description = data.alias

            // The cast throws ClassCastException if activity is not an Activity.
            ShareAction(activity as Activity)
                    .withMedia(web)
                    .setPlatform(event)
                    .setCallback(object : UMShareListener {
                        override fun onStart(p0: SHARE_MEDIA?) {}

                        override fun onResult(p0: SHARE_MEDIA?) {
                            ToastUtils.showToast(ResUtils.getString(R.string.fenxiangchenggong))
                            // The success toast always shows, but shareActive runs only when
                            // thumbUp() returns false.
                            if (!thumbUp()) {
                                UserApi.shareActive(data)
                            }
                        }

                        override fun onCancel(p0: SHARE_MEDIA?) {
                            ToastUtils.showToast(ResUtils.getString(R.string.quxiaofengxiang))
                        }

                        override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
                            ToastUtils.showToast(ResUtils.getString(R.string.fenxiangshibai))
                        }
                    })
                    .share()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    override fun release() {
        UMShareAPI.get(activity).release()
    }

    // App icon on a white background, used when the shared item has no thumbnail
    private fun createDefaultThumb(): Bitmap {
        val icon = WelraroApplication.getInstance().resources.getDrawable(R.mipmap.ic_app)
        val layers = arrayOf<Drawable>(ColorDrawable(Color.WHITE), icon)
        val logo = LayerDrawable(layers)
        // Both layers get the icon's intrinsic size, so the white layer fills the whole bitmap
        // behind the icon.
        logo.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
        // RGB_565 has no alpha channel; because the white layer is drawn first, transparent icon
        // pixels come out white.
        val bitmap = Bitmap.createBitmap(icon.intrinsicWidth, icon.intrinsicHeight, Bitmap.Config.RGB_565)
        logo.draw(Canvas(bitmap))
        return bitmap
    }


}
