/*
 * Fetches extra profile data for one member and reports it through a callback, and also feeds a
 * tab strip of authority items. start reports the member at once, then sends a room lookup (only
 * when fromRoom is true) and a signature lookup. Each response sets its loaded flag, patches
 * fields on the same member object and calls checkAndNotify. Once both flags are set,
 * checkAndNotify reports the member a second time and clears started, so the session can be
 * started again. The tab methods keep the bound list in tabs, which the indicator adapter reads by
 * position, so replaceTab edits that list in place.
 */
package com.cylaria.abroad.component.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import com.cylaria.abroad.component.R
import com.cylaria.abroad.component.model.AuthorityInfo
import com.cylaria.abroad.component.model.LiveRoomInfo
import com.cylaria.abroad.component.model.MemberStatus
import com.cylaria.abroad.component.model.RoomUsersResponse
import com.cylaria.abroad.component.model.SessionBean
import com.cylaria.abroad.component.model.UserSimpleInfo
import com.cylaria.abroad.component.utils.PropsManager
import com.cylaria.abroad.component.utils.TabIndicatorUtils
import com.cylaria.abroad.dongbysdk.config.HttpCallManager
import com.cylaria.abroad.dongbysdk.config.RequestParams
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import net.lucode.hackware.magicindicator.MagicIndicator

class RoomUserSession {
    /**
     * Makes start return early until both requests have reported back; only checkAndNotify clears
     * it.
     */
    private var started = false
    private var roomLoaded = false
    private var signatureLoaded = false
    private lateinit var user:MemberStatus
    private lateinit var callBack:Callback
    private var tabs: ArrayList<AuthorityInfo> = ArrayList()
    private var navigator: net.lucode.hackware.magicindicator.abs.IPagerNavigator? = null

    fun start(context: Context?, user: MemberStatus, callBack: Callback, fromRoom: Boolean){
        if (started){
            return
        }
        this.callBack = callBack
        this.user = user
        started = true
        // When fromRoom is false, roomLoaded starts as true and no room request is sent, so only
        // the signature response is awaited.
        roomLoaded = !fromRoom
        signatureLoaded = false
        if (!roomLoaded){
            loadRoom(context)
        }
        loadSignature(context)
        // This first report carries the member as it was passed in; the same object is reported
        // again, with any patched fields, once both requests finish.
        callBack.onUserReady(user)
    }

    private fun loadRoom(context: Context?){
        HttpCallManager.request(context, "/user/find_room.php", RequestParams.factory.create()
            .addStringParam("uid", user.id)
            .withoutLogin()
        ){ success, result, _ ->
            roomLoaded = true
            if (success){
                val response = GsonUtils.fromJson5(result, RoomUsersResponse::class.java)
                // Fields are overwritten only when the server reports success and includes an
                // anchor; otherwise the member keeps its earlier values.
                if (response.resultState && response.anchor != null){
                    user.starLevel = response.anchor!!.starLevel
                    if (user is LiveRoomInfo) {
                        (user as LiveRoomInfo).watchCount = response.anchor!!.watchCount
                    }
                    user.atFollowCount = response.anchor!!.atFollowCount
                    user.guardNum = response.anchor!!.guardNum
                }
            }
            checkAndNotify()
        }
    }

    private fun loadSignature(context: Context?){
        HttpCallManager.request(context, "/app/myprofile/mysignature.php", RequestParams.factory.create()
            .addStringParam("user_id", user.id)
            .withoutLogin()
        ){ success, result, _ ->
            signatureLoaded = true
            if (success){
                val response = GsonUtils.fromJson5(result, UserSimpleInfo::class.java)
                // A null or empty signature leaves the member's existing signature untouched.
                if (response.resultState && response.signature != null && response.signature!!.isNotEmpty()){
                    user.signature = response.signature
                }
            }
            checkAndNotify()
        }
    }

    private fun checkAndNotify(){
        if (roomLoaded && signatureLoaded){
            started = false
            callBack.onUserReady(user)
        }
    }

    fun getTabList(): ArrayList<AuthorityInfo> {
        return PropsManager.getNormalProps()
    }

    fun saveTabs(list: ArrayList<AuthorityInfo>, hideFading: Int){
        PropsManager.filterByScope(list, hideFading)
    }

    fun bindTabs(magicIndicator: MagicIndicator, list: ArrayList<AuthorityInfo>, cb: (AuthorityInfo) -> Unit) {
        // An empty list hides the indicator, but the adapter is still installed and reports a
        // count of zero.
        if (list.isEmpty()) {
            magicIndicator.visibility = View.GONE
        }
        this.tabs = list
        navigator = TabIndicatorUtils.setupAdapterTabs(magicIndicator, object : TabIndicatorUtils.TabAdapter{
            override fun getSelectedColor(pos: Int): Int =
                tabs[pos].color?.let { Color.parseColor(it) } ?: ResUtils.getColor2(R.color.color_222222)

            override fun getTitle(pos: Int): String =
                tabs[pos].name ?: ""

            override fun getCount(): Int = tabs.size

            override fun onTabClick(pos: Int) {
                cb(tabs[pos])
            }

        })
    }

    fun refreshTab(propId: String?, level: Int) {
        val tab = SessionBean.setStateProp(propId, level)
        // A null result from SessionBean leaves the tabs unchanged.
        if (tab == null) {
            return
        }
        replaceTab(propId, tab)
    }

    fun replaceTab(oldId: String?, prop: AuthorityInfo) {
        // Every tab whose unionId equals oldId is swapped, so duplicates are all replaced, and a
        // null oldId matches tabs whose unionId is null.
        tabs.forEachIndexed { index, authorityInfo ->
            if (authorityInfo.unionId == oldId) {
                tabs[index] = prop
            }
        }
        navigator?.c()
    }
    
    interface Callback{
        fun onUserReady(user: MemberStatus)
    }
}
