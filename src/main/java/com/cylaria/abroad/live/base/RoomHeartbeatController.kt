/*
 * Keeps a room socket session alive. setToken subscribes to the room's status codes, starts a
 * heartbeat that reposts itself, and makes the first connect request. Repeated failure codes lead
 * to delayed retries and then a reconnect dialog whose buttons set shouldReconnect; a -1000 code
 * resets that state. markDestroyed, also called from onPreDestroy, stops status handling and hides
 * the dialog.
 */
package com.cylaria.abroad.live.base

import android.app.AlertDialog
import com.cylaria.abroad.component.model.LiveStatus
import com.cylaria.abroad.component.event.BooleanFlag
import com.cylaria.abroad.dongbysdk.core.framework.DataBindingHolder
import com.cylaria.abroad.dongbysdk.config.RequestParams
import com.cylaria.abroad.dongbysdk.socket.ResultCallback
import com.cylaria.abroad.dongbysdk.socket.SocketManager
import com.cylaria.abroad.dongbysdk.socket.SocketManager2
import com.cylaria.abroad.dongbysdk.socket.SocketSender
import com.cylaria.abroad.dongbysdk.utils.thenRun
import com.cylaria.abroad.dongbysdk.utils.withDelay
import com.cylaria.abroad.live.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RoomHeartbeatController(private val roomId:String, private val gameId: String, private var handler: String? = null, val hearBeatTime:Int = 60, private val enterAction:String? = null): DataBindingHolder<android.databinding.ViewDataBinding>()  {
    private val maxRetryCount = 2
    private var retryCount = 0
    /**
     * In the failure path this keeps the dialog from being scheduled more than once, until a -1000
     * code or the confirm button sets it back to true.
     */
    private var shouldReconnect = true
    private var destroyed = false
    /**
     * Created on first use; the isInitialized checks elsewhere avoid building the dialog only to
     * dismiss it.
     */
    private val networkAlertDialog = lazy { AlertDialog.Builder(context,R.style.AlertDialogTheme)
        .setMessage(R.string.wangluoyiduankai_shifouchonglian)
        .setNeutralButton(R.string.quxiao) { _, _ ->
            shouldReconnect = false
        }
        .setNegativeButton(R.string.queding) { _, _ ->
            shouldReconnect = true
            requestEnter(false)
        }
        .setOnCancelListener {
            shouldReconnect = false
        }
        .create()
    }

    fun setHandlerValue(handler:String?){
        this.handler = handler
    }

    fun getHandlerValue(): String? = handler

    override fun setToken(token: String) {
        super.setToken(token)
        registerEventBus()
        SocketManager.subscribe(roomId, intArrayOf(-900), Int::class.javaObjectType) {
            registerPage(getSocketSession())
        }
        SocketManager.subscribe(roomId, intArrayOf(-1200,-1000), Int::class.javaObjectType) {
            if (destroyed) {
                return@subscribe
            }
            // Example with maxRetryCount 2: the first -1200 sets retryCount to 1 and retries after
            // 3000 ms; the second reaches 2 and shows the dialog after 2000 ms; later ones are
            // clamped back to 2.
            when (it) {
                -1200 -> {
                    //连接失败
                    retryCount++
                    if (retryCount >= maxRetryCount) {
                        if (retryCount > maxRetryCount) {
                            retryCount = maxRetryCount
                        }
                        if (shouldReconnect) {
                            shouldReconnect = false
                            showNetworkAlertDelayed()
                        }
                    } else {
                        getSession2().postTask(Runnable {
                            requestEnter(false)
                        }, 3000L)
                    }
                }
                else->{
                    // The only other subscribed code, -1000, hides a showing dialog and resets
                    // retries, so the next failure starts counting from zero.
                    if(networkAlertDialog.isInitialized() && networkAlertDialog.value.isShowing){
                        networkAlertDialog.value.dismiss()
                    }
                    retryCount = 0
                    shouldReconnect = true
                }
            }
        }
        // The heartbeat is posted before the first connect request; each run subscribes once to
        // -1000, so the actual send waits for that code.
        getSession2().postTask(heartbeatTask)
        requestEnter(true)
    }

    override fun onProgress(enable: Boolean, duration: Int) {
        super.onProgress(enable, duration)
        if(enable){
            requestEnter(false)
        }
    }

    /**
     * Falls back to a fresh SocketManager2 when the room has no socket, so callers never receive
     * null.
     */
    fun getSocketSession():SocketManager2 = SocketManager.getRoomSocket(roomId)?:SocketManager2()

    /**
     * true always connects; false connects only when the session is not connected and its state is
     * not 3, so retries, dialog confirm and onProgress skip live sessions.
     */
    private fun requestEnter(async: Boolean) {
        if (async) {
            SocketManager.connectRoom(roomId,gameId,enterAction)
        } else {
            if(!getSocketSession().isSocketConnected() && getSocketSession().getSocketState() != 3){
                SocketManager.connectRoom(roomId,gameId,enterAction)
            }
        }
    }

    private fun showNetworkAlertDelayed() {
        getSession2().withDelay(2000).thenRun {
            networkAlertDialog.value.show()
        }
    }

    fun markDestroyed() {
        destroyed = true
        if(networkAlertDialog.isInitialized() && networkAlertDialog.value.isShowing){
            networkAlertDialog.value.dismiss()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverEvent(event: BooleanFlag) {
        if (event.isEnabled) {
            requestEnter(true)
        } else {
            showNetworkAlertDelayed()
        }
    }

    override fun onPreDestroy() {
        markDestroyed()
    }
    fun closeSession(){
        if(getSocketSession().isSocketConnected()){
            getSocketSession().disconnect()
        }
    }
    private val heartbeatTask = object : Runnable {
        override fun run() {
            /**
             * 发送心跳
             */
            val params = RequestParams.factory.create()
            getHandlerValue()?.let {
                params.setHandler(it)
            }
            val r = roomId
            val requests = object : ResultCallback<LiveStatus> {
                override fun onResult(t: LiveStatus) {
                    // A reply that reports the room as not live disconnects the session, while the
                    // task itself keeps rescheduling.
                    if(!t.isLive){
                        closeSession()
                    }
                }
            }
            val action = SocketSender.resolveHandler(params)
            val array = SocketSender.buildParams(params)
            SocketManager.subscribeOnce(r, -1000, Int::class.javaObjectType) {
                r.let {
                    SocketManager.getRoomSocket(it)?.sendRequest(action, ".heartbeat", array, LiveStatus::class.java, requests)
                }
            }
            // Reposts itself, so the single post in setToken keeps it running every hearBeatTime
            // seconds: the default 60 gives 60000 ms.
            getSession2().postTask(this, (hearBeatTime * 1000).toLong())
        }
    }

}
