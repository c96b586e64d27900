/*
 * A popup window base that inflates a data-binding layout as soon as it is constructed, tied to
 * the top activity of ActivityStack. Construction binds the activity and registers with
 * PageManager before setupView inflates, because inflation uses that activity. Sizes come from the
 * layout root's params minus its margins and are reported through the getWidth and getHeight
 * overrides. Every dismissal passes through DismissListener, which resets the activity window
 * alpha to 1 before any client listener runs, and both show paths end in onPopupShown.
 */
package com.cylaria.abroad.component.dialog

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.graphics.drawable.BitmapDrawable
import android.support.annotation.CallSuper
import android.support.annotation.LayoutRes
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import com.cylaria.abroad.component.R
import com.cylaria.abroad.dongbysdk.core.framework.ActivityStack
import com.cylaria.abroad.dongbysdk.core.framework.BaseActivity
import com.cylaria.abroad.dongbysdk.core.framework.callback.PageLifecycle
import com.cylaria.abroad.dongbysdk.core.framework.callback.PageManager
import com.cylaria.abroad.dongbysdk.core.framework.callback.TokenAware
import org.greenrobot.eventbus.EventBus

abstract class BasePopupWindow<VM : ViewDataBinding> : PopupWindow(), PageLifecycle, TokenAware {

    private var activity: BaseActivity<*>? = null

    /**
     * JvmName renames the accessors so they do not clash on the JVM with the explicit getBinding
     * and setBinding functions.
     */
    protected lateinit var binding: VM
        @JvmName("bindingValue") get
        @JvmName("bindingAssign") set

    open fun setBinding(binding: VM) {
        this.binding = binding
    }

    open fun getBinding(): VM = binding

    var popupWidth = -1
        private set
    private var popupHeight = -1

    fun setPopupHeight(height: Int) {
        popupHeight = height
    }

    open fun getGravity() = Gravity.CENTER

    override fun getWidth() = popupWidth

    override fun getHeight() = popupHeight

    private var token = this.toString()
    private val eventBus = EventBus.getDefault()

    init {
        bindActivity()
        isFocusable = true
        setBackgroundDrawable(BitmapDrawable())
        // Installed directly on super so that the alpha reset runs even when no client listener is
        // ever set.
        super.setOnDismissListener(DismissListener(this, null))
        isOutsideTouchable = isOutsideTouchEnabled
        setupView()
    }

    open val isOutsideTouchEnabled: Boolean
        get() = true

    @LayoutRes
    abstract fun getLayoutId(): Int

    @CallSuper
    open fun setupView() {
        val binding = DataBindingUtil.inflate<VM>(LayoutInflater.from(activity), getLayoutId(), FrameLayout(activity), false)
        setBinding(binding)
        val rootLayoutParams = binding.root.layoutParams
        // height and width here read the overrides, which still hold -1 (MATCH_PARENT), so the
        // root's layout size is taken. Example: layout_width 300px with 10px left and right
        // margins gives popupWidth 280; negative sizes skip the margin step.
        popupHeight = if (height == ViewGroup.LayoutParams.MATCH_PARENT) rootLayoutParams.height else height
        popupWidth = if (width == ViewGroup.LayoutParams.MATCH_PARENT) rootLayoutParams.width else width
        if (rootLayoutParams is ViewGroup.MarginLayoutParams) {
            if (popupHeight > 0) popupHeight = popupHeight - rootLayoutParams.topMargin - rootLayoutParams.bottomMargin
            if (popupWidth > 0) popupWidth = popupWidth - rootLayoutParams.leftMargin - rootLayoutParams.rightMargin
        }
        width = popupWidth
        height = popupHeight
        contentView = binding.root

        binding.root.findViewById<View>(R.id.cancel)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                Log.e("***", "BasePopupDialog dismiss")
                dismiss()
            }
        })
        binding.root.findViewById<View>(R.id.confirm)?.setOnClickListener { dismiss() }
    }

    /**
     * Restores the activity window alpha, then forwards to the given listener.
     */
    inner class DismissListener(private val window: BasePopupWindow<*>, private val listener: OnDismissListener?) : OnDismissListener {
        override fun onDismiss() {
            window.setWindowAlpha(1f)
            listener?.onDismiss()
        }
    }

    /**
     * 可重写
     */
    open fun bindActivity() {
        // The top activity must be a BaseActivity, or this cast throws during construction.
        this.activity = ActivityStack.topActivity as BaseActivity<*>
        PageManager.registerPage(activity, this)
    }

    override fun setOnDismissListener(onDismissListener: OnDismissListener) {
        // Wraps the client listener so the alpha reset still runs before it.
        super.setOnDismissListener(DismissListener(this, onDismissListener))
    }

    open fun show() {
        // Shown only when the activity's m has a non-null root, which also serves as the parent
        // view.
        if (isActivityAttached()) {
            showAtLocation(activity!!.m.root, getGravity(), 0, 0)
        }
    }

    open fun showAtAnchor(anchor: View) {
        showAtAnchorOffset(anchor, 0, 0)
    }

    open fun showAtAnchorOffset(anchor: View, xOff: Int, yOff: Int) {
        val loc = IntArray(2)
        anchor.getLocationOnScreen(loc)
        // Centres the popup horizontally on the anchor and puts its bottom edge at the anchor's
        // top. Example: anchor at (100, 500), 80 wide, popup 200 by 260: x = 100 + 40 - 100 = 40
        // and y = 500 - 260 = 240.
        showAtLocation(anchor, Gravity.NO_GRAVITY, loc[0] + anchor.width / 2 - popupWidth / 2 + xOff, loc[1] - popupHeight + yOff)
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int) {
        super.showAsDropDown(anchor, xoff, yoff)
        onPopupShown()
    }

    override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        onPopupShown()
    }

    abstract fun onPopupShown()

    open fun isActivityAttached(): Boolean = activity?.m?.root != null

    fun setWindowAlpha(alpha: Float) {
        // No-op until an activity is bound.
        if (activity == null) {
            return
        }

        val win = activity!!.window
        val lp = win.attributes
        lp.alpha = alpha
        win.attributes = lp
    }

    fun registerEventBus() {
        eventBus.register(this)
    }

    open fun setFrameworkListener(listener: PageLifecycle) {
        PageManager.registerPage(activity, listener)
    }

    override fun setToken(token: String) {
        this.token = token
    }

    open val tokenContext: Context?
        get() = PageManager.getContext(token)

    override fun onResume2() {

    }

    override fun onPause2() {

    }

    override fun onStop2() {

    }

    override fun onDestroy2() {

    }

    /**
     * Order: the subclass hook runs, then the popup is dismissed, then it leaves the bus.
     */
    override fun onPreDestroy() {
        onDestroy2()
        dismiss()
        eventBus.unregister(this)
    }

    override fun onProgress(isVisible: Boolean, state: Int) {

    }

    open fun sendData(data: Any) {
        // Sends data through PageManager, with this popup as sender and the bound activity.
        PageManager.dispatchMessage(this, activity, data)
    }

    override fun onMessage(any: Any) = false

    override fun onActivityResult2(requestCode: Int, resultCode: Int, data: Intent?) {

    }
}
