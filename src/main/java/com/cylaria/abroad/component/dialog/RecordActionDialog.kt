/*
 * Shows a bottom sheet of recording entries and animates its rows in and out. Each entry checks
 * the user's role or requests permissions, then slides the rows down through animateOut, closes
 * with the base dismiss, runs the callback stored by show and navigates with RoomNavigator.
 * collectViews picks which rows animate and in what order, and animateViews staggers them for both
 * the entrance and every exit.
 */
package com.cylaria.abroad.component.dialog

import android.view.Gravity
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.LinearLayout
import com.cylaria.abroad.component.R
import com.cylaria.abroad.component.binding.RecordActionBinding
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.model.LiveRoomInfo
import com.cylaria.abroad.component.model.SessionBean
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.dongbysdk.core.framework.contract.StateCallback
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.dongbysdk.utils.dpToPxFloat
import com.cylaria.abroad.dongbysdk.utils.permission.PermissionRequests

class RecordActionDialog : BaseBottomDialog<RecordActionBinding>() {
    /**
     * Set by show and invoked once after each animated dismissal; if the dialog is shown without
     * show it stays null and the ?. calls do nothing.
     */
    private var callback: (() -> Unit)? = null


    override fun getLayoutId(): Int {
        return R.layout.dialog_record_action
    }

    override fun setupViews() {
        binding.uploadVideo.setOnClickListener {
            // When permission is denied nothing happens: the dialog stays open and no navigation
            // occurs.
            PermissionRequests.requestReadExternalStorage(object : StateCallback {
                override fun onComplete(granted: Boolean) {
                    if (granted) {
                        animateOut {
                            // Calls the base dismiss directly, skipping this class's override,
                            // which would run animateOut a second time and invoke callback again.
                            super@RecordActionDialog.dismiss()
                            callback?.invoke()
                            RoomNavigator.buildRoute("/video_record/select").navigation(activity)
                        }
                    }
                }
            })
        }
        binding.startRecord.setOnClickListener {
            // Users who fail this check get no permission request; they see a toast and are routed
            // to the sign-up screen.
            if (UserManager.getCurrentUser().isLiveAnchor()) {
                PermissionRequests.requestCameraAndRecord(object : StateCallback {
                    override fun onComplete(granted: Boolean) {
                        if (granted) {
                            animateOut {
                                super@RecordActionDialog.dismiss()
                                callback?.invoke()
                                RoomNavigator.buildRoute("/live/index")
                                    .withBoolean("isPreRecord", true)
                                    .withString("target", "/record/operation")
                                    .navigation(activity)
                            }
                        }
                    }
                })
            } else {
                // Inside this lambda super still resolves to the base dialog's dismiss, the same
                // target as the qualified super@ calls in the other branches.
                animateOut {
                    super.dismiss()
                    callback?.invoke()
                    ToastUtils.showToast(ResUtils.getString(R.string.qingxianshenqingkaitongzhiboquanxian))
                    RoomNavigator.buildRoute("/record/sign_up/create").navigation(context)
                }
            }
        }
        binding.shotVideo.setOnClickListener {
            PermissionRequests.requestCameraAndRecordWriteExternalStorage(object : StateCallback {
                override fun onComplete(granted: Boolean) {
                    if (granted) {
                        animateOut {
                            super@RecordActionDialog.dismiss()
                            callback?.invoke()
                            RoomNavigator.buildRoute("/video_record/record").navigation(activity)
                        }
                    }
                }
            })
        }
        // P2P 开关关闭时隐藏该入口
        if (SessionBean.getSessionBeanOrNew().p2pSwitch == 0) {
            // collectViews checks this visibility, so a hidden row is also left out of the
            // staggered animation.
            binding.startP2PRecord.visibility = View.GONE
        }
        binding.startP2PRecord.setOnClickListener {
            if (UserManager.getCurrentUser().isP2pAnchor()) {
                PermissionRequests.requestCameraAndRecordWriteExternalStorage(object : StateCallback {
                    override fun onComplete(granted: Boolean) {
                        if (granted) {
                            animateOut {
                                super@RecordActionDialog.dismiss()
                                callback?.invoke()
                                val roomInfo = LiveRoomInfo()
                                roomInfo.id = UserManager.getUserId()
                                roomInfo.nickName = UserManager.getCurrentUser().nickName
                                roomInfo.showType = 3
                                roomInfo.avatar = UserManager.getCurrentUser().avatar
                                roomInfo.starLevel = UserManager.getCurrentUser().starLevel
                                roomInfo.age = UserManager.getCurrentUser().age
                                // A null signature becomes an empty description.
                                roomInfo.roomDescription = UserManager.getCurrentUser().signature ?: ""
                                roomInfo.isSupportedFaceU = true
                                roomInfo.userType = 1
                                RoomNavigator.getP2pRecordPostcard(roomInfo).navigation(context)
                            }
                        }
                    }
                })
            } else {
                animateOut {
                    super.dismiss()
                    callback?.invoke()
                    ToastUtils.showToast(ResUtils.getString(R.string.qingxianshenqingkaitongmiliaoquanxian))
                    RoomNavigator.buildRoute("/record/sign_up/create").navigation(context)
                }
            }
        }
        binding.root.setOnClickListener {
            dismiss()
        }
        // The listener returns true for every key, so all key events are consumed; only Back has
        // an effect, and it runs the animated dismiss.
        dialog.setOnKeyListener(android.content.DialogInterface.OnKeyListener { dialog, keyCode, event ->
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
                dismiss()
            }
            true
        })
    }

    override fun getView(): View? {
        return binding.root
    }

    override fun applyWindowLayout() {
        // 修改弹窗的窗口属性
        super.applyWindowLayout()
        dialog.window!!.apply {
            attributes = attributes.apply {
                // Zero turns off the window's own enter and exit animation, leaving only the view
                // animations run by this class.
                windowAnimations = 0
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            }
        }
    }

    override fun dismiss() {
        // collectViews relies on requireView, so the exit animation runs only while the fragment
        // is added; otherwise the base dismiss runs at once and callback is not invoked.
        if (isAdded) {
            animateOut {
                super.dismiss()
                callback?.invoke()
            }
        } else {
            super.dismiss()
        }
    }

    override fun showInCurrentActivity() {
        super.showInCurrentActivity()
        // The fade-in and row animation wait for the view because collectViews calls requireView.
        runWhenViewReady {
            binding.root.alpha = 0f
            binding.root.animate().alpha(1f).apply {
                duration = 200
            }
            // An offset of 0 returns the rows to their laid-out position; the end callback does
            // nothing.
            animateViews(0f, *collectViews().toTypedArray()) {
            }
        }
    }

    /**
     * 批量执行动画
     *
     * @param offset 偏移量
     * @param views 要执行动画的对象列表
     * @param callBack 动画执行结束回调
     */
    fun animateViews(offset: Float, vararg views: View, callBack: () -> Unit) {
        // With four rows the start delays are 50, 200, 350 and 500 ms and each runs 250 ms, so the
        // last row finishes at 750 ms.
        views.forEachIndexed { index, view ->
            view.animate().apply {
                translationY(offset)
                // Alpha is set to 1 in both directions, so the rows slide without fading.
                alpha(1f)
                interpolator = OvershootInterpolator(1.0f)
                startDelay = 50L + (index * 150)
                duration = 250
                // The end action is attached only to the second-to-last view, so callBack fires
                // when that view finishes: 600 ms with four rows, 450 ms with three. With a single
                // view, size - 2 is -1 and callBack would never run.
                if(index == views.size - 2){
                    withEndAction {
                        callBack()
                    }
                }
            }.start()
        }
    }

    /**
     * 收集需要有动画效果的View
     */
    private fun collectViews(): ArrayList<View> {
        val views = ArrayList<View>()
        // The order of the adds sets the stagger order; the P2P row is added only when visible, so
        // the indexes stay contiguous.
        views.add(requireView().findViewById<LinearLayout>(R.id.startRecord))
        val p2pRecord = requireView().findViewById<LinearLayout>(R.id.startP2PRecord)
        if (p2pRecord.visibility == View.VISIBLE) {
            views.add(requireView().findViewById<LinearLayout>(R.id.startP2PRecord))
        }
        views.add(requireView().findViewById<LinearLayout>(R.id.shotVideo))
        views.add(requireView().findViewById<LinearLayout>(R.id.uploadVideo))
        return views
    }

    fun show(action: () -> Unit) {
        // The action is stored before showing so that any later animated dismissal can invoke it.
        callback = action
        this.showInCurrentActivity()
    }

    private fun animateOut(callBack: () -> Unit) {
        // The rows move down by 220 dp, converted to pixels, while exiting; callBack runs from the
        // end action in animateViews.
        val offset = 220.dpToPxFloat()
        animateViews(offset, *collectViews().toTypedArray()) {
            callBack()
        }
    }
}
