/*
 * Connects live rooms to sockets and routes their messages and state changes to subscribers keyed
 * by "roomId:type". connectRoom asks the host over HTTP for an address, and ConnectListener opens
 * a LiveRoomSocket, sends it a join JSON and stores it wrapped in SocketManager2. Incoming
 * messages are parsed on pool threads into the class registered for their key, checked by
 * interpolators, then posted to one-shot and long-lived callbacks. Socket states arrive through
 * the StateListener methods as codes -900 to -1200.
 */
package com.cylaria.abroad.dongbysdk.socket

import android.os.Build
import android.support.annotation.WorkerThread
import android.util.Log
import com.cylaria.abroad.dongbysdk.config.HttpCallManager
import com.cylaria.abroad.dongbysdk.config.RequestParams
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.core.framework.callback.PageManager
import com.cylaria.abroad.dongbysdk.core.framework.contract.JsonTask
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback
import com.cylaria.abroad.dongbysdk.core.framework.contract.ResultValidator
import com.cylaria.abroad.dongbysdk.core.framework.contract.StateListener
import com.cylaria.abroad.dongbysdk.info.DeviceInfo
import com.cylaria.abroad.dongbysdk.info.ServerUrls
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.welraro.sdk.device.DisplayUtils
import com.tencent.bugly.crashreport.BuglyLog
import com.tencent.bugly.crashreport.CrashReport
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * One instance serves all rooms and is the StateListener of each socket ConnectListener creates.
 */
object SocketManager : StateListener {

    //解析收到的房间消息的线程池
    private val connectPool = Executors.newFixedThreadPool(5)
    //多线程回调线程池
    private val callbackPool = Executors.newFixedThreadPool(5)
    //单线程回调线程池,消息序列
    private val singleThreadPool = Executors.newFixedThreadPool(1)

    private val host:String = ServerUrls.hashChatUrl

    /**
     * 维护所有房间的socket
     */
    private val roomSockets = ConcurrentHashMap<String, SocketManager2>()

    /**
     * 房间消息解析解析类型,保证每次收到消息时,解析的类型都是正确的.
     */
    private val roomClasses = ConcurrentHashMap<String, Class<*>>()

    //单次回调订阅者
    private val subscriptionCallbacks = ConcurrentHashMap<String, CopyOnWriteArrayList<((Any) -> Unit)>>()
    //长期回调订阅者,依据自身生命周期维护,除socket关闭,并不清理
    private val callbacks = ConcurrentHashMap<String, CopyOnWriteArrayList<((Any) -> Unit)>>()
    //拦截器
    private val roomInterpolators = ConcurrentHashMap<String, CopyOnWriteArrayList<ResultValidator<Any>>>()

    //快速消息单独队列
    private val msgTypes = arrayOf(3,28)

    /**
     * type is sent on to the socket as gameId.
     */
    fun connectRoom(roomId: String, type: String, enterAction: String?){
        HttpCallManager.request(
            null,
            host,
            RequestParams.create()
                .addStringParam("rid", roomId)
                .withoutLogin(), ConnectListener(roomId,type,enterAction))
    }

    @JvmStatic
    fun getRoomSocket(roomId: String?): SocketManager2? = roomId?.let { roomSockets[it] }

    /**
     * One-shot subscribers of the key receive the message before long-lived ones, inside
     * PageManager's session post.
     */
    @WorkerThread
    private fun postCallbacks(roomId: String, type: Int, any: Any){
        PageManager.getSession().post {
            // Removing inside forEach works because a CopyOnWriteArrayList iterates a snapshot, so
            // each one-shot callback runs once.
            subscriptionCallbacks["$roomId:$type"]?.apply {
                forEach {
                    it.invoke(any)
                    remove(it)
                }
                // Sharing the lock with addSubscriptionCallback means a concurrent add either
                // keeps this list non-empty or goes into a new list; remove(key, this) drops the
                // key only while it still maps to this list.
                synchronized(subscriptionCallbacks) {
                    if (size == 0)
                        subscriptionCallbacks.remove("$roomId:$type", this)
                }
            }
            callbacks["$roomId:$type"]?.map{
                it.invoke(any)
            }
        }
    }

    /**
     * 拦截某些类型的消息
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> addInterpolator(roomId: String, interpolator: ResultValidator<T>): SocketManager = apply{
        // Each code becomes a "roomId:code" key whose list is created when absent or empty; apply
        // returns this object for chaining.
        interpolator.getCodes().forEach {
            val id = it.toInt()
            if (roomInterpolators["$roomId:$id"].run { this?.isNotEmpty() != true }) {
                roomInterpolators["$roomId:$id"] = CopyOnWriteArrayList()
            }
            roomInterpolators["$roomId:$id"]?.add(interpolator as ResultValidator<Any>)
        }
    }

    /**
     * Sends a room action once the room is entered, the params' "handler" naming the server handler
     * (SocketSender.send's way); the reply of the action's route types comes back to callBack, parsed into T.
     */
    @Suppress("UNCHECKED_CAST")
    inline fun <reified T> asynSend(roomId: String, params: RequestParams, action: String, callBack: ResultCallback<T>?) {
        val handler = SocketSender.resolveHandler(params)
        val json = SocketSender.buildParams(params)
        // If the room is already connected, dispatchStatus replays -1000 and the request goes out
        // at once, else when -1000 is next signalled; a room without a socket by then sends
        // nothing.
        subscribeOnce(roomId, -1000, Int::class.javaObjectType) {
            getRoomSocket(roomId)?.sendRequest(handler, action, json, T::class.java as Class<T>, callBack)
        }
    }

    @JvmStatic
    fun receiveRawMessage(obj: JSONObject?,roomId:String){
        onResult(obj,roomId)
    }

    override fun onResult(obj: JSONObject?, roomId: String){
        if (null == obj){
            return
        }
        // Any exception, such as a missing "body", is reported with the raw JSON and the message
        // is dropped.
        connectPool.execute {
            try {
                when {
                    obj.length() > 0 -> {
                        val body = obj.getJSONObject("body")
                        var t = -10086
                        body?.apply { t = optInt("msgType") }
                        // Only types registered by subscribe or subscribeOnce pass; e.g. msgType
                        // 28 in room "r1" needs the key "r1:28".
                        val c = roomClasses["$roomId:$t"]
                        c?: return@execute
                        var s: String? = null
                        body?.apply { s = optString("msg") }
                        s?: return@execute


                        // Types 3 and 28 use the five-thread pool and may be handled out of order;
                        // all others share one thread across all rooms and keep submission order.
                        if (msgTypes.contains(t)){
                            callbackPool.execute {
                                handleMessage(s!!, c, obj, t, roomId)
                            }
                        }else{
                            singleThreadPool.execute {
                                handleMessage(s!!, c, obj, t, roomId)
                            }
                        }

                    }
                }
            } catch (e: Exception) {
                CrashReport.postCatchedException(e)
                Log.e("gson", "socket错误时的数据" + obj.toString(), e)
                BuglyLog.e("socket错误时的数据", obj.toString())
            }
        }
    }

    //将消息分发出去
    private fun handleMessage(s: String, c: Class<*>, obj: JSONObject, t: Int, roomId: String){
        try {
            // A ServerMessage also receives the whole envelope and its type code.
            val msg = GsonUtils.fromJson5(s, c)
            if (msg is ServerMessage){
                msg.json = obj
                msg.code = t
            }
            // The first validator returning true stops the rest from being asked and keeps the
            // message from all callbacks.
            var interpolate = false
            roomInterpolators["$roomId:$t"]?.apply {
                if (isNotEmpty()){
                    forEach {
                        if (interpolate) return@forEach
                        if (it.validate(msg, roomId, t)) interpolate = true
                    }
                }
            }
            if (!interpolate){
                postCallbacks(roomId, t,msg)
            }
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            BuglyLog.e("socket错误时的数据", obj.toString())
        }
    }

    @JvmStatic
    fun subscribe(roomId: String, type: Int, c: Class<*>, callBack: ((Any) -> Unit)){
        // The class is stored per key, so the last subscriber for a room and type decides how
        // every later message of that type is parsed.
        if (0 == roomId.length) return
        roomClasses["$roomId:$type"] = c
        addCallback(roomId, type, callBack)
    }

    /** Subscribes a typed callback; messages of the type are parsed into T. */
    inline fun <reified T> subscribe(roomId: String, type: Int, callBack: ResultCallback<T>) =
        subscribe(roomId, type, T::class.java) { callBack.onResult(it as T) }

    /** Subscribes the same callback to every type in the array. */
    @JvmStatic
    fun subscribe(roomId: String, types: IntArray, c: Class<*>, callBack: ((Any) -> Unit)) = types.forEach { subscribe(roomId, it, c, callBack) }

    /**
     * 注册单次接收者
     */
    @JvmStatic
    fun subscribeOnce(roomId: String, type: Int,c: Class<*>, callBack: ((Any) -> Unit)){
        // The callback goes to the one-shot map, so unsubscribe cannot remove it.
        if (0 == roomId.length) return
        roomClasses["$roomId:$type"] = c
        addSubscriptionCallback(roomId, type, callBack)
    }

    /**
     * The status replay runs after the lock is released.
     */
    private fun addSubscriptionCallback(key: String, type: Int, function: ((Any) -> Unit)){
        synchronized(subscriptionCallbacks) {
            val list = subscriptionCallbacks["$key:$type"] ?: CopyOnWriteArrayList()
            subscriptionCallbacks["$key:$type"] = list
            list.add(function)
        }
        dispatchStatus(key, type, function)
    }

    /**
     * 订阅房间消息
     */
    private fun addCallback(roomId: String, type: Int, function: ((Any) -> Unit)){
        // Gets or creates the key's list, then replays the current status if the type is a status
        // type.
        val list = callbacks["$roomId:$type"].run {
            if (this == null){
                CopyOnWriteArrayList<((Any)->Unit)>().also {
                    callbacks["$roomId:$type"] = it
                }
            }else{
                this
            }
        }
        list?.add(function)
        dispatchStatus(roomId, type, function)
    }

    private fun dispatchStatus(roomId: String, type: Int, function: (Any) -> Unit){
        // Only the status types -1000, -1100 and -1200 replay, based on the room's current
        // SocketManager2, and only to the new subscriber, when the state is its own type; a
        // once-subscriber is used up by it.
        if (type == -1000 || type == -1100 || type == -1200){
            val socketManager2 = roomSockets[roomId]
            // Connected wins over states 3 and 4; no SocketManager2 or another state means no
            // replay. E.g. subscribing -1100 while unconnected in state 3 calls function(-1100) at
            // once.
            val state = when {
                socketManager2?.isSocketConnected() == true -> -1000
                socketManager2?.getSocketState() == 3 -> -1100
                socketManager2?.getSocketState() == 4 -> -1200
                else -> return
            }
            if (state != type) return
            subscriptionCallbacks["$roomId:$type"]?.remove(function)
            function(type)
        }
    }

    /**
     * Each state method signals its code to one-shot and long-lived subscribers, directly rather
     * than through PageManager, then drops the one-shot list; here the code is -1000.
     */
    override fun onError(roomId: String) {
        subscriptionCallbacks["$roomId:-1000"]?.apply {
            forEach {
                it.invoke(-1000)
            }
        }
        callbacks["$roomId:-1000"]?.apply {
            forEach {
                it.invoke(-1000)
            }
        }
        subscriptionCallbacks.remove("$roomId:-1000")
    }

    override fun onSuccess(roomId: String) {
        subscriptionCallbacks["$roomId:-1100"]?.apply {
            forEach {
                it.invoke(-1100)
            }
        }
        callbacks["$roomId:-1100"]?.apply {
            forEach {
                it.invoke(-1100)
            }
        }
        subscriptionCallbacks.remove("$roomId:-1100")
    }

    /**
     * Also called by ConnectListener when the HTTP request fails.
     */
    override fun onCancel(roomId: String) {
        subscriptionCallbacks["$roomId:-1200"]?.apply {
            map {
                it.invoke(-1200)
            }
        }
        callbacks["$roomId:-1200"]?.apply {
            map {
                it.invoke(-1200)
            }
        }
        subscriptionCallbacks.remove("$roomId:-1200")
    }

    /**
     * ConnectListener's one-shot -900 subscriber hands the socket its permissions from here.
     */
    override fun onStart(roomId: String) {
        subscriptionCallbacks["$roomId:-900"]?.apply {
            forEach {
                it.invoke(-900)
            }
        }
        callbacks["$roomId:-900"]?.apply {
            forEach {
                it.invoke(-900)
            }
        }
        subscriptionCallbacks.remove("$roomId:-900")
    }

    /**
     * 移除房间内所有socket和callback
     */
    @JvmStatic
    fun removeRoom(roomId: String){
        // Keys are matched by the exact room prefix "roomId:".
        removeKeysContaining(subscriptionCallbacks, roomId)
        removeKeysContaining(callbacks, roomId)
        removeKeysContaining(roomInterpolators, roomId)
        removeKeysContaining(roomClasses, roomId)
        // Disconnects before dropping the entry; the room's earlier subscribers are already gone,
        // so its later state events reach none of them.
        roomSockets[roomId]?.disconnect()
        roomSockets.remove(roomId)
    }

    /**
     * Only long-lived callbacks, matched by the same function instance; an emptied list stays in
     * the map.
     */
    fun unsubscribe(roomId: String, type: Int, callBack: ((Any) -> Unit)){
        val list = callbacks["$roomId:$type"]
        list?.remove(callBack)
    }

    /**
     * The ':' suffix keeps room "1" from matching "12:5"; keys are collected first, then removed.
     */
    private fun removeKeysContaining(map: ConcurrentHashMap<String, *>, key: String){
        val keys = mutableListOf<String>()
        map.entries.forEach {
            if (it.key.startsWith("$key:")) keys.add(it.key)
        }
        keys.forEach {
            map.remove(it)
        }
    }

    /**
     * Handles the HTTP reply of one connectRoom call.
     */
    private class ConnectListener(
        private val roomId: String,
        private val type: String,
        private val enterAction: String?
    ) :
        LoadCallback {

        override fun onResult(success: Boolean, response: String, e: IOException?) {
            if (success) {
                // The old socket is disconnected as soon as a reply arrives, even a failing one,
                // and stays in roomSockets until replaced.
                roomSockets[roomId]?.disconnect()
                val socketInfo = GsonUtils.fromJson5(response, SocketInfo::class.java)
                if (socketInfo.isSuccess()) {
                    var jsonTask: JsonTask? = null
                    // The callback reads jsonTask when -900 fires, and jsonTask is set before
                    // socket.onResult; it passes every listener in SocketRoutes.routes, skipping
                    // routes without one.
                    subscribeOnce(roomId, -900,Int::class.javaObjectType, {
                        jsonTask?.setPermissions(
                            SocketRoutes.routes.mapNotNull {
                            it.value.listener
                        }.toTypedArray())
                    })

                    val socket = LiveRoomSocket(
                        roomId,
                        socketInfo.ip,
                        socketInfo.port
                    )

                    jsonTask = socket
                    socket.onStateListener(SocketManager)

                    // Join data: app and device identifiers, the room id, trueIp, sktime and sign
                    // from the reply, type as gameId and enterAction when given.
                    val sendObject = JSONObject()
                    sendObject.put("sid", WelraroApplication.applicationInstance.value?.getServiceName())
                    sendObject.put("userid", WelraroApplication.applicationInstance.value?.getBaseUrl())
                    sendObject.put("rid", roomId)
                    sendObject.put("imei", DeviceInfo.getTruncatedAndroidId())
                    sendObject.put("imei16", DeviceInfo.getUuid())
                    sendObject.put("brand", Build.BRAND)
                    sendObject.put("packageName", DeviceInfo.getPackageName2())
                    sendObject.put("true_ip", socketInfo.trueIp)
                    sendObject.put("sktime", socketInfo.sktime)
                    sendObject.put("sign", socketInfo.sign)
                    sendObject.put("gameId", type)
                    enterAction?.apply {
                        sendObject.put("enterAction", this)
                    }
                    socket.onResult(sendObject)
                    // Stored only after socket.onResult, so until then getRoomSocket and the
                    // status replay see the old entry or none.
                    roomSockets[roomId] = SocketManager2().apply {
                        bindSocket(socket)
                    }
                } else {
                    // The description stays "SOCKET ERROR" when the reply has none.
                    ToastUtils.showMessageToast(socketInfo.description)
                }
            } else {
                // A failed HTTP request reaches the room's -1200 subscribers.
                onCancel(roomId)
            }
        }
    }
}
