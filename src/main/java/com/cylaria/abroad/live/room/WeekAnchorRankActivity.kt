/*
 * Shows two tabbed pages of anchor rank data and is reachable through the "/live/rank" route.
 * onCreate builds both fragments before the pager adapter, because the adapter indexes fragments
 * by the same position as titles. Both fragments receive the same anchorId argument taken from the
 * starting intent. The title opens the rules web page, and the icon closes the screen.
 */
package com.cylaria.abroad.live.room

import android.os.Bundle
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.cylaria.abroad.component.utils.TabIndicatorUtils
import com.cylaria.abroad.component.widget.SafeFragmentPagerAdapter
import com.cylaria.abroad.component.widget.WebActivity
import com.cylaria.abroad.dongbysdk.config.HttpCallManager
import com.cylaria.abroad.dongbysdk.core.framework.BaseActivity
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.live.R
import com.cylaria.abroad.live.binding.PagerTabsBindingBase

@Route(path = "/live/rank")
class WeekAnchorRankActivity : BaseActivity<PagerTabsBindingBase>() {
    private var fragments = ArrayList<Fragment>()

    /**
     * Its two entries set the tab count and must stay in step with the two fragments added in
     * initFragments.
     */
    private val titles = arrayOf(ResUtils.getString(R.string.tadezhouxin), ResUtils.getString(R.string.zhouxingbangdan))

    override fun getLayoutId(): Int {
        return R.layout.activity_anchor_rank
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initFragments()
        initTabs()
    }

    private fun initTabs() {
        m.title.text = ResUtils.getString(R.string.guize)
        m.title.setOnClickListener {
            // The address is built on the current defaultHost each time the title is clicked.
            val url = "http://" + HttpCallManager.defaultHost + "/web/week_gift_rule.php?tdsourcetag=s_pcqq_aiomsg"
            WebActivity.start(this@WeekAnchorRankActivity, url, ResUtils.getString(R.string.guize))
        }
        m.icon.setOnClickListener {
            finish()
        }

        val pager = m.pager
        pager.adapter = object : SafeFragmentPagerAdapter(supportFragmentManager) {
            override fun getPageTitle(position: Int): String {
                return titles[position]
            }

            override fun getCount(): Int {
                return titles.size
            }

            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }
        }

        TabIndicatorUtils.setupSpannedTabs(m.indicator, m.pager)
    }

    private fun initFragments() {
        val data = Bundle()
        // A missing extra leaves anchorId null in the shared bundle.
        data.putString("anchorId", intent.getStringExtra("anchorId"))
        val rankInfo = AnchorInfoFragment()
        rankInfo.arguments = data
        fragments.add(rankInfo)

        val rankList = AnchorRankFragment()
        rankList.arguments = data
        fragments.add(rankList)
    }
}
