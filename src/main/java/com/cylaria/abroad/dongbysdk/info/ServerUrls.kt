/*
 * Holds server base URLs read once from string resources through ResUtils when the object is first
 * accessed; @JvmField lets Java code read each one as a plain static field.
 */
package com.cylaria.abroad.dongbysdk.info

import com.cylaria.abroad.dongbysdk.R
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import kotlin.jvm.JvmField

/**
 * Values stay fixed for the life of the process, even if the resources would resolve differently
 * later.
 */
object ServerUrls {
    @JvmField
    val chatServerUrl: String = ResUtils.getString(R.string.CHAT_SERVER)
    @JvmField
    val imageServerUrl: String = ResUtils.getString(R.string.IMAGE_SERVER)
    @JvmField
    val apiServerUrl: String = ResUtils.getString(R.string.API_SERVER)
    @JvmField
    val recordServerUrl: String = ResUtils.getString(R.string.RECORD_SERVER)
    @JvmField
    val newRecordServerUrl: String = ResUtils.getString(R.string.NEW_RECORD_SERVER)
    @JvmField
    val liveServerUrl: String = ResUtils.getString(R.string.LIVE_SERVER)
    @JvmField
    val hashChatUrl: String = ResUtils.getString(R.string.HASH_CHAT)
}
