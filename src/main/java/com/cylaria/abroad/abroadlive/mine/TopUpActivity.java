/*
 * Top-up screen: a banner, the user's balance and wealth value, and one pager tab per payment
 * method from the session, each tab listing that method's goods. onNewIntent builds everything and
 * drops methods for which PayUtils creates no handler. The selected tab sets currentPayment, which
 * the pay button, goods clicks, the amount watcher and activity results all go through. The typed
 * amount is kept in a shared field and carried across tabs, and its hint shows either the method's
 * minimum or the computed reward. A successful PayStatus event refreshes the balance and, one
 * second later, runs the first-payment check.
 */
package com.cylaria.abroad.abroadlive.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.util.SparseArray;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.banner.BannerController;
import com.cylaria.abroad.abroadlive.databinding.ActivityTopUpBinding;
import com.cylaria.abroad.abroadlive.databinding.GoodsItemBinding;
import com.cylaria.abroad.component.api.UserApi;
import com.cylaria.abroad.component.constant.StarAppFilter;
import com.cylaria.abroad.component.model.BannerListData;
import com.cylaria.abroad.component.model.GoodsInfo;
import com.cylaria.abroad.component.model.PluginConfig;
import com.cylaria.abroad.component.model.SessionBean;
import com.cylaria.abroad.component.model.TaskDetail;
import com.cylaria.abroad.component.event.PayStatus;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.payment.PaymentHandler;
import com.cylaria.abroad.component.utils.PayUtils;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.component.utils.TabIndicatorUtils;
import com.cylaria.abroad.component.widget.FixedHeightRecyclerView;
import com.cylaria.abroad.component.widget.SafePagerAdapter;
import com.cylaria.abroad.component.widget.SimpleTextWatcher;
import com.cylaria.abroad.dongbysdk.config.HttpCallManager;
import com.cylaria.abroad.dongbysdk.config.RequestParams;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarFragment;
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback;
import com.cylaria.abroad.dongbysdk.event.AnalyticsEvents;
import com.cylaria.abroad.dongbysdk.utils.GlideUtils;
import com.cylaria.abroad.dongbysdk.utils.GsonUtils;
import com.cylaria.abroad.dongbysdk.utils.ResUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/mine/top_up")
public class TopUpActivity extends ToolbarFragment<ActivityTopUpBinding> {

    private BannerController bannerAdapter;
    /**
     * Keyed by payment alias; entries may hold null when no handler was created, and a later
     * payment with the same alias replaces the earlier one.
     */
    private HashMap<String, PaymentHandler> paymentsByAlias = new HashMap<>();
    /**
     * Set from each payment in turn in onNewIntent, so it ends as the version of the last payment
     * read, even one whose page is dropped.
     */
    private int version;
    /**
     * Last amount given to the hint; -1 means none, which hides the hint and leaves the input
     * empty on a tab change.
     */
    private long amount = -1;
    private PaymentHandler currentPayment;
    /**
     * Created once here and reused by every first-payment check.
     */
    private FirstPayDialog firstPayDialog = new FirstPayDialog();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All setup lives in onNewIntent, which is called here with a null intent; the intent is
        // never read.
        onNewIntent(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance is fetched on every resume, so changes made elsewhere show when the screen
        // returns.
        fetchUserInfo();
        bannerAdapter.startAutoPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bannerAdapter.stopAutoPlay();
    }

    private void refreshBalance() {
        binding.balance.setText(String.valueOf(UserManager.getCurrentUser().getBalance()));
        binding.experience.setText(String.valueOf(UserManager.getCurrentUser().getWealthIntegral()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null handlers stay in the map for payments that got no page, hence the null check.
        for (String payAlias : paymentsByAlias.keySet()) {
            PaymentHandler handler = paymentsByAlias.get(payAlias);
            if (handler != null) {
                handler.onDestroy();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        setTitle(ResUtils.getString(R.string.chongzhi));
        binding.setActivity(this);

        // The banner controller must exist before initViews, which sets its placeholder, and
        // before onResume starts auto play.
        bannerAdapter = new BannerController(this, binding.banner);

        initViews();
        loadBanners();
        registerEventBus();

        SessionBean sessionBean = SessionBean.getSessionBean();
        if(sessionBean != null) {

            ArrayList<PluginConfig> pages = new ArrayList<>();

            if(sessionBean.getPayments() != null) {
                pages.addAll(sessionBean.getPayments());
            }
            // Removing during a forward loop needs i-- to revisit the shifted slot: with [A, B, C]
            // and no handler for B, B is removed at i = 1, i drops to 0, and the loop's increment
            // brings it back to 1, which is now C.
            for (int i = 0; i < pages.size(); i++) {
                PluginConfig payment = pages.get(i);
                this.version = payment.getVersion();
                PaymentHandler handler = PayUtils.createPayment(this, payment);
                paymentsByAlias.put(payment.getAlias(), handler);
                // payments without a handler get no page
                if (handler == null) {
                    pages.remove(payment);
                    i--;
                }
            }

            setupPager(pages);

            // With no page left, currentPayment stays null and the pay paths show the
            // qingxuanzezhifufangshi toast.
            if (pages.size() > 0) {
                PluginConfig config = pages.get(0);
                currentPayment = paymentsByAlias.get(config.getAlias());
                // amount is still -1 on first setup, so this hides the hint; the version passed is
                // the field, which holds the last payment's version.
                updateAmountHint(config, amount, version);
                toggleLimitHint(config);
            }


        }
    }

    private void setupPager(ArrayList<PluginConfig> pages) {
        binding.viewPager.setAdapter(new SafePagerAdapter() {

            // Pages are built once per position and kept, since destroyItem removes nothing; each
            // page's RecyclerView is added to the container only when the page is first created.
            final SparseArray<PaymentPage> pageCache = new SparseArray<>();

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pages.get(position).getName();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PaymentPage page = pageCache.get(position);
                if (page == null) {
                    PluginConfig config = pages.get(position);
                    PaymentHandler handler = paymentsByAlias.get(config.getAlias());
                    page = new PaymentPage(TopUpActivity.this, handler);
                    pageCache.put(position, page);

                    container.addView(page.getRecyclerView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }

                // The view itself is the page key, which is why isViewFromObject compares by
                // identity.
                return page.recyclerView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }
        });

        TabIndicatorUtils.setupLineTabs(binding.tabIndicator, binding.viewPager);
        binding.viewPager.getAdapter().notifyDataSetChanged();
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                PluginConfig config = pages.get(position);
                // currentPayment changes before the input text is set, so the text watcher fired
                // by setText computes the hint with the new page's config.
                currentPayment = paymentsByAlias.get(config.getAlias());

                String text = "";
                // The shared amount carries over: amount 50 puts "50" back in the input, while -1
                // gives empty text, which the watcher turns into a hidden hint.
                if (amount >= 0) {
                    text = String.valueOf(amount);
                }
                binding.priceBinding.amountInput.setText(text);
                binding.priceBinding.amountInput.setSelection(text.length());
                toggleLimitHint(config);
            }
        });
    }

    private void initViews() {
        // Only the starcrazy app gets a banner placeholder image; every other app passes 0.
        if(!StarAppFilter.isStarApp("starcrazy")) {
            bannerAdapter.setPlaceholderRes(0);
        } else {
            bannerAdapter.setPlaceholderRes(R.mipmap.ic_top_up_banner_default);
        }
        GlideUtils.load(binding.warningImg, this, SessionBean.getSessionBeanOrNew().getTopUpWaringImageUrl()).into2();
        binding.experience.setText(String.valueOf(UserManager.getCurrentUser().getWealthIntegral()));

        binding.warning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the selected state, which decides whether the warning image is
                // shown.
                binding.warning.setSelected(!binding.warning.isSelected());
                if (binding.warning.isSelected()) {
                    binding.warningImg.setVisibility(View.VISIBLE);
                    // The scroll to the bottom is delayed 200 ms so it runs after the newly
                    // visible image has had a chance to lay out.
                    binding.scrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.scrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    }, 200L);
                } else {
                    binding.warningImg.setVisibility(View.GONE);
                }
            }
        });

        binding.priceBinding.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no current payment a toast is shown. Empty or non-numeric text and text
                // outside int range throw and are swallowed. Amounts below the limit are also
                // ignored, so in these cases the tap does nothing.
                if (currentPayment == null) {
                    ToastUtils.showToast(ResUtils.getString(R.string.qingxuanzezhifufangshi));
                    return;
                }
                try {
                    PluginConfig config = currentPayment.getPayment();
                    String text = binding.priceBinding.amountInput.getText().toString();
                    int amount = Integer.valueOf(text);
                    if (amount >= config.getLimit()) {
                        // The text, not the parsed int, is what gets paid; an amount equal to the
                        // limit is accepted.
                        payWithAmount(text);
                    }
                } catch (NumberFormatException e) {

                } catch (Exception e) {
                    // Other exceptions from the block above show their message in a toast.
                    ToastUtils.showMessageToast(e.getMessage());
                }
            }
        });
        binding.priceBinding.amountInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

                try {
                    // With no currentPayment this throws, and the empty catch below leaves the
                    // hint as it was.
                    PluginConfig config = currentPayment.getPayment();
                    String text = binding.priceBinding.amountInput.getText().toString();
                    // Emptied input resets amount to -1 and hides the hint; digits too long for a
                    // long throw and are swallowed the same way.
                    if (text.isEmpty()) {
                        updateAmountHint(config, -1, config.getVersion());
                    } else {
                        long amount = Long.valueOf(text);
                        updateAmountHint(config, amount, config.getVersion());
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Stores newAmount in the shared amount field, then sets the hint. Example with limit 10: 5
     * shows the minimum message built with 10; 20 with version 1 builds "(" + zifuchuan_caifuzhi
     * of "20000" + " 赠送 " + _zifuchuan_xingbi of "20000" + ")", while any other version leaves out
     * the first two parts.
     */
    private void updateAmountHint(PluginConfig config, long newAmount, int version) {
        amount = newAmount;

        // INVISIBLE rather than GONE keeps the hint's space in the layout.
        if (newAmount == -1) {
            binding.priceBinding.amountHint.setVisibility(View.INVISIBLE);
        } else {
            binding.priceBinding.amountHint.setVisibility(View.VISIBLE);
            if (newAmount < config.getLimit()) {
                binding.priceBinding.amountHint.setText("单笔充值至少" + config.getLimit() + "元");
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append("(");
                if (version == 1) {
                    // Both values are the amount times 1000, turned into a string.
                    builder.append(ResUtils.getString(R.string.zifuchuan_caifuzhi, String.valueOf(newAmount * 1000)));
                }
                if (version == 1) {
                    builder.append(" 赠送 ");
                }
                builder.append(ResUtils.getString(R.string._zifuchuan_xingbi, String.valueOf(newAmount*1000)))
                        .append(")");
                binding.priceBinding.amountHint.setText(builder);
            }
        }

    }

    private void toggleLimitHint(PluginConfig config) {
        // A method with a limit of 0 or less hides the whole custom-amount section, so only its
        // goods list is offered.
        if (config.getLimit() > 0) {
            binding.priceBinding.getRoot().setVisibility(View.VISIBLE);
        } else {
            binding.priceBinding.getRoot().setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        setRightMenuText(R.string.chongzhijilu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the selected method gets the result, so a payment flow must return while its tab is
        // still selected.
        if (currentPayment != null) {
            currentPayment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onRightMenuClick(TextView tv) {
        // The menu item is matched by its text against the chongzhijilu string set in
        // onCreateOptionsMenu.
        if (tv != null && tv.getText().equals(ResUtils.getString(R.string.chongzhijilu))) {
            AnalyticsEvents.recordEvent(getSelf(), "charge_record");
            RoomNavigator.buildRoute("/mine/top_up/history").navigation(this);
        }

        return super.onRightMenuClick(tv);
    }

    /**
     * Runs on the main thread through EventBus; code 1 is success, while -1 and every other code
     * show the status text with different toast styles.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivePayedResult(PayStatus result) {
        if (result.getCode() == 1) {
            fetchUserInfo();
            // The first-payment check runs 1000 ms later through the page helper, after the
            // balance refresh has been started.
            scheduleFirstPayCheck();
            ToastUtils.showStringToast(result.getStatusText());


        } else if (result.getCode() == -1) {
            ToastUtils.showTextToast(result.getStatusText());
        } else {
            ToastUtils.showMessageToast(result.getStatusText());
        }
    }


    private void scheduleFirstPayCheck() {
        getPageHelper().postDelayed(new Runnable() {
            @Override
            public void run() {
                firstPayDialog.checkFirstPay();
            }
        }, 1000);
    }

    private void fetchUserInfo() {
        UserApi.refreshUserData(getSelf(), new UserApi.ResultCallback<TaskDetail>() {
            @Override
            public void onResult(boolean success, TaskDetail data, IOException exception) {
                // A failed refresh leaves the displayed balance unchanged.
                if (success) {
                    refreshBalance();
                }
            }
        });
    }

    private void payWithItem(GoodsInfo goodsInfo) {
        // A null item is ignored silently, while a missing payment method shows a toast.
        if (goodsInfo == null) return;

        if (currentPayment == null) {
            ToastUtils.showToast(ResUtils.getString(R.string.qingxuanzezhifufangshi));
            return;
        }
        PayUtils.payWithGoods(currentPayment, goodsInfo);
    }

    private void payWithAmount(String amount) {
        if (currentPayment == null) {
            ToastUtils.showToast(ResUtils.getString(R.string.qingxuanzezhifufangshi));
            return;
        }
        PayUtils.payWithPrice(currentPayment, amount);
    }

    private void loadBanners() {
        // Banners load without a login; an empty or missing list hides the banner, a false result
        // state shows the description, and a failed request changes nothing.
        HttpCallManager.request(getSelf(), "/active/play_active.php", RequestParams.createPostSync().withoutLogin(), new LoadCallback() {
            @Override
            public void onResult(boolean success, String result, IOException exception) {
                if (success) {
                    BannerListData data = GsonUtils.fromJson5(result, BannerListData.class);
                    if (data.getResultState()) {
                        if (data.getBannerBeans() == null || data.getBannerBeans().isEmpty()) {
                            binding.banner.setVisibility(View.GONE);
                        } else {
                            bannerAdapter.setData(data.getBannerBeans());
                            binding.banner.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtils.showMessageToast(data.getDescription());
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_top_up;
    }

    /**
     * One pager page: a non-scrolling list of the goods its PaymentHandler supplies, where a tap
     * on a price pays for that item through the activity. The handler must be non-null, which
     * onNewIntent ensures by dropping payments without one.
     */
    private static class PaymentPage extends BaseRefreshListFragment<ActivityTopUpBinding, GoodsInfo, GoodsItemBinding> {

        private final TopUpActivity activity;
        private final int version;
        private RecyclerView recyclerView;
        private final PaymentHandler payment;
        private List<GoodsInfo> items = new ArrayList<>();

        public PaymentPage(TopUpActivity activity, PaymentHandler payment) {
            this.activity = activity;
            this.recyclerView = new FixedHeightRecyclerView(activity);
            this.payment = payment;
            // The version is fixed at construction and decides in onBindItem whether item names
            // keep their drawables.
            this.version = payment.getPayment().getVersion();
            setBinding(null);
            // Vertical scrolling is turned off so the list does not scroll on its own inside the
            // activity's scroll view.
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false) {

                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // Fills items from the handler right away, so the page has data before it is added to
            // the pager.
            finishRefreshing();
        }

        @Override
        public void finishRefreshing() {

            // The list is cleared before refilling, so a null goods list from the handler leaves
            // the page empty.
            ArrayList<GoodsInfo> newItems = payment.getGoods();
            items.clear();
            if (newItems != null) {
                items.addAll(newItems);
            }

            super.finishRefreshing();
        }

        @Override
        public RecyclerView getRecyclerView() {
            return recyclerView;
        }

        @Override
        public List<GoodsInfo> createDataList() {
            return items;
        }

        @Override
        public void onItemClicked(BindingViewHolder<GoodsItemBinding> holder, int position) {
            GoodsInfo item = createDataList().get(position);
            activity.payWithItem(item);
        }

        @Override
        public boolean isItemClickEnabled() {
            // Row clicks are off; payment starts only from the price view's own listener in
            // onBindItem.
            return false;
        }

        @Override
        public BindingViewHolder<GoodsItemBinding> createViewHolder(ViewGroup parent, int viewType) {
            return BindingViewHolder.createHolder(getContext(), R.layout.item_top_up, parent);
        }

        @Override
        public void onBindItem(BaseRefreshListFragment.BindingViewHolder<GoodsItemBinding> holder, final GoodsInfo item, final int position, List<Object> payloads) {
            // Version 0 removes the name's compound drawables; other versions keep whatever the
            // layout sets.
            if (version == 0) {
                holder.binding.goodsName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // Title and discount are joined with no separator.
            holder.binding.goodsName.setText(item.getTitle() + item.getDiscount());
            holder.binding.price.setText(item.getPrice());

            holder.binding.price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClicked(holder, position);
                }
            });
        }

    }

}
