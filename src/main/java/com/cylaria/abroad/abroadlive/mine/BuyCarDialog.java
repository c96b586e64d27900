/*
 * Shows one car's image, name, duration and price in a wheel dialog and buys or renews it on
 * confirm. setCar stores the car and then shows the dialog, so setupViews must find the car
 * already set. The confirm button carries the car as its tag, and onClick reads it back to call
 * buyCar. The server reply closes the dialog and updates the cached balances on success, or sends
 * "gotoTopUp" to the host when the result code is 2.
 */
package com.cylaria.abroad.abroadlive.mine;

import android.view.View;

import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.ItemTopUpPackageBinding;
import com.cylaria.abroad.component.model.CarInfo;
import com.cylaria.abroad.component.model.TaskDetail;
import com.cylaria.abroad.component.dialog.BaseWheelDialog;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.dongbysdk.config.HttpCallManager;
import com.cylaria.abroad.dongbysdk.config.RequestParams;
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback;
import com.cylaria.abroad.dongbysdk.utils.GlideUtils;
import com.cylaria.abroad.dongbysdk.utils.GsonUtils;
import com.cylaria.abroad.dongbysdk.utils.ResUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;

import java.io.IOException;

public class BuyCarDialog extends BaseWheelDialog<ItemTopUpPackageBinding> implements View.OnClickListener {

    /**
     * 车辆信息
     */
    CarInfo car;

    @Override
    public void setupViews() {
        if (car != null) {
            GlideUtils.load(binding.carImage, this, car.getImage())
                    .placeholder(R.mipmap.ic_car_placeholder)
                    .show();
            binding.carNameText.setText(car.getCarName());
            binding.dayText.setText(ResUtils.getString(R.string._zifuchuan_tian, "/" + car.getDay()));
            binding.priceText.setText(ResUtils.getString(R.string._zifuchuan_xingbi, car.getPrice()));
            binding.confirmButton.setTag(car);
            // Status 2 selects the first label; any other status gets the second.
            if (car.getStatus() == 2) {
                binding.confirmButton.setText("确定续费");
            } else {
                binding.confirmButton.setText("确定购买");
            }
            binding.confirmButton.setOnClickListener(this);
        }
    }

    public void setCar(CarInfo car) {
        this.car = car;
        super.showInCurrentActivity();
    }

    @Override
    public void onClick(View v) {
        // The car comes from the tag set in setupViews, not from the field, so a click before
        // setup finds null and does nothing.
        CarInfo car = (CarInfo) v.getTag();
        if (car == null) return;

        buyCar(1, car.getCarId());
    }

    public void buyCar(int type, String carId) {
        HttpCallManager.request(getContext(), "/car/buy_car.php", RequestParams
                .create()
                .addStringParam("car_id", carId)
                .addIntParam("type", type), new LoadCallback() {
            @Override
            public void onResult(boolean success, String result, IOException exception) {
                TaskDetail data = GsonUtils.fromJson5(result, TaskDetail.class);
                if (data.getResultState()) {
                    dismiss();
                    ToastUtils.showStringToast(data.getDescription());
                    // Notifies the host with "refresh"; the balance and game balance are copied
                    // into the current user only when the reply carries temp user data.
                    sendData("refresh");
                    if (data.getTempUserData() != null) {
                        UserManager.getCurrentUser().setBalance(data.getTempUserData().getBalance());
                        UserManager.getCurrentUser().setGameBalance(data.getTempUserData().getGameBalance());
                    }
                } else {
                    // Result code 2 sends "gotoTopUp" to the host before the failure message is
                    // shown; other codes only show the message.
                    if (data.getResultCode() == 2) {
                        sendData("gotoTopUp");
                    }
                    ToastUtils.showMessageToast(data.getDescription());
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_buy_car;
    }
}
