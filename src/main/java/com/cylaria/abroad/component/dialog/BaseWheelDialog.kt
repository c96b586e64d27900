package com.cylaria.abroad.component.dialog

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import com.cylaria.abroad.component.R
import com.cylaria.abroad.dongbysdk.core.framework.ActivityStack
import com.cylaria.abroad.dongbysdk.core.framework.ContextHolder
import com.cylaria.abroad.dongbysdk.core.framework.callback.PageLifecycle
import com.cylaria.abroad.dongbysdk.core.framework.callback.PageManager
import com.cylaria.abroad.dongbysdk.core.framework.callback.TokenAware
import org.greenrobot.eventbus.EventBus

/**
 * Dialog whose binding is inflated once and reused across view recreations. Actions can be queued
 * until the view exists, and results go to the page registered under the token.
 */
abstract class BaseWheelDialog<VM : ViewDataBinding> : DialogFragment(), PageLifecycle, TokenAware {

    lateinit var binding: VM
    private var viewCreated = false
    private var bindingInitialized = false
    /**
     * Runnables queued before the view exists. They run once in onCreateView and are then cleared.
     */
    private val pendingActions = ArrayList<Runnable>()

    // Dialog height and width, taken from the root layout params
    private var dialogHeight = -1
    private var dialogWidth = -1

    @LayoutRes
    abstract fun getLayoutId(): Int

    //view与model已经绑定，可在此施法
    abstract fun setupViews()

    /** False keeps the platform dialog style instead of the bottom-sheet style. */
    open fun useDefaultStyle(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set in onCreate, before the dialog is built, for the style and no-title flag to
        // apply.
        if (useDefaultStyle()) setStyle(STYLE_NO_TITLE, R.style.BottomDialog)
    }


    /**
     * eventbus
     */
    private val eventBus = EventBus.getDefault()

    /**
     * 记录窗口标志
     */
    private var tag = toString()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // requestFeature has to precede setting the window content, which happens after
        // onCreateView returns.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(isCancelableOnTouchOutside())
        // Inflated only the first time. Later view creations reuse the same binding and its widget
        // state.
        if (!this.bindingInitialized) {
            this.bindingInitialized = true
            // Inflating against a detached FrameLayout with attachToRoot false gives the root
            // layout params built from its XML size, which are read just below.
            this.binding = DataBindingUtil.inflate(
                inflater, this.getLayoutId(), FrameLayout(
                    inflater.context
                ), false
            )
            val view = binding.root
            val params = view.layoutParams
            // Margins are subtracted from the size. For example, a 300px height with 10px top and
            // bottom margins gives a 280px window.
            dialogHeight = if (getDialogHeight() != -1) getDialogHeight() else params.height
            dialogWidth = params.width
            if (params is ViewGroup.MarginLayoutParams) {
                if (dialogHeight > 0) dialogHeight = dialogHeight - params.topMargin - params.bottomMargin
                if (dialogWidth > 0) dialogWidth = dialogWidth - params.leftMargin - params.rightMargin
            }
        } else {
            val view = binding.root
            // The reused root may still sit in the previous container, and a view with a parent
            // cannot be added again.
            if (view.parent != null) {
                (view.parent as ViewGroup).removeView(binding.root)
            }
        }

        binding.root
            .findViewById<View?>(R.id.cancel)
            ?.setOnClickListener { view -> onCancelClicked() }

        binding.root
            .findViewById<View?>(R.id.confirm)
            ?.setOnClickListener { view -> onConfirmClicked() }

        // Runs on every view creation, including reuse, so listeners are set again each time.
        this.setupViews()

        // Queued actions run after setupViews, so they see configured views. viewCreated is set
        // afterwards, so later calls post directly instead of queuing.
        this.pendingActions.forEach { it.run() }
        this.pendingActions.clear()
        this.viewCreated = true
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // From here, runWhenViewReady queues again until the next onCreateView.
        this.viewCreated = false

    }

    override fun onDestroy() {
        super.onDestroy()
        this.onDestroy2()
    }

    override fun onDestroy2() {
        pendingActions.clear()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        PageManager.registerPage(activity, this)
    }

    /**
     * Dim amount behind the dialog
     */
    open fun getDimAmount(): Float {
        return 0.5f
    }

    override fun onResume2() {

    }

    override fun onStart() {
        super.onStart()
        applyWindowLayout()
    }

    /**
     * The allowed height of the pop-up box
     * If -1, the height of the root view's layout params is used
     */
    open fun getDialogHeight(): Int {
        return dialogHeight
    }

    override fun onStop2() {

    }

    /**
     * Whether clicking outside the dialog box cancels it (by default it does)
     */
    open fun isCancelableOnTouchOutside(): Boolean {
        return true
    }

    override fun onPause2() {

    }

    fun runWhenViewReady(runnable: Runnable): BaseWheelDialog<VM> {
        if (this.viewCreated) {
            // Posted to the UI thread. If there is no activity, the runnable does not run.
            activity?.runOnUiThread(RunnableWrapper(runnable))
        } else {
            pendingActions.add(runnable)
        }
        return this
    }

    fun runWhenViewReady(runnable: () -> Unit): BaseWheelDialog<VM> {
        return runWhenViewReady(Function0Runnable(runnable))
    }

    private class RunnableWrapper(private val runnable: Runnable) : Runnable {
        override fun run() {
            this.runnable.run()
        }
    }

    private class Function0Runnable(private val function: () -> Unit) : Runnable {
        override fun run() {
            this.function()
        }
    }

    /**
     * Confirm operation
     */
    open fun onConfirmClicked() {
        dismiss()
    }

    /**
     * Cancel operation
     */
    open fun onCancelClicked() {
        dismiss()
    }

    override fun dismiss() {
        // Skipped when not added. Allowing state loss lets dismissal happen after the host saved
        // its state.
        if (isAdded) {
            dismissAllowingStateLoss()
        }
    }


    /**
     * Custom window effect
     */
    open fun applyWindowLayout() {
        // Called from onStart, when the dialog exists. The size comes from onCreateView; -1 is
        // MATCH_PARENT and -2 is WRAP_CONTENT.
        val window = dialog.window!!
        window.apply {
            val lp = attributes
            lp.dimAmount = getDimAmount()
            lp.width = dialogWidth
            lp.height = dialogHeight
            lp.gravity = Gravity.CENTER
            attributes = lp
        }
    }

    /**
     * Tag used when showing the dialog
     */
    open fun getDialogTag(): String = "base_dialog${this.javaClass.canonicalName}"

    /**
     * Shows the dialog if it is not added yet, ignoring errors
     */
    fun showDialog(fragmentManager: FragmentManager) {
        try {
            // Flushes earlier show transactions so isAdded reflects them, preventing a second
            // show. Any exception is swallowed, so a failed show is silent.
            fragmentManager.executePendingTransactions()
            if (!isAdded) {
                DialogHelper.showDialog(fragmentManager, this, getDialogTag())
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Shows the dialog on the top activity
     */
    open fun showInCurrentActivity() {
        with(ActivityStack.topActivity) {
            // Only a FragmentActivity on top can show the dialog; otherwise nothing happens. A screen that is
            // finishing is going away: nothing is shown on it.
            if (this is FragmentActivity && !isFinishing) {
                runOnUiThread { showDialog(supportFragmentManager) }
            }
        }
    }

    fun postEvent(event: Any) {
        this.eventBus.post(event)
    }

    fun registerEventBus() {
        this.eventBus.register(this)
    }

    open fun attachLiveSource(live: PageLifecycle) {
        runWhenViewReady { PageManager.registerPage(activity, live) }
    }

    /**
     * Sets the token used to look up the source page context
     */
    override fun setToken(token: String) {
        // The tag starts as toString() and is replaced here. getContext and sendData resolve the
        // source page through it.
        this.tag = token
    }

    override fun onActivityResult2(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun onMessage(any: Any): Boolean {
        return false
    }

    override fun onProgress(flag: Boolean, rate: Int) {

    }

    /**
     * Context of the source page registered under the token
     */
    override fun getContext(): Context? = PageManager.getContext(this.tag)

    /**
     * Framework helper class associated with Fragment
     */
    open fun getFrameworkHelper(): ContextHolder = PageManager.getSession(this.getContext())

    override fun onPreDestroy() {
        // Unregisters unconditionally, although registration happens only through
        // registerEventBus. The screen is going away, so the dismissal is carried out at once,
        // while the screen's context is still registered.
        eventBus.unregister(this)
        onDestroy2()
        dismiss()
        // A screen finished from inside a running transaction (a page's onDetach): that transaction carries it out.
        try {
            fragmentManager?.executePendingTransactions()
        } catch (e: IllegalStateException) {
        }
    }

    /**
     * Send data to the source page
     */
    open fun sendData(data: Any) {
        PageManager.dispatchMessage(this, this.getContext(), data)
    }


    /**
     * Dispatch data to the source page
     */
    open fun dispatchData(data: Any) {
        PageManager.dispatchMessage(this, this.getContext(), data)
    }

    fun isViewAdded() : Boolean = isAdded

    /** The view, or an IllegalStateException when there is none (support Fragment has no requireView). */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView")

}
