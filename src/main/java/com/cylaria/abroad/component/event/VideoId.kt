package com.cylaria.abroad.component.event

/**
 * 视频标志
 * */
class VideoId(val videoId: Int)
