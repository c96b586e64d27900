/*
 * Drives a paged RecyclerView through an anonymous BaseRefreshListFragment presenter, built in
 * onActivityCreated, whose callbacks forward to open methods here. Subclasses supply
 * getRecyclerView and onCreateItemViewHolder, and usually onBindItemWithPayload and getList. The
 * presenter reads items from getList, which defaults to dataList. The presenter is registered as a
 * page and given this fragment's binding. Most other public methods set presenter fields and then
 * call notifyDataSetChanged on the adapter.
 */
package com.cylaria.abroad.dongbysdk.core.framework

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.BindingViewHolder
import com.cylaria.abroad.dongbysdk.core.framework.callback.PageLifecycle
import com.cylaria.abroad.dongbysdk.core.framework.contract.RecyclerHost
import java.io.IOException

/**
 * RecycleView 分页基础实现
 */
open class ListBindingFragment<VM : ViewDataBinding, T, V : ViewDataBinding> : BindingFragment<VM>(), RecyclerHost<T, V> {

    /**
     * Null until onActivityCreated, so every presenter?. call in this class does nothing before
     * then.
     */
    private var presenter: BaseRefreshListFragment<VM, T, V>? = null
    /**
     * This field is separate from the private field of the same name in BindingFragment.
     */
    private var viewCache: HashMap<Any, Any>? = null

    @get:JvmName("listOfData") val dataList = ArrayList<T>()
    /**
     * Throws NullPointerException while getRecyclerView() returns null, which is its default.
     */
    val recyclerView: RecyclerView @JvmName("recyclerViewOrNull") get() = getRecyclerView()!!


    @CallSuper
    open fun onPositionChanged(index: Int) {
        // The presenter calls this after its own onPageIndexChanged, and it writes the index back
        // into presenter.pageIndex.
        refreshItem(index)
    }

    //获得列表的数据缓存
    protected fun getDataList(): ArrayList<T> {
        return dataList
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The presenter is built and given the binding before super.onActivityCreated. Super calls
        // addIdleHandler2, which here runs onPrepare at once and reads presenter.refreshLayout.
        presenter = object : BaseRefreshListFragment<VM, T, V>(){
            override fun onItemClicked(holder: BindingViewHolder<V>, i: Int) {
                this@ListBindingFragment.onListItemClicked(holder, i)
            }

            override fun onPageIndexChanged(i: Int) {
                super.onPageIndexChanged(i)
                this@ListBindingFragment.onPositionChanged(i)
            }

            override fun getRecyclerView(): RecyclerView {
                // getRecyclerView() must be overridden to return a view, or this throws.
                return this@ListBindingFragment.getRecyclerView()!!
            }

            override fun createDataList(): MutableList<T> {
                return this@ListBindingFragment.getList()
            }

            // Left empty because onPrepare installs a vertical LinearLayoutManager when none is
            // set.
            override fun ensureLinearLayoutManager() {
                //nothing
            }

            override fun onBindItem(holder: BindingViewHolder<V>, data: T, pos: Int, payloads: List<Any>) {
                this@ListBindingFragment.onBindItemWithPayload(holder, data, pos, payloads)
            }

            override fun createViewHolder(parent: ViewGroup?, viewType: Int): BindingViewHolder<V> {
                return this@ListBindingFragment.onCreateItemViewHolder(parent, viewType)
            }

            override fun getDataItemViewType(position: Int): Int {
                return this@ListBindingFragment.getItemViewType(position)
            }

            override fun isItemClickEnabled(): Boolean {
                // The presenter's item-click switch follows isLoadMoreEnabled().
                return this@ListBindingFragment.isLoadMoreEnabled()
            }

            override fun notifyDataChanged() {
                this@ListBindingFragment.notifyDataChanged()
            }

            override fun getLoadMoreThreshold(): Int {
                // getSpanCount() defaults to 0.
                return this@ListBindingFragment.getSpanCount()
            }
        }

        // View and activity are both set at this point, so registerLive registers the presenter
        // straight away.
        registerLive(presenter as PageLifecycle)
        presenter?.setBinding(getBinding())
        super.onActivityCreated(savedInstanceState)
        // Redraws the rows after super has run the queued runnables.
        getRecyclerView()?.adapter?.notifyDataSetChanged()
    }

    override fun addIdleHandler2() {
        // Runs onPrepare synchronously inside onActivityCreated instead of on the next idle pass.
        onPrepare()
    }


    open fun getPageCount(): Int {
        return presenter?.getDataSize() ?: 0
    }

    fun setHeaderView(header: View?) {
        // Stored as the presenter's emptyView, which getHeaderView reads back.
        presenter?.emptyView = header
    }


    fun refreshItem(index: Int) {
        presenter?.pageIndex = index
    }

    fun getHeaderView() = presenter?.emptyView


    /**
     * 刷新列表
     */
    fun refreshList() {
        presenter?.resetEmptyView()
        notifyDataChanged()
    }

    /**
     * 回到页面顶部
     */
    fun scrollToTop(){
        if (presenter==null) return
        getRecyclerView()?.smoothScrollToPosition(0)
        val refreshLayout = presenter?.refreshLayout
        refreshLayout?.o()
    }

    open fun notifyDataChanged(){
        getRecyclerView()?.adapter?.notifyDataSetChanged()
    }

    open fun addFooterView(footer: View?) {
        if (footer != null) {
            if (footer.layoutParams == null) {
                // A footer with no layout params gets full width and wrap-content height. Params
                // that are already set are kept.
                footer.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            }
            // Kept in the presenter's headerView field, so a later call replaces the earlier
            // footer.
            presenter?.headerView = footer
            getRecyclerView()?.adapter?.notifyDataSetChanged()
        }
    }

    open fun clearFooterView(){
        presenter?.headerView = null
        getRecyclerView()?.adapter?.notifyDataSetChanged()
    }

    open fun onInvitation(requestType: BaseRefreshListFragment.RefreshMode){
        presenter?.setRefreshMode(requestType)
    }

    @CallSuper
    override fun onPrepare() {
        super.onPrepare()
        // Only fills in a missing layout manager, so one set by a subclass, such as a grid, is
        // kept.
        if (getRecyclerView()?.layoutManager == null) {
            getRecyclerView()?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }

        if (isRefreshEnabled()) {
            presenter?.refreshLayout?.o()
        }
    }


    /**
     * Inflated with no parent and not attached, so the caller must add the root to a view.
     */
    fun <VB : ViewDataBinding> inflateBinding(layoutId: Int): VB = DataBindingUtil.inflate<VB>(LayoutInflater.from(context), layoutId, null, false)

    open fun onLoadError(e: IOException?) {
        presenter?.onRequestFinished(e)
    }

    /**
     * 加载完成
     */
    open fun onLoadFinish() {
        presenter?.finishRefreshing()
    }

    /**
     * 子类应该提供的数据源
     */
    open fun getList(): MutableList<T>{
        return dataList
    }

    /**
     * RecycleView 的实现
     */
    open fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): BindingViewHolder<V> {
        // The default throws, so any list that creates rows needs this overridden.
        throw NullPointerException()
    }

    fun getHeaderCount(): Int {
        // Returns the presenter's pageIndex, or 0 before onActivityCreated.
        return presenter?.pageIndex?:0
    }

    open fun onListItemClicked(holder: BindingViewHolder<V>, position: Int){

    }

    /**
     *
     * 在有 Payload 的情况下，回应
     */
    open fun onBindItemWithPayload(holder: BindingViewHolder<V>, data: T, position: Int, payloads: List<@JvmSuppressWildcards Any>?) {

    }

    open fun getItemViewType(position: Int): Int {
        return 0
    }


    override fun getRecyclerView(): RecyclerView? {
        return null
    }

    open fun getSpanCount() = 0

    override fun clearViewCache() {
        // Replaces the base version, so only viewCache is cleared here.
        viewCache?.clear()
    }

    open fun isRefreshEnabled() = true

    open fun isLoadMoreEnabled() = true

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
