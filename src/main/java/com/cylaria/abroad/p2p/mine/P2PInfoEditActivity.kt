/*
 * A screen for editing one category of profile labels: the caller passes the category code as
 * "edit_type" and the candidate label texts as "label_list". The user toggles up to four labels in
 * a four-column grid, and for type 1 a height field is also shown. Selection state lives only in
 * the nested LabelAdapter as a set of positions into its items. On confirm, onConfirm validates
 * that state through detachEmptyView and returns RESULT_OK with the type, height and comma-joined
 * labels before finishing.
 */
package com.cylaria.abroad.p2p.mine

import android.app.Activity
import android.content.Intent
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.cylaria.abroad.component.dialog.WarningDialog
import com.cylaria.abroad.dongbysdk.core.framework.BaseActivity
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.p2p.R
import com.cylaria.abroad.p2p.binding.P2pInputBaseBinding
import com.cylaria.abroad.p2p.binding.P2pTipBaseBinding

@Route(path = "/p2p/info_edit")
class P2PInfoEditActivity : BaseActivity<P2pInputBaseBinding>() {

    private var labelAdapter: LabelAdapter? = null
    /**
     * A missing extra leaves this at 0, so getTypeName falls back to its default name and the
     * height input stays hidden.
     */
    private var editType = 0
    /**
     * Lazy, so one dialog is built on the first tip and reused for every later one.
     */
    private val tipDialog by lazy { WarningDialog() }

    override fun getLayoutId() = R.layout.activity_p2p_info_edit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        editType = intent.getIntExtra("edit_type", 0)

        m.tvTitle.text = ResUtils.getString(R.string._bianji, getTypeName(editType))
        m.tvType.text = ResUtils.getString(R.string._biaoqianxuanze, getTypeName(editType))
        // The adapter's items keep the order of "label_list"; selected positions index into this
        // list.
        labelAdapter = LabelAdapter(m.rvList, editType).also { adapter ->
            adapter.items.addAll(intent.getStringArrayListExtra("label_list"))
        }

        m.home.setOnClickListener { finish() }
        m.tvComplete.setOnClickListener { onConfirm() }

        // Must run after editType is read, since visibility depends on it.
        updateInputVisibility()
    }

    /**
     * Checks run in order and the first failing one shows a tip and returns without setting a
     * result.
     */
    private fun onConfirm() {
        // Type 1 also requires the height input
        if (editType == 1 && m.etHeight.text.toString().isBlank()) {
            showTip(ResUtils.getString(R.string.ninhaiweixuanze_, ResUtils.getString(R.string.shenggao)))
            return
        }
        if (editType == 1 && m.etHeight.text.toString().isBlank() && labelAdapter?.detachEmptyView()!!.isBlank()) {
            showTip(ResUtils.getString(R.string.ninhaiweixuanze_, ResUtils.getString(R.string.shenggao) + "," + getTypeName(editType)))
            return
        }
        if (labelAdapter?.detachEmptyView()!!.isBlank()) {
            showTip(ResUtils.getString(R.string.ninhaiweixuanze_, getTypeName(editType)))
            return
        }

        val intent = Intent()
        intent.putExtra("edit_type", editType)
        // Height is read for every type, including those where its input is hidden.
        intent.putExtra("edit_height", m.etHeight.text.toString())
        // For example, with items [a, b, c] where c was tapped before a, this puts "c,a".
        intent.putExtra("edit_label", labelAdapter?.detachEmptyView())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Title and content are set again before each show because the dialog instance is shared.
     */
    private fun showTip(content: String) {
        val warningDialog = tipDialog
        warningDialog.setTitle(ResUtils.getString(R.string.wenxintishi))
        warningDialog.setContent(content)
        warningDialog.showInCurrentActivity()
    }

    /**
     * Codes 2 to 5 have their own names; 1, 0 and any other code share the else branch.
     */
    private fun getTypeName(type: Int): String {
        return when (type) {
            2 -> ResUtils.getString(R.string.zhiye)
            3 -> ResUtils.getString(R.string.shanchanghuati)
            4 -> ResUtils.getString(R.string.xingge)
            5 -> ResUtils.getString(R.string.chuanzhuoaihao)
            else -> ResUtils.getString(R.string.shengcai)
        }
    }

    private fun updateInputVisibility() {
        // Only type 1 shows the input block, and for it the separator line is hidden instead.
        m.clInput.visibility = if (editType == 1) View.VISIBLE else View.GONE
        m.line.visibility = if (editType == 1) View.GONE else View.VISIBLE
    }


    /**
     * Acts as the grid's selectable list, bound to the RecyclerView passed in, with type choosing
     * the color scheme of each label.
     */
    class LabelAdapter constructor(private val listView: RecyclerView, private val type: Int) : BaseRefreshListFragment<ViewDataBinding, String, P2pTipBaseBinding>() {

        init {
            emptyView = null
            setBinding(null)
        }
        // Positions of the currently selected labels, in selection order
        private val selectedPositions = LinkedHashSet<Int>()

        override fun onBindItem(holder: BindingViewHolder<P2pTipBaseBinding>, item: String, position: Int, payloads: List<Any>) {
            item?.apply {
                val textView = holder.binding!!.label
                textView.text = this
                // A type outside 1 to 5 keeps the layout's default background and text color.
                when (type) {
                    5 -> {
                        textView.setBackgroundResource(R.drawable.c_fill_0ac1da_17dp_selector)
                        textView.setTextColor(textView.resources.getColorStateList(R.color.text_0ac1da_ffffff_selector))
                    }
                    2 -> {
                        textView.setBackgroundResource(R.drawable.c_fill_38dabd_17dp_selector)
                        textView.setTextColor(textView.resources.getColorStateList(R.color.text_38dabd_ffffff_selector))
                    }
                    1 -> {
                        textView.setBackgroundResource(R.drawable.c_fill_fe8686_17dp_selector)
                        textView.setTextColor(textView.resources.getColorStateList(R.color.text_fe8686_ffffff_selector))
                    }
                    4 -> {
                        textView.setBackgroundResource(R.drawable.c_fill_fe6caf_17dp_selector)
                        textView.setTextColor(textView.resources.getColorStateList(R.color.text_fe6caf_ffffff_selector))
                    }
                    3 -> {
                        textView.setBackgroundResource(R.drawable.c_fill_fcc370_17dp_selector)
                        textView.setTextColor(textView.resources.getColorStateList(R.color.text_fcc370_ffffff_selector))
                    }
                }
            }
        }

        override fun getRecyclerView(): RecyclerView {
            return listView
        }

        override fun ensureLinearLayoutManager() {
            super.ensureLinearLayoutManager()
            val view = getRecyclerView()
            // Span count 4 with orientation 1, which is RecyclerView's vertical orientation, not
            // reversed; it replaces whatever manager the super call set.
            view.layoutManager = GridLayoutManager(view.context, 4, 1, false)
        }

        override fun createViewHolder(parent: ViewGroup?, viewType: Int): BindingViewHolder<P2pTipBaseBinding> {
            return BindingViewHolder.inflateHolderFromGroup(R.layout.item_info_edit, parent)
        }

        override fun onItemClicked(holder: BindingViewHolder<P2pTipBaseBinding>, position: Int) {
            // deselect returns true when the position was present, so the label's selected flag is
            // cleared.
            if (isSelected(position)) {
                holder.binding?.label?.isSelected = !deselect(position)
            } else {
                // At most 4 labels can be selected
                if (createExceptionView() < 4) {
                    holder.binding?.label?.isSelected = select(position)
                } else {
                    ToastUtils.showToast(ResUtils.getString(R.string.zuiduokexuan_d_geyinxiangbiaoqian, 4))
                }
            }
        }

        private fun isSelected(position: Int) :Boolean {
            return selectedPositions.contains(position)
        }

        private fun select(position: Int) : Boolean {
            return selectedPositions.add(position)
        }

        private fun deselect(position: Int) : Boolean{
            return selectedPositions.remove(position)
        }

        private fun createExceptionView(): Int {
            // Gives the number of currently selected labels, which onItemClicked compares with 4.
            return selectedPositions.size
        }

        // Comma-separated texts of the selected labels
        fun detachEmptyView(): String {
            val sb = StringBuilder("")
            // Insertion order of the LinkedHashSet means labels come out in tap order, not list
            // order.
            selectedPositions.forEach {
                sb.append(items[it])
                sb.append(",")
            }
            // Strips the trailing comma, so positions 3 then 1 over [x, y, z, w] give "w,y"; no
            // selection gives "".
            return if (sb.isEmpty()) "" else sb.substring(0, sb.length - 1)
        }

    }

}
