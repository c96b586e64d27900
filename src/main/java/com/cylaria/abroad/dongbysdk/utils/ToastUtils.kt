/*
 * Shows toasts on the top activity's UI thread. Text toasts reuse one Toast per activity key in
 * toastPool. The EventBus subscription, registered on first use of the object, removes an
 * activity's entry when a ContextKey event names it. Image toasts are built fresh on each call and
 * never pooled.
 */
package com.cylaria.abroad.dongbysdk.utils

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.cylaria.abroad.dongbysdk.R
import com.cylaria.abroad.dongbysdk.core.framework.ActivityStack
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@Suppress("MemberVisibilityCanBePrivate")
object ToastUtils {
    init {
        EventBus.getDefault().register(this)
    }

    private val toastPool = HashMap<String, Toast>()

    /**
     * All four show*Toast entry points behave alike: null or empty text, no top activity, or no
     * activity key each mean nothing is shown.
     */
    @JvmStatic
    fun showToast(msg: String?) {
        msg ?: return
        showToastNow(msg)
    }

    @JvmStatic
    fun showMessageToast(msg: String?) {
        msg ?: return
        showToastNow(msg)
    }

    @JvmStatic
    fun showTextToast(msg: String?) {
        msg ?: return
        showToastNow(msg)
    }

    @JvmStatic
    fun showStringToast(msg: String?) {
        msg ?: return
        showToastNow(msg)
    }

    private fun showToastNow(msg: String) {
        showOnCurrentActivity(msg)
    }

    private fun showOnCurrentActivity(msg: String) {
        if (msg.isEmpty()) return
        ActivityStack.topActivity?.apply {
            runOnUiThread {
                val key = ActivityStack.getActivityKey(this) ?: return@runOnUiThread
                // A pooled toast keeps its inflated view, so only the text is replaced before
                // show. If the layout's root is not a TextView, the text is dropped.
                val toast = toastPool[key] ?: Toast(this).setToastLayout(this)
                toastPool[key] = toast
                toast.setToastText(msg)
                toast.show()
            }
        }
    }

    @JvmStatic
    fun showImageToast(imageRes: Int = -1, msgText: String? = null, gravity: Int = Gravity.BOTTOM) {
        ActivityStack.topActivity?.apply {
            runOnUiThread {
                val toast = Toast(this).setToastLayout(this, R.layout.layout_toast_image)
                // imageRes -1 keeps the layout's own background, and Gravity.BOTTOM keeps the
                // toast's default position. Any other gravity is offset on y by 150 converted by
                // toPixelsInt.
                if (imageRes != -1) {
                    toast.view.setBackgroundResource(imageRes)
                }
                if (msgText != null) {
                    toast.setToastText(msgText)
                }
                if (gravity != Gravity.BOTTOM) {
                    toast.setGravity(gravity, 0, 150.toPixelsInt())
                }
                toast.show()
            }
        }
    }

    private fun Toast.setToastLayout(context: Context, layoutRes: Int = R.layout.layout_toast): Toast {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(layoutRes, null)
        setView(view)
        return this
    }

    @Subscribe
    fun receiverActivityDestroyLifeEvent(event: ActivityStack.ContextKey) {
        event.contextName?.apply {
            toastPool.remove(this)
        }
    }

    private fun Toast.setToastText(text: String?) {
        (view as? TextView)?.run {
            setText(text)
        }
    }

}
