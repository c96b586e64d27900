/*
 * Resets a view to its resting state: alpha 1, scale 1, no translation or rotation, and the pivot
 * at half the measured size, which is 0 before measurement. It also clears the interpolator and
 * start delay of the view's animator.
 */
package com.cylaria.abroad.live.combo;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * @description 动画View的常用工具类
 */
public final class ComboViewUtils {


	/**
	 * 将view的动画属性重置为初始值
	 */
	public static void clear(View view) {
		ViewCompat.setAlpha(view, 1);

		ViewCompat.setScaleY(view, 1);
		ViewCompat.setScaleX(view, 1);
		ViewCompat.setTranslationY(view, 0);
		ViewCompat.setTranslationX(view, 0);
		ViewCompat.setRotation(view, 0);
		ViewCompat.setRotationY(view, 0);
		ViewCompat.setRotationX(view, 0);
		ViewCompat.setPivotY(view, view.getMeasuredHeight() / 2);
		ViewCompat.setPivotX(view, view.getMeasuredWidth() / 2);

		ViewCompat.animate(view)
				.setInterpolator(null)
				.setStartDelay(0);
	}
}
