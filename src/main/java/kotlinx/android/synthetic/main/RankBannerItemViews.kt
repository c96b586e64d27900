// The view accessors that the Kotlin Android Extensions plugin would generate for the layout
// item_rank_banner, on a view that holds it: each finds its view by id.
@file:JvmName("RankBannerItemViews")
@file:Suppress("PackageDirectoryMismatch")

package kotlinx.android.synthetic.main.item_rank_banner.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cylaria.abroad.abroadlive.R

val View.image: ImageView get() = findViewById(R.id.image)
val View.rank: TextView get() = findViewById(R.id.rank)
val View.giftScore: TextView get() = findViewById(R.id.giftScore)
val View.beforeDistance: TextView get() = findViewById(R.id.beforeDistance)
