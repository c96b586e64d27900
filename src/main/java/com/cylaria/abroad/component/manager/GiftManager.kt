/*
 * Keeps the gift catalog and the user's backpack as shared mutable lists. refreshGiftList starts
 * an HTTP fetch, and GiftListCallback fills the catalog lists from the reply. All lookups scan
 * allGifts or backpackGifts linearly. Backpack entries are only created for ids found in allGifts,
 * so the catalog must be loaded before syncBackpackGifts or addBackpackGift, or those ids are
 * dropped. syncBackpackGifts waits for a one-time socket event on the packet's channel, then sends
 * the request, replaces backpackGifts with the reply and hands the list to the caller.
 */
package com.cylaria.abroad.component.manager

import com.cylaria.abroad.component.model.BackpackData
import com.cylaria.abroad.component.model.CountedGift
import com.cylaria.abroad.component.model.GiftInfo
import com.cylaria.abroad.component.utils.createRequest
import com.cylaria.abroad.component.utils.withHeader
import com.cylaria.abroad.component.utils.withTag
import com.cylaria.abroad.dongbysdk.config.HttpCallManager
import com.cylaria.abroad.dongbysdk.config.RequestParams
import com.cylaria.abroad.dongbysdk.socket.ResultCallback
import com.cylaria.abroad.dongbysdk.socket.SocketManager
import com.cylaria.abroad.dongbysdk.socket.SocketSender

object GiftManager{

    /**
     * While this is true, refreshGiftList does nothing, so only one fetch runs at a time.
     * GiftListCallback clears it.
     */
    internal var fetching = false

    @JvmStatic
    val allGifts: ArrayList<GiftInfo> = ArrayList()
    
    @JvmStatic
    val sendableGifts: ArrayList<GiftInfo> = ArrayList()
    
    @JvmStatic
    val backpackGifts: ArrayList<CountedGift> = ArrayList()
    
    @JvmStatic
    val hotGifts: ArrayList<GiftInfo> = ArrayList()
    
    @JvmStatic
    val comboGifts: ArrayList<GiftInfo> = ArrayList()
    
    /**
     * Multiplier for the retry delay in GiftListCallback. It starts at 1, so the first retry waits
     * 2 seconds, and it grows by one after each retry.
     */
    internal var retryCount = 1L


    @JvmStatic
    fun refreshGiftList(){
        if (fetching){
            return
        }
        fetching = true
        val params = RequestParams.create()
        params.addStringParam("platform", "android")
        // Sent without session or login data. GiftListCallback handles the result and clears
        // fetching.
        HttpCallManager.request(null, "/gift/update_giftv6.php", params.withoutSession().withoutLogin(), GiftListCallback)
    }

    @JvmStatic
    fun findGiftById(giftId: Int): GiftInfo? = allGifts.find { it.giftId == giftId }
    
    @JvmStatic
    fun findBackpackItemById(giftId: Int): CountedGift? = backpackGifts.find { it.giftId == giftId }
    
    @JvmStatic
    fun findGiftByKey(key: String?): GiftInfo? = allGifts.find { it.giftId.toString() == key }

    @JvmStatic
    fun syncBackpackGifts(roomId: String, handler: String, callBack: (List<CountedGift>) -> Unit){
        // The packet's jsonParams decides which branch runs. One sends that JSON as it is; the
        // other builds the JSON from requestParams.
        val packet = ".updateBackpackGift".createRequest(null).withTag(roomId).withHeader(handler)
        if (packet.jsonParams != null) {
            // The request carries its own JSON body
            val channel = packet.url
            val query = SocketSender.resolveHandler(packet.requestParams)
            val method = packet.action
            val json = packet.jsonParams
            val resultCallback = object : ResultCallback<BackpackData>{
                override fun onResult(result: BackpackData?) {
                    val data = result as BackpackData
                    backpackGifts.clear()
                    // Items whose giftId is not in allGifts are skipped without notice.
                    data.items?.forEach { info ->
                        findGiftById(info.giftId)?.let {
                            backpackGifts.add(newBackpackItem(it, info.count))
                        }
                    }
                    // callBack gets backpackGifts itself, so later changes to that list are
                    // visible to the receiver.
                    callBack.invoke(backpackGifts)
                }
            }
            // With a null channel nothing is sent and callBack is never called.
            if (channel != null) {
                // Sends the request once the channel delivers the -1000 event
                val sendCallback = object : ResultCallback<Int>{
                    override fun onResult(result: Int?) {
                        SocketManager.getRoomSocket(channel)?.sendRequest(query, method, json, BackpackData::class.java, resultCallback)
                    }
                }
                // The socket request goes out only when this one-time subscription fires, and the
                // Int it delivers is ignored.
                SocketManager.subscribeOnce(channel, -1000, Int::class.javaObjectType) { sendCallback.onResult(it as Int) }
            }
        } else {
            // The JSON body is built from the request params
            val channel = packet.url
            val method = packet.action
            val params = packet.requestParams
            val resultCallback = object : ResultCallback<BackpackData>{
                override fun onResult(result: BackpackData?) {
                    val data = result as BackpackData
                    backpackGifts.clear()
                    data.items?.forEach { info ->
                        findGiftById(info.giftId)?.let {
                            backpackGifts.add(newBackpackItem(it, info.count))
                        }
                    }
                    callBack.invoke(backpackGifts)
                }
            }
            val query = SocketSender.resolveHandler(params)
            // Here the query and the JSON body both come from the same request params.
            val json = SocketSender.buildParams(params)
            if (channel != null) {
                val sendCallback = object : ResultCallback<Int>{
                    override fun onResult(result: Int?) {
                        SocketManager.getRoomSocket(channel)?.sendRequest(query, method, json, BackpackData::class.java, resultCallback)
                    }
                }
                SocketManager.subscribeOnce(channel, -1000, Int::class.javaObjectType) { sendCallback.onResult(it as Int) }
            }
        }
    }

    @JvmStatic
    fun addBackpackGift(giftId: Int, count: Int) {
        val exists = findBackpackItemById(giftId)
        if (exists != null) {
            // An existing entry is increased in place, so a count of 3 plus 2 becomes 5.
            exists.count += count
        } else {
            // A new id is added only if the catalog knows it; otherwise the call does nothing.
            findGiftById(giftId)?.let {
                backpackGifts.add(newBackpackItem(it, count))
            }
        }
    }

    private fun newBackpackItem(gift: GiftInfo, count: Int): CountedGift {
        // The catalog gift is turned into a counted item, and the given count then replaces its
        // count.
        return CountedGift.fromGiftBean(gift).also { it.count = count }
    }

}
