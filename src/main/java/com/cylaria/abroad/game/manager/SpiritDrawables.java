/*
 * Maps spirit tags 1 to 10 to mipmap resource ids in a static table filled when the class loads,
 * and turns a tag into a drawable sized as an 18dp square. Any tag outside that table returns
 * null.
 */
package com.cylaria.abroad.game.manager;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication;
import com.cylaria.abroad.game.R;
import com.welraro.sdk.device.DisplayUtils;

public class SpiritDrawables {
    public static final SparseArray<Integer> spiritResIds = new SparseArray<>();
    /**
     * Converted from 18dp once at class load, so every returned drawable gets the same pixel size.
     */
    private static final int iconSize = DisplayUtils.dpToPx(18.0F);

    static {
        spiritResIds.put(1, R.mipmap.iv_spirit_1);
        spiritResIds.put(2, R.mipmap.iv_spirit_2);
        spiritResIds.put(3, R.mipmap.iv_spirit_3);
        spiritResIds.put(4, R.mipmap.iv_spirit_4);
        spiritResIds.put(5, R.mipmap.iv_spirit_5);
        spiritResIds.put(6, R.mipmap.iv_spirit_6);
        spiritResIds.put(7, R.mipmap.iv_spirit_7);
        spiritResIds.put(8, R.mipmap.iv_spirit_8);
        spiritResIds.put(9, R.mipmap.iv_spirit_9);
        spiritResIds.put(10, R.mipmap.iv_spirit_10);
    }

    public static Drawable getSpiritDrawable(int tag) {
        Integer resId = spiritResIds.get(tag);
        // A tag such as 0 or 11 has no entry, so the caller gets null and must check it before
        // use.
        if (resId == null) {
            return null;
        }
        Drawable drawable = WelraroApplication.getApplicationInstance().getResources().getDrawable(resId);
        // square icon bounds so the drawable can be placed inline in text
        drawable.setBounds(0, 0, iconSize, iconSize);
        return drawable;
    }
}
