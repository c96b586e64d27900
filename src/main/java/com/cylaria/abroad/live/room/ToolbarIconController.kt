package com.cylaria.abroad.live.room

import android.view.View
import android.widget.ImageView
import com.cylaria.abroad.component.event.MessageWithExtra
import com.cylaria.abroad.component.event.OpenFlag
import com.cylaria.abroad.component.model.LiveRoomInfo
import com.cylaria.abroad.dongbysdk.core.framework.callback.BasePage
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The room toolbar's chat entry: its buttons ask for the chat input ("ShowInputEvent.SHOW"), and
 * while the input is open (OpenFlag, posted by the chat) the toolbar's other icons are closed.
 */
class ToolbarIconController(
    showInputButton: ImageView,
    pressedImage: ImageView?,
    val anchor: LiveRoomInfo
) : BasePage() {
    private var onClose: (() -> Unit)? = null
    private var onOpen: (() -> Unit)? = null

    init {
        registerEventBus()
        val showInput = View.OnClickListener { postEvent(MessageWithExtra("ShowInputEvent.SHOW")) }
        showInputButton.setOnClickListener(showInput)
        pressedImage?.setOnClickListener(showInput)
    }

    fun setOnCloseCallback(callback: () -> Unit) {
        onClose = callback
    }

    fun setOnOpenCallback(callback: () -> Unit) {
        onOpen = callback
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverEvent(event: OpenFlag) {
        if (event.open) onClose?.invoke() else onOpen?.invoke()
    }
}
