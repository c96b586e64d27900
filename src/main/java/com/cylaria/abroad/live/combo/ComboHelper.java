/*
 * Static helpers that turn a GiftMessage into the styled pieces of a combo row. They build the hit
 * count as digit images after an "x" image, the sender nickname and gift text tinted by grade, and
 * a grade badge resource. Digit drawables come from a static table keyed by digit, with -1 for the
 * prefix image.
 */
package com.cylaria.abroad.live.combo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.SparseArray;

import com.cylaria.abroad.component.model.GiftMessage;
import com.cylaria.abroad.component.utils.SpanUtils;
import com.cylaria.abroad.dongbysdk.utils.ResUtils;
import com.cylaria.abroad.live.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ComboHelper {

	private static SparseArray<Integer> digitIcons = new SparseArray<>();
	private static SparseArray<Integer> extraIcons = new SparseArray<>();

	static {
		// 数字图标
		digitIcons.put(-1, R.mipmap.ic_combo_x);
		digitIcons.put(0, R.mipmap.ic_combo_0);
		digitIcons.put(1, R.mipmap.ic_combo_1);
		digitIcons.put(2, R.mipmap.ic_combo_2);
		digitIcons.put(3, R.mipmap.ic_combo_3);
		digitIcons.put(4, R.mipmap.ic_combo_4);
		digitIcons.put(5, R.mipmap.ic_combo_5);
		digitIcons.put(6, R.mipmap.ic_combo_6);
		digitIcons.put(7, R.mipmap.ic_combo_7);
		digitIcons.put(8, R.mipmap.ic_combo_8);
		digitIcons.put(9, R.mipmap.ic_combo_9);
	}

	/**
	 * The digit must be from -1 to 9; any other key makes the table return null, and unboxing that
	 * null throws NullPointerException.
	 */
	public static Drawable getDigitDrawable(Context context, int digit) {
		return context.getResources().getDrawable(digitIcons.get(digit));
	}

	/**
	 * Example: "12" becomes "[p]12"; positions 0 to 3 get the x image, then the regex finds "1" at
	 * 3 and "2" at 4 and gives each its digit image. The marker has no digits, so only the count
	 * is matched.
	 */
	public static SpannableStringBuilder buildComboText(Context context, String comboNumText) {
		comboNumText = "[p]" + comboNumText; // 连送的时候前缀是"x"

		int begin;
		int end;
		ImageSpan imageSpan;
		String group;
		// 默认用"x"图片字符开头
		SpannableStringBuilder sb = new SpannableStringBuilder(comboNumText);

		begin = 0;
		end = begin + "[p]".length();
		imageSpan = toImageSpan(ComboHelper.getDigitDrawable(context, -1));
		sb.setSpan(imageSpan, begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		Matcher m = Pattern.compile("[0-9]").matcher(sb);
		while (m.find()) {

			group = m.group();
			begin = m.start();
			end = m.end();
			try {
				imageSpan = toImageSpan(ComboHelper.getDigitDrawable(context, Integer.parseInt(group)));
				sb.setSpan(imageSpan, begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return sb;
	}

	private static ImageSpan toImageSpan(Drawable drawable) {
		// ImageSpan draws inside the drawable's bounds, so they are set to its intrinsic size
		// first.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
		return imageSpan;
	}

	/**
	 * Returns empty text when the gift or sender is null; grades above 1 use white, and others use
	 * the grey color resource.
	 */
	public static CharSequence buildNickname(GiftMessage gift) {
		if (gift == null || gift.getSender() == null) {
			return "";
		}
		int color = ResUtils.getColor2(R.color.color_565656);
		if (gift.getGrade() > 1) {
			color = ResUtils.getColor2(R.color.white);
		}
		return new SpanUtils()
				.append(gift.getSender().getNickName())
				.setForegroundColor(color)
				.create();

	}

	/**
	 * The gift name is filled into a formatted string resource; grades above 1 switch between two
	 * fixed colors, and a null gift or sender gives empty text.
	 */
	public static CharSequence buildGiftText(GiftMessage gift) {
		if (gift == null || gift.getSender() == null) {
			return "";
		}
		int color = Color.parseColor("#ff6043");
		if (gift.getGrade() > 1) {
			color = Color.parseColor("#fff000");
		}
		return new SpanUtils()
				.append(ResUtils.getString(R.string.songchu_zifuchuan, new Object[]{gift.getGiftName()}))
				.setForegroundColor(color)
				.create();
	}

	/**
	 * Grades 2 to 5 have their own badges; any other grade, and a null gift or sender, falls back
	 * to the grade-1 badge.
	 */
	public static int gradeIconRes(GiftMessage gift) {
		if (gift == null || gift.getSender() == null) {
			return R.mipmap.ic_combo_grade_1;
		}
		switch (gift.getGrade()) {
		case 2:
			return R.mipmap.ic_combo_grade_2;
		case 3:
			return R.mipmap.ic_combo_grade_3;
		case 4:
			return R.mipmap.ic_combo_grade_4;
		case 5:
			return R.mipmap.ic_combo_grade_5;
		default:
			return R.mipmap.ic_combo_grade_1;
		}
	}
}
