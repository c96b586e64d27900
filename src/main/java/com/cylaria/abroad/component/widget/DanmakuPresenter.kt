/*
 * Shows a room's chat messages as danmaku over the container. The init block inflates the layout
 * but leaves it detached, and setToken must run before anything appears: it installs the adapter
 * and display settings, attaches the root to the container and subscribes to the room's socket
 * messages. Each incoming ChatMessage goes through RoomMessageCallback, which turns it into a
 * DanmakuBean on a background task and passes it to showDanmaku. The pause and resume hooks stop
 * and start the view, and both destroy hooks release it and null the shared danmakuView field,
 * after which every later call on it does nothing.
 */
package com.cylaria.abroad.component.widget

import android.databinding.DataBindingUtil
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.cylaria.abroad.component.R
import com.cylaria.abroad.component.binding.AbstractDanmakuBinding
import com.cylaria.abroad.component.danmaku.Danmaku
import com.cylaria.abroad.component.danmaku.DanmakuCallback
import com.cylaria.abroad.component.danmaku.DanmakuHost
import com.cylaria.abroad.component.danmaku.TypedDanmakuAdapter
import com.cylaria.abroad.component.event.CallUserMarker
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.model.ChatMessage
import com.cylaria.abroad.component.utils.createIntRequest
import com.cylaria.abroad.dongbysdk.core.framework.DataBindingHolder
import com.cylaria.abroad.dongbysdk.core.framework.runOnBackground
import com.cylaria.abroad.dongbysdk.socket.ResultCallback
import com.cylaria.abroad.dongbysdk.socket.SocketManager
import com.cylaria.abroad.dongbysdk.utils.GlideUtils
import java.util.concurrent.CopyOnWriteArrayList

class DanmakuPresenter(private val container: ViewGroup, private val roomId: String) : DataBindingHolder<AbstractDanmakuBinding>() {

    /**
     * Nullable because the destroy hooks clear it, so each use goes through a safe call.
     */
    private var danmakuView: DanmakuHost? = null

    init {
        // Inflated with attachToRoot false; the root is added to the container only in setToken.
        setBinding(DataBindingUtil.inflate(LayoutInflater.from(container.context), R.layout.layout_danmaku, container, false))
        danmakuView = binding?.danmakuView
    }

    override fun setToken(token: String) {
        super.setToken(token)
        danmakuView?.apply {
            setCallback(EmptyDanmakuListener())
            setAdapter(object : TypedDanmakuAdapter<DanmakuViewHolder>() {
                override fun createViewHolder(parent: ViewGroup): DanmakuViewHolder {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.item_danmaku, parent, false)
                    return DanmakuViewHolder(view)
                }

                override fun bindViewHolder(position: Int, viewHolder: DanmakuViewHolder, danmaku: Danmaku) {
                    // Only danmaku whose tag is a DanmakuBean are drawn, and showDanmaku always
                    // tags them that way.
                    val bean = danmaku.tag as? DanmakuBean ?: return
                    GlideUtils.loadImage(viewHolder.avatarImage, this@DanmakuPresenter.context, bean.avatar)
                    viewHolder.levelImage.setImageDrawable(UserManager.getWealthDrawable(bean.level))
                    // Names longer than 6 characters are cut, so "Travelers" becomes "Travel...",
                    // and content is cut the same way after 30 characters.
                    viewHolder.nameText.text = if (bean.name.length > 6) {
                        "${bean.name.substring(0, 6)}..."
                    } else {
                        bean.name
                    }
                    viewHolder.contentText.text = if (bean.content.length > 30) {
                        "${bean.content.substring(0, 30)}..."
                    } else {
                        bean.content
                    }
                }
            })
            maxLine = 2
            ratio = 0.3f
        }
        container.addView(binding?.root)

        val request = createIntRequest(roomId, 80)
        // Shadows the constructor's roomId with the request's nullable value, and nothing is
        // subscribed when it is null.
        val roomId = request.roomId
        if (roomId != null) {
            val callBack = RoomMessageCallback<ChatMessage>()
            val flags = request.types.toIntArray()
            val functions = CopyOnWriteArrayList<Function1<Any, Unit>>()
            // Register the same callback for every message type of this room
            flags.forEach {
                // Each lambda casts the message to ChatMessage, which matches the class passed to
                // subscribe.
                val function: (Any) -> Unit = { message ->
                    callBack.onResult(message as ChatMessage)
                }
                SocketManager.subscribe(roomId, it, ChatMessage::class.java, function)
                functions.add(function)
            }
        }
    }

    override fun onPause2() {
        // Stopping is skipped until the view has been laid out, and starting also requires
        // canDisplay().
        danmakuView?.takeIf { it.hasLaidOut() }?.stop()
    }

    override fun onResume2() {
        danmakuView?.takeIf { it.hasLaidOut() && it.canDisplay() }?.start()
    }

    override fun onPreDestroy() {
        // Nulling after release makes a later onDestroy2 skip a second release.
        danmakuView?.release()
        danmakuView = null
    }

    override fun onDestroy2() {
        super.onDestroy2()
        danmakuView?.release()
        danmakuView = null
    }

    fun showDanmaku(bean: DanmakuBean) {
        danmakuView?.addDanmaku(Danmaku(tag = bean))
        danmakuView?.refresh()
    }

    /**
     * Value holder for one danmaku; equals and hashCode use all four fields, with a null avatar
     * hashing as 0.
     */
    class DanmakuBean(val avatar: String?, val level: Int, val name: String, val content: String) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DanmakuBean) return false
            if (avatar != other.avatar) return false
            if (level != other.level) {
                return false
            }
            if (name != other.name) {
                return false
            }
            if (content != other.content) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            var result = avatar?.hashCode() ?: 0
            result = 31 * result + level
            result = 31 * result + name.hashCode()
            result = 31 * result + content.hashCode()
            return result
        }

        override fun toString(): String {
            return "DanmakuBean(avatar=$avatar, level=$level, name=$name, content=$content)"
        }
    }

    /**
     * Callback whose onReady does nothing, for a view that needs one set.
     */
    class EmptyDanmakuListener : DanmakuCallback {
        override fun onReady() {
        }
    }

    class DanmakuViewHolder(itemView: View) : TypedDanmakuAdapter.ViewHolder(itemView) {
        val avatarImage: ImageView = itemView.findViewById(R.id.avatar)
        val levelImage: ImageView = itemView.findViewById(R.id.level)
        val nameText: TextView = itemView.findViewById(R.id.name)
        val contentText: TextView = itemView.findViewById(R.id.content)
    }

    /**
     * Inner class so it can use the presenter's danmakuView, showDanmaku and postEvent.
     */
    inner class RoomMessageCallback<T> : ResultCallback<T> {
        override fun onResult(data: T) {
            // Null results are dropped, and any non-null value that isn't a ChatMessage makes the
            // cast throw.
            if (data == null) return
            val chat = data as ChatMessage
            runOnBackground {
                // Messages without a sender are dropped before anything is posted or shown.
                val sender = chat.sender ?: return@runOnBackground
                // A message from the current user posts CallUserMarker and is still shown as a
                // danmaku.
                if (sender.id == UserManager.getUserId()) {
                    postEvent(CallUserMarker())
                }
                // Comparing with false also skips the message when danmakuView is null after
                // release.
                if (danmakuView?.isHidden() == false) {
                    showDanmaku(
                        DanmakuBean(
                            avatar = sender.avatar,
                            level = sender.wealthLevel,
                            name = sender.nickName,
                            content = chat.msgContent))
                }
            }
        }
    }
}
