/*
 * Keeps the signed-in user in memory and in CacheHelper, and derives login state, level, VIP and
 * recent-anchor data from it. currentUser is read from the cache on first use; setCurrentUser and
 * logout replace it, persist it under the info key, and update analytics and task state. Level
 * lookups clamp their input into the LevelResources array bounds through the private range
 * extension. The recent anchor list sits under a separate cache key, newest first.
 */
package com.cylaria.abroad.component.manager

import android.graphics.drawable.Drawable
import android.support.annotation.IntRange
import com.cylaria.abroad.component.R
import com.cylaria.abroad.component.constant.LevelResources
import com.cylaria.abroad.component.model.UserInfo as User
import com.cylaria.abroad.component.task.TaskManager
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication as WelraRoApp
import com.cylaria.abroad.dongbysdk.info.DeviceInfo
import com.cylaria.abroad.dongbysdk.utils.CacheHelper
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.stat.StatConfig
import com.tencent.stat.StatService
import com.umeng.analytics.MobclickAgent
import org.json.JSONObject
import java.io.Serializable

object UserManager {

    private val infoFileName = "info.data"
    /**
     * The recent-anchor methods use this prefix alone as the whole cache key.
     */
    private val recentKeyPrefix = "recent."

    /**
     * Set on first access of the object; if the cached user cannot be read, a new User() is used
     * instead.
     */
    private var currentUser: User = loadSavedUser() ?: User()

    fun getUserId(): String = currentUser.id

    /**
     * A null session is returned as an empty string.
     */
    fun getSession(): String = currentUser.session ?: ""

    @JvmStatic
    fun setCurrentUser(user: User?) {
        // A null argument becomes a new User(), but MobclickAgent hears of a sign-in only for a
        // non-null user with a non-empty id. Stats, cache and the task reload then run for
        // whichever user is now current.
        currentUser = user ?: User()
        user?.id?.takeIf { it.isNotEmpty() }?.let { MobclickAgent.onProfileSignIn(it) }
        reportUserStats(currentUser)
        saveObject(infoFileName, currentUser)
        TaskManager.loadMyTasks(null)
    }

    /**
     * Sends the user id to Bugly crash reports and Tencent stats, and the anchor flag as a custom
     * stats property.
     */
    private fun reportUserStats(user: User) {
        CrashReport.setUserId(user.id)
        val json = JSONObject().apply { put("anchor", user.isAnchor()) }
        StatService.reportCustomProperty(WelraRoApp.app, json)
        StatConfig.setCustomUserId(WelraRoApp.app, user.id)
    }

    @JvmStatic
    fun saveCurrentUser() {
        saveObject(infoFileName, currentUser)
    }

    @JvmStatic
    fun getCurrentUser(): User = currentUser

    @JvmStatic
    fun logout() {
        // The new User() is saved over the cached one, so loadSavedUser on a later start reads it
        // rather than the old account.
        currentUser = User()
        saveObject(infoFileName, currentUser)
        MobclickAgent.onProfileSignOff()
        // Loaded task groups are dropped so they do not carry over to the next user.
        TaskManager.taskGroups.clear()
    }

    @JvmStatic
    fun isLoggedIn(): Boolean = currentUser.id.isNotEmpty()

    private fun saveObject(key: String, value: java.io.Serializable) {
        CacheHelper.put(key, value)
    }

    /**
     * Any exception from CacheHelper.get yields null, so callers fall back to a fresh value.
     */
    private fun <T> loadObject(key: String): T? = try {
        CacheHelper.get(key) as T
    } catch (_: Exception) {
        CacheHelper.contains(key)
        null
    }

    /**
     * The cast to User is checked here, so a missing entry or a value of another type throws
     * inside the try and becomes null.
     */
    private fun loadSavedUser(): User? = try {
        CacheHelper.get(infoFileName) as User
    } catch (_: Exception) {
        CacheHelper.contains(infoFileName)
        null
    }

    @JvmStatic
    fun addRecentAnchor(anchorId: String) {
        val key = recentKeyPrefix
        val list = loadObject<ArrayList<String>>(key) ?: ArrayList()
        // Moving a repeat to the front keeps each id once: for example, [b, a, c] plus a becomes
        // [a, b, c]. The list has no size limit.
        if (list.contains(anchorId)) list.remove(anchorId)
        list.add(0, anchorId)
        saveObject(key, list)
    }

    @JvmStatic
    fun getRecentAnchors(): ArrayList<String> =
        loadObject<ArrayList<String>>(recentKeyPrefix) ?: ArrayList()

    /**
     * The level is clamped to 0..49 first: 55 reads index 49 and -3 reads index 0. The icon arrays
     * must therefore hold at least 50 entries.
     */
    @JvmStatic
    fun getStarDrawable(level: Int): Drawable =
        WelraRoApp.app.resources.getDrawable(
            LevelResources.starLevelIcons[level.range(0, 49)]
        )

    @JvmStatic
    fun getCurrentStarDrawable(): Drawable = getStarDrawable(currentUser.starLevel)

    @JvmStatic
    fun getWealthDrawable(level: Int): Drawable =
        WelraRoApp.app.resources.getDrawable(
            LevelResources.wealthLevelIcons[level.range(0, 49)]
        )

    /**
     * Levels 31–42 give one of four titles plus a suffix from 1 to 3; for example, 35 gives
     * starTitles[1] + 2. Levels 43–49 give starTitles[4] with no number. Any other level gives Lv
     * plus the number, including levels outside the annotated 10..49, because the annotation is
     * not checked at runtime.
     */
    @JvmStatic
    fun getLevelName(@IntRange(from = 10, to = 49) level: Int): String = when {
        level in 31..33 -> LevelResources.starTitles[0] + (level - 30)
        level in 34..36 -> LevelResources.starTitles[1] + (level - 33)
        level in 37..39 -> LevelResources.starTitles[2] + (level - 36)
        level in 40..42 -> LevelResources.starTitles[3] + (level - 39)
        level in 43..49 -> LevelResources.starTitles[4]
        else -> "Lv$level"
    }

    /**
     * Levels 5–49 fall into bands for indices 0–6; anything else, such as 3 or 50, uses index 7.
     */
    @JvmStatic
    fun getLevelColorRes(level: Int): Int = when (level) {
        in 5..10 -> LevelResources.levelColors[0]
        in 11..19 -> LevelResources.levelColors[1]
        in 20..24 -> LevelResources.levelColors[2]
        in 25..30 -> LevelResources.levelColors[3]
        in 31..36 -> LevelResources.levelColors[4]
        in 37..42 -> LevelResources.levelColors[5]
        in 43..49 -> LevelResources.levelColors[6]
        else -> LevelResources.levelColors[7]
    }

    /**
     * Clamped to 0..4, so level 9 uses weekStarGradeIcons[4].
     */
    @JvmStatic
    fun getLevelBadgeDrawable(level: Int): Drawable =
        WelraRoApp.app.resources.getDrawable(
            LevelResources.weekStarGradeIcons[level.range(0, 4)]
        )

    @JvmStatic
    fun getCurrentWealthDrawable(): Drawable = getWealthDrawable(currentUser.wealthLevel)

    @JvmStatic
    fun getWealthLabel(level: Int): String =
        ResUtils.getString(LevelResources.wealthLevelNames[level.range(0, 49)])

    @JvmStatic
    fun getStarLabel(level: Int): String =
        ResUtils.getString(LevelResources.starLevelNames[level.range(0, 49)])

    @JvmStatic
    fun getCurrentWealthLabel(): String = getWealthLabel(currentUser.wealthLevel)

    @JvmStatic
    fun getCurrentStarLabel(): String = getStarLabel(currentUser.starLevel)

    @JvmStatic
    fun isCurrentUser(userId: String?): Boolean = currentUser.id == userId

    /**
     * A null id never counts as followed.
     */
    @JvmStatic
    fun isFollowing(userId: String?): Boolean =
        userId != null && currentUser.followList.contains(userId)

    @JvmStatic
    fun isGuardOf(anchorId: String): Boolean = currentUser.guardList.contains(anchorId)

    /**
     * VIP 0 gives 45, VIP 1 gives 90, and any other value, negatives included, gives 150.
     */
    @JvmStatic
    fun getVipCapacity(): Int = when (currentUser.vip) {
        0 -> 45
        1 -> 90
        else -> 150
    }

    @JvmStatic
    fun getVipIcon(user: User): Int = getVipIconRes(user.vip)

    /**
     * Returns 0, meaning no icon, for any value other than 1 or 2.
     */
    @JvmStatic
    fun getVipIconRes(vip: Int): Int = when (vip) {
        1 -> R.mipmap.ic_vip
        2 -> R.mipmap.ic_svip
        else -> 0
    }

    @JvmStatic
    fun getCurrentVipIcon(): Int = getVipIcon(currentUser)

    /** The badge for the kind of user: the anchor badge for an anchor, otherwise the VIP icon (0 for none). */
    @JvmStatic
    fun getUserTypeIcon(user: User): Int = if (user.isAnchor()) R.mipmap.ic_anchor_chat else getVipIconRes(user.vip)

    @JvmStatic
    fun getVipTitle(): String = when (currentUser.vip) {
        1 -> "VIP"
        2 -> "SVIP"
        else -> "非会员"
    }

    /**
     * A null user returns with no change. A given account is cached under the user's id key and
     * used. Otherwise the cached account for that id is read, with the upper-cased truncated
     * Android id as the default.
     */
    @JvmStatic
    fun saveAccount(user: User?, account: String? = null) {
        user ?: return
        // A non-null account is cached even when signUpType later replaces it with a fixed label.
        val resolved = account?.also {
            CacheHelper.put("${user.id}::account", it)
        } ?: (CacheHelper.getOrDefault("${user.id}::account", DeviceInfo.getTruncatedAndroidId().toUpperCase()) as String?)
        // Sign-up types 8, 10 and 11 take fixed labels; only other types use the resolved account,
        // or an empty string when it is null.
        user.account = when (user.signUpType) {
            8 -> "FaceBook"
            10 -> "Twitter"
            11 -> "微信登录"
            else -> resolved ?: ""
        }
    }

    /**
     * Clamps into min..max inclusive: with range(0, 49), 60 becomes 49, -1 becomes 0 and 20 stays
     * 20.
     */
    private fun Int.range(min: Int, max: Int): Int = when {
        this < min -> min
        this > max -> max
        else -> this
    }
}
