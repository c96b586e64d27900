/*
 * Captcha dialog that gates an SMS code request: it loads a captcha image for this device, takes
 * the typed answer and calls UserApi.sendSms with the stored type and phone. configure must be
 * called to open it, because it sets both values before showing the dialog. On success the dialog
 * sends "getVerificationSucceeded" to its host and dismisses itself.
 */
package com.cylaria.abroad.component.bind;

import android.view.View;
import android.widget.ImageView;

import com.cylaria.abroad.component.R;
import com.cylaria.abroad.component.api.UserApi;
import com.cylaria.abroad.component.binding.VerifyCodeBinding;
import com.cylaria.abroad.component.dialog.BaseWheelDialog;
import com.cylaria.abroad.component.utils.KeyboardUtils;
import com.cylaria.abroad.dongbysdk.config.HttpCallManager;
import com.cylaria.abroad.dongbysdk.info.DeviceInfo;
import com.cylaria.abroad.dongbysdk.utils.BaseResponse;
import com.cylaria.abroad.dongbysdk.utils.GlideUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;

import java.io.IOException;

public class VerificationCodeDialog extends BaseWheelDialog<VerifyCodeBinding> implements View.OnClickListener {

    /**
     * These defaults hold until configure runs; sendVerification reads both values when the
     * confirm button is tapped.
     */
    private String phone = "";
    private int type = 1;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_verification_code;
    }

    @Override
    public void setupViews() {
        binding.verifyCodeImage.setOnClickListener(this);
        // Clicking the image right after the listener is attached loads the first captcha without
        // any user input.
        binding.verifyCodeImage.performClick();
        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String verificationCode = binding.verifyCodeInput.getText().toString().trim();
                sendVerification(verificationCode, phone);
            }
        });
        // Runs 100 ms after setup: it shows the keyboard for the captcha input and clears any
        // earlier text.
        getFrameworkHelper().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 自动弹出软键盘
                KeyboardUtils.showKeyboard(binding.verifyCodeInput);
                binding.verifyCodeInput.setText("");
            }
        }, 100);
    }

    public void configure(int type, String phone) {
        this.phone = phone;
        this.type = type;
        showInCurrentActivity();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.verificationCodeImage) {
            // The captcha URL combines the default host with the truncated Android id as the imei
            // parameter, and skipCache makes each click fetch a new image; only a view whose id is
            // verificationCodeImage triggers the load.
            String baseUrl = "http://" + HttpCallManager.getDefaultHost() + "/app/captcha/captcha.php?imei=" + DeviceInfo.getTruncatedAndroidId();
            GlideUtils.loadImage((ImageView) v, getContext(), baseUrl)
                    .placeholder(R.drawable.ic_verification_default)
                    .skipCache()
                    .show();
        }
    }

    private void sendVerification(String code, String phone) {
        UserApi.sendSms(getActivity(), type, phone, code, new UserApi.ResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean isSuccessful, BaseResponse result, IOException exception) {
                // A null result shows nothing and leaves the dialog open. A false state shows the
                // description and also keeps the dialog open for another captcha entry.
                if (result != null) {
                    if (result.getResultState()) {
                        if (result.getDescription() != null) {
                            ToastUtils.showToast(result.getDescription());
                        }
                        sendData("getVerificationSucceeded");
                        dismiss();
                    } else {
                        ToastUtils.showMessageToast(result.getDescription());
                    }
                }
            }
        });
    }
}
