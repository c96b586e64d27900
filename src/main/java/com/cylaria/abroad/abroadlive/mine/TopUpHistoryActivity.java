/*
 * Top-up history screen: the activity sets its title and hosts a paged list fragment that loads
 * records from the server and shows each record's day, minute, title and amount. loadData requests
 * one page at a time; page 0 replaces the list and later pages append to it. Each load ends
 * through refreshAdapter on success or through onRequestFinished otherwise.
 */
package com.cylaria.abroad.abroadlive.mine;

import android.os.Bundle;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.RecordItemBinding;
import com.cylaria.abroad.component.model.PagedResponse;
import com.cylaria.abroad.component.data.model.TopUpRecord;
import com.cylaria.abroad.dongbysdk.config.HttpCallManager;
import com.cylaria.abroad.dongbysdk.config.RequestParams;
import com.cylaria.abroad.dongbysdk.core.framework.BaseActivity2;
import com.cylaria.abroad.dongbysdk.core.framework.BaseListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback;
import com.cylaria.abroad.dongbysdk.utils.GsonUtils;
import com.cylaria.abroad.dongbysdk.utils.ResUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@Route(path = "/mine/top_up/history")
public class TopUpHistoryActivity extends BaseActivity2 {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(ResUtils.getString(R.string.chongzhijilu));
        setContentFragment(new TopUpHistoryAdapter());
    }

    public static class TopUpHistoryAdapter extends BaseListFragment<TopUpRecord, RecordItemBinding> {

        /**
         * Both formats use the device's default locale and time zone.
         */
        private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        private SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        @Override
        public void setupView() {
            super.setupView();
        }

        @Override
        public void onBindItem(BaseRefreshListFragment.BindingViewHolder<RecordItemBinding> holder, TopUpRecord item, int position, List<Object> payloads) {
            // getTime is in seconds; multiplying by the long 1000L gives milliseconds in long
            // arithmetic, so 90 becomes 90000 ms.
            holder.binding.dateText.setText(dayFormat.format(new Date(item.getTime() * 1000L)));
            holder.binding.timeText.setText(minuteFormat.format(new Date(item.getTime() * 1000L)));
            holder.binding.titleText.setText(item.getTitle());
            // The amount is passed as a format argument to the chongzhi_shuliang_xingbi string.
            holder.binding.amountText.setText(ResUtils.getString(R.string.chongzhi_shuliang_xingbi, item.getAmount()));
        }

        @Override
        public BaseRefreshListFragment.BindingViewHolder<RecordItemBinding> createViewHolder(ViewGroup parent, int viewType) {
            return BaseRefreshListFragment.BindingViewHolder.createHolder(getContext(), R.layout.item_top_up_history, parent);
        }

        @Override
        public void loadData(final int pageIndex) {
            // The base class runs first with the same page index, before the request is sent.
            super.loadData(pageIndex);

            RequestParams params = RequestParams.create();
            // Page index counts from 0, and the same value decides below whether the list is
            // replaced.
            params.addIntParam("page_index", pageIndex);
            HttpCallManager.request(getContext(), "/myprofile/mypay_list.php", params, new LoadCallback() {
                @Override
                public void onResult(boolean success, String result, IOException exception) {
                    if (success) {

                        // fromJson4 with a TypeToken keeps the TopUpRecord element type for the
                        // generic PagedResponse; the cast is unchecked.
                        PagedResponse<TopUpRecord> response = (PagedResponse<TopUpRecord>) GsonUtils.fromJson4(result, new TypeToken<PagedResponse<TopUpRecord>>(){}.getType());
                        if (response != null) {
                            if (response.getResultState() && response.getList() != null) {
                                // Page 0 clears the old rows so a reload does not duplicate them;
                                // other pages add to the end.
                                if (pageIndex == 0) {
                                    TopUpHistoryAdapter.this.getDataList().clear();
                                }
                                TopUpHistoryAdapter.this.getDataList().addAll(response.getList());
                                refreshAdapter();
                                // On success, refreshAdapter ends the load and onRequestFinished
                                // is skipped. Every other path falls through to it, passing the
                                // exception, which may be null.
                                return;
                            } else {
                                // A false result state or a null list shows the server's
                                // description as a toast.
                                ToastUtils.showMessageToast(response.getDescription());
                            }
                        }
                    }

                    onRequestFinished(exception);
                }
            });
        }
    }
}
