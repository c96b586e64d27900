/*
 * Shows a two-column grid of live room previews, loaded page by page from the anchor list
 * endpoint, with a banner head above it. The "type" argument read in onCreate selects the list,
 * and a missing value stops all loading. Each page response is parsed as ActivityData: page 0
 * decides whether the banner shows and resets the items, then new anchors are appended and the
 * adapter refreshed. A failed request or a false resultState goes to onRequestFinished instead.
 * Banner auto-play is started and stopped by onResume2 and onPause2.
 */
package com.cylaria.abroad.abroadlive.main

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cylaria.abroad.abroadlive.R
import com.cylaria.abroad.abroadlive.banner.BannerController
import com.cylaria.abroad.abroadlive.databinding.PreviewItemBindingBase
import com.cylaria.abroad.abroadlive.main.signin.SignInDialog
import com.cylaria.abroad.component.constant.StarAppFilter
import com.cylaria.abroad.component.dialog.MigrateTipsDialog
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.model.ActivityData
import com.cylaria.abroad.component.model.LiveRoomInfo
import com.cylaria.abroad.component.utils.EmptyViews
import com.cylaria.abroad.component.utils.PlaceholderUtils
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.component.widget.GiftGridDecoration
import com.cylaria.abroad.dongbysdk.config.HttpCallManager
import com.cylaria.abroad.dongbysdk.config.RequestParams
import com.cylaria.abroad.dongbysdk.core.framework.BaseListFragment
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.BindingViewHolder
import com.cylaria.abroad.dongbysdk.core.framework.HeadGridLayoutManager
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback
import com.cylaria.abroad.dongbysdk.utils.GlideUtils
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.example.library.banner.BannerLayout
import java.io.IOException

class AnchorListFragment : BaseListFragment<LiveRoomInfo, PreviewItemBindingBase>() {

    /**
     * Starts at 0, but onCreate sets it to -1 when arguments or the "type" key are absent, and -1
     * blocks every request in onPageIndexChanged.
     */
    private var type = 0
    private var bannerController: BannerController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = arguments?.getInt("type", -1) ?: -1
    }

    override fun onBindItem(holder: BindingViewHolder<PreviewItemBindingBase>, bn1: LiveRoomInfo?, i: Int, list: MutableList<Any>?) {
        holder.binding?.weekIcon?.let {
            GlideUtils.load(it, this, bn1?.weekIcon)?.into2()
        }
        holder.binding!!.name.text = bn1?.nickName
        holder.binding?.preview?.let {
            PlaceholderUtils.loadImage(it, this, bn1?.showImageUrl, i)
        }

        holder.binding!!.district.text = bn1?.district
        holder.binding!!.heat.text = "${bn1?.watchCount}"
        // A null item or star level falls back to level 0.
        holder.binding!!.level.setImageDrawable(UserManager.getStarDrawable(bn1?.starLevel ?: 0))
    }

    override fun createViewHolder(group: ViewGroup?, i: Int): BindingViewHolder<PreviewItemBindingBase> {
        return BindingViewHolder.createHolder(getContext(), R.layout.item_main_list_v2, group)
    }

    override fun setupRecyclerView() {

        // Creates bannerController before the list is set up; the response handler later reads it
        // with !!.
        initBanner()
        super.setupRecyclerView()
        setEmptyView(EmptyViews.createEmptyHotFollow(context))

        // Two spans, the same count getSpanCount returns.
        val layoutManager =
            HeadGridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false, binding.listView.adapter)
        binding.listView.layoutManager = layoutManager
        binding.listView.addItemDecoration(GiftGridDecoration(5f))

        binding.listView.setBackgroundColor(Color.WHITE)
        binding.listView.overScrollMode = View.OVER_SCROLL_NEVER
    }

    override fun getSpanCount(): Int {
        return 2
    }

    private fun initBanner() {
        /** Banner   */
        val banner = LayoutInflater.from(getContext())
            .inflate(R.layout.head_bannar_hot_fragment, view as ViewGroup?, false)
            .findViewById<BannerLayout>(R.id.banner)


        bannerController = BannerController(context!!, banner)

        // The banner placeholder resource is cleared unless the filter reports the "starcrazy"
        // app.
        if (!StarAppFilter.isStarApp("starcrazy"))
            bannerController!!.placeholderRes = 0
    }

    override fun onItemClicked(holder: BindingViewHolder<PreviewItemBindingBase>, i: Int) {
        super.onItemClicked(holder, i)
        // The clicked position indexes straight into items, and the result is cast to
        // LiveRoomInfo.
        val live = items[i] as LiveRoomInfo
        RoomNavigator.forceEnterRoom(getContext(), live)
    }

    override fun onPause2() {
        super.onPause2()
        bannerController?.stopAutoPlay()
    }

    override fun onResume2() {
        super.onResume2()
        bannerController?.startAutoPlay()
    }

    override fun onPageIndexChanged(pageIndex: Int) {
        super.onPageIndexChanged(pageIndex)
        if (type == -1) return

        val params = RequestParams.factory.create()
            .addIntParam("page_index", pageIndex)
            .addIntParam("type", type)

        // Sends page_index and type without login parameters.
        HttpCallManager.request(activity, "/show/anchor_list.php", params.withoutLogin(), object :
            LoadCallback {

            override fun onResult(isSuccess: Boolean, response: String?, e: IOException?) {
                if (isSuccess) {
                    val activityData = GsonUtils.fromJson5(response, ActivityData::class.java)
                    // Runs for every successful response, before resultState is checked.
                    showMigrateOrSignIn(activityData)

                    // Only the first page decides banner visibility, so later pages leave the
                    // banner as it is.
                    if (pageIndex == 0) {
                        if (activityData.bannerBeans != null && !activityData.bannerBeans!!.isEmpty()) {
                            // Shows the banner's parent, the inflated head layout, rather than the
                            // BannerLayout alone.
                            showBannerView(bannerController!!.banner.parent as View)
                            bannerController!!.setData(activityData.bannerBeans)
                        } else hideBanner()
                    }

                    if (activityData.resultState) {
                        if (pageIndex == 0) {
                            // A reload of page 0 replaces the list instead of appending to it.
                            items.clear()
                        }
                        // Records the size before appending: with 20 items loaded, the next page
                        // leaves itemCount at 20 and items at 40, while page 0 gives itemCount 0.
                        itemCount = items.size
                        activityData.anchorBeans?.let {
                            items.addAll(it)
                        }
                        refreshAdapter()
                        return
                    }
                }
                // Reached on transport failure or when resultState is false; in the second case e
                // may be null.
                onRequestFinished(e)
            }
        })
    }

    /**
     * Migrate tips take priority, and sign-in data is then set only once that dialog is dismissed;
     * with no tips, sign-in data is set at once.
     */
    private fun showMigrateOrSignIn(activityData: ActivityData) {
        if(activityData.migrateTips == null) {
            signInPresenter.value.setData(activityData.signInData)
        } else {
            migrateDialog.value.show(activityData.migrateTips!!, onDismiss = {
                signInPresenter.value.setData(activityData.signInData)
            })
        }
    }

    private var itemCount = 0

    /**
     * Both dialogs are built lazily on first use and reused for later responses.
     */
    private val signInPresenter = lazy {
        SignInDialog()
    }
    private val migrateDialog = lazy {
        MigrateTipsDialog()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
