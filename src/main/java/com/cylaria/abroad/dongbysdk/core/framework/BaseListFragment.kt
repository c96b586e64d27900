package com.cylaria.abroad.dongbysdk.core.framework

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cylaria.abroad.dongbysdk.R
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.BindingViewHolder
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.RefreshMode
import com.cylaria.abroad.dongbysdk.databinding.ListViewBinding
import java.io.IOException

/**
 * A list page on layout_pull_to_list (a refresh layout around listView): the list screens' base.
 * Rows come from createViewHolder and onBindItem (or bindItem), a tap goes to onItemClick, and
 * each page index, from the first refresh on, goes to onPageIndexChanged and loadData.
 */
open class BaseListFragment<T, VB : ViewDataBinding> : ListBindingFragment<ListViewBinding, T, VB>() {

    /** The list layout's binding, for Java subclasses. */
    @JvmField
    var listBinding: ViewDataBinding? = null

    private var listHeader: View? = null
    private var mode = RefreshMode.BOTH

    val items: ArrayList<T> get() = getDataList()

    /** The row shown above the data rows; null removes it. */
    var headerView: View?
        @JvmName("listHeaderView") get() = listHeader
        @JvmName("setListHeaderView") set(value) {
            listHeader = value
            if (value == null) clearFooterView() else addFooterView(value)
        }

    var refreshMode: RefreshMode
        get() = mode
        set(value) {
            mode = value
            onInvitation(value)
        }

    override fun getLayoutId() = R.layout.layout_pull_to_list

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        listBinding = getBinding()
        return root
    }

    /** Null until the view is made: pages get items (and notify) before they are shown. */
    override fun getRecyclerView(): RecyclerView? = (listBinding as? ListViewBinding)?.listView

    fun listView(): RecyclerView = getBinding().listView

    override fun onPrepare() {
        setupView()
        super.onPrepare()
        // A list without pull-to-refresh gets no first refresh, so its first page is asked for here.
        if (mode == RefreshMode.NONE) onPositionChanged(0)
    }

    @CallSuper
    open fun setupView() {
        setupRecyclerView()
        setupHeader()
    }

    open fun setupRecyclerView() {}

    open fun setupHeader() {}

    @CallSuper
    open fun onReleaseView() {}

    override fun onDestroyView() {
        onReleaseView()
        super.onDestroyView()
    }

    open fun isEmpty(): Boolean = getDataList().isEmpty()

    open fun isPageLocked() = false

    open fun isTransparentPage() = false

    open fun createViewHolder(group: ViewGroup?, viewType: Int): BindingViewHolder<VB> {
        // Subclasses with data rows must override this, like BaseRefreshListFragment's.
        throw NullPointerException()
    }

    override fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int) = createViewHolder(parent, viewType)

    open fun onBindItem(holder: BindingViewHolder<VB>, item: T?, position: Int, payloads: MutableList<Any>?) {
        @Suppress("UNCHECKED_CAST")
        bindItem(holder, item as T, position, payloads ?: ArrayList())
    }

    open fun bindItem(holder: BindingViewHolder<VB>, item: T, position: Int, payloads: MutableList<Any>) {}

    override fun onBindItemWithPayload(holder: BindingViewHolder<VB>, data: T, position: Int, payloads: List<Any>?) {
        onBindItem(holder, data, position, payloads?.toMutableList())
    }

    open fun onItemClicked(holder: BindingViewHolder<VB>, position: Int) {
        onItemClick(holder, position)
    }

    override fun onListItemClicked(holder: BindingViewHolder<VB>, position: Int) {
        onItemClicked(holder, position)
    }

    open fun onItemClick(holder: BindingViewHolder<VB>, position: Int) {}

    override fun onPositionChanged(index: Int) {
        super.onPositionChanged(index)
        onPageIndexChanged(index)
    }

    open fun onPageIndexChanged(pageIndex: Int) {
        loadData(pageIndex)
    }

    open fun loadData(page: Int) {}

    /** Shown when the list is empty. */
    fun setEmptyView(view: View?) = setHeaderView(view)

    fun addHeaderView(view: View?) {
        headerView = view
    }

    fun showBannerView(view: View) {
        headerView = view
    }

    fun hideBanner() {
        headerView = null
    }

    /** The page arrived: the list redraws and shows its empty row when it holds nothing. */
    fun refreshAdapter() = onLoadFinish()

    fun onRequestFinished(e: IOException?) = onLoadError(e)

    fun notifyLoadFailed(e: IOException?) = onLoadError(e)

    fun sendMessage(data: Any) = sendToPage(data)
}
