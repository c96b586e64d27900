/*
 * Shows the user's balance, up to two payment methods from the session, and a horizontal list of
 * goods for the first method. setupViews creates a PaymentHandler per payment alias in paymentMap,
 * binds the usable ones to the two pay items, and fills GoodsAdapter from the first handler's
 * goods. Clicking a pay item looks up its handler by alias and pays for the selected goods.
 * Results arrive as PayStatus events on the main thread and through onActivityResult2, and the
 * balance is reloaded on resume and after a successful payment. onPreDestroy destroys the
 * handlers.
 */
package com.cylaria.abroad.live.dialog;

import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import com.cylaria.abroad.component.api.UserApi;
import com.cylaria.abroad.component.model.GoodsInfo;
import com.cylaria.abroad.component.model.PluginConfig;
import com.cylaria.abroad.component.model.SessionBean;
import com.cylaria.abroad.component.model.TaskDetail;
import com.cylaria.abroad.component.dialog.BaseBottomDialog;
import com.cylaria.abroad.component.event.PayStatus;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.payment.PaymentHandler;
import com.cylaria.abroad.component.utils.PayUtils;
import com.cylaria.abroad.component.utils.SpanUtils;
import com.cylaria.abroad.component.widget.LinearSpacingDecoration;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment;
import com.cylaria.abroad.dongbysdk.utils.ResUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;
import com.cylaria.abroad.live.R;
import com.cylaria.abroad.live.binding.GoodsPriceBindingBase;
import com.cylaria.abroad.live.binding.PayItemBinding;
import com.cylaria.abroad.live.binding.TopUpDialogBinding;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopUpDialog extends BaseBottomDialog<TopUpDialogBinding> implements View.OnClickListener {

    /**
     * The map is keyed by payment alias; an alias whose handler could not be created is still
     * stored, with a null value.
     */
    private Map<String, PaymentHandler> paymentMap = new HashMap<>();
    private GoodsAdapter goodsAdapter;

    /**
     * This is the handler of the first bound payment; it supplies the goods list and receives
     * activity results.
     */
    private PaymentHandler currentPayment;

    public TopUpDialog() {
        // Registration happens at construction so receivePayedResult gets PayStatus events.
        registerEventBus();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_top_up;
    }

    @Override
    public void setupViews() {

        binding.textView.setText(String.valueOf(UserManager.getCurrentUser().getBalance()));

        SessionBean sessionBean = SessionBean.getSessionBean();
        // This ends up as the version of the last payment the loop examines, or 0 without a
        // session or payments, and is passed to GoodsAdapter as titleMode.
        int version = 0;
        if (sessionBean != null) {
            // A separate list, so removing entries below leaves the session's list as it was.
            ArrayList<PluginConfig> payments = new ArrayList<>();

            if (sessionBean.getPayments() != null) {
                payments.addAll(sessionBean.getPayments());
            }

            // Only the first two positions are tried. When a handler is null, the entry is removed
            // and i is stepped back, so the next entry slides into the same index and is tried.
            // For example, [A(null), B, C] ends as [B, C] with both handlers created.
            for (int i = 0; i < payments.size() && i < 2; i++) {
                PluginConfig payment = payments.get(i);

                version = payment.getVersion();
                PaymentHandler paymentHandler = PayUtils.createPayment(getActivity(), payment);
                paymentMap.put(payment.getAlias(), paymentHandler);
                if (paymentHandler == null) {
                    payments.remove(payment);
                    i--;
                }


            }

            bindPayments(payments);

        }


        // The adapter is created once and reused, so a later setupViews only reloads its goods.
        if (goodsAdapter == null) {
            goodsAdapter = new GoodsAdapter(binding.recyclerView, version);
            attachLiveSource(goodsAdapter);
        }

        if (currentPayment != null) {
            // The goods come from the first bound payment; with no usable payment they are not
            // loaded here.
            goodsAdapter.setGoodsList(currentPayment.getGoods());
        }

        binding.payItemFirst.getRoot().setOnClickListener(this);
        binding.payItemSecond.getRoot().setOnClickListener(this);
    }

    private void bindPayments(ArrayList<PluginConfig> payments) {
        // Both items start hidden and only bound items are shown again, so an empty list leaves
        // the payment row empty and currentPayment unchanged.
        binding.payItemFirst.getRoot().setVisibility(View.GONE);
        binding.payItemSecond.getRoot().setVisibility(View.GONE);
        if (payments.isEmpty()) {
            return;
        }

        PluginConfig pluginConfig = payments.get(0);
        currentPayment = paymentMap.get(pluginConfig.getAlias());
        bindPaymentItem(binding.payItemFirst, pluginConfig);
        if (payments.size() > 1) {
            PluginConfig pluginConfig1 = payments.get(1);
            bindPaymentItem(binding.payItemSecond, pluginConfig1);
        }
    }

    private void bindPaymentItem(PayItemBinding binding, PluginConfig pluginConfig) {

        binding.getRoot().setVisibility(View.VISIBLE);
        binding.payName.setText(pluginConfig.getName());
        String alias = pluginConfig.getAlias();
        // The config is stored on the binding so onClick can read it back through getPayItem.
        binding.setPayItem(pluginConfig);
        if ("wechat".equals(alias)) {
            binding.payIcon.setImageResource(R.mipmap.ic_wetchat_pay);
            binding.getRoot().setBackgroundResource(R.drawable.c_wechat_pay_selector);
        } else if ("aliPay".equals(alias)) {
            binding.payIcon.setImageResource(R.mipmap.ic_alipay);
            binding.getRoot().setBackgroundResource(R.drawable.c_alipay_selector);
        } else if ("google".equals(alias)) {
            binding.payIcon.setImageResource(R.mipmap.ic_google_pay_shortcut);
            binding.getRoot().setBackgroundResource(R.drawable.c_google_pay_selector);

        } else {
            // An alias other than these three keeps the item hidden even though it was bound.
            binding.getRoot().setVisibility(View.GONE);
        }

    }

    private void refreshBalance() {
        UserApi.refreshUserData(getContext(), new UserApi.ResultCallback<TaskDetail>() {
            @Override
            public void onResult(boolean success, TaskDetail data, IOException e) {
                // On failure the balance text keeps its previous value.
                if (success) {
                    TopUpDialog.this.binding.textView.setText(String.valueOf(UserManager.getCurrentUser().getBalance()));
                }
            }
        });
    }

    @Override
    public void onResume2() {
        refreshBalance();
    }


    @Override
    public float getDimAmount() {
        return 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivePayedResult(PayStatus payStatus) {
        // Code 1 reloads the balance before its toast; -1 and any other code differ only in the
        // toast method used.
        if (payStatus.getCode() == 1) {
            refreshBalance();
            ToastUtils.showStringToast(payStatus.getStatusText());
        } else if (payStatus.getCode() == -1) {
            ToastUtils.showTextToast(payStatus.getStatusText());
        } else {
            ToastUtils.showMessageToast(payStatus.getStatusText());
        }
    }


    @Override
    public void onClick(View v) {
        PluginConfig payItem;
        // Any view other than the first item's root is treated as the second item.
        if (v.equals(binding.payItemFirst.getRoot())) {
            payItem = binding.payItemFirst.getPayItem();
        } else {
            payItem = binding.payItemSecond.getPayItem();
        }

        if (payItem == null) {
            return;
        }

        String alias = payItem.getAlias();

        PaymentHandler paymentHandler = paymentMap.get(alias);
        // Paying needs both a created handler and a selected goods entry. Otherwise only the
        // google alias gets a toast from a string resource, and other aliases do nothing.
        if (paymentHandler != null && goodsAdapter.selectedGoods != null) {
            PayUtils.payWithGoods(paymentHandler, goodsAdapter.selectedGoods);
        }else if("google".equals(alias)){
            ToastUtils.showTextToast(ResUtils.getString(R.string.gaishebeibuzhichigaifuwuqinganzhuanggugefuwukuangjia));
        }
    }

    /**
     * This goods list is driven through the base list class but bound to the dialog's own
     * RecyclerView, which getRecyclerView returns. The dialog's onClick reads selectedGoods from
     * it.
     */
    public class GoodsAdapter extends BaseRefreshListFragment<ViewDataBinding, GoodsInfo, GoodsPriceBindingBase> {

        private final RecyclerView recyclerView;
        private final int titleMode;
        GoodsInfo selectedGoods;

        public GoodsAdapter(RecyclerView recyclerView, int titleMode) {
            this.recyclerView = recyclerView;
            this.titleMode = titleMode;

            setBinding((ViewDataBinding) null);

            getRecyclerView().setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));

            getRecyclerView().addItemDecoration(new LinearSpacingDecoration(6F, 1));
        }

        @Override
        public RecyclerView getRecyclerView() {
            return recyclerView;
        }

        public void setGoodsList(ArrayList<GoodsInfo> goodsList) {
            getItems().clear();
            if (goodsList != null) {

                getItems().addAll(goodsList);
            }

            // The first item becomes selected; an empty or null list leaves the previous
            // selectedGoods in place.
            if (getItems().size() > 0) {
                selectedGoods = getItems().get(0);
            }
            // onItemClicked makes the same call after changing selectedGoods.
            finishRefreshing();
        }

        @Override
        public BindingViewHolder<GoodsPriceBindingBase> createViewHolder(ViewGroup parent, int viewType) {
            BindingViewHolder<GoodsPriceBindingBase> bindingViewHolder = BindingViewHolder.createHolder(parent.getContext(), R.layout.item_top_up_dialog, parent);
            return bindingViewHolder;
        }

        @Override
        public void onBindItem(BindingViewHolder<GoodsPriceBindingBase> holder, GoodsInfo item, int position, List<Object> payloads) {
            if (item == null) {
                return;
            }

            // Selection is decided by GoodsInfo.equals and shown through the row's selected state.
            if (item.equals(selectedGoods)) {
                holder.binding.getRoot().setSelected(true);
            } else {
                holder.binding.getRoot().setSelected(false);
            }

            holder.binding.discountView.setText(item.getTitleInRoom());
            holder.binding.goodsPriceView.setText(item.getPrice());
            Spannable spannable = SpanUtils.buildDiscountSpan(item.getDiscountInRoom(), 10);
            holder.binding.goodsNamesView.setText(spannable);

            // titleMode 0, which includes the case of no session, hides the discount title.
            if (titleMode == 0) {
                holder.binding.discountView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onItemClicked(BindingViewHolder<GoodsPriceBindingBase> holder, int position) {
            // The clicked position indexes into createDataList, and the new selection is what
            // onClick pays for.
            selectedGoods = createDataList().get(position);
            finishRefreshing();
        }
    }


    @Override
    public void onActivityResult2(int requestCode, int resultCode, Intent data) {

        // Only the first bound payment's handler receives activity results, whichever item was
        // clicked.
        if (currentPayment != null) {
            currentPayment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPreDestroy() {
        // Null entries left by failed handler creation are skipped.
        for (String key : paymentMap.keySet()) {
            PaymentHandler paymentHandler = paymentMap.get(key);
            if (paymentHandler != null) {
                paymentHandler.onDestroy();
            }
        }
        // The dialog goes with its screen while the screen's context is still registered.
        super.onPreDestroy();
    }
}
