/*
 * Fixes the DataResponse payload type to VideoListData, so the video list response has a named
 * type that can be subclassed.
 */
package com.cylaria.abroad.component.model

open class VideoListResult : DataResponse<VideoListData>()
