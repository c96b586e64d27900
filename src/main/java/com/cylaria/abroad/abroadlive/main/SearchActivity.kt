/*
 * Runs a search screen: the activity tracks the typed keyword and hands it to an embedded result
 * list fragment, which either shows trending anchors or queries the anchor search endpoint page by
 * page. The cancel button's label doubles as state, since its text decides whether a tap closes
 * the screen or searches. A search starts when the activity sets searchText and then calls
 * onPositionChanged(0). Page 0 replaces the list and fills the header adapter with the response's
 * followList, and later pages append. An empty keyword, or a failed page-0 search, falls back to
 * the trending list, which is cached after its first successful load.
 */
package com.cylaria.abroad.abroadlive.main

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.cylaria.abroad.abroadlive.R
import com.cylaria.abroad.abroadlive.header.FollowedHeadAdapter
import com.cylaria.abroad.abroadlive.databinding.AbstractErrorTipsBinding
import com.cylaria.abroad.abroadlive.databinding.AbstractLiveCardBinding
import com.cylaria.abroad.abroadlive.databinding.FragmentSearchBinding
import com.cylaria.abroad.component.model.FollowListResponse
import com.cylaria.abroad.component.model.LiveRoomInfo
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.utils.KeyboardUtils
import com.cylaria.abroad.component.utils.PlaceholderUtils
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.component.utils.attachContext
import com.cylaria.abroad.component.utils.newRequest
import com.cylaria.abroad.component.utils.onError
import com.cylaria.abroad.component.utils.reportResult
import com.cylaria.abroad.component.widget.GiftGridDecoration
import com.cylaria.abroad.component.widget.SimpleTextWatcher
import com.cylaria.abroad.dongbysdk.core.framework.BaseActivity
import com.cylaria.abroad.dongbysdk.core.framework.BaseListFragment
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.BindingViewHolder
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.RefreshMode
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.core.framework.HeadGridLayoutManager
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback
import com.cylaria.abroad.dongbysdk.utils.GlideUtils
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import java.io.IOException

@Route(path = "/main/search")
class SearchActivity : BaseActivity<FragmentSearchBinding>(), View.OnClickListener {
    /**
     * Created in onCreate before any listener can fire, so performSearch can rely on it being
     * initialized.
     */
    private lateinit var list: SearchResultFragment
    /**
     * Kept in step with the edit text by the text watcher; performSearch reads this rather than
     * the widget.
     */
    private var keyword:String = ""

    override fun getLayoutId() = R.layout.activity_search

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        list = SearchResultFragment()
        showFragment(R.id.fragment_container, list)
        binding.cancel.setOnClickListener(this)
        // Any editor action starts a search; returning false leaves the event unconsumed, so
        // default handling still runs.
        binding.editText.setOnEditorActionListener { _, _, _ ->
            performSearch()
            false
        }
        binding.editText.addTextChangedListener(object: SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                keyword = s.toString()
                // The label set here is what onClick compares against, e.g. empty text gives the
                // fanhui label, so a tap finishes the activity.
                if (keyword.isEmpty()){
                    binding.cancel.setText(R.string.fanhui)
                } else {
                    binding.cancel.setText(R.string.sousuo)
                }
            }
        })
        binding.clear.setOnClickListener {
            // Goes through the text watcher, which resets keyword to empty and restores the fanhui
            // label; no new query is sent.
            binding.editText.setText("")
        }
    }

    override fun finish() {
        KeyboardUtils.hideKeyboard(binding.editText)
        super.finish()
    }

    override fun onClick(v: View?) {
        if (v is TextView){
            // Decides by comparing the displayed label with the fanhui string, so the two branches
            // depend on the watcher having set the label.
            if (v.text.toString() == ResUtils.getString(R.string.fanhui)){
                finish()
            } else {
                performSearch()
            }
        }
    }

    fun performSearch() {
        KeyboardUtils.hideKeyboard(binding.editText)
        list.searchText = keyword
        // Page index 0 makes the fragment discard earlier results and run a new search, or show
        // trending anchors if the keyword is empty.
        list.onPositionChanged(0)
    }

    class SearchResultFragment : BaseListFragment<LiveRoomInfo, AbstractLiveCardBinding>() {
        /**
         * Inflated without attaching to the list; onPrepare installs its root as the list header.
         */
        private val headTips = lazy {
            DataBindingUtil.inflate<AbstractErrorTipsBinding>(layoutInflater,
                R.layout.head_search_tips, binding.listView as ViewGroup, false)
        }
        private val emptyView = lazy {
            // First access also inflates headTips; the adapter's own binding root is added into
            // the header view.
            FollowedHeadAdapter(headTips.value.root as ViewGroup,
                ResUtils.getString(R.string.yixiashininsousuodejieguo)).apply {
                registerLive(this)
                (headTips.value.root as ViewGroup).addView(binding!!.root)
            }
        }
        // Trending anchors, kept so an empty search can show them again without reloading
        private val cachedAnchors = ArrayList<LiveRoomInfo>()
        /**
         * Empty means trending mode: onPositionChanged then shows trending anchors instead of
         * sending a search.
         */
        var searchText:String = ""

        override fun onPrepare() {
            // Two-column grid, set before super.onPrepare runs.
            binding.listView.layoutManager = HeadGridLayoutManager(binding.listView.context, 2,
                LinearLayoutManager.VERTICAL, false, listView().adapter)
            super.onPrepare()
            // LOAD_MORE here is immediately replaced by NONE in refreshResults, since the first
            // content shown is the trending list.
            refreshMode = RefreshMode.LOAD_MORE
            binding.listView.addItemDecoration(GiftGridDecoration(3.0f))
            headerView = headTips.value.root
            refreshResults()
        }

        override fun onItemClicked(holder: BindingViewHolder<AbstractLiveCardBinding>, position: Int) {
            // Indexes dataList directly, so position must match the list the adapter was filled
            // from.
            RoomNavigator.enterRoom(context, dataList[position])
        }

        override fun createViewHolder(group: ViewGroup?, viewType: Int): BindingViewHolder<AbstractLiveCardBinding> {
            return BindingViewHolder.createHolder(group?.context, R.layout.item_search_activity, group)
        }

        override fun onBindItem(
            holder: BindingViewHolder<AbstractLiveCardBinding>,
            anchor: LiveRoomInfo?,
            position: Int,
            payloads: MutableList<Any>?
        ) {
            holder.binding!!.apply {
                name.text = anchor?.nickName
                PlaceholderUtils.loadImage(preview, this@SearchResultFragment, anchor?.showImageUrl, position)
                district.text = anchor?.district
                heat.text = anchor?.watchCountString
                // A missing star level falls back to level 0.
                level.setImageDrawable(UserManager.getStarDrawable(anchor?.starLevel ?: 0))
                // Null isLiving counts as not live, hiding both live indicators.
                if (anchor?.isLiving == true) {
                    livingIcon.visibility = View.VISIBLE
                    livingGif.visibility = View.VISIBLE
                    GlideUtils.loadGif(livingGif, WelraroApplication.getInstance(), R.raw.ic_live_gif)
                } else {
                    livingIcon.visibility = View.GONE
                    livingGif.visibility = View.GONE
                }
            }
        }

        override fun onPositionChanged(pageIndex: Int) {
            super.onPositionChanged(pageIndex)
            // No request with an empty keyword; the list is reset to trending anchors.
            if (searchText.isEmpty()){
                refreshResults()
                return
            }
            // Hides any error tip left by an earlier failed page-0 search.
            headTips.value.errorTips.visibility = View.GONE
            val request = newRequest("/user/find_anchorV2.php") {
                addParam("page_index", pageIndex)
                addParam("find_data", searchText)
                withoutLogin()
                withDialog()
            }.attachContext(context)
            request.execute(object : LoadCallback {
                override fun onResult(res: Boolean, text: String?, e: IOException?) {
                    reportResult(text, e)
                    if (res) {
                        val userList = GsonUtils.fromJson5(text, FollowListResponse::class.java)
                        // On success the trending heading is hidden, the header result row is
                        // shown and paging is enabled again.
                        if (userList.resultState){
                            headTips.value.trendingAnchor.visibility = View.GONE
                            emptyView.value.binding?.root?.visibility = View.VISIBLE
                            refreshMode = RefreshMode.LOAD_MORE
                            // Only the first page clears the list and sets the header items; later
                            // pages only append to dataList.
                            if (pageIndex == 0) {
                                dataList.clear()
                                emptyView.value.setItems(userList.followList)
                            }
                            // A null anchor list appends nothing, but onLoadFinish below still
                            // runs.
                            userList.anchorBeans?.let {
                                dataList.addAll(it)
                            }
                        } else if (pageIndex == 0){
                            refreshResults(isErrorTips = true)
                        }
                        onLoadFinish()
                    } else {
                        // Transport failures go to the request's error callback; successCallback
                        // below runs in both branches.
                        request.errorCallback?.invoke(e)
                    }
                    request.successCallback?.invoke()
                }
            })
            // Error handler is attached after execute; it passes the error on only if it is an
            // IOException.
            request.onError { onRequestFinished(it as? IOException) }
        }

        /**
         * Resets to trending mode: clears rows, disables paging, hides the header result row and
         * shows the trending heading.
         */
        private fun refreshResults(isErrorTips: Boolean = false) {
            dataList.clear()
            refreshMode = RefreshMode.NONE
            emptyView.value.binding?.root?.visibility = View.GONE
            headTips.value.trendingAnchor.visibility = View.VISIBLE
            if (isErrorTips){
                headTips.value.errorTips.visibility = View.VISIBLE
            }
            // Reuses the cached trending list with no network call, e.g. after the search box is
            // cleared.
            if (cachedAnchors.isNotEmpty()){
                dataList.addAll(cachedAnchors)
                onLoadFinish()
            } else {
                loadTrendingAnchors()
            }
        }

        // Same endpoint without search parameters returns the trending anchors
        private fun loadTrendingAnchors() {
            val request = newRequest("/user/find_anchorV2.php") {
                withoutLogin()
            }.attachContext(context)
            request.execute(object : LoadCallback {
                override fun onResult(res: Boolean, text: String?, e: IOException?) {
                    reportResult(text, e)
                    if (res) {
                        val userList = GsonUtils.fromJson5(text, FollowListResponse::class.java)
                        // The cache is replaced only on a successful result with a non-null list,
                        // so after a failure the next reset fetches again.
                        if (userList.resultState && userList.anchorBeans != null) {
                            userList.anchorBeans?.let {
                                dataList.addAll(it)
                                cachedAnchors.clear()
                                cachedAnchors.addAll(it)
                            }
                        }
                        // Runs even when nothing was added, so the list finishes loading with no
                        // rows.
                        onLoadFinish()
                    } else {
                        request.errorCallback?.invoke(e)
                    }
                    request.successCallback?.invoke()
                }
            })
            request.onError { onRequestFinished(it as? IOException) }
        }

        /**
         * Pull-to-refresh is off; new content comes only from searches and paging.
         */
        override fun isRefreshEnabled() = false
    }
}
