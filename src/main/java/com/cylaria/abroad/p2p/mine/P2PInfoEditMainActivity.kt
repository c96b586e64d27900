/*
 * Loads the user's chat profile from the server, shows it as a fixed list of seven rows, lets the
 * user edit the rows, and posts every value back on save. requestProfile(true) runs at creation,
 * and a successful reply flows through applyProfile and fillProfile into both the adapter rows and
 * the private string fields. Rows 2..6 are edited on a separate screen whose result comes back
 * through onActivityResult. Age and extra info arrive through onMessage. Each path updates the
 * field, redraws the row and recomputes the completion bar, while the adapter holds a reference
 * back to this class to read its tags, pickers and city list.
 */
package com.cylaria.abroad.p2p.mine

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.cylaria.abroad.component.dialog.ProvinceCityPickerDialog
import com.cylaria.abroad.component.dialog.SingleItemPickerDialog
import com.cylaria.abroad.component.model.AnchorFilterResponse
import com.cylaria.abroad.component.model.ProvinceCities
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.dongbysdk.config.HttpCallManager
import com.cylaria.abroad.dongbysdk.config.RequestParams
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarFragment
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.p2p.R
import com.cylaria.abroad.p2p.binding.ArrowItemBaseBinding
import com.cylaria.abroad.p2p.binding.P2pListBaseBinding

/**
 * Each profile value is held twice, as display text in an adapter row and as the raw string sent
 * on save, so every edit path must update both.
 */
@Route(path = "/p2p/info_main")
class P2PInfoEditMainActivity : ToolbarFragment<P2pListBaseBinding>() {

    /**
     * Created in onCreate and null before that, which is why every use goes through a safe call.
     */
    private var adapter: EditAdapter? = null

    /**
     * Stays null until a successful load; onItemClicked refuses to open rows 2..6 while it is
     * null.
     */
    private var anchorTags: AnchorFilterResponse.AnchorTags? = null
    /**
     * Built lazily on first access from onItemClicked, so neither picker exists unless row 0 or
     * row 1 is tapped.
     */
    private val agePicker = lazy { SingleItemPickerDialog() }
    private val cityPicker = lazy { ProvinceCityPickerDialog() }

    /**
     * Empty strings mean an unfilled field; updateProgress skips them, while save still sends them
     * as-is.
     */
    private var height = ""
    private var age = ""
    private var stature = ""
    private var vocation = ""
    private var character = ""
    private var topic = ""
    private var attire = ""
    private var extraInfo = ""

    /**
     * Empty until a load succeeds; tapping row 0 checks its size before handing it to the city
     * picker.
     */
    private var cityList: ArrayList<ProvinceCities> = ArrayList()

    private val ageList = AgeList()

    /**
     * Holds the ages 16 to 40 inclusive, which is 25 entries.
     */
    private class AgeList : ArrayList<String>() {
        init {
            for (i in 16..40) {
                add(i.toString())
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_p2p_info_edit_main
    }

    /**
     * The rows are added before the request is made, because setItemValue ignores positions beyond
     * the current item count.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(ResUtils.getString(R.string.miliaogerenziliao))
        adapter = EditAdapter(m.rvList, this)
        adapter!!.detachEmptyView()
        requestProfile(true)
    }

    /**
     * With get true, only action=get is sent and the reply fills the screen. With get false,
     * action=set is sent along with all eight fields, and success shows a toast and closes. A
     * failed call only shows a toast and leaves every field unchanged.
     */
    private fun requestProfile(get: Boolean) {
        val params = RequestParams.factory.create()
        params.addStringParam("action", if (get) "get" else "set")
        if (!get) {
            params.addStringParam("height", height)
                .addStringParam("age", age)
                .addStringParam("stature", stature)
                .addStringParam("vocation", vocation)
                .addStringParam("character", character)
                .addStringParam("topic", topic)
                .addStringParam("attire", attire)
                .addStringParam("extra_info", extraInfo)
        }
        val url = "/app/myprofile/chat_anchor_profile.php"
        HttpCallManager.request(this, url, params) { success, resultJson, _ ->
            if (success) {
                val response = GsonUtils.fromJson5(resultJson, AnchorFilterResponse::class.java)
                if (get) {
                    applyProfile(response)
                } else {
                    ToastUtils.showToast(ResUtils.getString(R.string.xiugaichenggong))
                    finish()
                }
            } else {
                ToastUtils.showToast(ResUtils.getString(R.string.wangluocuowu))
            }
        }
    }

    /**
     * The data and cityList are force-unwrapped only after the tags and profile have been applied,
     * so a reply missing either of them throws after the rows were already filled.
     */
    private fun applyProfile(response: AnchorFilterResponse) {
        anchorTags = response.data?.anchorTags
        fillProfile(response.data?.chatAnchorProfile)
        cityList = response.data!!.cityList!!
    }

    @SuppressLint("SetTextI18n")
    private fun fillProfile(anchorProfile: AnchorFilterResponse.ChatAnchorProfile?) {
        // A null profile leaves every row on its placeholder. Row 2 shows height and stature
        // merged into one value. Blank values keep their placeholder because setItemValue skips
        // them, although the field still becomes blank.
        anchorProfile?.let {info ->
            adapter?.setItemValue(0, info.extraInfoBean)
            adapter?.setItemValue(1, info.age)
            adapter?.setItemValue(2, info.height.mergeValues(info.stature))
            adapter?.setItemValue(3, info.vocation)
            adapter?.setItemValue(4, info.topic)
            adapter?.setItemValue(5, info.character)
            adapter?.setItemValue(6, info.attire)
            adapter?.notifyDataChanged()
            height = info.height
            extraInfo = info.extraInfoBean
            age = info.age
            stature = info.stature
            vocation = info.vocation
            topic = info.topic
            character = info.character
            attire = info.attire
            updateProgress()
        }
    }

    /**
     * For "170" and "slim" this returns "170,slim", and for "170" and "" it returns "170". If both
     * are blank it returns the blank second value.
     */
    private fun String.mergeValues(b: String): String {
        return if (this.isBlank()) {
            b
        } else if (b.isBlank()) {
            this
        } else {
            "$this,$b"
        }
    }

    /**
     * The weights add up to 100: three fields at 20 and four fields at 10. Height is not counted.
     * For example, if only age and vocation are filled, the bar shows 30 and the label shows
     * "30%".
     */
    @SuppressLint("SetTextI18n")
    private fun updateProgress() {
        var progress = 0
        if (extraInfo.isNotBlank()) {
            progress += 20
        }
        if (age.isNotBlank()) {
            progress += 20
        }
        if (stature.isNotBlank()) {
            progress += 20
        }
        if (vocation.isNotBlank()) {
            progress += 10
        }
        if (topic.isNotBlank()) {
            progress += 10
        }
        if (character.isNotBlank()) {
            progress += 10
        }
        if (attire.isNotBlank()) {
            progress += 10
        }
        m.pbLevel.progress = progress
        m.tvProgress.text = "$progress%"
    }

    /**
     * Posts every field, including any that are still empty.
     */
    fun save(view: View) {
        requestProfile(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 28 is the request code that onItemClicked passes when it opens "/p2p/info_edit".
        if (requestCode == 28
            && resultCode == Activity.RESULT_OK) {
            // A null intent leaves everything unchanged.
            data ?: return
            // Height is read only for type 1, because only row 2 shows height alongside stature.
            val type = data.getIntExtra("edit_type", 0)
            if (type == 1) {
                height = data.getStringExtra("edit_height")
            }
            val selected = data.getStringExtra("edit_label")
            handleEditResult(type, selected)
        }
    }

    /**
     * Types outside 1..5 are ignored. If the returned selection is blank, the field is still
     * overwritten, but the row keeps its old text, since setItemValue skips blanks.
     */
    private fun handleEditResult(type: Int, selected: String) {
        // Edit types 1..5 map to rows 2..6, in the same order that onItemClicked assigns them.
        when(type) {
            1 -> {
                stature = selected
                adapter?.setItemValue(2, height.mergeValues(stature))
                adapter?.notifyDataChanged()
                updateProgress()
            }
            2 -> {
                vocation = selected
                adapter?.setItemValue(3, vocation)
                adapter?.notifyDataChanged()
                updateProgress()
            }
            3 -> {
                topic = selected
                adapter?.setItemValue(4, topic)
                adapter?.notifyDataChanged()
                updateProgress()
            }
            4 -> {
                character = selected
                adapter?.setItemValue(5, character)
                adapter?.notifyDataChanged()
                updateProgress()
            }
            5 -> {
                attire = selected
                adapter?.setItemValue(6, attire)
                adapter?.notifyDataChanged()
                updateProgress()
            }
        }
    }

    /**
     * Message.what 1 carries the age and 2 carries the extra info, each as a String in obj. The
     * message is always passed on to the base class, whose result is returned.
     */
    override fun onMessage(message: Any): Boolean {
        if (message is Message) {
            when(message.what) {
                1 -> {
                    age = message.obj as String
                    adapter?.setItemValue(1, age)
                    adapter?.notifyDataChanged()
                    updateProgress()
                }
                2 -> {
                    extraInfo = message.obj as String
                    adapter?.setItemValue(0, extraInfo)
                    adapter?.notifyDataChanged()
                    updateProgress()
                }
            }
        }
        return super.onMessage(message)
    }

    /**
     * Drives the activity's RecyclerView, returned from getRecyclerView, using the base list class
     * with a null binding of its own. Rows are addressed by the fixed indexes 0..6 that the
     * activity's handlers use.
     */
    class EditAdapter(private val listView: RecyclerView,
                      private val activity: P2PInfoEditMainActivity
    ) : BaseRefreshListFragment<ViewDataBinding, EditItem, ArrowItemBaseBinding>() {

        init {
            setBinding(null as ViewDataBinding?)
        }

        override fun getRecyclerView(): RecyclerView {
            return listView
        }

        // Fills the list with one placeholder row per profile field
        fun detachEmptyView() {
            // Rows are added in a fixed order, and all of the handlers rely on these positions.
            // Each row starts with hasData false and a placeholder built from its own title.
            items.add(EditItem(
                ResUtils.getString(R.string.chengshi)
                , ResUtils.getString(R.string.qingxuanze_, ResUtils.getString(R.string.chengshi))
                , false))
            items.add(EditItem(
                ResUtils.getString(R.string.nianling)
                , ResUtils.getString(R.string.qingxuanze_, ResUtils.getString(R.string.nianling))
                , false))
            items.add(EditItem(
                ResUtils.getString(R.string.shengcai)
                , ResUtils.getString(R.string.qingxuanze_, ResUtils.getString(R.string.shengcai))
                , false))
            items.add(EditItem(
                ResUtils.getString(R.string.zhiye)
                , ResUtils.getString(R.string.qingxuanze_, ResUtils.getString(R.string.zhiye))
                , false))
            items.add(EditItem(
                ResUtils.getString(R.string.shanchanghuati)
                , ResUtils.getString(R.string.qingxuanze_, ResUtils.getString(R.string.shanchanghuati))
                , false))
            items.add(EditItem(
                ResUtils.getString(R.string.xingge)
                , ResUtils.getString(R.string.qingxuanze_, ResUtils.getString(R.string.xingge))
                , false))
            items.add(EditItem(
                ResUtils.getString(R.string.chuanzhuoaihao)
                , ResUtils.getString(R.string.qingxuanze_, ResUtils.getString(R.string.chuanzhuoaihao))
                , false))
            finishRefreshing()
        }

        /**
         * A null or blank value is ignored, so an empty server field keeps its placeholder; an
         * out-of-range position is ignored too. Nothing is redrawn here, so callers follow this
         * with notifyDataChanged.
         */
        fun setItemValue(position: Int, value: String?) {
            if (value.isNullOrBlank()) return
            if (items.size != 0 && items.size > position && position >= 0) {
                val item = items[position]
                if (item != null) {
                    item.description = value
                    item.hasData = true
                }
            }
        }

        /**
         * Rows 0 and 1 hand their lists to the in-screen pickers. Rows 2..6 open "/p2p/info_edit"
         * with that row's tag list and edit_type equal to position minus one, using request code
         * 28. For example, tapping position 4 sends the topic list with type 3.
         */
        override fun onItemClicked(holder: BindingViewHolder<ArrowItemBaseBinding>, position: Int) {
            super.onItemClicked(holder, position)
            when {
                position < 2 -> {
                    when(position) {
                        0 -> {
                            // An empty city list means the profile load has not succeeded, so only
                            // a toast is shown.
                            if (activity.cityList.size > 0) {
                                activity.cityPicker.value.setProvinces(activity.cityList)
                            } else {
                                ToastUtils.showToast(ResUtils.getString(R.string.huoquxiangguanxinxishibaiqingjianchawangluo))
                            }
                        }
                        1 -> activity.agePicker.value.setItems(activity.ageList)
                    }
                }
                else -> {
                    // Without loaded tags, no edit screen can be offered, so the click ends with a
                    // toast.
                    activity.anchorTags ?: let {
                        ToastUtils.showToast(ResUtils.getString(R.string.huoquxiangguanxinxishibaiqingjianchawangluo))
                        return
                    }
                    var type = 0
                    activity.anchorTags?.let { tags ->
                        val labelList: java.util.ArrayList<String> = when(position) {
                            2 -> {
                                type = 1
                                // The tag lists are force-unwrapped, so a reply that has tags but
                                // lacks one of these lists throws on that row's click.
                                tags.stature!!
                            }
                            3 -> {
                                type = 2
                                tags.vocation!!
                            }
                            4 -> {
                                type = 3
                                tags.topic!!
                            }
                            5 -> {
                                type = 4
                                tags.character!!
                            }
                            6 -> {
                                type = 5
                                tags.attire!!
                            }
                            else -> {
                                ArrayList()
                            }
                        }
                        // An empty tag list shows the same toast instead of opening the edit
                        // screen.
                        if (labelList.size > 0) {
                            RoomNavigator.buildRoute("/p2p/info_edit")
                                .withStringArrayList("label_list", labelList)
                                .withInt("edit_type", type)
                                .navigation(activity, 28)
                        } else {
                            ToastUtils.showToast(ResUtils.getString(R.string.huoquxiangguanxinxishibaiqingjianchawangluo))
                        }
                    }
                }
            }
        }

        override fun onBindItem(holder: BindingViewHolder<ArrowItemBaseBinding>, item: EditItem, position: Int, payloads: List<Any>) {
            item ?: return
            holder.m!!.tvTitle.text = item.title
            holder.m!!.tvDescription.text = item.description
            // The bottom divider appears only on row 0, and the top divider is hidden only on row
            // 1.
            holder.m!!.lineBottom.visibility = if (position == 0) View.VISIBLE else View.GONE
            holder.m!!.lineTop.visibility = if (position == 1) View.GONE else View.VISIBLE
            // Filled rows use the darker color, and placeholders use the lighter one.
            if (item.hasData) {
                holder.m!!.tvDescription.setTextColor(ResUtils.getColor2(R.color.color_666666))
            } else {
                holder.m!!.tvDescription.setTextColor(ResUtils.getColor2(R.color.color_999999))
            }
        }

        override fun createViewHolder(viewGroup: ViewGroup?, viewType: Int): BindingViewHolder<ArrowItemBaseBinding> {
            return BindingViewHolder.createHolder(listView.context, R.layout.item_p2p_info, viewGroup)
        }
    }

    /**
     * The title is fixed, while description and hasData change once setItemValue receives a
     * non-blank value.
     */
    class EditItem(val title: String,
                   var description: String,
                   var hasData: Boolean)
}
