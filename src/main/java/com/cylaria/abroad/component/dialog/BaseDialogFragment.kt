/*
 * A dialog fragment base that inflates a subclass layout once, keeps that view for the fragment's
 * life and sizes the dialog window from the layout root's params minus its margins. onCreateView
 * computes the size and onStart applies it to the window. onViewCreated runs initViews and then
 * any work queued through postWhenReady. The fragment registers with PageManager on attach, and
 * onPreDestroy leaves the event bus and dismisses it. Showing goes through a fragment manager, or
 * through the top activity of ActivityStack when none is given.
 */
package com.cylaria.abroad.component.dialog

import android.content.Context
import android.content.Intent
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
import com.cylaria.abroad.dongbysdk.core.framework.callback.PageLifecycle
import com.cylaria.abroad.dongbysdk.core.framework.callback.PageManager
import com.cylaria.abroad.dongbysdk.core.framework.callback.TokenAware
import org.greenrobot.eventbus.EventBus

abstract class BaseDialogFragment : DialogFragment(), PageLifecycle, TokenAware {

    /**
     * Inflated once and reused when the view is recreated; getView returns it.
     */
    private var contentView: View? = null

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun initViews()

    private val pendingRunnables = ArrayList<Runnable>()

    /**
     * Defaults to dialogHeight, which starts at -1 (MATCH_PARENT), so onCreateView takes the
     * layout root's height; override it to force a height in pixels.
     */
    open fun getDialogHeight(): Int = dialogHeight

    private var dialogWidth = -1

    private var dialogHeight = -1

    private var token = this.toString()
    private val eventBus = EventBus.getDefault()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog)
    }

    override fun onDestroy2() {
        pendingRunnables.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        onDestroy2()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val dialog = dialog

        dialog!!.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(isCancelableOnTouchOutside)

        if (contentView == null) {
            // A throwaway FrameLayout is the parent only so that the root's layout size and
            // margins are parsed into layoutParams; attachToRoot is false.
            contentView = inflater.inflate(getLayoutId(), FrameLayout(inflater.context), false)
            val rootLayoutParams = contentView!!.layoutParams
            // Example: root layout_height 400px with 20px top and bottom margins gives
            // dialogHeight 360. WRAP_CONTENT (-2) and MATCH_PARENT (-1) are negative, so they skip
            // the margin step and go to the window unchanged.
            dialogHeight = if (getDialogHeight() == ViewGroup.LayoutParams.MATCH_PARENT) rootLayoutParams.height else getDialogHeight()
            dialogWidth = rootLayoutParams.width
            if (rootLayoutParams is ViewGroup.MarginLayoutParams) {
                if (dialogHeight >= 0) dialogHeight = dialogHeight - rootLayoutParams.topMargin - rootLayoutParams.bottomMargin
                if (dialogWidth >= 0) dialogWidth = dialogWidth - rootLayoutParams.leftMargin - rootLayoutParams.rightMargin
            }
        } else {
            // A reused view may still sit in the previous dialog's container, and a view that has
            // a parent cannot be added again.
            val parent = contentView!!.parent
            if (parent is ViewGroup) {
                parent.removeView(contentView)
            }
        }

        // The cancel and confirm ids are optional; when present they route to onCancel and
        // onConfirm, which both dismiss by default.
        contentView!!.findViewById<View>(R.id.cancel)?.setOnClickListener { onCancel() }
        contentView!!.findViewById<View>(R.id.confirm)?.setOnClickListener { onConfirm() }
        return contentView
    }

    override fun getView(): View? = contentView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
        for (runnable in pendingRunnables) {
            runnable.run()
        }
        pendingRunnables.clear()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        PageManager.registerPage(activity, this)
    }

    override fun onStart() {
        super.onStart()
        // Applies, on each start, the sizes computed in onCreateView.
        applyLayoutParams()
    }

    /**
     * Post a [Runnable] when view is ready;
     */
    fun postWhenReady(runnable: Runnable) {
        // getView returns the cached contentView, so after the first inflation only a missing
        // activity queues the runnable. Otherwise it is posted to the UI thread.
        if (view == null || activity == null) {
            pendingRunnables.add(runnable)
        } else {
            activity?.runOnUiThread(RunnableWrapper(runnable))
        }
    }

    fun postWhenReady(runnable: () -> Unit) {
        postWhenReady(Function0RunnableWrapper(runnable))
    }

    open fun onConfirm() {
        dismiss()
    }

    open fun onCancel() {
        dismiss()
    }

    override fun dismiss() {
        // Does nothing unless added; dismissAllowingStateLoss avoids the IllegalStateException
        // that dismiss throws after the host's state is saved.
        if (isAdded) {
            dismissAllowingStateLoss()
        }
    }

    open fun getDimAmount(): Float = 0.5f

    open val isCancelableOnTouchOutside: Boolean
        get() = true

    /**
     * Width and height of -1 mean MATCH_PARENT and -2 mean WRAP_CONTENT, as in
     * WindowManager.LayoutParams; subclasses call super first and then adjust.
     */
    open fun applyLayoutParams() {
        val window = dialog!!.window
        val wlp = window!!.attributes
        wlp.dimAmount = getDimAmount()
        wlp.width = dialogWidth
        wlp.height = dialogHeight
        wlp.gravity = Gravity.CENTER
        window.attributes = wlp
    }

    open fun getDialogTag() = "kbase_dialog" + javaClass.canonicalName

    private fun showFragment(manager: FragmentManager) {
        try {
            // Flushing pending transactions first makes isAdded reflect a show that is already
            // queued, so a second call does not add the fragment twice; any exception is
            // swallowed.
            manager.executePendingTransactions()
            if (!isAdded) {
                DialogHelper.showDialog(manager, this, getDialogTag())
            }
        } catch (e: Exception) {

        }

    }

    fun show(manager: FragmentManager?) {
        var manager = manager
        // If that activity is not a FragmentActivity, nothing is shown.
        if (manager == null) {
            val activity = ActivityStack.topActivity

            if (activity is FragmentActivity) {
                manager = activity.supportFragmentManager
            }
        }

        if (manager != null) {
            showFragment(manager)
        }
    }

    open fun showInActivity() {
        val activity = ActivityStack.topActivity
        // A screen that is finishing is going away: nothing is shown on it.
        if (activity is FragmentActivity && !activity.isFinishing) {
            activity.runOnUiThread { showFragment(activity.supportFragmentManager) }
        }
    }

    fun registerEventBus() {
        eventBus.register(this)
    }

    override fun setToken(token: String) {
        this.token = token
    }

    /**
     * Resolved through PageManager by token, not from the host; the token is this object's
     * toString until setToken replaces it.
     */
    override fun getContext(): Context? = PageManager.getContext(token)

    /**
     * Order: leave the event bus, run the subclass hook, then dismiss. The screen is going away, so
     * the dismissal is carried out at once, while the screen's context is still registered.
     */
    override fun onPreDestroy() {
        eventBus.unregister(this)
        onDestroy2()
        dismiss()
        // A screen finished from inside a running transaction (a page's onDetach): that transaction carries it out.
        try {
            fragmentManager?.executePendingTransactions()
        } catch (e: IllegalStateException) {
        }
    }

    override fun onResume2() {}

    override fun onPause2() {}

    override fun onStop2() {}

    override fun onProgress(isVisible: Boolean, state: Int) {}

    fun isShown() = isAdded

    private var viewCache: HashMap<Int, View>? = null

    /**
     * Found views are kept by id in a map that is created lazily. A miss returns null without
     * being cached, so the lookup is tried again next time.
     */
    open fun findViewCached(id: Int): View? {

        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view = viewCache!![id]

        if (view == null) {
            view = getView()?.findViewById<View>(id) ?: return null
            viewCache!![id] = view
        }

        return view
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onMessage(any: Any) = false

    override fun onActivityResult2(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    private class RunnableWrapper internal constructor(private val runnable: Runnable) : Runnable {

        override fun run() {
            runnable.run()
        }
    }

    /**
     * Adapts a Kotlin lambda to Runnable, so both postWhenReady overloads share one queue.
     */
    private class Function0RunnableWrapper internal constructor(private val function: () -> Unit) : Runnable {

        override fun run() {
            function()
        }
    }

    /** The view, or an IllegalStateException when there is none (support Fragment has no requireView). */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView")
}
