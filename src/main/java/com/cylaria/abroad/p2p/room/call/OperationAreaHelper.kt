package com.cylaria.abroad.p2p.room.call

import android.databinding.DataBindingUtil
import android.view.LayoutInflater
import android.view.ViewGroup
import com.cylaria.abroad.p2p.R
import com.cylaria.abroad.p2p.binding.ChatListBaseBinding
import com.cylaria.abroad.p2p.binding.InteractionBaseBinding

class OperationAreaHelper {
    companion object {
        fun getOperationArea(m: ChatListBaseBinding,
                             roomId: String,
                             userId: Int):TaskTipsPanel{
            val childAt = m.operationParent.getChildAt(0)
            if (childAt != null){
                return childAt.tag as TaskTipsPanel
            }else{
                val operationParent = m.operationParent;
                val operationM = DataBindingUtil.inflate<InteractionBaseBinding>(
                    LayoutInflater.from(operationParent.context),
                    R.layout.fragment_p2p_include_operation_area,
                    m.operationParent as ViewGroup?,
                    true
                )
                val operationArea =
                    TaskTipsPanel(
                        operationM,
                        m.taskTips,
                        roomId,
                        userId
                    )
                operationM.root.tag = operationArea
                return operationArea
            }
        }
    }
}
