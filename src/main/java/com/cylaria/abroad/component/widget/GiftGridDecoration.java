/*
 * Sets item gaps in a two-column grid. Header cells (view type 1001) get none. Other cells
 * alternate their wide side by position, and the first two cells also get a top gap. It acts only
 * when the list uses a GridLayoutManager; with any other layout manager the rect stays as the
 * superclass set it.
 */
package com.cylaria.abroad.component.widget;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.welraro.sdk.device.DisplayUtils;

public class GiftGridDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public GiftGridDecoration(float dp) {
        spacing = DisplayUtils.dpToPx( dp);
    }

    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        super.getItemOffsets(outRect, position, parent);
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            int itemViewType = parent.getAdapter().getItemViewType(position);
            // 1001: 头部item类型
            if (itemViewType == 1001) {
                return;
            }
            // Every other item takes headerCount from the adapter's first item type, so it does
            // not depend on the order in which items are measured.
            int headerCount = parent.getAdapter().getItemViewType(0) == 1001 ? 1 : 0;

            // Example with a header and spacing 10: adapter position 3 becomes 2, an even cell, so
            // left 10 and right 5; position 4 becomes 3, odd, so left 5 and right 10.
            position = position - headerCount;
            if (position % 2 == 0) {
                outRect.right = outRect.left = spacing;
                outRect.right /= 2;
            } else {
                outRect.right = outRect.left = spacing;
                outRect.left /= 2;
            }
            outRect.top = 0;
            outRect.bottom = spacing;
            // The first two cells after the header shift get a top gap equal to spacing; bottom is
            // already spacing.
            if (position == 0 || position == 1)
                outRect.top = outRect.bottom = spacing;
        }
    }
}
