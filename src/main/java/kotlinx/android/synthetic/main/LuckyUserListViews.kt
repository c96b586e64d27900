// The view accessors that the Kotlin Android Extensions plugin would generate for the layout
// dialog_lucky_user_list: each finds its view by id.
@file:JvmName("LuckyUserListViews")
@file:Suppress("PackageDirectoryMismatch")

package kotlinx.android.synthetic.main.dialog_lucky_user_list

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import com.cylaria.abroad.live.R

val Fragment.listView: RecyclerView get() = view!!.findViewById(R.id.listView)
