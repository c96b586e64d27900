/*
 * Keeps state for the room being watched: the current user, room id, user id and game, plus
 * per-room caches. Both cache maps are keyed by "audienceRoom:" plus the room id. Each holds an
 * LruCache of up to 100 entries keyed by user id: one of MemberStatus objects, and one of Int
 * flags that cacheAudienceList sets to 1 for gagged members and 0 otherwise. cacheAudienceUser and
 * cacheAudienceList post their writes through PageManager.runOnMainThread, so a read made right
 * after them may miss the new entry.
 */
package com.cylaria.abroad.component.utils

import android.support.v4.util.LruCache
import com.cylaria.abroad.component.model.MemberStatus
import com.cylaria.abroad.component.model.PluginInfo
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.dongbysdk.core.framework.callback.PageManager
import java.util.concurrent.ConcurrentHashMap

object AudienceCache {
    @JvmStatic
    var currentUser: MemberStatus? = null

    @JvmStatic
    var roomId: String? = null

    @get:JvmStatic
    var currentUserId: String? = null
        private set
    private val roomUserCaches = HashMap<String, LruCache<String, MemberStatus>>()
    private val audienceCounts = ConcurrentHashMap<String, LruCache<String, Int>>()
    private var initialized = false

    @JvmStatic
    private fun getAudienceCache(roomId: String?) = roomId?.let { audienceCounts["audienceRoom:$roomId"] }

    @JvmStatic
    fun getAudienceCount(roomId: String?, uid: String?): Int {
        roomId ?: return 0
        uid ?: return 0
        // A missing room cache or user gives 0, the same as a stored 0.
        return (getAudienceCache(roomId) ?: return 0)[uid] ?: 0
    }

    @JvmStatic
    fun putAudienceCount(roomId: String?, uid: String?, value: Int) {
        roomId ?: return
        uid ?: return
        // Creates the room's cache on first use; storing it back leaves an existing one in place.
        val cache = getAudienceCache(roomId) ?: LruCache(100)
        cache.put(uid, value)
        audienceCounts["audienceRoom:$roomId"] = cache
    }

    @JvmStatic
    fun cacheAudienceList(roomId: String?, list: ArrayList<MemberStatus>?) {
        roomId ?: return
        list ?: return
        PageManager.runOnMainThread { list.forEach { audience -> audience?.let { putAudienceCount(roomId, it.id, if (it.isGag) 1 else 0) } } }
    }

    @JvmStatic
    fun getAudienceUser(roomId: String?, uid: String): MemberStatus? {
        // An empty uid returns null without a lookup, and a null roomId looks up the key
        // "audienceRoom:null".
        return roomUserCaches["audienceRoom:$roomId"]?.let { if (uid.isEmpty()) null else it[uid] }
    }

    @JvmStatic
    fun cacheUserOrGetExisting(roomId: String, user: MemberStatus): MemberStatus {
        val cachedUser = getAudienceUser(roomId, user.id)
        // When a cached entry exists, the caller gets that older object while the passed user is
        // posted to replace it. Otherwise the passed user is returned and nothing is cached.
        if (cachedUser != null) {
            cacheAudienceUser(roomId, user)
            return cachedUser
        }
        return user
    }

    @JvmStatic
    fun cacheAudienceUser(roomId: String?, user: MemberStatus?) {
        roomId ?: return
        user ?: return
        PageManager.runOnMainThread {
            val cache = roomUserCaches["audienceRoom:$roomId"] ?: LruCache<String, MemberStatus>(100)
            cache.put(user.id, user)
            roomUserCaches["audienceRoom:$roomId"] = cache
        }
    }

    @JvmStatic
    fun clearRoom(roomId: String?) {
        roomUserCaches.remove("audienceRoom:$roomId")
        audienceCounts.remove("audienceRoom:$roomId")
        // These current-room fields reset whatever roomId is passed.
        currentGame = null
        initialized = false
        currentUser = null
        currentUserId = null
        AudienceCache.roomId = null
    }

    @JvmStatic
    var currentGame: PluginInfo? = null

    @JvmStatic
    val currentUserWithGuardian: MemberStatus?
        get() {
            // While a room id is set, each read writes isGuardian onto the stored currentUser
            // object itself.
            roomId?.let {
                val currentUser = currentUser ?: return null
                currentUser.isGuardian = UserManager.isGuardOf(it)
            }
            return currentUser
        }
}
