/*
 * Base fragment that inflates a data-binding layout, registers itself with PageManager and holds
 * back work until its view and activity exist. onCreateView fills binding from getLayoutId() and
 * onAttach registers the page. onActivityCreated installs the idle hook that calls onPrepare, then
 * runs the runnables that runWhenReady queued. A token, which defaults to toString(), keys the
 * context lookup in getContext. Messages go out through PageManager or the default EventBus, and
 * onDestroy2 unregisters from the bus.
 */
package com.cylaria.abroad.dongbysdk.core.framework

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.os.Looper
import android.os.MessageQueue
import android.support.annotation.CallSuper
import android.support.annotation.LayoutRes
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cylaria.abroad.dongbysdk.core.framework.callback.PageLifecycle
import com.cylaria.abroad.dongbysdk.core.framework.callback.PageManager
import com.cylaria.abroad.dongbysdk.core.framework.callback.TokenAware
import com.cylaria.abroad.dongbysdk.utils.FragmentSwitcher
import org.greenrobot.eventbus.EventBus

open class BindingFragment<VM : ViewDataBinding> : Fragment(), PageLifecycle, TokenAware {
    private var viewCache: HashMap<Any, Any>? = null

    companion object {
        /** A debug build: the app's manifest marks it debuggable. */
        private val DEBUG get() = (WelraroApplication.getInstance().applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0

        fun isDebug(): Boolean {
            return DEBUG
        }
    }

    /**
     * Set only in onCreateView, and reading it earlier throws because it is lateinit. The JvmName
     * annotations keep its Java accessors from clashing with the explicit getBinding().
     */
    lateinit var binding : VM
        @JvmName("bindingValue") get
        @JvmName("bindingAssign") set
    val m: VM get() = binding
    /**
     * Defaults to this instance's toString() until setToken replaces it, and getContext passes it
     * to PageManager.
     */
    private var token: String = toString()

    /**
     * Holds runnables queued by runWhenReady while the view or activity is missing.
     * onActivityCreated runs them in the order they were added and then empties the list.
     */
    private val pendingRunnables = ArrayList<Runnable>()
    private var eventBus = EventBus.getDefault()
    private val helper = lazy {
        FragmentSwitcher()
    }

    open fun registerLive(live: PageLifecycle){
        runWhenReadyBlock {
            PageManager.registerPage(activity, live)
        }
    }

    /**
     * 为这个实例设置Token
     */
    @[CallSuper Deprecated("不要进行UI交互，因为View还没有创建完成")]
    override fun setToken(token: String) {
        this.token = token
    }

    fun postEvent(any: Any?){
        eventBus.post(any)
    }

    fun getBinding() : VM = binding


    //register EventBus
    fun registerEventBus(){
        eventBus.register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent and attachToRoot false. Subclasses must override getLayoutId(),
        // whose default is 0.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), null, false)
        return binding!!.root
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        PageManager.registerPage(activity, this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        addIdleHandler2()
        pendingRunnables.forEach {
            it.run()
        }
        pendingRunnables.clear()
    }

    open fun addIdleHandler2() {
        // Returning false removes the handler after one call, so onPrepare runs once, the next
        // time this thread's queue goes idle and after the queued runnables.
        Looper.myQueue().addIdleHandler(MessageQueue.IdleHandler {
            onPrepare()
            false
        })
    }

    fun runWhenReady(runnable: Runnable){
        // Both must be non-null, and then the runnable goes through runOnUiThread, which runs it
        // at once when already on the UI thread. Otherwise it waits for the next
        // onActivityCreated.
        if (view!=null&&activity!=null) {
            activity?.runOnUiThread(runnable)
        }else{
            pendingRunnables.add(runnable)
        }
    }

    //在当前的主线程操作UI
    fun runWhenReadyBlock(runnable: () -> Unit){
        runWhenReady(Runnable(runnable))
    }




    override fun getContext(): Context {
        // Falls back to the host activity when PageManager has no context for the token.
        // requireActivity() throws if the fragment is detached.
        return PageManager.getContext(token) ?: requireActivity()
    }

    @CallSuper
    override fun onDestroy2() {
        eventBus.unregister(this)
    }

    open fun getContextHolder(): ContextHolder {
        return PageManager.getSession(context)
    }

    open fun getToken(): String {
        return token
    }

    /**
     * 想页面管理器发送一条消息
     */
    open fun sendToPage(data: Any){
        PageManager.dispatchMessage(this, context, data)
    }



    open fun sendData(data: Any){
        // Does the same dispatch as sendToPage.
        PageManager.dispatchMessage(this, context, data)
    }

    override fun onMessage(data: Any): Boolean{
        return false
    }

    override fun onProgress(show: Boolean, progress: Int){

    }

    @CallSuper
    open fun setup(): BindingFragment<VM> {
        return this
    }

    open fun onPrepare() {}

    /**
     * 获得布局文件ID
     */
    @LayoutRes
    open fun getLayoutId(): Int {
        return 0
    }

    override fun onResume2() {
        
    }

    override fun onStop2() {
    }

    override fun onPreDestroy() {
    }


    /**
     * 清理资源缓存
     */
    open fun clearViewCache(){
        viewCache?.clear()
    }

    @CallSuper
    open fun reset(): BindingFragment<VM> {
        return this
    }

    override fun onPause2() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onActivityResult2(requestCode: Int, resultCode: Int, data: Intent?) {

    }

}
