/*
 * Holds fixed lookup tables for level display. For star and wealth levels, it keeps one icon and
 * one name resource id per level, 50 of each, so a level from 0 to 49 is its own array index.
 * There are also 5 week-star grade icons, 5 title strings and 8 colors. Indexing past the end of a
 * table throws, so callers must keep levels within these sizes.
 */
package com.cylaria.abroad.component.constant

import com.cylaria.abroad.component.R
import com.cylaria.abroad.dongbysdk.utils.ResUtils

/**
 * The four level arrays and the grade icons hold resource ids only. starTitles and levelColors are
 * resolved through ResUtils once, when the object is first accessed, so they keep the strings and
 * colors in effect at that moment.
 */
object LevelResources {

/*
 * 等级资源映射表
 * 包含星等级、富豪等级的图标、名称、颜色等配置
 */

/**
 * 明星等级图标资源数组 (0-49级)
 */
val starLevelIcons: IntArray = intArrayOf(
    R.mipmap.star_level_0, R.mipmap.star_level_1, R.mipmap.star_level_2, R.mipmap.star_level_3, R.mipmap.star_level_4, R.mipmap.star_level_5, R.mipmap.star_level_6, R.mipmap.star_level_7, R.mipmap.star_level_8, R.mipmap.star_level_9, R.mipmap.star_level_10, R.mipmap.star_level_11, R.mipmap.star_level_12, R.mipmap.star_level_13, R.mipmap.star_level_14, R.mipmap.star_level_15, R.mipmap.star_level_16, R.mipmap.star_level_17, R.mipmap.star_level_18, R.mipmap.star_level_19, R.mipmap.star_level_20, R.mipmap.star_level_21, R.mipmap.star_level_22, R.mipmap.star_level_23, R.mipmap.star_level_24, R.mipmap.star_level_25, R.mipmap.star_level_26, R.mipmap.star_level_27, R.mipmap.star_level_28, R.mipmap.star_level_29, R.mipmap.star_level_30, R.mipmap.star_level_31, R.mipmap.star_level_32, R.mipmap.star_level_33, R.mipmap.star_level_34, R.mipmap.star_level_35, R.mipmap.star_level_36, R.mipmap.star_level_37, R.mipmap.star_level_38, R.mipmap.star_level_39, R.mipmap.star_level_40, R.mipmap.star_level_41, R.mipmap.star_level_42, R.mipmap.star_level_43, R.mipmap.star_level_44, R.mipmap.star_level_45, R.mipmap.star_level_46, R.mipmap.star_level_47, R.mipmap.star_level_48, R.mipmap.star_level_49
)

/**
 * 富豪等级图标资源数组 (0-49级)
 */
val wealthLevelIcons: IntArray = intArrayOf(
    R.mipmap.wealth_level_0, R.mipmap.wealth_level_1, R.mipmap.wealth_level_2, R.mipmap.wealth_level_3, R.mipmap.wealth_level_4, R.mipmap.wealth_level_5, R.mipmap.wealth_level_6, R.mipmap.wealth_level_7, R.mipmap.wealth_level_8, R.mipmap.wealth_level_9, R.mipmap.wealth_level_10, R.mipmap.wealth_level_11, R.mipmap.wealth_level_12, R.mipmap.wealth_level_13, R.mipmap.wealth_level_14, R.mipmap.wealth_level_15, R.mipmap.wealth_level_16, R.mipmap.wealth_level_17, R.mipmap.wealth_level_18, R.mipmap.wealth_level_19, R.mipmap.wealth_level_20, R.mipmap.wealth_level_21, R.mipmap.wealth_level_22, R.mipmap.wealth_level_23, R.mipmap.wealth_level_24, R.mipmap.wealth_level_25, R.mipmap.wealth_level_26, R.mipmap.wealth_level_27, R.mipmap.wealth_level_28, R.mipmap.wealth_level_29, R.mipmap.wealth_level_30, R.mipmap.wealth_level_31, R.mipmap.wealth_level_32, R.mipmap.wealth_level_33, R.mipmap.wealth_level_34, R.mipmap.wealth_level_35, R.mipmap.wealth_level_36, R.mipmap.wealth_level_37, R.mipmap.wealth_level_38, R.mipmap.wealth_level_39, R.mipmap.wealth_level_40, R.mipmap.wealth_level_41, R.mipmap.wealth_level_42, R.mipmap.wealth_level_43, R.mipmap.wealth_level_44, R.mipmap.wealth_level_45, R.mipmap.wealth_level_46, R.mipmap.wealth_level_47, R.mipmap.wealth_level_48, R.mipmap.wealth_level_49
)

/**
 * 明星等级名称 (0-49)
 */
val starLevelNames: IntArray = intArrayOf(
    R.string.star_name_0, R.string.star_name_1, R.string.star_name_2, R.string.star_name_3, R.string.star_name_4, R.string.star_name_5, R.string.star_name_6, R.string.star_name_7, R.string.star_name_8, R.string.star_name_9, R.string.star_name_10, R.string.star_name_11, R.string.star_name_12, R.string.star_name_13, R.string.star_name_14, R.string.star_name_15, R.string.star_name_16, R.string.star_name_17, R.string.star_name_18, R.string.star_name_19, R.string.star_name_20, R.string.star_name_21, R.string.star_name_22, R.string.star_name_23, R.string.star_name_24, R.string.star_name_25, R.string.star_name_26, R.string.star_name_27, R.string.star_name_28, R.string.star_name_29, R.string.star_name_30, R.string.star_name_31, R.string.star_name_32, R.string.star_name_33, R.string.star_name_34, R.string.star_name_35, R.string.star_name_36, R.string.star_name_37, R.string.star_name_38, R.string.star_name_39, R.string.star_name_40, R.string.star_name_41, R.string.star_name_42, R.string.star_name_43, R.string.star_name_44, R.string.star_name_45, R.string.star_name_46, R.string.star_name_47, R.string.star_name_48, R.string.star_name_49
)

/**
 * 富豪等级名称 (0-49)
 */
val wealthLevelNames: IntArray = intArrayOf(
    R.string.wealth_name_0, R.string.wealth_name_1, R.string.wealth_name_2, R.string.wealth_name_3, R.string.wealth_name_4, R.string.wealth_name_5, R.string.wealth_name_6, R.string.wealth_name_7, R.string.wealth_name_8, R.string.wealth_name_9, R.string.wealth_name_10, R.string.wealth_name_11, R.string.wealth_name_12, R.string.wealth_name_13, R.string.wealth_name_14, R.string.wealth_name_15, R.string.wealth_name_16, R.string.wealth_name_17, R.string.wealth_name_18, R.string.wealth_name_19, R.string.wealth_name_20, R.string.wealth_name_21, R.string.wealth_name_22, R.string.wealth_name_23, R.string.wealth_name_24, R.string.wealth_name_25, R.string.wealth_name_26, R.string.wealth_name_27, R.string.wealth_name_28, R.string.wealth_name_29, R.string.wealth_name_30, R.string.wealth_name_31, R.string.wealth_name_32, R.string.wealth_name_33, R.string.wealth_name_34, R.string.wealth_name_35, R.string.wealth_name_36, R.string.wealth_name_37, R.string.wealth_name_38, R.string.wealth_name_39, R.string.wealth_name_40, R.string.wealth_name_41, R.string.wealth_name_42, R.string.wealth_name_43, R.string.wealth_name_44, R.string.wealth_name_45, R.string.wealth_name_46, R.string.wealth_name_47, R.string.wealth_name_48, R.string.wealth_name_49
)

/**
 * 周星等级图标资源数组 (0-4)
 */
val weekStarGradeIcons: IntArray = intArrayOf(
    R.mipmap.week_star_grade_0, R.mipmap.week_star_grade_1, R.mipmap.week_star_grade_2, R.mipmap.week_star_grade_3, R.mipmap.week_star_grade_4
)

/**
 * 头衔名称
 */
val starTitles: Array<String> = arrayOf(
    ResUtils.getString(R.string.xingjue), ResUtils.getString(R.string.xingwang), ResUtils.getString(R.string.xingjun), ResUtils.getString(R.string.xingdi), ResUtils.getString(R.string.xingshen)
)

/**
 * 等级颜色
 */
val levelColors: Array<Int> = arrayOf(
    ResUtils.getColor2(R.color.color_f5bc1d), ResUtils.getColor2(R.color.color_fe942d), ResUtils.getColor2(R.color.color_fd6739), ResUtils.getColor2(R.color.color_fe4b7c), ResUtils.getColor2(R.color.color_01b401), ResUtils.getColor2(R.color.color_3074ff), ResUtils.getColor2(R.color.color_8836f0), ResUtils.getColor2(R.color.color_666666)
)
}
