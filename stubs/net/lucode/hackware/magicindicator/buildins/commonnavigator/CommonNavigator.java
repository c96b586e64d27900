// Stand-in for MagicIndicator's CommonNavigator: a tab strip built from a CommonNavigatorAdapter.
// Titles sit in a horizontal LinearLayout (scrollable unless adjust mode shares out the width),
// the optional indicator is drawn behind them, and pager events move the selection.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.a.a_2;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements a_2 {

    private final LinearLayout titleContainer;
    private final FrameLayout indicatorContainer;
    private final FrameLayout content;
    private HorizontalScrollView scrollView;

    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private final List<IPagerTitleView> titles = new ArrayList<>();
    private boolean adjustMode;
    private boolean attached;
    private int currentIndex;

    public CommonNavigator(Context context) {
        super(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        indicatorContainer = new FrameLayout(context);
        content = new FrameLayout(context);
        content.addView(indicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean isAdjustMode() {
        return adjustMode;
    }

    /** In adjust mode every title gets a weighted share of the width and nothing scrolls. */
    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        if (attached) {
            notifyDataSetChanged();
        }
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        if (attached) {
            notifyDataSetChanged();
        }
    }

    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    /** The title built for the given tab, or null when there is none. */
    public IPagerTitleView getPagerTitleView(int index) {
        if (index < 0 || index >= titles.size()) {
            return null;
        }
        return titles.get(index);
    }

    /** Rebuilds every title and the indicator from the adapter, keeping the selected tab. */
    public void notifyDataSetChanged() {
        buildFrame();
        titleContainer.removeAllViews();
        indicatorContainer.removeAllViews();
        titles.clear();
        indicator = null;
        if (adapter == null) {
            return;
        }
        Context context = getContext();
        int count = Math.max(0, adapter.getCount());
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(context, i);
            titles.add(title);
            if (title instanceof View) {
                View view = (View) title;
                detach(view);
                LinearLayout.LayoutParams lp;
                if (adjustMode) {
                    lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
                    lp.weight = adapter.getTitleWeight(context, i);
                } else {
                    lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                titleContainer.addView(view, lp);
            }
        }
        indicator = adapter.getIndicator(context);
        if (indicator instanceof View) {
            View view = (View) indicator;
            detach(view);
            indicatorContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (currentIndex >= count) {
            currentIndex = Math.max(0, count - 1);
        }
        applySelection();
        requestLayout();
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Puts the title layer either straight in this view (adjust mode) or in a scroll view. */
    private void buildFrame() {
        removeAllViews();
        detach(content);
        if (adjustMode) {
            scrollView = null;
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(getContext());
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setFillViewport(true);
            scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    private void applySelection() {
        int total = titles.size();
        for (int i = 0; i < total; i++) {
            IPagerTitleView title = titles.get(i);
            if (title == null) {
                continue;
            }
            if (i == currentIndex) {
                title.onEnter(i, total, 1f);
                title.onSelected(i, total);
            } else {
                title.onLeave(i, total, 1f);
                title.onDeselected(i, total);
            }
        }
        if (indicator != null && total > 0) {
            indicator.onPageSelected(currentIndex);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (indicator != null) {
            List<Rect> bounds = new ArrayList<>();
            for (int i = 0; i < titleContainer.getChildCount(); i++) {
                View child = titleContainer.getChildAt(i);
                bounds.add(new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom()));
            }
            // Each title's whole rectangle is passed here; MagicIndicator's CommonNavigator
            // instead passes PositionData that also carries the edges of each title's text
            // content.
            indicator.onPositionDataProvide(bounds);
        }
        scrollToSelected();
    }

    private void scrollToSelected() {
        if (scrollView == null || currentIndex >= titleContainer.getChildCount()) {
            return;
        }
        View child = titleContainer.getChildAt(currentIndex);
        int target = child.getLeft() + child.getWidth() / 2 - scrollView.getWidth() / 2;
        scrollView.smoothScrollTo(Math.max(0, target), 0);
    }

    // ---- obfuscated navigator contract ----

    @Override
    public void a() {
        attached = true;
        notifyDataSetChanged();
    }

    @Override
    public void b() {
        attached = false;
    }

    @Override
    public void a(int state) {
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }

    /**
     * This stub never scrolls the strip while the pager is dragged; MagicIndicator's
     * CommonNavigator by default follows the drag, moving the strip so the tab under way stays
     * centred.
     */
    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
        int total = titles.size();
        if (total == 0) {
            return;
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        if (position >= 0 && position < total && titles.get(position) != null) {
            titles.get(position).onLeave(position, total, positionOffset);
        }
        int next = position + 1;
        if (next < total && titles.get(next) != null) {
            titles.get(next).onEnter(next, total, positionOffset);
        }
    }

    @Override
    public void b(int position) {
        if (position < 0 || (!titles.isEmpty() && position >= titles.size())) {
            return;
        }
        currentIndex = position;
        applySelection();
        scrollToSelected();
    }

    @Override
    public void c() {
        notifyDataSetChanged();
    }
}
