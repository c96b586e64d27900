/*
 * Runs a two-page gift picker: page 0 shows sendable gifts from GiftManager minus any types the
 * callback excludes, and page 1 shows backpack gifts that are synced from the server and kept
 * current by room messages and ValueHolder events. setToken must run first, since it inflates the
 * layout that most methods reach through binding. The pager builds the pages lazily as
 * GiftPanelAdapter instances and caches them by position. Choosing a tab or a gift updates the
 * description, balance and count in the header. The count picker posts the chosen ComboCount back
 * as a message, which onMessage hands to the current page, and the send button asks that page to
 * send through the GiftPanelCallback.
 */
package com.cylaria.abroad.component.widget

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cylaria.abroad.component.R
import com.cylaria.abroad.component.binding.AbstractGiftPanelsBinding
import com.cylaria.abroad.component.binding.GiftBagBinding
import com.cylaria.abroad.component.binding.PressedCountBaseBinding
import com.cylaria.abroad.component.model.ComboCount
import com.cylaria.abroad.component.model.CountedGift
import com.cylaria.abroad.component.model.GiftInfo
import com.cylaria.abroad.component.model.LiveRoomInfo
import com.cylaria.abroad.component.model.SessionBean
import com.cylaria.abroad.component.event.BigGiftEvent
import com.cylaria.abroad.component.event.ShowTopUpEvent
import com.cylaria.abroad.component.event.ValueHolder
import com.cylaria.abroad.component.manager.GiftManager
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.utils.observeRoomMessages
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.BindingViewHolder
import com.cylaria.abroad.dongbysdk.core.framework.DataBindingHolder
import com.cylaria.abroad.dongbysdk.config.RequestParams
import com.cylaria.abroad.dongbysdk.socket.SocketSender
import com.cylaria.abroad.dongbysdk.utils.CacheHelper
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * room may be null; then no backpack sync or room-message subscription runs, and the default
 * callback sends nothing.
 */
class GiftPanelDialog(
    private val room: LiveRoomInfo?,
    val sender: GiftPanelCallback = DefaultGiftPanelCallback(room)
) : DataBindingHolder<GiftBagBinding>(), View.OnClickListener, GiftPanelAdapter.OnGiftSelectedListener {
    /**
     * Filled at construction: filterGifts reads sender, which is already set because constructor
     * properties initialize before the class body. addAll copies the elements, so later changes to
     * GiftManager.sendableGifts do not reach page 0.
     */
    private val gifts: MutableList<GiftInfo> = ArrayList<GiftInfo>().also { giftInfos ->
        giftInfos.addAll(filterGifts())
    }
    /**
     * Backpack contents for page 1; refreshBagList and the room-message handler replace its
     * contents in place and then hand it to the bag page again.
     */
    private val bagGifts: MutableList<CountedGift> = ArrayList()
    /**
     * Pages keyed by pager position (0 gifts, 1 bag), filled by instantiateItem; a null pages[1]
     * means the bag page has not been built yet.
     */
    private val pages: SparseArray<GiftPanelAdapter> = SparseArray()

    /**
     * Page of the selected tab; while it is null the send button does nothing.
     */
    private var currentPage: GiftPanelAdapter? = null
    private var currentTab = 0
    private var countAdapter: ComboCountAdapter? = null

    init {
        registerEventBus()
    }

    /**
     * Valid only after setToken has inflated binding; reading it earlier throws.
     */
    val rootView: View
        get() = binding!!.root

    /**
     * Builds a new layout and wires every listener each time a token is set, so the header, pager
     * and count picker exist only from this point.
     */
    override fun setToken(token: String) {
        super.setToken(token)
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_gift_panel, null, false)
        initViews()
    }

    private fun initViews() {
        // A clickable root consumes touches on empty parts of the panel instead of letting them
        // reach views behind it.
        rootView.isClickable = true
        binding!!.gotoTopUp.setOnClickListener { postEvent(ShowTopUpEvent()) }
        binding!!.send.setOnClickListener { currentPage?.sendGift() }
        binding!!.viewPager.adapter = object : SafePagerAdapter() {
            override fun getCount() = 2
            override fun isViewFromObject(view: View, `object`: Any) = view == (`object` as GiftPanelAdapter).rootView
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // Reusing the cached page keeps its state when the pager asks for it again; a new
                // page is registered through registerPage, like the count picker.
                var page = pages[position]
                if (page == null) {
                    page = GiftPanelAdapter(container.context, position == 1, sender)
                    pages.put(position, page)
                    registerPage(page)
                }
                // Each instantiation rebinds the page's list, and building the bag page also
                // starts a backpack sync.
                if (position == 0) {
                    page.setGifts(gifts)
                } else if (position == 1) {
                    page.setGifts(bagGifts)
                    loadBagGifts(bagGifts.isEmpty())
                }
                // selectTab runs again so currentPage picks up a page created after its tab was
                // chosen; otherwise currentPage would stay null for the first tab.
                selectTab(currentTab)
                page.setOnGiftBeanSelectedListener(this@GiftPanelDialog)
                container.addView(page.rootView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                return page
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeViewAt(position)
            }
        }
        // Swipes and tab clicks both end here, which keeps currentTab and the header in step with
        // the visible page.
        binding?.viewPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectTab(position)
            }
        })
        // Combos come from the session; the picker is registered so its messages can reach
        // onMessage.
        countAdapter = ComboCountAdapter(binding!!.countListView).setCombos(SessionBean.getSessionBeanOrNew().comboCountList)
        registerPage(countAdapter!!)
        binding?.giftTab?.setOnClickListener(this)
        binding!!.bagTab.setOnClickListener(this)
        binding!!.count.setOnClickListener {
            // Toggles the list's parent container rather than the list, and the count button's
            // selected state mirrors whether it is open.
            val show = (binding!!.countListView.parent as View).visibility != View.VISIBLE
            binding!!.count.isSelected = show
            if (show) {
                (binding!!.countListView.parent as View).visibility = View.VISIBLE
            } else {
                (binding!!.countListView.parent as View).visibility = View.GONE
            }
        }
        subscribeBagUpdates()
    }

    /**
     * The count falls back to 1 when the page has no selected gift. Example: a bag gift with state
     * 5 is selected, so the picker highlights combo 5 and the count reads "5". Balance is
     * refreshed only when a gift is selected.
     */
    private fun selectTab(tab: Int) {
        currentTab = tab
        currentPage = pages[tab]
        var count = 1
        currentPage?.also { page ->
            page.bindIndicator(binding!!.indicator)
        }?.selectedGift?.also { click ->
            binding?.giftDescription?.text = getGiftName(click)
            count = click.state
            refreshBalance()
        }
        countAdapter?.selectCount(count)
        binding?.count?.text = count.toString()
        if (tab == 0) {
            binding!!.giftTab.isSelected = true
            binding!!.bagTab.isSelected = false
        } else {
            binding!!.bagTab.isSelected = true
            binding!!.giftTab.isSelected = false
            // Opening the bag clears the new-gift badge and syncs the backpack again.
            binding!!.newBag.visibility = View.INVISIBLE
            loadBagGifts(bagGifts.isEmpty())
        }
    }

    /**
     * Example: giftType 0x41 gives 0x41 and 0x40 = 0x40, which is nonzero, so the game balance is
     * shown. With no selected gift the text is "0".
     */
    fun refreshBalance() {
        var balance: String? = null
        var click: GiftInfo? = null
        if (currentPage?.selectedGift?.also { click = it } != null) {
            binding!!.balance.setCompoundDrawables(GiftPanelAdapter.getGiftIcon(click!!, 16), null, null, null)
            // gifts with type flag 0x40 are paid from the game balance
            balance = if ((click!!.giftType and 0x40) != 0) {
                UserManager.getCurrentUser().gameBalance.toString()
            } else {
                UserManager.getCurrentUser().balance.toString()
            }
        }
        binding!!.balance.text = balance ?: "0"
    }

    /**
     * Returns true when handled. The "updateGiftBalance" string rechecks the balance; a ComboCount
     * from the picker sets the current page's count, shows it and hides the picker. Anything else
     * goes to the base class.
     */
    override fun onMessage(message: Any): Boolean {
        if ("updateGiftBalance" == message) {
            refreshBalance()
            return true
        }
        if (message is ComboCount) {
            currentPage?.setGiftCount(message.count)
            binding?.count?.text = message.count.toString()
            (binding?.countListView?.parent as View).visibility = View.GONE
            return true
        }
        return super.onMessage(message)
    }

    private fun loadBagGifts(refresh: Boolean) {
        // Syncs only when there is a room; the result comes back through the callback to
        // refreshBagList.
        room?.run {
            GiftManager.syncBackpackGifts(sender.getRoomId(), sender.getHandler()) { refreshBagList(it) }
        }
    }

    private fun refreshBagList(list: List<CountedGift>) {
        // checkNewGifts must run before bagGifts is cleared, because it compares the incoming list
        // with the previous contents.
        if (checkNewGifts(bagGifts, list)) {
            binding?.newBag?.visibility = View.VISIBLE
        } else {
            binding?.newBag?.visibility = View.INVISIBLE
        }
        bagGifts.clear()
        bagGifts.addAll(list)

        // The bag page (position 1) picks up bagGifts when it is instantiated later.
        val adapter = pages[1] ?: return
        adapter.setGifts(bagGifts)
        adapter.refreshGrid()
    }

    /**
     * Reached because init registered this object on EventBus; the gift is added to GiftManager
     * and the whole backpack list is redrawn, so the badge check sees the new id.
     */
    @Subscribe
    fun receiverEvent(event: ValueHolder) {
        GiftManager.addBackpackGift(event.value.giftId, event.value.giftCount)
        refreshBagList(GiftManager.backpackGifts)
    }

    /**
     * Each room message carries a gift id and its new count, and the matching backpack entry is
     * updated in place. At zero the entry is dropped, and bagGifts is rebuilt if the bag page
     * exists. The grid is redrawn even when no entry matched.
     */
    private fun subscribeBagUpdates() {
        room?.run {
            observeRoomMessages(sender.getRoomId()) { bean ->
                val adapter = pages[1]
                GiftManager.findBackpackItemById(bean.giftId)?.also { gift ->
                    gift.count = bean.count
                    if (gift.count == 0) {
                        GiftManager.backpackGifts.remove(gift)
                        if (adapter != null) {
                            bagGifts.clear()
                            bagGifts.addAll(GiftManager.backpackGifts)
                            adapter.setGifts(bagGifts)
                        }
                    }
                }
                adapter?.refreshGrid()
            }
        }
    }

    /**
     * Marks the tab at once; moving the pager then lets the page-change listener run selectTab.
     */
    override fun onClick(v: View) {
        v.isSelected = true
        if (v == binding?.giftTab) {
            binding!!.bagTab.isSelected = false
            binding!!.viewPager.currentItem = 0
        } else {
            binding!!.giftTab.isSelected = false
            binding!!.viewPager.currentItem = 1
        }
    }

    /**
     * Each new selection restarts at count 1. The description changes only when the gift belongs
     * to the visible tab, so a CountedGift on tab 0 or a plain gift on tab 1 returns early. The
     * whole block is skipped while countAdapter is null.
     */
    override fun onSelected(bean: GiftInfo) {
        refreshBalance()
        if (countAdapter != null) {
            bean.state = 1
            countAdapter!!.selectCount(bean.state)
            binding?.count?.text = bean.state.toString()
            if (currentTab == 0 && bean is CountedGift
                    || currentTab == 1 && bean !is CountedGift) {
                return
            }
            binding?.giftDescription?.text = getGiftName(bean)
        }
    }

    private fun getGiftName(gift: GiftInfo): String {
        // sticker gifts (type flag 0x80) need a host app that supports FaceU
        if ((gift.giftType and 0x80) != 0) {
            // With no room, isSupported is false, so sticker gifts show the warning string instead
            // of their description.
            val isSupported = room?.isSupportedFaceU ?: false
            if (!isSupported) {
                return ResUtils.getString(R.string.zhubodeappbanbenjiaodi_wufasongchutiezhiliwu)
            }
        }
        return gift.description
    }

    /**
     * Returns true when [new] holds gifts missing from [old] whose ids were not seen before;
     * the newly seen ids are stored in the cache.
     */
    private fun checkNewGifts(
        old: MutableList<CountedGift>,
        new: List<CountedGift>
    ): Boolean {
        // Ids already announced are kept in CacheHelper under "oldBagGiftId", so they persist
        // beyond this panel.
        var oldBagGiftId: ArrayList<Int>? = CacheHelper.get("oldBagGiftId") as ArrayList<Int>?
        if (oldBagGiftId == null) {
            oldBagGiftId = ArrayList()
        }
        val diff = ArrayList<CountedGift>()
        for (item in new) {
            if (!old.contains(item)) {
                diff.add(item)
            }
        }
        // Drops ids that are already known; the i-- keeps the index on the element that slid into
        // the removed slot. Example: old is empty, new has ids [3, 7] and the cache holds [3], so
        // diff keeps 7, the cache becomes [3, 7] and the result is true. The same call again
        // returns false.
        var i = 0
        while (i < diff.size) {
            val gift = diff[i]
            if (oldBagGiftId.contains(gift.giftId)) {
                diff.remove(gift)
                i--
            } else {
                oldBagGiftId.add(gift.giftId)
            }
            i++
        }
        // The cache write is deferred through postTask; the list it stores is already updated.
        postTask { CacheHelper.put("oldBagGiftId", oldBagGiftId) }
        return diff.isNotEmpty()
    }

    /**
     * When the callback returns excluded ids, gifts whose giftType hasFlag them are dropped; null
     * returns the full list.
     */
    private fun filterGifts(): Collection<GiftInfo> {
        val excludedIds = sender.getExcludedIds()
        if (excludedIds != null) {
            val temp = ArrayList<GiftInfo>()
            for (item in GiftManager.sendableGifts) {
                if (!item.giftType.hasFlag(excludedIds)) {
                    temp.add(item)
                }
            }
            return temp
        } else {
            return GiftManager.sendableGifts
        }
    }

    /**
     * Count picker on a RecyclerView with four rows of two combos each; it tracks selectedCombo,
     * redraws single rows through refreshItem and reports a tapped combo to the panel.
     */
    private class ComboCountAdapter(
        private val listView: RecyclerView
    ) : BaseRefreshListFragment<ViewDataBinding, ComboCount?, AbstractGiftPanelsBinding>(), View.OnClickListener {
        private val combos: SparseArray<ComboCount> = SparseArray()
        private var selectedCombo: ComboCount? = null

        init {
            // Four fixed rows. Each row shows two combos.
            // setBinding, not the field: it starts the list (initView sets the list's adapter)
            setBinding(null)
            // Placeholder rows: onBindItem ignores the bean and reads combos by position.
            repeat(4) { items.add(null) }
        }

        /**
         * A null list leaves combos untouched and an empty list clears them. A non-empty list
         * needs at least four entries, since rows 0 to 3 each read list[it], and only the first
         * eight are used. Example: six combos put keys 4 and 5 on rows 0 and 1, and the right
         * cells of rows 2 and 3 stay hidden. The first combo is preselected.
         */
        fun setCombos(list: List<ComboCount>?): ComboCountAdapter {
            if (list == null) {
                return this
            }
            combos.clear()
            if (!list.isEmpty()) {
                selectedCombo = list[0]
                // row n shows combos n (left) and n + 4 (right)
                repeat(4) {
                    combos.put(it, list[it])
                    if (list.size > it + 4) {
                        combos.put(it + 4, list[it + 4])
                    }
                }
            }
            finishRefreshing()
            return this
        }

        /**
         * If no combo has this count, the previous selection stays.
         */
        fun selectCount(count: Int) {
            findComboByCount(count)?.also {
                selectedCombo = it
                refreshItem(it)
            }
            finishRefreshing()
        }

        override fun getRecyclerView() = listView

        override fun createViewHolder(group: ViewGroup?, viewType: Int) = BindingViewHolder.inflateHolderFromGroup<AbstractGiftPanelsBinding>(R.layout.item_gift_panel_count, group)

        override fun onItemClicked(holder: BindingViewHolder<AbstractGiftPanelsBinding>, position: Int) {}

        /**
         * Example: position 2 binds combos 2 and 6; a missing key gives null, and bindCell hides
         * that cell.
         */
        override fun onBindItem(holder: BindingViewHolder<AbstractGiftPanelsBinding>, bean: ComboCount?, position: Int, payloads: List<Any>) {
            holder.binding!!.left.run { bindCell(this, combos[position]) }
            holder.binding!!.right.run { bindCell(this, combos[position + 4]) }
        }

        /**
         * The highlight matches by count, not identity, so any combo with selectedCombo's count is
         * shown selected.
         */
        private fun bindCell(cell: PressedCountBaseBinding, combo: ComboCount?) {
            if (combo == null) {
                cell.root.visibility = View.GONE
                return
            }
            cell.root.visibility = View.VISIBLE
            cell.countText.text = combo.count.toString()
            cell.titleText.text = combo.title
            cell.root.isSelected = false
            if (selectedCombo?.count == combo.count) {
                cell.root.isSelected = true
            }
            cell.root.tag = combo
            cell.root.setOnClickListener(this)
        }

        override fun isItemClickEnabled() = false

        override fun onClick(v: View) {
            // The tag holds the combo that bindCell stored on the cell.
            selectedCombo = v.tag as ComboCount
            refreshItem(selectedCombo!!)
            finishRefreshing()
            // The panel takes the picked count for its gift (onMessage).
            sendMessage2(selectedCombo!!)
        }

        /** Redraws the row that shows [combo]: row n holds combos n and n + 4. */
        private fun refreshItem(combo: ComboCount) {
            // Example: a combo stored under key 5 redraws row 1; a combo not in combos redraws
            // nothing.
            val index = combos.indexOfValue(combo)
            if (index >= 0) recyclerView.adapter?.notifyItemChanged(combos.keyAt(index) % 4)
        }

        /**
         * setCombos fills keys contiguously from 0, so index i here is key i; the first match is
         * returned.
         */
        fun findComboByCount(count: Int): ComboCount? {
            for (i in 0 until combos.size()) {
                val item = combos[i]
                if (item.count == count) {
                    return item
                }
            }
            return null
        }
    }

}

    /**
     * Default sender: writes a socket command for the room. Its open members let subclasses change
     * the FaceU check and the event posted after sending.
     */
    open class DefaultGiftPanelCallback(val room: LiveRoomInfo?) : GiftPanelCallback {
        /**
         * An empty string when there is no room.
         */
        override fun getRoomId() = room?.roomId ?: ""

        override fun sendGift(giftBean: GiftInfo) {
            if (room == null) {
                return
            }
            // isFaceUGift is checked first, so canSendFaceU's toast appears only for sticker
            // gifts.
            if (isFaceUGift(giftBean) && !canSendFaceU()) {
                return
            }
            // Backpack gifts use their own command.
            val command = if (giftBean is CountedGift) {
                ".sendBackpackGift"
            } else {
                ".sendGiftV2"
            }
            // "acount" carries the gift's state, the count that onSelected resets to 1 and
            // selectTab reads back.
            SocketSender.send(getRoomId(), command,
                RequestParams.create()
                    .addIntParam("gift_id", giftBean.giftId)
                    .addIntParam("acount", giftBean.state)
                    .addStringParam("session_id", UserManager.getCurrentUser().session)
                    .addStringParam("touid", room.id))
            // Posted right after SocketSender.send returns, whatever the reply.
            postGiftEvent(giftBean)
        }

        open fun postGiftEvent(giftBean: GiftInfo) {
            // Only isBig == 1 raises BigGiftEvent.
            if (giftBean.isBig == 1) {
                EventBus.getDefault().post(BigGiftEvent())
            }
        }

        open fun canSendFaceU(): Boolean {
            if (room?.isSupportedFaceU == true) {
                return true
            }
            ToastUtils.showToast(ResUtils.getString(R.string.zhubodeappbanbenjiaodi_wufasongchutiezhiliwu))
            return false
        }

        open fun isFaceUGift(giftBean: GiftInfo) = (giftBean.giftType and 0x80) != 0
        /**
         * Handler name passed to the backpack sync in loadBagGifts.
         */
        override fun getHandler() = "chat.mobileHandler"

        /**
         * Null means filterGifts keeps every sendable gift.
         */
        override fun getExcludedIds(): List<Int>? = null
    }

    /**
     * Hooks the panel uses for the room id, sending, the sync handler and excluded gift types;
     * DefaultGiftPanelCallback is the version the panel uses unless another is passed in.
     */
    interface GiftPanelCallback {
        fun getRoomId(): String
        fun sendGift(giftBean: GiftInfo)
        fun getHandler(): String

        fun getExcludedIds(): List<Int>?
    }
