/*
 * Feeds ActivityBanner items into a BannerLayout through an inner RecyclerView adapter and keeps a
 * MagicIndicator overlay in step with it. The constructor wires everything once: the click
 * listener, an item height taken from the banner's own layout height, the adapter, and an
 * indicator added as a child of the banner. setData refills the shared list and updates the dot
 * count before notifying the adapter, while the auto-play methods only toggle the banner's flag.
 */
package com.cylaria.abroad.abroadlive.banner

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.cylaria.abroad.abroadlive.R
import com.cylaria.abroad.component.model.ActivityBanner
import com.cylaria.abroad.component.utils.PointNavigator
import com.cylaria.abroad.component.widget.WebActivity
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.utils.createRequest
import com.cylaria.abroad.dongbysdk.utils.toPixelsInt
import com.example.library.banner.BannerLayout
import com.example.library.banner.layoutmanager.BannerLayoutManager
import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * Drives a banner carousel: wraps a [BannerLayout], shows page dots with a
 * [PointNavigator] and opens a [WebActivity] when an item is clicked.
 */
class BannerController(val context: Context, val banner: BannerLayout) {
    /**
     * The adapter holds this same list instance, so refilling it in setData changes what is shown
     * without building a new adapter.
     */
    private val beans = arrayListOf<ActivityBanner>()
    /**
     * Read at bind time, so a change here affects only items bound afterwards.
     */
    var placeholderRes = R.mipmap.ic_banner_default
    private var bannerHeight = 75.toPixelsInt()
    private val adapter = BannerAdapter(beans)
    private var navigator: PointNavigator? = null

    init {
        // The index is the adapter's realPosition, already reduced into the list's range.
        adapter.setOnBannerItemClickListener { index ->
            val bean = beans[index]
            WebActivity.start(context, bean.url, bean.title)
        }
        // Without a fixed height (no layout params, match_parent or wrap_content) the 75dp default
        // stays; item views are sized from this value.
        bannerHeight = banner.layoutParams?.height?.takeIf { it > 0 } ?: bannerHeight
        banner.setAdapter(adapter)

        navigator = PointNavigator(context).apply {
            setCircleColor(Color.parseColor("#99ffffff"))
            setSelectedCircleColor(Color.WHITE)
            setCircleSpacing(9.toPixelsInt())
            setRadius(2.toPixelsInt())
            setCenter(true)
        }
        val indicator = MagicIndicator(context)
        indicator.navigator = navigator

        // The indicator is overlaid inside the banner: 4dp high, centered at the bottom, 8dp above
        // the edge.
        banner.addView(indicator, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 4.toPixelsInt()).apply {
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            bottomMargin = 8.toPixelsInt()
        })
        // Only b is acted on; it passes the position to the indicator, and a is left empty.
        banner.setOnPageChangeListener(object : BannerLayoutManager.a_2 {
            override fun a(position: Int) {}

            override fun b(position: Int) {
                indicator.a(position)
            }
        })
    }

    fun setData(list: List<ActivityBanner>?) {
        // A null list keeps the current items; an empty list clears them.
        list ?: return
        beans.clear()
        beans.addAll(list)
        // Infinite scrolling is on only for three or more items.
        banner.isInfinite = beans.size >= 3
        navigator?.circleCount = beans.size
        navigator?.notifyDataSetChanged()
        adapter.notifyDataSetChanged()
    }

    fun startAutoPlay() {
        banner.isAutoPlaying = true
    }

    fun stopAutoPlay() {
        banner.isAutoPlaying = false
    }

    inner class BannerAdapter(private val beans: List<ActivityBanner>) :
        RecyclerView.Adapter<BannerAdapter.BannerViewHolder>() {

        private var clickListener: BannerLayout.b_2? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
            return BannerViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_banner, parent, false)
            )
        }

        fun setOnBannerItemClickListener(onBannerItemClickListener: BannerLayout.b_2) {
            clickListener = onBannerItemClickListener
        }

        override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
            // Maps the adapter position into the list, e.g. position 7 with 3 banners shows
            // beans[1]; getItemCount is 0 for an empty list, so nothing is bound with size 0.
            val realPosition = position % beans.size
            val url = beans[realPosition].picNew
            val view = holder.itemView.findViewById<ImageView>(R.id.image)
            view.scaleType = ImageView.ScaleType.FIT_XY
            view.createRequest(WelraroApplication.instance, url)
                .placeholder(placeholderRes)
                .cornerRadius(5.toPixelsInt())
                .into2()
            view.setOnClickListener {
                // Passes the list index rather than the adapter position, so beans[index] in the
                // controller stays in range.
                clickListener?.a(realPosition)
            }
        }

        override fun getItemCount(): Int {
            return beans.size
        }

        inner class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            init {
                itemView.setBackgroundResource(R.drawable.s_fill_d6d6d6_5dp)
                // Items are slightly shorter than the banner, e.g. a 110px banner gives 100px
                // items; inflating against the parent gives the view layout params to change.
                itemView.layoutParams?.height = (bannerHeight / 1.1f).toInt()
            }
        }
    }
}
