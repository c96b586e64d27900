package com.cylaria.abroad.p2p.room

/**
 * Status 1 makes P2pHeartbeatManager stop all timers and tickers.
 */
class P2pMessage(
    val type: Int = 3,  // 通话类型
    val uid: String? = null,  // 用户 id
    val anchorId: String? = null,  // 主播 id
    val status: Int = 0 // 0：开始 1：停止 其他：暂停
)
