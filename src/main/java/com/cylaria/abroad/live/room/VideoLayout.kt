package com.cylaria.abroad.live.room

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The player fragments' container: the root of fragment_player, into which the player adds its
 * video view.
 */
class VideoLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
