/*
 * Provides an abstract data-bound fragment that lists T items in a RecyclerView, optionally inside
 * a SmartRefreshLayout, and pages through them by pageIndex. setBinding runs initView, which
 * attaches the inner adapter, a LinearLayoutManager if none is set, and a scroll listener that
 * calls onLoadMore near the end. The adapter shows an optional header row, then either one
 * exception row, one empty row, or the rows of dataList bound through onBindItem. Subclasses load
 * a page in onPageIndexChanged, then call onRequestFinished or finishRefreshing, which clear
 * isLoading and choose between data, empty and exception rows.
 */
package com.cylaria.abroad.dongbysdk.core.framework

import android.content.Context
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.graphics.Rect
import android.support.annotation.CallSuper
import android.support.annotation.LayoutRes
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cylaria.abroad.dongbysdk.R
import com.cylaria.abroad.dongbysdk.core.framework.contract.RecyclerHost
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.io.IOException
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

abstract class BaseRefreshListFragment<VM: ViewDataBinding,T,V:ViewDataBinding>:DataBindingHolder<VM>(),
    RecyclerHost<T,V> {
    var refreshLayout: SmartRefreshLayout? = null
        private set

    private var dataList:List<T>?=null
    /**
     * Reads through getRecyclerView() with !!, so it throws when the host has no RecyclerView yet;
     * the later ?. calls on it never see null.
     */
    val recyclerView: RecyclerView @JvmName("recyclerViewOrNull") get() = getRecyclerView()!!
    var pageIndex = 0

    private var hasNoData = false
    private var hasException = false

    var emptyView: View? = null
    private var defaultEmptyView:View? = null
    private var exceptionView: View? = null
    var headerView: View? = null

    private var lastItemCount = 0
    private var isLoading = false

    /**
     * This runs during construction, before subclass fields are set, so initView reads
     * isRefreshEnabled() again.
     */
    private var refreshEnabled = isRefreshEnabled()
    private val dataItems: ArrayList<T> = ArrayList()
    /**
     * Exposes the same list instance that createDataList returns by default, so subclasses fill it
     * in place before notifying.
     */
    val items: ArrayList<T> get() = dataItems

    /**
     * The default throws, so any subclass that shows data rows must override it; header, empty and
     * exception rows are built without it.
     */
    open fun createViewHolder(group: ViewGroup?, viewType: Int): BindingViewHolder<V> {
        throw NullPointerException()
    }

    private val adapter: RecyclerView.Adapter<*> = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return createHolderFor(parent, viewType)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder,
                                      position: Int,
                                      payloads: MutableList<Any>) {
            @Suppress("UNCHECKED_CAST")
            bindItem(holder as BindingViewHolder<V>, position, payloads)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            @Suppress("UNCHECKED_CAST")
            bindHolder(holder as BindingViewHolder<V>, position)
        }

        // Exception is checked before empty, so it wins when both flags are set. Data positions
        // are shifted past the header: with a header, adapter position 3 asks
        // getDataItemViewType(2).
        override fun getItemViewType(position: Int): Int {
            return when {
                headerView != null && position == 0 -> HEADER
                isExceptionShown() -> EXCEPTION
                isEmptyStateShown() -> EMPTY
                else -> getDataItemViewType(if (headerView != null) {
                    position - 1
                } else {
                    position
                })
            }
        }

        private fun createHolderFor(parent: ViewGroup, viewType: Int): BindingViewHolder<V> {
            return when (viewType) {
                // A View can have only one parent, so the header and the empty view are first
                // taken out of any previous parent (an earlier list of this page) before
                // RecyclerView adds them.
                HEADER -> BindingViewHolder<V>(headerView?.also { (it.parent as? ViewGroup)?.removeView(it) }, null)
                // The empty view is likewise detached from any earlier parent, and falls back to
                // defaultEmptyView.
                EMPTY -> BindingViewHolder<V>(detachEmptyView(), null)
                EXCEPTION -> BindingViewHolder<V>(createExceptionView(), null)
                else -> this@BaseRefreshListFragment.createViewHolder(parent, viewType)
            }
        }

        // Left empty because RecyclerView binds through the payloads overload, which is overridden
        // to call bindItem.
        private fun bindHolder(holder: BindingViewHolder<V>, position: Int) {}

        // Position 0 is the header when present and is not bound. Exception and empty rows are
        // only resized to fill the visible list; data rows get onBindItem and a click listener
        // capturing the index at bind time.
        private fun bindItem(holder: BindingViewHolder<V>, position: Int, payloads: List<Any>) {
            var index = position
            if (headerView != null) {
                if (position == 0) return
                index = position - 1
            }

            if (isExceptionShown()) {
                exceptionView?.let { updateLayoutParams(it) }
                return
            }

            if (isEmptyStateShown()) {
                emptyView?.let { updateLayoutParams(it) }
                return
            }

            onBindItem(holder, dataList!![index], index, payloads)
            if (isItemClickEnabled()) holder.itemView.setOnClickListener { onItemClicked(holder, index) }
        }

        override fun getItemCount(): Int {
            return getInternalItemCount()
        }

        // With a header and 5 items this gives 6; with a header and the empty state, 2; with no
        // header and the exception state, 1.
        private fun getInternalItemCount(): Int {
            var count = if (headerView != null) 1 else 0
            if (isExceptionShown()) return count + 1
            if (isEmptyStateShown()) return count + 1
            count += getDataSize()
            return count
        }

    }

    companion object {
        /**
         * View types for the special rows; getDataItemViewType should return other values so data
         * rows are not mistaken for them.
         */
        private const val HEADER = 1001
        private const val EMPTY = 1002
        private const val EXCEPTION = 1003
    }

    fun initView() {

        refreshEnabled = isRefreshEnabled()
        dataList=createDataList()

        if (refreshEnabled) {
            // The SmartRefreshLayout must be the RecyclerView's direct parent. Otherwise
            // refreshLayout stays null, every refreshLayout call is skipped, and defaultEmptyView
            // is never inflated, so no empty row appears unless emptyView is set.
            refreshLayout = (recyclerView?.parent as? SmartRefreshLayout)
            refreshLayout?.let {
                it.setBackgroundColor(ResUtils.getColor2(R.color.bg_color))
                refreshLayout?.c(false)

                // Routes the layout's callbacks to onRefresh and onLoadMore.
                refreshLayout?.a(com.scwang.smartrefresh.layout.d.c {
                    onRefresh()
                })
                refreshLayout?.a(com.scwang.smartrefresh.layout.d.a_2 {
                    onLoadMore()
                })
                defaultEmptyView =
                        LayoutInflater.from(WelraroApplication.instance).inflate(R.layout.empty_view,
                                null)
            }
        }

        recyclerView?.adapter = adapter

        ensureLinearLayoutManager()

        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override//滚动事件回调
            fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //提前多少条数据时监听
                val threshold = getLoadMoreThreshold()
                //当不满足翻页条件时的情况
                if (threshold <= 0) return
                //不属于LinearLayoutManager时无效
                if (recyclerView.layoutManager !is LinearLayoutManager) return
                //计算RecyclerView当前显示项的最后一个位置
                val lastItemPosition = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                val sumItemCount = recyclerView.layoutManager!!.itemCount
                //当前显示项数到达数据总数的倒数threshold值（代表快到底部）
                if (lastItemPosition >= sumItemCount - threshold && dy > 0 && lastItemCount !=
                        sumItemCount) {
                    // Remembering the count keeps the trigger from firing again until the list
                    // size changes. Example: threshold 3, 20 rows, last visible position 17,
                    // scrolling down: 17 >= 17, so one load starts and further scrolls at 20 rows
                    // are ignored.
                    lastItemCount = sumItemCount
                    onLoadMore()
                }
            }
        })

    }

    /**
     * Only installs a manager when none is set, so a subclass may set its own first; the scroll
     * trigger works only with a LinearLayoutManager.
     */
    open fun ensureLinearLayoutManager() {
        if (recyclerView?.layoutManager == null) {
            recyclerView?.layoutManager = LinearLayoutManager(recyclerView?.context)
        }
    }

    /**
     * Each call runs initView again, adding another scroll listener.
     */
    override fun setBinding(binding: VM?) {
        super.setBinding(binding)
        initView()
    }

    /**
     * Override to supply another list; after initView the adapter reads only the list returned
     * here.
     */
    open fun createDataList(): List<T>{
        return dataItems
    }
    /**
     * Feeds getItemCount; returns 0 while dataList is still null.
     */
    open fun getDataSize(): Int {
        return dataList?.size?:0
    }
    /**
     * Keeps pageIndex in sync; subclasses start their request for the given page here.
     */
    @CallSuper
    open fun onPageIndexChanged(pageIndex: Int) {
        this.pageIndex = pageIndex
    }

    private fun detachEmptyView(): View? {
        if (emptyView == null) {
            emptyView = defaultEmptyView
        }
        (emptyView?.parent as? ViewGroup)?.removeView(emptyView!!)
        return emptyView
    }

    /**
     * Makes a special row fill the visible area below the header. Example: visible rect 800px
     * high, header 120px, row set to 680px; if the list is not laid out yet the rect height is 0
     * and MATCH_PARENT is used. Equal heights are skipped since assigning layout params requests a
     * new layout.
     */
    private fun updateLayoutParams(view: View) {
        val rect = Rect()
        recyclerView?.getLocalVisibleRect(rect)
        val newHeight =
            if (rect.height() > 0) rect.height() - (headerView?.height ?: 0) else ViewGroup.LayoutParams.MATCH_PARENT
        val lp = view.layoutParams
        if (lp != null && newHeight == lp.height) return
        view.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, newHeight)
    }

    /**
     * Inflates the exception layout lazily and gives it MATCH_PARENT params when none are set.
     */
    private fun createExceptionView(): View? {
        if (exceptionView == null) {
            exceptionView = LayoutInflater.from(context).inflate(R.layout.excetpion_view, null)
        }
        if (exceptionView?.layoutParams == null) {
            exceptionView?.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.MATCH_PARENT)
        }
        return exceptionView
    }

    fun resetEmptyView() {
        emptyView = defaultEmptyView
    }

    /**
     * Returns to page 0 and clears lastItemCount so the scroll trigger can fire again; isLoading
     * is neither checked nor set here.
     */
    open fun onRefresh() {
        lastItemCount = 0
        pageIndex = 0
        onPageIndexChanged(pageIndex)
    }

    /**
     * A second call while a load is pending is ignored; onRequestFinished, finishRefreshing or the
     * exception path clear the flag.
     */
    fun onLoadMore() {
        if (isLoading) return
        isLoading = true
        pageIndex++
        onPageIndexChanged(pageIndex)
    }

    fun setExceptionView(view: View) {
        exceptionView = view
    }

    /**
     * Each finished request lowers pageIndex by one, clamped at 0: after onLoadMore moved it from
     * 1 to 2, it returns to 1; after a refresh it goes from 0 to -1 and back to 0.
     */
    open fun onRequestFinished(e: IOException?) {
        --pageIndex
        if (pageIndex < 0) pageIndex = 0

        if (e != null) {
            showExceptionState()
            return
        }

        isLoading = false
        hasException = false
        refreshLayout?.l()
        refreshLayout?.d(500)

        // A null or empty list both count as no data.
        hasNoData = dataList?.isEmpty()?:true
        // Called for its side effect of filling emptyView with defaultEmptyView when unset.
        isEmptyStateShown()
        recyclerView?.adapter?.notifyDataSetChanged()
    }

    @CallSuper
    open fun finishRefreshing() {
        isLoading = false
        hasException = false
        refreshLayout?.l()
        refreshLayout?.d(500)

        hasNoData = dataList?.isEmpty()?:true
        isEmptyStateShown()
        notifyDataChanged()
    }

    open fun notifyDataChanged() {
        recyclerView?.adapter?.notifyDataSetChanged()
    }

    /**
     * The exception row appears only if exceptionView exists; with no context it stays null and
     * the adapter falls back to data or empty rows.
     */
    private fun showExceptionState() {
        isLoading = false
        refreshLayout?.l()
        refreshLayout?.d(500)

        hasException = true

        if (exceptionView == null && context != null) {
            exceptionView = LayoutInflater.from(context).inflate(R.layout.excetpion_view, null)
        }

        notifyDataChanged()
    }

    fun isEmptyStateShown(): Boolean {
        if (emptyView == null) {
            emptyView = defaultEmptyView
        }
        return hasNoData && emptyView != null
    }

    /**
     * Clearing hasNoData here makes a shown exception replace the empty state until the next
     * successful finish.
     */
    fun isExceptionShown(): Boolean {
        if (hasException) hasNoData = false
        return hasException && exceptionView != null
    }


    /**
     * Each mode sets two switches on the refresh layout; without a refresh layout nothing happens.
     */
    open fun setRefreshMode(mode: RefreshMode) {
        when (mode) {
            RefreshMode.NONE -> {
                refreshLayout?.a(false)
                refreshLayout?.b(false)
            }
            RefreshMode.REFRESH -> {
                refreshLayout?.a(false)
                refreshLayout?.b(true)
            }
            RefreshMode.LOAD_MORE -> {
                refreshLayout?.a(true)
                refreshLayout?.b(false)
            }
            RefreshMode.BOTH -> {
                refreshLayout?.a(true)
                refreshLayout?.b(true)
            }
        }
    }

    /**
     * All data rows share type 0 unless overridden.
     */
    open fun getDataItemViewType(position: Int): Int {
        return 0
    }

    open fun onItemClicked(holder: BindingViewHolder<V>, position: Int) {

    }

    open fun onBindItem(holder: BindingViewHolder<V>, item: T, position: Int,payloads: List<@JvmSuppressWildcards Any>) {}

    open fun isItemClickEnabled(): Boolean {
        return true
    }

    open fun isRefreshEnabled(): Boolean {
        return true
    }

    /**
     * The default 0 makes the scroll listener return early, so loading more is then driven only by
     * the refresh layout.
     */
    open fun getLoadMoreThreshold(): Int {
        return 0
    }

    /**
     * binding is null for header, empty and exception rows and for wrapView holders.
     */
    open class BindingViewHolder<T : ViewDataBinding>(itemView: View?, @JvmField var binding: T?) : RecyclerView.ViewHolder(
            itemView) {
        private var layoutRes: Int = 0
        val m: T? get() = binding

        fun setLayoutRes(layoutRes: Int) {
            this.layoutRes = layoutRes
        }

        companion object {
            @JvmStatic
            fun <T : ViewDataBinding> createHolder(context: Context?, @LayoutRes layoutRes: Int, root: ViewGroup?): BindingViewHolder<T> {
                val c = context ?: root?.context
                val binding = DataBindingUtil.inflate<T>(LayoutInflater.from(c ?: WelraroApplication.instance), layoutRes, root, false)
                val itemView = binding!!.root
                val holder = BindingViewHolder(itemView, binding)
                holder.setLayoutRes(layoutRes)
                return holder
            }

            @JvmStatic
            fun <T : ViewDataBinding> inflateHolderFromGroup(@LayoutRes layoutRes: Int, root: ViewGroup?): BindingViewHolder<T> {
                val context: Context = root?.context ?: WelraroApplication.instance
                return createHolder(context, layoutRes, root)
            }

            @JvmStatic
            fun <T : ViewDataBinding> wrapView(view: View): BindingViewHolder<T> {
                return BindingViewHolder(view, null)
            }
        }

    }

    enum class RefreshMode {
        NONE,
        REFRESH,
        LOAD_MORE,
        BOTH
    }

}
