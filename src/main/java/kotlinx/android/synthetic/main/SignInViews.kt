// The view accessors that the Kotlin Android Extensions plugin would generate for the layouts
// dialog_sign_in, dialog_sign_in_result and item_sign_in: each finds its view by id.
@file:JvmName("SignInViews")
@file:Suppress("PackageDirectoryMismatch")

package kotlinx.android.synthetic.main.dialog_sign_in

import android.support.v4.app.Fragment
import android.view.ViewGroup
import android.widget.TextView
import com.cylaria.abroad.abroadlive.R

val Fragment.tipsView: TextView get() = view!!.findViewById(R.id.tipsView)
val Fragment.tipsView2: TextView get() = view!!.findViewById(R.id.tipsView2)
val Fragment.signIn: TextView get() = view!!.findViewById(R.id.signIn)
val Fragment.listView: ViewGroup get() = view!!.findViewById(R.id.listView)
