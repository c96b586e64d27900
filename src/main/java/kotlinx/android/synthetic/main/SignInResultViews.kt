// The view accessors that the Kotlin Android Extensions plugin would generate for the layout
// dialog_sign_in_result: each finds its view by id.
@file:JvmName("SignInResultViews")
@file:Suppress("PackageDirectoryMismatch")

package kotlinx.android.synthetic.main.dialog_sign_in_result

import android.support.v4.app.Fragment
import android.view.ViewGroup
import android.widget.TextView
import com.cylaria.abroad.abroadlive.R

val Fragment.description: TextView get() = view!!.findViewById(R.id.description)
val Fragment.tips: TextView get() = view!!.findViewById(R.id.tips)
val Fragment.listView: ViewGroup get() = view!!.findViewById(R.id.listView)
