/*
 * Hosts a two-tab car screen. A ViewPager builds one CarListFragment per tab and passes the tab
 * position as the "type" argument, so position 0 lists the user's own cars and position 1 the
 * store. The fragments never call the activity directly. They post objects through sendMessage,
 * and the activity's onMessage routes them: a CarInfo goes to the preview dialog, a Message keyed
 * by the car's status goes to the buy dialog or to an immediate purchase, and "gotoTopUp" opens
 * the top-up prompt. After a successful purchase the activity posts "refresh", which a fragment
 * answers by reloading its list.
 */
package com.cylaria.abroad.abroadlive.mine;

import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.CarStoreItemBinding;
import com.cylaria.abroad.abroadlive.databinding.IndicatorPagerBinding;
import com.cylaria.abroad.abroadlive.databinding.PreviewBindingBase;
import com.cylaria.abroad.component.model.CarInfo;
import com.cylaria.abroad.component.model.PagedResponse;
import com.cylaria.abroad.component.dialog.WarningDialog;
import com.cylaria.abroad.component.utils.EmptyViews;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.component.utils.TabIndicatorUtils;
import com.cylaria.abroad.component.widget.SafeFragmentPagerAdapter;
import com.cylaria.abroad.dongbysdk.core.framework.BaseListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.HeadGridLayoutManager;
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarFragment;
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.BindingViewHolder;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.RefreshMode;
import com.cylaria.abroad.dongbysdk.config.HttpCallManager;
import com.cylaria.abroad.dongbysdk.config.RequestParams;
import com.cylaria.abroad.dongbysdk.utils.BaseResponse;
import com.cylaria.abroad.dongbysdk.utils.GlideUtils;
import com.cylaria.abroad.dongbysdk.utils.GsonUtils;
import com.cylaria.abroad.dongbysdk.utils.ResUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;
import com.welraro.sdk.device.DisplayUtils;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/mine/car_store")
public class CarStoreActivity extends ToolbarFragment<IndicatorPagerBinding> {
    /**
     * Created on the first status 1 or 2 message and reused after that, so the same dialog
     * instance receives every later car.
     */
    private BuyCarDialog carPurchaseDialog;
    /**
     * Created by showTopUpDialog on first use and reused. Its texts and listener are set again on
     * every show.
     */
    private WarningDialog warningDialog;
    /**
     * Created once in onCreate, so it exists before any fragment can post a CarInfo for preview.
     */
    private CarPreviewDialog purchaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(ResUtils.getString(R.string.wodezuojia));

        // getItem returns a new fragment whose only argument is its position. The two-entry titles
        // array fixes the page count, and its order must match the type values the fragment checks
        // (0 own cars, 1 store).
        binding.viewPager.setAdapter(new SafeFragmentPagerAdapter(getSupportFragmentManager()) {
            private String[] titles = new String[]{ResUtils.getString(R.string.wodecheku),
                    ResUtils.getString(R.string.zuojiashangcheng)};

            @Override
            public Fragment getItem(int position) {
                CarListFragment car = new CarListFragment();
                Bundle arg = new Bundle();
                arg.putInt("type", position);
                car.setArguments(arg);
                return car;
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Wired after the adapter is set, so the indicator can take the page count and titles from
        // it.
        TabIndicatorUtils.setupFullWidthTabs(binding.magicIndicator, binding.viewPager);
        purchaseHelper = new CarPreviewDialog();
    }

    @Override
    public boolean onMessage(Object obj) {
        // A bare CarInfo is what the trial button posts. Only its id is passed to the preview
        // dialog.
        if (obj instanceof CarInfo) {
            purchaseHelper.setPreviewUrl(((CarInfo) obj).getCarId());
            return true;
        } else if (obj instanceof Message) {
            Message msg = (Message) obj;
            // The buy button packs the car into msg.obj and its status into msg.what. A message
            // without a car returns false and skips super.onMessage.
            CarInfo car = (CarInfo) msg.obj;
            if (car == null) return false;

            switch (msg.what) {
                // Status 1 and 2 are the states whose buy button the store item leaves enabled.
                // Both hand the chosen car to the buy dialog.
                case 1:
                case 2:
                    if (carPurchaseDialog == null) {
                        carPurchaseDialog = new BuyCarDialog();
                    }
                    carPurchaseDialog.setCar(car);
                    return true;
                // Status 3 is the state whose button shows the trial days. It buys straight away
                // with purchase type 2 and no dialog.
                case 3:
                    purchaseCar(2, car.getCarId());
                    return true;
            }
        } else if ("gotoTopUp".equals(obj)) {
            this.showTopUpDialog();
        }
        return super.onMessage(obj);
    }

    /**
     * Posts the car id and purchase type to the buy endpoint, tied to this activity through
     * getSelf(). The outcome comes from the parsed body's result state. On success it toasts the
     * server text and posts "refresh" so the car lists reload. A result code of 2 opens the top-up
     * prompt as well as the error toast.
     */
    public void purchaseCar(int type, String carID) {
        HttpCallManager.request(getSelf(), "/car/buy_car.php", RequestParams.create()
                .addStringParam("car_id", carID)
                .addIntParam("type", type), new LoadCallback() {
            @Override
            public void onResult(boolean success, String text, IOException e) {
                BaseResponse response = GsonUtils.fromJson5(text, BaseResponse.class);
                if (response.getResultState()) {
                    ToastUtils.showStringToast(response.getDescription());
                    sendMessage("refresh");
                } else {
                    if (response.getResultCode() == 2) {
                        showTopUpDialog();
                    }
                    ToastUtils.showMessageToast(response.getDescription());
                }
            }
        });
    }

    /**
     * Reconfigures the shared dialog on every call, so its title, content, button text and
     * listener are current each time. Confirming navigates to the top-up route with the clicked
     * view's context.
     */
    private void showTopUpDialog() {
        if (warningDialog == null) {
            warningDialog = new WarningDialog();
        }
        warningDialog.setTitle("温馨提示");
        warningDialog.setContent(ResUtils.getString(R.string.yuebuzu_lijichongzhi));
        warningDialog.setConfirmText("去充值");
        warningDialog.setConfirmListener(view -> {
            RoomNavigator.buildRoute("/mine/top_up").navigation(view.getContext());
            return null;
        });
        warningDialog.showInCurrentActivity();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_store;
    }

    /**
     * Lists cars in a two-column grid. carType, read from the "type" argument, picks the endpoint
     * and the item layout, and so the binding class that onBindItem receives.
     */
    public static class CarListFragment extends BaseListFragment<CarInfo, ViewDataBinding> implements View.OnClickListener {

        /**
         * 0 for the user's own cars, 1 for the store. Any value other than 1 loads the own-car
         * endpoint.
         */
        int carType;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // getArguments() must be set, as the pager adapter does. A missing "type" key falls
            // back to the own-car list.
            carType = getArguments().getInt("type", 0);
        }

        @Override
        public void setupView() {
            super.setupView();
            setRefreshMode(RefreshMode.REFRESH);
            setEmptyView(EmptyViews.createException((getContext())));
            // The grid gets the adapter for its header handling. The 5 dp side padding and the 5
            // dp spacer header below inset the items from the edges.
            getRecyclerView().setLayoutManager(new HeadGridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false, getRecyclerView().getAdapter()));
            int spacing = DisplayUtils.dpToPx(5);
            // A color of 0 is fully transparent, so the list shows the page background.
            getRecyclerView().setBackgroundColor(0);
            getRecyclerView().setPadding(spacing, DisplayUtils.dpToPx(0.5f), spacing, 0);
            View header = new View(getContext());
            // -1 is MATCH_PARENT, so the spacer spans the full grid width.
            header.setLayoutParams(new RecyclerView.LayoutParams(-1, DisplayUtils.dpToPx(5)));
            setHeaderView(header);
        }

        public boolean isMyCarList() {
            return carType == 0;
        }

        /**
         * Replaces the whole list. A null list leaves it empty, and notifyDataChanged redraws
         * either way.
         */
        public void setData(List<CarInfo> list) {
            getItems().clear();
            if (list != null) {
                getItems().addAll(list);
            }
            notifyDataChanged();
        }

        /**
         * Tapping any item toggles it: a status 0 car is sent with use type 1, any other status
         * with 0. For example, a car at status 2 sends type 0, and on success its status becomes
         * 0.
         */
        @Override
        public void onItemClicked(BindingViewHolder<ViewDataBinding> holder, int position) {
            CarInfo car = getItems().get(position);
            useCar(car.getStatus() == 0 ? 1 : 0, car);
        }

        @Override
        public BindingViewHolder<ViewDataBinding> createViewHolder(ViewGroup parent, int viewType) {
            // onBindItem tells the two layouts apart by binding class, so each layout's binding
            // must be one of the two types it checks.
            if (carType == 0) {
                return BindingViewHolder.createHolder(parent.getContext(), R.layout.item_my_car_store, parent);
            }
            return BindingViewHolder.createHolder(parent.getContext(), R.layout.item_car_store, parent);
        }

        @Override
        public void onBindItem(BindingViewHolder<ViewDataBinding> holder, CarInfo car, int position, List<Object> payloads) {
            ViewDataBinding viewDataBinding = holder.binding;
            // Own-car items show name, image and days left. The image gets a selected background
            // when the status is not 0, and a resource of 0 clears it for recycled views.
            if (viewDataBinding instanceof PreviewBindingBase) {
                PreviewBindingBase binding = (PreviewBindingBase) viewDataBinding;
                binding.nameText.setText(car.getCarName());
                GlideUtils.loadImage(binding.previewImage, this, car.getImage())
                        .placeholder(R.mipmap.ic_car_placeholder)
                        .start();
                binding.dayText.setText(ResUtils.getString(R.string.shengyu_shuzi_tian, car.getDay()));

                int bg = 0;
                if (car.getStatus() != 0) {
                    bg = R.mipmap.ic_car_selected;
                }
                binding.previewImage.setBackgroundResource(bg);

            } else {
                // Store items: every view that a status or activity flag can change is reset
                // first. Holders are recycled and would otherwise keep the previous car's hidden
                // tryOut, disabled button or struck price.
                CarStoreItemBinding binding = (CarStoreItemBinding) viewDataBinding;
                binding.tryOut.setVisibility(View.VISIBLE);
                if (car.getStatus() == 4) {
                    binding.tryOut.setVisibility(View.GONE);
                }
                //-----------name----------
                binding.nameText.setText(car.getCarName());
                //-----------image----------
                GlideUtils.loadImage(binding.carImage, this, car.getImage())
                        .placeholder(R.mipmap.ic_car_placeholder)
                        .start();

                // The car rides on the view tag so the shared onClick knows which item was
                // pressed.
                binding.tryOut.setTag(car);
                binding.tryOut.setOnClickListener(this);

                binding.buyButton.setTag(car);
                binding.buyButton.setOnClickListener(this);
                //-----------day----------
                binding.dayText.setText(ResUtils.getString(R.string._zifuchuan_tian, "/" + car.getDay()));
                binding.levelText.setText(ResUtils.getString(R.string.lv_shuzi_kegoumai, car.getLevelLimit()));

                binding.buyButton.setEnabled(true);
                binding.priceText.setTextColor(Color.parseColor("#FFBA00"));
                binding.priceText.setPaintFlags(binding.priceText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

                binding.activityPriceText.setVisibility(View.GONE);
                // For an activity car, the activity text shows the price and priceText shows the
                // original price struck through and greyed. For example, price 80 and original 100
                // put 80 in the activity text and a struck 100 in priceText. Otherwise priceText
                // shows the price unstruck.
                if (car.getActivity()) {
                    binding.activityPriceText.setVisibility(View.VISIBLE);
                    binding.activityPriceText.setText(ResUtils.getString(R.string.huodongjia__zifuchuan_xingbi, car.getPrice()));
                    binding.priceText.setPaintFlags(binding.priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中间划线
                    binding.priceText.setTextColor(ResUtils.getColor2(R.color.color_999999));
                }
                String orgPrice = ResUtils.getString(R.string._zifuchuan_xingbi, car.getActivity() ? car.getOriginalPrice() : car.getPrice());
                binding.priceText.setText(orgPrice);


                // Status picks the button. 0, 1 and 4 show the goumai label, but only 1 stays
                // enabled. 2 shows the xufei label, and 3 shows the trial days. Any other status
                // keeps the label and background the recycled view already had.
                switch (car.getStatus()) {
                    case 0:
                    case 1:
                    case 4:
                        binding.buyButton.setText(R.string.goumai);
                        binding.buyButton.setBackgroundResource(R.drawable.c_fill_ff25a0_fc80b4_4dp);
                        if (car.getStatus() == 0 || car.getStatus() == 4) {
                            binding.buyButton.setEnabled(false);
                        }
                        break;
                    case 2:
                        binding.buyButton.setText(R.string.xufei);
                        binding.buyButton.setBackgroundResource(R.drawable.c_fill_0bbe06_85de82_4dp);
                        break;
                    case 3:
                        binding.buyButton.setText(ResUtils.getString(R.string.shiyong_shuzi_tian, car.getTryOutDay()));
                        binding.buyButton.setBackgroundResource(R.drawable.c_fill_ff149eff_7ecaff_4dp);
                        break;
                }
            }
        }

        /**
         * Requests the whole list on every call; page only goes to super. Items are cleared as
         * soon as a successful response arrives, so a body that fails to parse leaves an empty
         * list and reports through onRequestFinished.
         */
        @Override
        public void loadData(int page) {
            super.loadData(page);
            String carUrl = carType == 1 ? "/car/car_list.php" : "/car/my_car.php";
            HttpCallManager.request(getContext(), carUrl, RequestParams.create(), new LoadCallback() {
                @Override
                public void onResult(boolean success, String text, IOException e) {
                    if (success) {
                        getItems().clear();
                        // The anonymous TypeToken keeps the CarInfo type argument, which Gson
                        // needs to build PagedResponse<CarInfo>.
                        Type type = new TypeToken<PagedResponse<CarInfo>>() {
                        }.getType();

                        PagedResponse<CarInfo> pagedResponse = GsonUtils.fromJson4(text, type);
                        if (pagedResponse != null && pagedResponse.getResultState()) {
                            ArrayList<CarInfo> pLists = pagedResponse.getList();
                            setData(pLists);
                        } else {
                            onRequestFinished(e);
                        }
                    } else {
                        onRequestFinished(e);
                    }
                }
            });
        }

        /**
         * tryOut posts the bare car. The only other view given this listener is the buy button,
         * which posts a Message whose what is the car's status for the activity's onMessage to
         * switch on.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tryOut: {
                    CarInfo car = (CarInfo) view.getTag();
                    if (car == null) return;
                    tryOutCar(car);

                    break;
                }
                default: {

                    CarInfo car = (CarInfo) view.getTag();
                    if (car == null) return;
                    // Message.obtain takes an instance from the shared pool instead of allocating
                    // one.
                    Message msg = Message.obtain();
                    msg.what = car.getStatus();
                    msg.obj = car;
                    sendMessage(msg);
                }
                break;
            }
        }

        /** The trial button shows the car's entrance first: the activity plays it in CarPreviewDialog. */
        private void tryOutCar(CarInfo car) {
            sendMessage(car);
        }

        @Override
        public boolean onMessage(Object obj) {
            // Posted by the activity after a purchase. It reloads from page 0 and still passes the
            // message on.
            if ("refresh".equals(obj)) {
               this.loadData(0);
            }
            return super.onMessage(obj);
        }

        /**
         * Sends the use type and car id. On success every listed car is set to status 0 and then
         * the chosen one to the requested type, so at most one listed car keeps a nonzero status;
         * the grid then redraws. On failure only a toast is shown and no status changes.
         */
        private void useCar(int type, CarInfo car) {
            HttpCallManager.request(getContext(), "/car/use_car.php", RequestParams.create()
                    .addIntParam("type", type)
                    .addStringParam("car_id", car.getCarId()), new LoadCallback() {
                @Override
                public void onResult(boolean success, String text, IOException e) {
                    BaseResponse response = GsonUtils.fromJson5(text, BaseResponse.class);
                    if (response.getResultState()) {
                        ToastUtils.showStringToast(response.getDescription());
                        for (CarInfo c : getItems()) {//全部为0，再更新
                            c.setStatus(0);
                        }
                        car.setStatus(type);
                        notifyDataChanged();
                    } else {
                        ToastUtils.showMessageToast(response.getDescription());
                    }
                }
            });
        }
    }
}
