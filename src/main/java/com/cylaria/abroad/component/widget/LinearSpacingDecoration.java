/*
 * Adds a gap after each item of a linear list along the list's orientation, with optional handling
 * of the ends. edgeMode 1 or includeEdge also pads before the first item, using firstTopSpacing
 * when given; edgeMode 2 removes the gap after the last item. GridLayoutManager extends
 * LinearLayoutManager, so grids are handled too, along their scroll direction only.
 */
package com.cylaria.abroad.component.widget;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;

import com.welraro.sdk.device.DisplayUtils;

public class LinearSpacingDecoration extends RecyclerView.ItemDecoration {
    private int edgeMode = 0;
    /**
     * -1 means firstTopSpacing is unset. Only the three-argument constructor stores a value, so
     * the other constructors use spacing for the leading edge.
     */
    private int spacing, firstTopSpacing = -1;
    private boolean includeEdge;

    public LinearSpacingDecoration(float dp) {
        this.spacing = DisplayUtils.dpToPx( dp);
    }

    public LinearSpacingDecoration(float spacing, float firstTopSpacing, int edgeMode) {
        this.spacing = DisplayUtils.dpToPx( spacing);
        this.firstTopSpacing = DisplayUtils.dpToPx( firstTopSpacing);
        this.edgeMode = edgeMode;
    }

    public LinearSpacingDecoration(float dp, int edgeMode) {
        this.spacing = DisplayUtils.dpToPx( dp);
        this.edgeMode = edgeMode;
    }

    public LinearSpacingDecoration(float spacing, boolean includeEdge) {
        this.spacing = DisplayUtils.dpToPx( spacing);
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        super.getItemOffsets(outRect, position, parent);
        // 1001: 头部item类型
        if (!includeEdge && parent.getAdapter().getItemViewType(position) == 1001) {
            return;
        }
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) parent
                    .getLayoutManager()).getOrientation();
            if (orientation == OrientationHelper.HORIZONTAL) {
                outRect.right = spacing;
                if (includeEdge || edgeMode == 1) {
                    if (position == 0)
                        outRect.left = firstTopSpacing == -1 ? spacing : firstTopSpacing;
                }
                // Example for a vertical list with spacing 16 and three items: edgeMode 0 gives
                // bottoms 16, 16, 16; edgeMode 1 also gives the first item a top of 16; edgeMode 2
                // gives bottoms 16, 16, 0.
                if (2 == edgeMode) {
                    if (position == parent.getAdapter().getItemCount() - 1)
                        outRect.right = 0;
                }
            } else {
                outRect.bottom = spacing;
                if (includeEdge || edgeMode == 1) {
                    if (position == 0)
                        outRect.top = firstTopSpacing == -1 ? spacing : firstTopSpacing;
                }
                if (2 == edgeMode) {
                    if (position == parent.getAdapter().getItemCount() - 1)
                        outRect.bottom = 0;
                }
            }
        }
    }
}
