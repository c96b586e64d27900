/*
 * Shows a game's past results as a list beneath a header image taken from the plugin info.
 * setHistory stores the plugin info and anchor id in static fields of the adapter and shows the
 * dialog. setupViews creates the adapter once, loads the header image and requests page 0. That
 * request posts the anchor id to the plugin's history action, turns each digit of the returned
 * result string into a row, and appends a null item that renders as a no-more footer. span, also
 * read from the response, decides how many result icons each row shows.
 */
package com.cylaria.abroad.game.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cylaria.abroad.component.dialog.BaseWheelDialog;
import com.cylaria.abroad.component.model.PluginInfo;
import com.cylaria.abroad.dongbysdk.config.HttpCallManager;
import com.cylaria.abroad.dongbysdk.config.RequestParams;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication;
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback;
import com.cylaria.abroad.dongbysdk.utils.GlideUtils;
import com.cylaria.abroad.dongbysdk.utils.GsonUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;
import com.cylaria.abroad.game.R;
import com.cylaria.abroad.game.databinding.FourImageBinding;
import com.cylaria.abroad.game.databinding.ListHeaderBinding;
import com.cylaria.abroad.game.model.GameSetting;
import com.welraro.sdk.device.DisplayUtils;

import java.io.IOException;
import java.util.List;

public class GameHistoryDialog extends BaseWheelDialog<ListHeaderBinding> {
    public int getLayoutId() {
        return R.layout.dialog_history;
    }

    @Override
    public void setupViews() {

        if (adapter == null) {
            // Created once and reused; its constructor adds the header image and an initial null
            // item.
            adapter = new HistoryAdapter(binding);
        }

        adapter.detachEmptyView();
        // Requesting page 0 reloads the full history each time the dialog is set up.
        adapter.onPageIndexChanged(0);

    }

    public void setHistory(PluginInfo info, String anchorId) {
        // These are static fields, so they are shared by every HistoryAdapter. They must be set
        // before setupViews runs, or no request is made.
        HistoryAdapter.historyInfo = info;
        HistoryAdapter.anchorId = anchorId;
        super.showInCurrentActivity();
    }

    private HistoryAdapter adapter;

    public void refresh() {
        // Does nothing until the first setupViews has created the adapter.
        if (adapter != null) {
            adapter.onPageIndexChanged(0);
        }
    }

    public static class HistoryAdapter extends BaseRefreshListFragment<ListHeaderBinding,
            Integer, FourImageBinding> {

        public HistoryAdapter(ListHeaderBinding binding) {
            setBinding(binding);
            setRefreshMode(RefreshMode.NONE);
            placeholderView = new ImageView(binding.getRoot().getContext());
            // Full width and 92 dp high, and black until the history image arrives; FIT_XY
            // stretches the image to fill it.
            placeholderView.setLayoutParams(new RecyclerView.LayoutParams(-1, DisplayUtils.dpToPx(92.0F)));
            placeholderView.setBackgroundColor(0xFF000000);
            placeholderView.setScaleType(ImageView.ScaleType.FIT_XY);
            setHeaderView(placeholderView);
            // Starts with a single null item, so the list shows only the no-more footer until the
            // request returns.
            getItems().add(null);
        }

        private final ImageView placeholderView;

        private static PluginInfo historyInfo;
        private static String anchorId;

        private void detachEmptyView() {
            // With no plugin info the header keeps its black background.
            if (historyInfo != null) {
                GlideUtils.load(placeholderView, WelraroApplication.getApplicationInstance(),
                        historyInfo.getHistoryImage()).start();
            }
        }

        @Override
        public RecyclerView getRecyclerView() {
            return binding.itemList;
        }

        /**
         * How many result icons a row shows; it stays 3 until a successful response supplies its
         * own span.
         */
        private int span = 3;

        @Override
        public int getDataItemViewType(int position) {
            if (getItems().get(position) == null) {
                return -12;// the trailing null item is shown as the "no more" footer
            }
            return super.getDataItemViewType(position);
        }

        @Override
        public void onBindItem(BindingViewHolder<FourImageBinding> holder, Integer data,
                               int position, List<Object> payloads) {
            // The null footer item is bound through its own holder and has nothing to set.
            if (data == null) {
                return;
            }
            // Only the row at position 0 shows the newRecord view.
            if (position == 0) {
                holder.binding.newRecord.setVisibility(View.VISIBLE);
            } else {
                holder.binding.newRecord.setVisibility(View.GONE);
            }

            // With two columns the middle icon is hidden, so a result of 2 is moved to the third
            // icon. Example: span 2 and data 2 become 3, so three gets the win icon, one gets the
            // lost icon, and two is made invisible.
            if (span == 2 && data == 2) {
                data = 3;
            }
            setResultIcons(data,holder.binding.one, holder.binding.two, holder.binding.three);
            // INVISIBLE rather than GONE keeps the hidden icon's space, so the other two icons
            // stay in place.
            if (span >= 3) {
                holder.binding.two.setVisibility(View.VISIBLE);
            } else {
                holder.binding.two.setVisibility(View.INVISIBLE);
            }
            // Even positions get a light grey background and odd ones none, which stripes the
            // rows.
            if (position % 2 == 0) {
                holder.binding.getRoot().setBackgroundColor(0xffefefef);
            } else {
                holder.binding.getRoot().setBackgroundColor(0);
            }

        }

        /**
         * Shows the draw icon on all views when num is 0, otherwise the win icon on the
         * num-th view and the lost icon on the others.
         */
        private void setResultIcons(int num,ImageView... views) {
            if(num==0){
                for (ImageView iv:views) {
                    iv.setImageResource(R.mipmap.ic_even);
                }
            }else{
                // index counts from 1, so num 1 marks the first view. A num above the view count
                // leaves every view on the lost icon.
                int index=0;
                for (ImageView iv:views) {
                    index++;
                    if(num==index){
                        iv.setImageResource(R.mipmap.ic_win);
                    }else{
                        iv.setImageResource(R.mipmap.ic_lost);
                    }
                }
            }
        }

        @Override
        public BindingViewHolder<FourImageBinding> createViewHolder(ViewGroup parent, int type) {
            // Type -12 from getDataItemViewType marks the footer, which is inflated without a
            // binding.
            if (type == -12) {
                return new BindingViewHolder<>(createNoMoreView(parent), null);
            }
            return BindingViewHolder.createHolder(parent.getContext(), R.layout
                    .item_game_history, parent);
        }

        private View createNoMoreView(ViewGroup parent) {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_history_no_more, parent, false);
        }

        @Override
        public void onPageIndexChanged(int pageIndex) {
            super.onPageIndexChanged(pageIndex);
            // Unless setHistory has set both static values, no request is sent and the current
            // items stay.
            if (historyInfo == null || anchorId == null) {
                return;
            }
            // The anchor id is posted to the plugin-specific history action without requiring
            // login.
            HttpCallManager.request(null, historyInfo.getHistoryAction(),
                    RequestParams.createPostSync()
                            .addStringParam("anchor_id", anchorId)
                            .withoutLogin(),
                    new LoadCallback() {
                        @Override
                        public void onResult(boolean success, String result, IOException e) {
                            if (success) {
                                // The body is parsed as GameSetting; when the call fails, nothing
                                // here runs and the items are left as they were.
                                GameSetting setting = GsonUtils.fromJson5(result, GameSetting.class);
                                HistoryAdapter.this.getItems().clear();// itemlist 已经添加了null 所以要把它清空
                                if (setting.getResultState()) {
                                    // Splitting on the empty pattern gives one string per
                                    // character, and any empty piece is skipped. Example: "102"
                                    // adds 1, 0 and 2, then the null footer.
                                    for (String d : setting.getGameResult().split("")) {
                                        if (!d.isEmpty()) {
                                            HistoryAdapter.this.getItems().add(Integer.valueOf(d));
                                        }
                                    }
                                    HistoryAdapter.this.getItems().add(null);
                                    // span is updated before finishRefreshing, so rows bound
                                    // afterwards use the new column count.
                                    HistoryAdapter.this.span = setting.getSpan();
                                    HistoryAdapter.this.finishRefreshing();
                                } else {
                                    // When the response reports failure, its description is
                                    // toasted and only the footer is restored before
                                    // onRequestFinished receives the callback's exception.
                                    ToastUtils.showMessageToast(setting.getDescription());
                                    HistoryAdapter.this.getItems().add(null);
                                    HistoryAdapter.this.onRequestFinished(e);
                                }
                            }
                        }
                    });
        }
    }
}
