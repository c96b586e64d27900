/*
 * Keeps one delayed loading dialog per activity key. showLoading creates the dialog or re-shows
 * it, and dismissLoading hides it but keeps it for reuse. removeLoading, called when
 * HttpCallManager receives a page's destroy event, dismisses the dialog and forgets it. A
 * LoadingDialog only appears when its 2-second timer finishes, so a request answered sooner never
 * shows one, because dismiss cancels the timer first.
 */
package com.cylaria.abroad.dongbysdk.config

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import com.apkfuns.xprogressdialog.XProgressDialog
import com.cylaria.abroad.dongbysdk.R
import com.cylaria.abroad.dongbysdk.core.framework.ActivityStack
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.umeng.analytics.MobclickAgent

/**
 * 按页面管理的加载中对话框
 */
object LoadingDialogs {
    /**
     * Entries live until removeLoading; one dialog per key is reused across requests.
     */
    private val dialogs = HashMap<String, LoadingDialog>()

    @JvmStatic
    fun showLoading(context: Context?): String? {
        // Non-Activity contexts and keyless activities get no dialog and a null key.
        if (context == null || context !is Activity) return null
        val key = ActivityStack.getActivityKey(context) ?: return null
        var dialog = dialogs[key]
        if (dialog == null) {
            dialog = LoadingDialog(context)
            dialog.setCancelable(false)
            dialog.show()
            dialogs[key] = dialog
        } else if (!dialog.isShowing) {
            dialog.show()
        }
        return key
    }

    @JvmStatic
    fun dismissLoading(key: String?) {
        if (key != null) {
            val dialog = dialogs[key]
            dialog?.dismiss()
        }
    }

    @JvmStatic
    fun dismissLoadingFor(context: Context?) {
        dismissLoading(ActivityStack.getActivityKey(context))
    }

    fun removeLoading(key: String?) {
        if (key == null) return
        dialogs[key]?.dismiss()
        dialogs.remove(key)
    }

    /**
     * Tracks its own state so that show only arms the timer and real display happens in
     * showDialog.
     */
    class LoadingDialog(context: Context) : XProgressDialog(context, ResUtils.getString(R.string.zhengzaijiazai), 1) {
        // 0: 等待显示，1: 已显示，2: 已关闭
        private var state = 2
        private val timer: CountDownTimer

        /**
         * Restarts the full 2-second wait from state 0 or 2; e.g. show at t=0 gives the dialog at
         * t=2s unless dismiss comes first.
         */
        override fun show() {
            if (state != 1) {
                timer.cancel()
                timer.start()
                state = 0
            }
        }

        /**
         * Back closes it through the overridden dismiss, so state returns to 2.
         */
        override fun onBackPressed() {
            dismiss()
        }

        override fun isShowing(): Boolean {
            return state == 0 || state == 1
        }

        /**
         * Only a dialog that reached state 1 is dismissed at the window level; a pending one just
         * loses its timer.
         */
        override fun dismiss() {
            timer.cancel()
            if (state == 1) {
                super.dismiss()
            }
            state = 2
        }

        /**
         * A show failure is reported to analytics instead of thrown; state is already 1 at that
         * point.
         */
        private fun showDialog() {
            state = 1
            try {
                super.show()
            } catch (e: Exception) {
                MobclickAgent.reportError(WelraroApplication.getInstance(), e)
            }
        }

        init {
            // 延迟 2 秒后才真正显示对话框
            timer = object : CountDownTimer(2000, 1000) {
                // Ticks are unused; only onFinish matters.
                override fun onTick(millisUntilFinished: Long) {}

                override fun onFinish() {
                    showDialog()
                }
            }
        }
    }
}
