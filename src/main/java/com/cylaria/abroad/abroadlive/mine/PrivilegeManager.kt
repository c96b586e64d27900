/*
 * Fetches the privilege list from the server, flattens it into one shared list, and keeps flags in
 * CacheHelper that decide whether an upgrade tip shows. loadPrivileges rebuilds privilegeItems and
 * the scalar fields from the response. It also seeds a cached flag of 1 for each status entry
 * equal to 1 that has never been stored. checkPrivilegeFlags then reports whether any such flag is
 * still 1. resetPrivileges writes 0 to the flags for the current positions and clears tip, so the
 * keys only match while the list keeps the same layout.
 */
package com.cylaria.abroad.abroadlive.mine

import com.cylaria.abroad.component.model.MenuGroup
import com.cylaria.abroad.component.model.PagedResponse
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback
import com.cylaria.abroad.dongbysdk.config.HttpCallManager
import com.cylaria.abroad.dongbysdk.config.RequestParams
import com.cylaria.abroad.dongbysdk.utils.CacheHelper
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.io.IOException

/**
 * 特权管理器
 */
object PrivilegeManager {

    /**
     * Flat list in server order: each category is a PrivilegeGroup header followed by its items,
     * so an item's index counts the headers before it, and cache keys are built from these
     * indices.
     */
    @JvmField
    val privilegeItems: ArrayList<MenuGroup.MenuItem> = ArrayList()

    var tip: String? = null

    var formatList: ArrayList<String>? = null

    var auditNumber: Int = 0

    var chatBalance: Long = 0L

    // 仅在该标记从未写入过时把它置为 1
    private fun ensureFlagInitialized(key: String) {
        // A value of -1 means the key was never stored; a 0 written by resetPrivileges stays, so a
        // cleared flag is not raised again on a later load.
        val existing: Int? = CacheHelper.getOrDefault(key, -1)
        if (existing == -1) {
            CacheHelper.put(key, 1)
        }
    }

    private fun checkPrivilegeFlags(): Boolean {
        privilegeItems.forEachIndexed { gi, item ->
            item.status?.forEachIndexed { ii, flag ->
                if (flag == 1) {
                    val cached = CacheHelper.getOrDefault(buildPrivilegeKey(gi, ii), -1)
                    // Returns on the first flag still at 1; an empty list, or one with no status
                    // entry equal to 1, gives false.
                    if (cached == 1) return true
                }
            }
        }
        return false
    }

    /**
     * Only clears keys for positions currently in privilegeItems; with an empty list it just nulls
     * tip.
     */
    @JvmStatic
    fun resetPrivileges() {
        tip = null
        privilegeItems.forEachIndexed { gi, item ->
            item.status?.forEachIndexed { ii, flag ->
                if (flag == 1) {
                    CacheHelper.put(buildPrivilegeKey(gi, ii), 0)
                }
            }
        }
    }

    /**
     * 请求特权列表。
     */
    @JvmStatic
    fun loadPrivileges(cb: () -> Unit) {
        HttpCallManager.request(
            WelraroApplication.getInstance(),
            "/app/store/vip_list.php",
            RequestParams.factory.create().withoutLogin(),
            object : LoadCallback {
                override fun onResult(x: Boolean, str: String?, io: IOException?) {
                    // Cleared before the success check, so a failed request, or a null parse
                    // result, leaves the list empty and cb is not called.
                    privilegeItems.clear()
                    if (!x) return
                    val type = object : TypeToken<PrivilegeResult>() {}.type
                    val result = GsonUtils.fromJson4<PrivilegeResult>(str, type) ?: return

                    formatList = result.formatData
                    auditNumber = result.auditNumber
                    chatBalance = result.chatBalance

                    result.list?.run {
                        forEach { group ->
                            val item = PrivilegeGroup().apply { title = group.category }
                            privilegeItems.add(item)
                            group.list?.run {
                                // Taken before addAll, so base + gi is each item's flat index;
                                // with the first header at 0, that group's first item is at 1.
                                val base = privilegeItems.size
                                privilegeItems.addAll(this)
                                forEachIndexed { gi, it2 ->
                                    it2.status?.forEachIndexed { ii, flag ->
                                        if (flag == 1) ensureFlagInitialized(buildPrivilegeKey(base + gi, ii))
                                    }
                                }
                            }
                        }
                    }

                    // The tip is set only when some flag is still at 1; cb runs after every parsed load.
                    if (checkPrivilegeFlags()) {
                        tip = "升级获得新特权"
                    }
                    cb()
                }
            }
        )
    }

    private fun buildPrivilegeKey(groupIndex: Int, itemIndex: Int): String {
        // Callers pass the flat list index as groupIndex and the status index as itemIndex; for
        // user 42, flat index 3 and status index 1, the key is privilege:42:1:3, so each user has
        // separate flags.
        return "privilege:${UserManager.getCurrentUser().id}:$itemIndex:$groupIndex"
    }

    class PrivilegeGroup : MenuGroup.MenuItem()

    /**
     * The category groups come from the inherited list field; fields missing from the JSON keep
     * the initial values set here.
     */
    class PrivilegeResult : PagedResponse<MenuGroup>() {
        @SerializedName("formatData")
        var formatData: ArrayList<String>? = null

        @SerializedName("audit_number")
        var auditNumber: Int = 0

        @SerializedName("chat_balance")
        var chatBalance: Long = 0L
    }
}
