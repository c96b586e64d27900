// The view accessors that the Kotlin Android Extensions plugin would generate for the layout
// item_sign_in, on a view that holds it: each finds its view by id.
@file:JvmName("SignInItemViews")
@file:Suppress("PackageDirectoryMismatch")

package kotlinx.android.synthetic.main.item_sign_in.view

import android.view.View
import android.widget.ImageView
import com.cylaria.abroad.abroadlive.R

val View.icon: ImageView get() = findViewById(R.id.icon)
