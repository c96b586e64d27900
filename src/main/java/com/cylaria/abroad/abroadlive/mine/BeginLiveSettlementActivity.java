/*
 * Shows earnings figures for a chosen date: a header with day and period totals (live time, gold,
 * valid days) and a list of per-period rows below it. The activity hosts SettlementAdapter and
 * adds a menu entry that opens a history route for the currently selected date. The adapter posts
 * the shared selectedDate to the account-list endpoint and fills the header and rows from the
 * parsed IncomeSummary. It hides the header on any failure. Tapping the date label opens a date
 * picker, and a new choice updates selectedDate and triggers another load.
 */
package com.cylaria.abroad.abroadlive.mine;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.DailyGiftBaseBinding;
import com.cylaria.abroad.abroadlive.databinding.PeriodBindingBase;
import com.cylaria.abroad.component.model.IncomeSummary;
import com.cylaria.abroad.component.model.IncomeSummary.DayData;
import com.cylaria.abroad.component.model.IncomeSummary.PeriodData;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.component.widget.LinearSpacingDecoration;
import com.cylaria.abroad.dongbysdk.core.framework.BaseActivity2;
import com.cylaria.abroad.dongbysdk.core.framework.BaseListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.BindingViewHolder;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.RefreshMode;
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback;
import com.cylaria.abroad.dongbysdk.event.AnalyticsEvents;
import com.cylaria.abroad.dongbysdk.config.HttpCallManager;
import com.cylaria.abroad.dongbysdk.config.RequestParams;
import com.cylaria.abroad.dongbysdk.utils.GsonUtils;
import com.cylaria.abroad.dongbysdk.utils.ResUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@Route(path = "/mine/live_settlement")
public class BeginLiveSettlementActivity extends BaseActivity2 {
    /**
     * The field is static, so the value is shared by all instances and outlives the activity. It
     * holds a yyyy-MM-dd string and stays empty until setupHeader sets today's date.
     */
    private static String selectedDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(ResUtils.getString(R.string.kaibojiesuan));
        setContentFragment(new SettlementAdapter());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        addMenuText(R.string.shoulijilu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuTextClick(TextView button) {
        // The menu button is recognised by comparing its text with the same string resource passed
        // to addMenuText.
        if (button != null && button.getText().toString().equals(ResUtils.getString(R.string.shoulijilu))) {
            AnalyticsEvents.recordEvent(getActivityContext(),"balance_record");
            // Passes the static selectedDate, so the history screen gets the date last chosen
            // here, or an empty string if no header has been set up yet.
            RoomNavigator.buildRoute("/mine/live_settlement/got_gift_history").withString("date",selectedDate).navigation(this);
        }
        return super.onMenuTextClick(button);
    }

    /**
     * page starts at 1 and is changed only by onDateSet. binding is created in setupHeader and
     * datePickerDialog on the first date tap, and both are read by the load and click handlers.
     */
    public static class SettlementAdapter extends BaseListFragment<PeriodData, PeriodBindingBase> implements DatePickerDialog.OnDateSetListener ,View.OnClickListener {
        private int page = 1;
        private DailyGiftBaseBinding binding;
        private DatePickerDialog datePickerDialog;
        @Override
        public void setupHeader() {
            super.setupHeader();
            getRecyclerView().addItemDecoration(new LinearSpacingDecoration(6.0F));
            setRefreshMode(RefreshMode.NONE);
            // The header stays hidden until a load succeeds, and setEmptyView(null) clears the
            // base class's empty view.
            binding = (DailyGiftBaseBinding) inflateBinding(R.layout.head_begin_live_settlement);
            addHeaderView(binding.getRoot());
            setEmptyView((View) null);
            binding.dateText.setOnClickListener(this);
            Date now = new Date();
            // Each header setup resets the shared date to today, overwriting any date picked on an
            // earlier screen. The formatters are field initializers, so they already exist by the
            // time this runs.
            selectedDate = dateFormat.format(now);
            binding.dateText.setText(displayDateFormat.format(now));
            binding.getRoot().setVisibility(View.GONE);
        }
        private void bindDay(DayData dayData)
        {
            // Null day or period data returns early and leaves the previous header values in
            // place.
            if(dayData == null)
                return;
            binding.dayLiveTimeText.setText(dayData.getLiveTime());
            binding.dayGoldText.setText(dayData.getGold());
        }

        private void bindPeriod(PeriodData periodData)
        {
            if(periodData == null)
                return;
            binding.periodLiveTimeText.setText(periodData.getLiveTime());
            binding.periodValidDayText.setText(periodData.getValidDay());
            binding.periodGoldText.setText(periodData.getGold());
        }

        @Override
        public void onBindItem(BindingViewHolder<PeriodBindingBase> holder, PeriodData item, int position, List<Object> payloads) {
            // The period number fills the placeholder in the formatted string resource.
            holder.binding.periodText.setText(ResUtils.getString(R.string.jiesuanqishu__, new Object[]{item.getPeriod()}));
            holder.binding.goldText.setText(item.getGold());
            holder.binding.liveTimeText.setText(item.getLiveTime());
            holder.binding.validDayText.setText(item.getValidDay());
        }

        @Override
        public BindingViewHolder<PeriodBindingBase> createViewHolder(ViewGroup parent, int viewType) {
            return BindingViewHolder.createHolder(getContext(), R.layout.item_begin_live_settlemnt, parent);
        }

        @Override
        public void loadData(int id) {
            RequestParams params = RequestParams.create();
            params.addStringParam("date", selectedDate);
            HttpCallManager.request(getContext(), "/myprofile/account_list.php", params, new LoadCallback() {
                @Override
                public void onResult(boolean result, String json, IOException e) {
                    if (result) {
                        IncomeSummary summary = GsonUtils.fromJson5(json, IncomeSummary.class);
                        // A false result state means the server answered but rejected the request.
                        // Its description is toasted, and control then falls through to the
                        // failure path.
                        if (summary.getResultState()) {
                            binding.getRoot().setVisibility(View.VISIBLE);

                            bindDay(summary.getDayBean());
                            // The period summary and list are only filled on the first load
                            if(page == 1)
                            {
                                bindPeriod(summary.getPeriodData());
                                getItems().clear();
                                // A null list leaves the rows empty after the clear.
                                if(summary.getList() != null)
                                    getItems().addAll(summary.getList());
                                notifyDataChanged();
                            }
                            // Returning here skips the failure handling below.
                            return;
                        }
                        ToastUtils.showMessageToast(summary.getDescription());
                    }
                    // Reached on transport failure (result false) or on a rejected result, where e
                    // may be null. The header is hidden and the base class gets the error.
                    binding.getRoot().setVisibility(View.GONE);
                    refreshAdapter();
                    onLoadError(e);
                }
            });
        }

        /**
         * dateFormat produces the request value. displayDateFormat wraps the same date in fixed
         * label text for the header.
         */
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat displayDateFormat = new SimpleDateFormat("日期（yyyy.MM.dd）");
        @Override
        public void onClick(View view) {
            // The dialog is built once, starting at today's date, and the same instance is reused
            // on later taps.
            if(datePickerDialog == null)
            {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                datePickerDialog = new DatePickerDialog(
                        getContext(),
                        this, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
            }
            AnalyticsEvents.recordEvent(getContext(),"balance_date");
            datePickerDialog.show();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Dismissing on destroy keeps a showing dialog from outliving the fragment's window.
            if(datePickerDialog != null)
                datePickerDialog.dismiss();
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            Calendar calendar = Calendar.getInstance();
            // DatePicker months are 0-based like Calendar's, so month passes through unchanged;
            // month 0 is January.
            calendar.set(year,month,dayOfMonth);
            String date = dateFormat.format(calendar.getTime());
            // The label is updated before the comparison, so it changes even when the date does
            // not.
            binding.dateText.setText(displayDateFormat.format(calendar.getTime()));
            // Picking the already selected date skips the reload.
            if(date.equals(selectedDate))
                return;
            selectedDate = date;
            // page becomes 0, so the page == 1 branch in loadData is skipped and this reload
            // rebinds only the day figures.
            page = 0;
            loadData(page);
        }
    }
}
