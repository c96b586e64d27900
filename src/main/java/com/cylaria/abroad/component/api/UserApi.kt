/*
 * Wraps the user-profile HTTP endpoints (SMS, follow and fans lists, follow edits, time passage,
 * user data refresh, sharing, token upload) as callback-style functions. Most calls go through
 * HttpCallManager.request, parse the raw body with GsonUtils.fromJson5 and pass the parsed object
 * to a ResultCallback; the rest use the newRequest and newAlternateRequest helpers. Successful
 * follow edits and data refreshes also write into the current user from UserManager and post
 * EventBus events so other screens can react.
 */
package com.cylaria.abroad.component.api

import android.content.Context

import com.cylaria.abroad.component.event.ItemHolder
import com.cylaria.abroad.component.event.NamedValue
import com.cylaria.abroad.component.event.UserDataRefreshEvent
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.model.FollowActionRequest
import com.cylaria.abroad.component.model.FollowCountResponse
import com.cylaria.abroad.component.model.SelfInfo
import com.cylaria.abroad.component.model.SessionExtraInfo
import com.cylaria.abroad.component.model.TaskDetail
import com.cylaria.abroad.component.share.FragmentProvider
import com.cylaria.abroad.component.task.TaskManager
import com.cylaria.abroad.component.utils.attachContext
import com.cylaria.abroad.component.utils.RoomNavigator.findRouteTarget
import com.cylaria.abroad.component.utils.newAlternateRequest
import com.cylaria.abroad.component.utils.newRequest
import com.cylaria.abroad.component.utils.onError
import com.cylaria.abroad.component.utils.onSuccess
import com.cylaria.abroad.component.utils.reportResult
import com.cylaria.abroad.dongbysdk.config.HttpCallManager
import com.cylaria.abroad.dongbysdk.config.RequestParams
import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.cylaria.abroad.dongbysdk.utils.GsonUtils

import java.io.IOException

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus

/**
 * Holds no fields of its own; the only shared state it touches is in UserManager and TaskManager.
 */
object UserApi {

    @JvmStatic
    fun sendSms(context: Context?, type: Int, phone: String, code: String, callBack: ResultCallback<BaseResponse>) {
        // On failure the callback returns early with null data, so the body is parsed only for a
        // successful transport.
        HttpCallManager.request(
            context,
            "/myprofile/sendsms.php",
            RequestParams.factory.create()
                .addStringParam("phone", phone)
                .addIntParam("type", type)
                .addStringParam("code", code)
                .withoutLogin()
        ) { success, data, error ->
            if (!success) return@request callBack.onResult(false, null, error)
            // Here success is always true, because failures already returned above.
            callBack.onResult(
                success,
                GsonUtils.fromJson5(
                    data,
                    BaseResponse::class.java
                ),
                error
            )
        }
    }

    /**
     * Shared by getFollowList and getFansList, which differ only in the act value and needCount.
     * On failure the response stays null and the error passes through unchanged.
     */
    @JvmStatic
    fun requestFollowList(
        context: Context?,
        pageIndex: Int,
        needCount: Int,
        act: String,
        callBack: ResultCallback<FollowCountResponse>
    ) = HttpCallManager.request(
        context,
        "/myprofile/follow_list.php",
        RequestParams.factory.create()
            .addIntParam("page_index", pageIndex)
            .addIntParam("needCount", needCount)
            .addStringParam("act", act)
            .withoutLogin()
    ) { success, data, error ->
        val response = if (success) {
            GsonUtils.fromJson5(
                data,
                FollowCountResponse::class.java
            )
        } else null
        callBack.onResult(success, response, error)
    }

    /**
     * anchorList is sent as fid and anchorStatus as chat_flag, defaulting to 0. Unlike most
     * requests here, this one does not call withoutLogin.
     */
    @JvmStatic
    fun editFollow(
        context: Context?,
        action: String,
        anchorList: String,
        callBack: ResultCallback<FollowActionRequest>,
        anchorStatus: Int = 0
    ) = HttpCallManager.request(
        context,
        "/myprofile/edit_follow.php",
        RequestParams.factory.create()
            .addStringParam("action", action)
            .addStringParam("fid", anchorList)
            .addIntParam("chat_flag", anchorStatus),
    ) { success, data, error ->
        val response = if (success) {
            // The safe call skips the side effects when parsing yields null.
            GsonUtils.fromJson5(
                data,
                FollowActionRequest::class.java
            ) ?.apply {
                // Only a server-confirmed edit replaces the current user's follow list and
                // broadcasts the new list.
                if (resultState) {
                    UserManager.getCurrentUser().followList = followList
                    EventBus.getDefault().post(NamedValue(followList))
                }
            }
        } else null
        // The reported success is the server's resultState, not transport success. A null
        // response, or a false resultState, gives false even though the response object is still
        // passed along.
        callBack.onResult(response?.resultState?:false, response, error)
    }

    @JvmStatic
    fun getFollowList(
        context: Context?,
        pageIndex: Int,
        needCount: Int,
        callBack: ResultCallback<FollowCountResponse>
    ) = requestFollowList(
        context,
        pageIndex,
        needCount,
        "follow",
        callBack
    )

    /**
     * needCount is fixed at 0 for the fans list.
     */
    @JvmStatic
    fun getFansList(
        context: Context?,
        pageIndex: Int,
        callBack: ResultCallback<FollowCountResponse>
    ) = requestFollowList(
        context,
        pageIndex,
        0,
        "fans",
        callBack
    )

    /** 请求时间通行证 */
    @JvmStatic
    fun requestTimePassage(context: Context?, url: String, timePassage: String, callBack: ResultCallback<SelfInfo>) {
        // pageIndex is always sent as 0 together with the given time passage value.
        val request = url.newAlternateRequest {
            addParam("pageIndex", 0)
            addParam("time_passage", timePassage)
            withoutLogin()
        }.attachContext(context)
        request.execute { success, data, error ->
            data.reportResult(error)
            if (success) {
                val response = GsonUtils.fromJson5(data, SelfInfo::class.java)
                callBack.onResult(true, response, null)
            } else {
                // A failure is not reported here directly. It goes to the request's error
                // callback, which the onError handler below turns into a failed result; an error
                // that is not an IOException becomes null.
                request.errorCallback?.invoke(error)
            }
            // Runs after both branches, not only after success.
            request.successCallback?.invoke()
        }
        request.onError { e ->
            callBack.onResult(false, null, e as? IOException)
        }
    }

    /** 刷新用户数据 */
    @JvmStatic
    fun refreshUserData(context: Context?, callBack: ResultCallback<TaskDetail>) = HttpCallManager.request(
        context,
        "/myprofile/person_followdynamics.php",
        RequestParams.factory.create().withoutLogin(),
    ) { success, data, error ->
        val response = GsonUtils.fromJson5(data, TaskDetail::class.java)
        // Stays false unless the server confirms and tempUserData is present. A confirmed response
        // without user data still updates the tasks and posts events, but reports false.
        var result = false
        // The body is parsed before success is checked, so response is read even when the
        // transport failed.
        if (success && response.resultState) {
            response.tempUserData?.also {
                // Copies fields one by one onto the existing user object rather than replacing it.
                UserManager.getCurrentUser().apply {
                    balance = it.balance
                    wealthLevel = it.wealthLevel
                    wealthIntegral = it.wealthIntegral
                    wealthNextIntegral = it.wealthNextIntegral
                    wealthPreIntegral = it.wealthPreIntegral
                    starLevel = it.starLevel
                    starIntegral = it.starIntegral
                    starNextIntegral = it.starNextIntegral
                    starBeginIntegral = it.starBeginIntegral
                    followNum = it.followNum
                    atFollowCount = it.atFollowCount
                    avatar = it.avatar
                    birthday = it.birthday
                    isBoundPhone = it.isBoundPhone
                    phone = it.phone
                    sex = it.sex
                    birthdayDate = it.birthdayDate
                    signature = it.signature
                    isLoginBinding = it.isLoginBinding
                    gameBalance = it.gameBalance
                    office = it.office
                    guardNum = it.guardNum
                    vip = it.vip
                }
                result = true
            }
            // Task reward and description come from the same response and update TaskManager's
            // shared counters.
            TaskManager.unclaimedCount = response.taskReward
            TaskManager.sourceTag = response.taskDescription
            EventBus.getDefault().post(UserDataRefreshEvent())
            // Posted with null content after the refresh event.
            EventBus.getDefault().post(ItemHolder(null))
        }
        callBack.onResult(result, response, error)
    }

    /**
     * Fire-and-forget: the empty onSuccess discards the result. iconUrl maps to vid, sortOrder to
     * share_type and level to share_from.
     */
    fun shareActive(data: SessionExtraInfo) {
        "/app/active/active_share.php".newRequest {
            addParam("vid", data.iconUrl)
            addParam("share_type", data.sortOrder)
            addParam("share_from", data.level)
        }.onSuccess { }
    }

    /**
     * 保存token
     */
    @JvmStatic
    fun updateToken() {
        // Nothing is sent when the route lookup yields null or its panel is null.
        val token = (findRouteTarget("/share/main") as FragmentProvider?)?.panel ?: return
        "/myprofile/update_token.php".newRequest {
            addParam("token", token.token)
            addParam("token_type", token.type)
            withoutLogin()
        }.onSuccess { }
    }

    /**
     * As a fun interface it can be passed as a lambda from both Kotlin and Java callers. data is
     * null on failure.
     */
    fun interface ResultCallback<T> {
        fun onResult(success: Boolean, data: T?, error: IOException?)
    }

}
