/*
 * Builds share payloads and share links. The create methods fill a SessionExtraInfo, using level 1
 * for an anchor and 2 for a video, and reuse its generic fields for room id, nickname, image,
 * video id and text. getShareUrl starts from the session's anchor or video share URL. It adds
 * level-specific query pairs, URL-encoded as UTF-8, and always ends with a channel parameter.
 */
package com.cylaria.abroad.component.utils

import com.cylaria.abroad.component.R
import com.cylaria.abroad.component.model.LiveRoomInfo
import com.cylaria.abroad.component.model.SessionBean
import com.cylaria.abroad.component.model.SessionExtraInfo
import com.cylaria.abroad.component.model.VideoBean
import com.cylaria.abroad.dongbysdk.utils.CacheHelper
import com.cylaria.abroad.dongbysdk.utils.ResUtils.getString
import java.net.URLEncoder

object ShareUtils {
@JvmStatic
fun createAnchorShare(anchorBean: LiveRoomInfo): SessionExtraInfo = SessionExtraInfo().apply {
    remark = anchorBean.roomId //用户的id
    extra = anchorBean.nickName //用户的昵称
    level = 1 //level=1表示分享主播
    code = anchorBean.showImageUrl //用户的头像
    //如果用户的昵称为空，则分享语变成“推荐你个App：美女主播陪你玩游戏”
    name = if (extra.isNullOrEmpty()) getString(R.string.tuijiannigeapp_meinvzhubopeiniwanyouxi)
    else getString(
        R.string.wozhengzaishiyong_zifuchuan__faxianyigechaopiaoliangdezhubo,
        getString(R.string.app_name),
        extra
    )
    alias = buildTitle(this)
}

fun createVideoShare(anchorBean: LiveRoomInfo, videoId: String, faceImageUrl: String, title: String) =
    SessionExtraInfo().apply {
        remark = anchorBean.roomId //用户的id
        extra = anchorBean.nickName //用户的昵称
        level = 2 //level=2表示分享视频
        code = faceImageUrl
        name = title
        iconUrl = videoId
        alias = buildTitle(this)
    }

fun createFromVideo(video: VideoBean) =
    createVideoShare(video.userInfo ?: LiveRoomInfo(), video.vid.toString(), video.pic, video.title)

fun getShareUrl(info: SessionExtraInfo, type: String): String = with(info) {
    // Writes the share type back into the passed info as sortOrder.
    sortOrder = type
    return buildUrl(
        base = buildShareBase(level)
    ) {
        // Level 1 sends id, nickname and anchor_image; any other level sends uid and vid. Null
        // fields are left out.
        if (level == 1) {
            remark?.let { "id" set it }
            extra?.let { "nickname" set it }
            code?.let { "anchor_image" set it }
        } else {
            remark?.let { "uid" set it }
            iconUrl?.let { "vid" set it }
        }
        "share_type" set type
    }
}

/**
 * 生成分享标题
 */
private fun buildTitle(info: SessionExtraInfo) =
    when (info.level) {
        1 -> info.alias.let {
            // For level 1, an alias that is already set is kept; otherwise the default title is
            // used.
            if (it.isNullOrEmpty()) getString(R.string.keguan_yiqiwana_)
            else it
        }
        else -> getString(R.string.paishedexiaoshipintaiyouqule_niyeyiqikankanba_, info.extra ?: "")
    }

private fun buildShareBase(shareType: Int): String {
    val bs: SessionBean = SessionBean.getSessionBeanOrNew()
    var baseUrl = if (shareType == 1) bs.shareUrl else bs.shareVideoUrl
    //已包含?则按需在末尾补上&后返回，否则在末尾补上?
    if (baseUrl.indexOf("?") >= 0) return if (baseUrl.endsWith("?") || baseUrl.endsWith("&")) baseUrl else "$baseUrl&"
    baseUrl = "$baseUrl?"
    return baseUrl
}

private fun buildUrl(base: String, block: StringMap.() -> Unit): String {
    val map = StringMap()
    block.invoke(map)
    val sb = StringBuilder(base)
    map.entries.forEach {
        // Each pair ends with &, so channel can be appended directly. Keys are not encoded, and
        // pair order follows HashMap iteration.
        sb.append("${it.key}=${URLEncoder.encode("${it.value}", "UTF-8")}&")
    }
    // The given default is used when the cache has no shareChannel value.
    sb.append("channel=${CacheHelper.getOrDefault("shareChannel", "ai0006")}") // 添加分享渠道
    return sb.toString()
}
}
