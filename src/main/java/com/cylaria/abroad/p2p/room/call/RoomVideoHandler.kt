/*
 * Routes incoming SurfaceView objects and string messages into two layout containers:
 * playContainer1 holds the big view and playContainer2 the small one. Which container a surface
 * lands in depends on isSmall and on whether the surface has a tag. The last small surface is kept
 * in smallView so later show, hide and video-enable messages can attach or detach it again. String
 * messages toggle container visibility, and anything unhandled falls through to BasePage.
 */
package com.cylaria.abroad.p2p.room.call

import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import com.cylaria.abroad.dongbysdk.core.framework.callback.BasePage
import com.cylaria.abroad.p2p.binding.P2pPlayContainersBaseBinding

class RoomVideoHandler(
    private val roomLayout: P2pPlayContainersBaseBinding,
    private val isSmall: Boolean,
): BasePage() {

    private var bigView: SurfaceView? = null
    private var smallView: SurfaceView? = null
    /**
     * One shared params object is reused for every addView, so each surface fills its container.
     */
    private val matchParent = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    /**
     * Only matters when isSmall is true, where the small surface is attached on show only after
     * video has been enabled.
     */
    private var videoEnabled = false

    override fun onMessage(msg: Any): Boolean {
        when {
            msg is SurfaceView -> {
                // With isSmall true a tagged surface goes to the small container, while with
                // isSmall false a tagged surface is the big one, so the same tag maps to opposite
                // slots.
                if (isSmall) {
                    if (msg.tag != null) {
                        smallView = msg
                        roomLayout.playContainer2.removeAllViews()
                        roomLayout.playContainer2.addView(msg, 0, matchParent)
                    } else {
                        bigView = msg
                        roomLayout.playContainer1.removeAllViews()
                        roomLayout.playContainer1.addView(msg, 0, matchParent)
                    }
                } else {
                    if (msg.tag != null) {
                        bigView = msg
                        // Media overlay ordering draws the small surface above this one where the
                        // two overlap.
                        msg.setZOrderMediaOverlay(false)
                        // Unlike the isSmall branch, playContainer1 is not cleared first, so
                        // earlier children stay behind this surface at index 0.
                        roomLayout.playContainer1.addView(msg, 0, matchParent)
                    } else {
                        smallView = msg
                        msg.setZOrderMediaOverlay(true)
                        sendMessage2("P2P_MESSAGE_show_small_view")
                    }
                }
                return true
            }
            msg == "P2P_MESSAGE_user_exit_room_success" -> {
                // bigView keeps its reference; only the small one is forgotten.
                smallView = null
                roomLayout.playContainer1.removeAllViews()
                roomLayout.playContainer2.removeAllViews()
                return true
            }
            msg == "P2P_MESSAGE_show_small_view" -> {
                // Acting only when hidden stops a repeated show from clearing and re-adding the
                // same surface.
                if (roomLayout.playContainer2.visibility != View.VISIBLE) {
                    roomLayout.playContainer2.removeAllViews()
                    roomLayout.playContainer2.visibility = View.VISIBLE
                    smallView?.let {
                        if (!isSmall || videoEnabled) {
                            roomLayout.playContainer2.addView(it, 0, matchParent)
                        }
                    }
                }
                return true
            }
            msg == "P2P_MESSAGE_hidden_small_view" -> {
                if (roomLayout.playContainer2.visibility == View.VISIBLE) {
                    roomLayout.playContainer2.removeAllViews()
                    roomLayout.playContainer2.visibility = View.INVISIBLE
                }
                return true
            }
            msg == "P2P_MESSAGE_room_user_video_enable" -> {
                videoEnabled = true
                if (roomLayout.playContainer2.visibility == View.VISIBLE) {
                    roomLayout.playContainer2.removeAllViews()
                    smallView?.let {
                        roomLayout.playContainer2.addView(it, 0, matchParent)
                    }
                }
                return true
            }
            // The container stays VISIBLE, so a later show message does nothing and only a
            // video-enable message reattaches the surface.
            msg == "P2P_MESSAGE_room_user_video_disable" -> {
                videoEnabled = false
                roomLayout.playContainer2.removeAllViews()
                return true
            }
            msg == "P2P_MESSAGE_placeholder_big_view" -> {
                if (roomLayout.playContainer1.visibility == View.VISIBLE) {
                    roomLayout.playContainer1.removeAllViews()
                }
                return true
            }
            msg == "P2P_MESSAGE_voice_mode" -> {
                // GONE on the root hides both containers and frees their layout space.
                roomLayout.root.visibility = View.GONE
                return true
            }
            msg == "P2P_MESSAGE_video_mode" -> {
                roomLayout.root.visibility = View.VISIBLE
                return true
            }
        }
        return super.onMessage(msg)
    }

}
