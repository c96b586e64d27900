/*
 * Lists the gifts a user received on one day, with a header showing that day and a total from the
 * server. The activity reads the day from the "date" intent extra through ARouter injection and
 * passes it to GiftHistoryFragment in its arguments. The fragment keeps the chosen day in
 * selectedDate and loads records page by page. A date picker opened from the header title can
 * change the day, which reloads the list from the first page.
 */
package com.cylaria.abroad.abroadlive.mine;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.AbstractDateTitleBinding;
import com.cylaria.abroad.abroadlive.databinding.EventBindingBase;
import com.cylaria.abroad.component.model.GoldRankList;
import com.cylaria.abroad.component.utils.EmptyViews;
import com.cylaria.abroad.dongbysdk.config.HttpCallManager;
import com.cylaria.abroad.dongbysdk.config.RequestParams;
import com.cylaria.abroad.dongbysdk.core.framework.BaseActivity2;
import com.cylaria.abroad.dongbysdk.core.framework.BaseListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.BindingViewHolder;
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback;
import com.cylaria.abroad.dongbysdk.utils.GlideUtils;
import com.cylaria.abroad.dongbysdk.utils.GsonUtils;
import com.cylaria.abroad.dongbysdk.utils.ResUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;
import com.welraro.sdk.device.DisplayUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@Route(path = "/mine/live_settlement/got_gift_history")
public class GotGiftHistoryActivity extends BaseActivity2 {
    /**
     * Null until inject runs in onCreate, and stays null if the intent has no "date" extra.
     */
    @Autowired
    public String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentFragment so that date already holds the intent extra.
        ARouter.getInstance().inject(this);
        setTitle(ResUtils.getString(R.string.shoulijilu));

        // The day travels in the fragment's arguments bundle, which Android restores when the
        // fragment is recreated.
        setContentFragment(GiftHistoryFragment.newInstance(date));
    }

    public static class GiftHistoryFragment extends BaseListFragment<GoldRankList.GoldRecord, EventBindingBase>
            implements DatePickerDialog.OnDateSetListener, View.OnClickListener {
        /**
         * Created in setupHeader; loadData and onDateSet write to it, so both need setupHeader to
         * have run first.
         */
        private AbstractDateTitleBinding binding;

        private DatePickerDialog datePickerDialog;

        /**
         * Produces the value sent as the "date" parameter and used to tell whether a newly picked
         * day differs from selectedDate.
         */
        SimpleDateFormat apiDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        /**
         * Shows the date wrapped in the literal label text around the pattern.
         */
        SimpleDateFormat displayDateFormat = new SimpleDateFormat("日期（yyyy.MM.dd）");

        /**
         * Starts as the raw argument and is replaced by apiDateFormat output once the user picks a
         * day.
         */
        private String selectedDate;

        public static GiftHistoryFragment newInstance(String date) {
            GiftHistoryFragment fragment = new GiftHistoryFragment();
            Bundle args = new Bundle();
            args.putString("date", date);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void setupHeader() {
            super.setupHeader();

            View view = EmptyViews.createEmptyView(getContext(),null);
            // The empty view spans the full width and is 320dp tall.
            view.setLayoutParams(new RecyclerView.LayoutParams(-1, DisplayUtils.dpToPx(320)));
            setEmptyView(view);

            binding = (AbstractDateTitleBinding) inflateBinding(R.layout.head_got_gift_history);
            addHeaderView(binding.getRoot());
            binding.dateTitle.setOnClickListener(this);

            // If parsing fails (null or malformed), the title shows today. selectedDate keeps the
            // raw value, and that value is what loadData sends.
            selectedDate = getArguments().getString("date");
            try {
                Date date = apiDateFormat.parse(selectedDate);
                binding.dateTitle.setText(displayDateFormat.format(date));
            } catch (Exception e) {
                e.printStackTrace();
                binding.dateTitle.setText(displayDateFormat.format(new Date()));
            }
        }

        @Override
        public BindingViewHolder<EventBindingBase> createViewHolder(ViewGroup parent, int viewType) {
            return BindingViewHolder.createHolder(getContext(), R.layout.item_got_gift_history, parent);
        }

        @Override
        public void onBindItem(BindingViewHolder<EventBindingBase> holder, GoldRankList.GoldRecord item, int position, List<Object> payloads) {
            // Avatar corners are rounded by 5dp, as in the fan list rows.
            GlideUtils.load(holder.binding.avatar, getContext(), item.getHeadImage())
                    .cornerRadius(DisplayUtils.dpToPx(5))
                    .start();

            holder.binding.nickname.setText(item.getNickname());
            String fromPrefix = ResUtils.getString(R.string.songchule);
            holder.binding.gold.setText(item.getGold());
            // Joins the prefix resource, gift name, an "x" and the count, so a gift named Rose
            // with count 3 reads prefix + "Rosex3".
            holder.binding.giftSummary.setText(fromPrefix + item.getGiftName() + "x" + item.getCount());
            holder.binding.date.setText(item.getDate());
        }

        @Override
        public void loadData(final int page) {
            // The page number goes straight to the server as "index", together with the selected
            // day.
            RequestParams params = RequestParams.createGetSync()
                    .addStringParam("date", selectedDate)
                    .addIntParam("index", page);
            HttpCallManager.request(getContext(), "/myprofile/receiving_list.php", params, new LoadCallback() {
                @Override
                public void onResult(boolean result, String content, IOException exception) {
                    if (result) {
                        GoldRankList ranking = GsonUtils.fromJson5(content, GoldRankList.class);
                        if (ranking.getResultState()) {
                            // The header total is rewritten on every successful page, not only the
                            // first.
                            binding.subtitle.setText(ResUtils.getString(R.string._zifuchuan_xingbi, ranking.getGoldTotal()));

                            // Page 0 replaces the list; later pages append to it.
                            if (page == 0) {
                                getDataList().clear();
                            }
                            getDataList().addAll(ranking.getList());
                            refreshAdapter();
                            // Returning skips onRequestFinished; a failed request or a false
                            // result state (after its toast) falls through to it.
                            return;
                        } else {
                            ToastUtils.showMessageToast(ranking.getDescription());
                        }
                    }
                    onRequestFinished(exception);
                }
            });
        }

        @Override
        public void onClick(View v) {
            // Built once, on the first tap, starting at today's date rather than at selectedDate.
            if (datePickerDialog == null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                datePickerDialog = new DatePickerDialog(getContext(),
                        this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DATE));
            }
            datePickerDialog.show();
        }

        @Override
        public void onDateSet(DatePicker v, int year, int month, int dayOfMonth) {
            Calendar c = Calendar.getInstance(); // 创建日历
            c.set(year, month, dayOfMonth); // 不需要处理月数据加1，系统会处理加1
            String date = apiDateFormat.format(c.getTime());
            // The title is updated even when the picked day equals the current one.
            binding.dateTitle.setText(displayDateFormat.format(c.getTime()));
            // Picking the same day again does not reload.
            if (date.equals(selectedDate)) {
                return;
            }

            selectedDate = date;
            // Reloading from page 0 clears the old day's records before the new ones are added.
            loadData(0);
        }
    }
}
