/*
 * Gives images a grey-toned placeholder chosen at random for each integer key. The choice is
 * cached in memory, so later loads with the same key show the same placeholder.
 * RoundCornerImageView gets it as a view background; other views get it as the request's
 * placeholder.
 */
package com.cylaria.abroad.component.utils

import android.widget.ImageView
import com.cylaria.abroad.component.R
import com.cylaria.abroad.component.widget.RoundCornerImageView
import com.cylaria.abroad.dongbysdk.utils.createRequest

object PlaceholderUtils {
private val PLACEHOLDERS = arrayOf(
    R.drawable.s_fill_b9b9b9_10dp,
    R.drawable.s_fill_cad2d8_10dp,
    R.drawable.s_fill_beb6a9_10dp,
    R.drawable.s_fill_878588_10dp
)

private val placeholderCache = HashMap<Int, Int>()

/**
 * 给ImageView设置占位背景图
 */
@JvmStatic
fun setPlaceholderBackground(imageView: ImageView, key: Int) {
    imageView.setBackgroundResource(pickPlaceholder(key))
}

private fun pickPlaceholder(key: Int): Int {
    //按key缓存随机选中的占位图，同一个key始终使用同一张占位图
    return placeholderCache[key] ?: run {
        // Math.random()*10 lies in [0,10), and modulo 4 maps it to [0,4). For example, 7.3 % 4 =
        // 3.3 gives index 3.
        val placeholderId = (PLACEHOLDERS[((Math.random() * 10) % PLACEHOLDERS.size).toInt()])
        placeholderCache[key] = placeholderId
        return placeholderId
    }
}

/**
 * 加载图片，有占位图的作用
 */
@JvmStatic
fun loadImage(imageView: ImageView, model: Any?, url: String?, key: Int) = with(imageView) {
    if (this is RoundCornerImageView) {
        createRequest(model, url).into2()
        // The background is set after the load request is started, so it sits behind the loaded
        // image.
        setPlaceholderBackground(this, key)
    } else createRequest(model, url).placeholder(pickPlaceholder(key)).into2()
}
}
