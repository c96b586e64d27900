/*
 * Shows gifts in a horizontally paged grid of two rows and four columns, tracks the selected gift
 * and passes it on. setGifts pads and reorders the list with arrangeGrid, selects the first gift,
 * and sizes the page dots in createExceptionView; bindIndicator can attach those dots only after
 * that. Binding draws each cell against selectedGift, clicks change it and notify
 * selectedListener, setGiftCount writes a count into it, and sendGift records an event and hands
 * it to giveListener. Null entries from padding are drawn as placeholder cells and ignore clicks.
 */
package com.cylaria.abroad.component.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylaria.abroad.component.R;
import com.cylaria.abroad.component.binding.AbstractGiftItemBinding;
import com.cylaria.abroad.component.model.CountedGift;
import com.cylaria.abroad.component.model.GiftInfo;
import com.cylaria.abroad.component.utils.EmptyViews;
import com.cylaria.abroad.component.utils.PointNavigator;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.HeadGridLayoutManager;
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication;
import com.cylaria.abroad.dongbysdk.event.AnalyticsEvents;
import com.cylaria.abroad.dongbysdk.utils.GlideUtils;
import com.cylaria.abroad.dongbysdk.utils.ResUtils;
import com.welraro.sdk.device.DisplayUtils;
import com.hhl.recyclerviewindicator.BasePageIndicator;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 礼物选择列表adapter
 */
public class GiftPanelAdapter extends BaseRefreshListFragment<ViewDataBinding, GiftInfo, AbstractGiftItemBinding> {

    /**
     * When true, an empty view is installed and placeholder cells also hide their icon and name.
     */
    private final boolean showEmptyState;
    // 选中的礼物
    private GiftInfo selectedGift;

    private Context context;

    private RecyclerView mRecyclerView;
    // 分页圆点指示器
    private PointNavigator navigator;
    // 跟随列表翻页的指示器
    private BasePageIndicator pageIndicator;

    /**
     * Told about the new selection from setGifts and from taps on a different gift.
     */
    private OnGiftSelectedListener selectedListener;

    /**
     * Receives the selected gift from sendGift.
     */
    private GiftPanelCallback giveListener;

    /**
     * mRecyclerView is created here and is the page's view for the adapter's whole life.
     */
    public GiftPanelAdapter(Context context, boolean showEmptyState, GiftPanelCallback listener) {
        this.context = context;
        mRecyclerView = new LineRecyclerView(context);
        this.showEmptyState = showEmptyState;
        giveListener = listener;

        mRecyclerView.setHasFixedSize(true);
        setBinding((ViewDataBinding) null);

        // 横向两行网格，按页(2行4列)吸附
        HeadGridLayoutManager layoutManager = new HeadGridLayoutManager(getContext2(), 2, RecyclerView.HORIZONTAL, false, mRecyclerView.getAdapter());
        mRecyclerView.setLayoutManager(layoutManager);
        com.hhl.gridpagersnaphelper.a_2 helper = new com.hhl.gridpagersnaphelper.a_2();
        helper.a(2).b(4);
        helper.a(mRecyclerView);

        if (showEmptyState) {
            View emptyView = EmptyViews.createEmptyGiftPanel(context);
            // -1 is MATCH_PARENT, so the empty view fills the width at a fixed 160dp height.
            emptyView.setLayoutParams(new RecyclerView.LayoutParams(-1, DisplayUtils.dpToPx(160.0F)));
            setEmptyView(emptyView);
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public BindingViewHolder<AbstractGiftItemBinding> createViewHolder(ViewGroup parent, int viewType) {
        AbstractGiftItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_gift_panel, parent, false);
        return new GiftViewHolder(binding.getRoot(), binding);
    }

    /**
     * bindGift draws the common cell first; a CountedGift then replaces the price and its currency
     * icon with the owned count, so a count of 3 shows "3个". Null cells stop after bindGift.
     */
    @Override
    public void onBindItem(BindingViewHolder<AbstractGiftItemBinding> holder, GiftInfo item, int position, List<Object> payloads) {
        GiftViewHolder giftViewHolder = (GiftViewHolder) holder;
        bindGift(giftViewHolder, item);
        if (item == null) return;
        if (item instanceof CountedGift) {
            giftViewHolder.binding.giftPrice.setCompoundDrawables(null, null, null, null);
            giftViewHolder.binding.giftPrice.setText(((CountedGift) item).getCount() + "个");
        }
    }

    /**
     * Each view changed in one branch is set again in the other, because recycled holders keep the
     * previous gift's visibility, badges, selection and shake.
     */
    private void bindGift(GiftViewHolder holder, GiftInfo item) {
        AbstractGiftItemBinding binding = holder.binding;
        // Null items are the padding cells that arrangeGrid adds to fill a page.
        if (item == null) {
            binding.giftIcon.setImageResource(R.mipmap.ic_gift_none);
            binding.giftBadge.setVisibility(View.GONE);
            binding.giftBadge2.setVisibility(View.GONE);
            binding.giftPrice.setVisibility(View.GONE);
            binding.giftName.setText("敬请期待");
            if (showEmptyState) {
                binding.giftIcon.setVisibility(View.GONE);
                binding.giftName.setVisibility(View.GONE);
            }
            holder.setSelected2(false);
            binding.giftIcon.stopShake();
            return;
        }
        Drawable drawable = getGiftIcon(item, 10);
        binding.giftPrice.setCompoundDrawables(drawable, null, null, null);

        binding.giftIcon.setVisibility(View.VISIBLE);
        binding.giftName.setVisibility(View.VISIBLE);
        binding.giftPrice.setVisibility(View.VISIBLE);

        binding.giftPrice.setText(String.valueOf(item.getPrice()));
        binding.giftName.setText(item.getGiftName());
        GlideUtils.load(binding.giftIcon, context, item.getGiftImage())
                .placeholder(R.mipmap.ic_gift_default).setDefaultSize().start();

        binding.giftBadge.setVisibility(View.VISIBLE);
        binding.giftBadge2.setVisibility(View.VISIBLE);
        // The first set bit in the order 128, 16, 4, 1 picks the badge, so a type of 17 has bits
        // 16 and 1 and shows the luck badge. giftBadge2 depends only on bit 2.
        if ((item.getGiftType() & (128)) != 0) {// 贴纸
            binding.giftBadge.setImageResource(R.mipmap.ic_gift_sticker);
        } else if ((item.getGiftType() & (16)) != 0) {// 幸运
            binding.giftBadge.setImageResource(R.mipmap.ic_gift_type_luck);
        } else if ((item.getGiftType() & (4)) != 0) {// 全站提示
            binding.giftBadge.setImageResource(R.mipmap.ic_gift_type_broadcast);
        } else if ((item.getGiftType() & (1)) != 0) {// combo
            binding.giftBadge.setImageResource(R.mipmap.ic_gift_effect_combo);
        } else {
            binding.giftBadge.setVisibility(View.GONE);
        }
        if ((item.getGiftType() & (2)) == 0) {
            binding.giftBadge2.setVisibility(View.GONE);
        }

        // Compared with equals, so any gift object equal to selectedGift is drawn as selected and
        // shaking.
        if (item.equals(selectedGift)) {
            holder.setSelected2(true);
            binding.giftIcon.startShake();
        } else {
            binding.giftIcon.stopShake();
            holder.setSelected2(false);
        }
    }

    /**
     * 按礼物类型获取价格图标, 显示在{@link GiftPanelAdapter.GiftViewHolder} 的giftPrice的左边
     * @param gift 礼物的相关信息
     * @param sizeDp drawable的图片大小 单位dp
     */
    public static Drawable getGiftIcon(GiftInfo gift, int sizeDp) {
        Drawable drawable;
        if ((gift.getGiftType() & (64)) != 0) {
            drawable = ContextCompat.getDrawable(WelraroApplication.getApplicationInstance(), R.drawable.ic_gb);
        } else {
            drawable = ContextCompat.getDrawable(WelraroApplication.getApplicationInstance(), R.mipmap.ic_xb_small);
        }
        drawable.setBounds(0, 0, DisplayUtils.dpToPx((float) sizeDp),
                DisplayUtils.dpToPx((float) sizeDp));
        return drawable;
    }

    /**
     * Tapping a padding cell does nothing. The listener fires only when a different object from
     * the current selection is tapped, so tapping the selected gift again does not notify.
     */
    @Override
    public void onItemClicked(BindingViewHolder<AbstractGiftItemBinding> holder, int position) {
        GiftInfo item = (GiftInfo) getItems().get(position);
        if (item == null) return;

        if (selectedGift != item) {
            selectedGift = item;
            if (selectedListener != null) {
                selectedListener.onSelected(item);
            }
        }
        finishRefreshing();
    }

    @Override
    public void onDestroy2() {
        super.onDestroy2();
    }

    /** The page's view in the panel's pager: its grid. */
    public View getRootView() {
        return mRecyclerView;
    }

    /** Redraws the grid after the gifts' counts changed in place. */
    public void refreshGrid() {
        notifyDataChanged();
    }

    public void setOnGiftBeanSelectedListener(OnGiftSelectedListener l) {
        selectedListener = l;
    }

    public void setGifts(List<? extends GiftInfo> gifts) {
        // The old list is always cleared, so null empties the panel. An empty list adds no padding
        // and no item, so selectedGift is cleared.
        getItems().clear();
        if (gifts != null) {
            final List<GiftInfo> items = arrangeGrid(gifts);
            getItems().addAll(items);
        }
        // Position 0 always holds the first element passed in, because arrangeGrid maps each
        // page's index 0 to itself.
        if (!getItems().isEmpty()) {
            selectedGift = (GiftInfo) getItems().get(0);
            if (selectedListener != null) {
                selectedListener.onSelected(selectedGift);
            }
        } else {
            selectedGift = null;
        }
        // Runs after the items are in place, since the dot count is taken from their size.
        createExceptionView();
        finishRefreshing();
    }

    public void sendGift() {
        detachEmptyView();
    }

    /**
     * Counts of zero or below are raised to 1, so -5 stores 1. Without a selection the count is
     * dropped.
     */
    public void setGiftCount(int count) {
        if (count <= 0) {
            count = 1;
        }
        if (selectedGift != null) {
            selectedGift.setState(count);
        }
    }

    /**
     * Does nothing without a selection. Otherwise it records the gift_give event even when no
     * giveListener is set, then passes the selected gift on.
     */
    private void detachEmptyView() {
        if (selectedGift == null) return;
        AnalyticsEvents.recordEvent(getContext2(), "gift_give");
        if (giveListener != null) {
            giveListener.sendGift(selectedGift);
        }
    }

    /**
     * Both indicators are built once and reused, while the dot count and the page listener are set
     * again on every call.
     */
    private void createExceptionView() {
        if (navigator == null) {
            navigator = new PointNavigator(getContext2());
            navigator.setCircleColor(ResUtils.getColor2(R.color.color_666666));
            navigator.setSelectedCircleColor(ResUtils.getColor2(R.color.color_666666));
            navigator.setCircleSpacing(DisplayUtils.dpToPx(10.0F));
            navigator.setRadius(DisplayUtils.dpToPx(2.5f));
        }
        // This is the exact page count, because arrangeGrid pads to a multiple of 8: 10 gifts
        // become 16 items and 2 dots.
        navigator.setCircleCount(getItems().size() / 8);

        if (pageIndicator == null) {
            pageIndicator = new BasePageIndicator(getContext2());
            pageIndicator.setRecyclerView(mRecyclerView);
            pageIndicator.setPageColumn(4);
        }

        // The listener's a callback forwards the page position to the dots; b is left empty.
        pageIndicator.setOnPageChangeListener(new com.hhl.recyclerviewindicator.a_2() {
            @Override
            public void a(int position) {
                navigator.onPageSelected(position);
            }

            @Override
            public void b(int position) {}
        });
    }

    /**
     * navigator exists only after the first setGifts, so a call before that attaches nothing.
     */
    void bindIndicator(MagicIndicator builder) {
        if (navigator != null)
            builder.setNavigator(navigator);
    }

    public GiftInfo getSelectedGift() {
        return selectedGift;
    }

    /**
     * 礼物展示顺序调整: 每页补齐到8个, 并把页内顺序换成按列排列, 以适应横向两行的网格
     * <br>
     * @param origin 原本礼物的list
     * @return 新的礼物list
     */
    private List<GiftInfo> arrangeGrid(List<? extends GiftInfo> origin) {
        List<GiftInfo> origin2 = new ArrayList<>();
        origin2.addAll(origin);
        // Pads with nulls to a whole number of pages; an empty list stays empty, since 0 % 8 is 0.
        while (origin2.size() % 8 != 0) {
            origin2.add(null);
        }
        ArrayList<GiftInfo> target = new ArrayList<>();
        SparseArray<GiftInfo> temp = new SparseArray<>();
        // Each index keeps its page and moves inside it by mapGridIndex. With five gifts A to E,
        // A, B, C and D go to 0, 2, 4 and 6, and E goes to 1. In a two-row grid filled column by
        // column, the top row then reads A B C D and the bottom row starts with E.
        for (int i = 0; i < origin2.size(); i++) {
            GiftInfo giftInfo = origin2.get(i);
            int end = i % 8;
            int position = i / 8 * 8 + mapGridIndex(end);
            temp.put(position, giftInfo);
        }
        // mapGridIndex is one-to-one on 0 to 7, so every key from 0 to size - 1 is filled exactly
        // once, and reading the keys in order gives the final list.
        for (int i = 0; i < origin2.size(); i++) {
            target.add(i, temp.get(i));
        }
        return target;
    }

    /**
     * Maps 0 to 3 onto the even slots 0, 2, 4, 6 and 4 to 7 onto the odd slots 1, 3, 5, 7; 0 and 7
     * fall through unchanged.
     */
    private int mapGridIndex(int remain) {
        switch (remain) {
            case 1:
                remain = 2;
                break;
            case 2:
                remain = 4;
                break;
            case 3:
                remain = 6;
                break;
            case 4:
                remain = 1;
                break;
            case 5:
                remain = 3;
                break;
            case 6:
                remain = 5;
                break;
        }
        return remain;
    }

    public interface OnGiftSelectedListener {
        void onSelected(GiftInfo giftInfo);
    }

    public static class GiftViewHolder extends BindingViewHolder<AbstractGiftItemBinding> {

        GiftViewHolder(View itemView, AbstractGiftItemBinding binding) {
            super(itemView, binding);
            if (itemView != null) {
                // Each cell takes a quarter of the screen width, so four columns fill one page,
                // matching the four-column snap.
                int width = DisplayUtils.getScreenWidth();
                itemView.getLayoutParams().width = width / 4;
            }
        }

        private void setSelected2(Boolean selected) {
            binding.getRoot().setSelected(selected);
        }
    }
}
