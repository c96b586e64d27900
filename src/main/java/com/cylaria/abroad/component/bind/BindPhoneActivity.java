/*
 * Screen where the current user binds a phone number: the user enters a phone, opens a captcha
 * dialog to request an SMS code, then submits code, phone and password to /user/binding.php. The
 * send-code click validates the phone and hands it to VerificationCodeDialog. When that dialog
 * reports success with the message string "getVerificationSucceeded", onMessage starts a
 * 120-second countdown that locks the send button. submitBinding validates the input and sends the
 * request; on a successful result it marks the user bound, posts an IdNamePair carrying the phone
 * and closes. When the user type read in onCreate is 4, the password field is hidden and its check
 * is skipped.
 */
package com.cylaria.abroad.component.bind;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.component.R;
import com.cylaria.abroad.component.binding.ActivityBindPhoneBinding;
import com.cylaria.abroad.component.event.IdNamePair;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.widget.SimpleTextWatcher;
import com.cylaria.abroad.dongbysdk.config.HttpCallManager;
import com.cylaria.abroad.dongbysdk.config.RequestParams;
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication;
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarFragment;
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback;
import com.cylaria.abroad.dongbysdk.utils.BaseResponse;
import com.cylaria.abroad.dongbysdk.utils.GsonUtils;
import com.cylaria.abroad.dongbysdk.utils.ResUtils;
import com.cylaria.abroad.dongbysdk.utils.StringValidator;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;

import java.io.IOException;

@Route(path = "/public/bind-phone")
public class BindPhoneActivity extends ToolbarFragment<ActivityBindPhoneBinding> {

    /**
     * Created on the first send-code click and reused after that, so each later click reconfigures
     * and shows the same dialog.
     */
    private VerificationCodeDialog verificationDialog;
    /**
     * Read once from UserManager in onCreate; the value 4 hides the password field here and skips
     * password validation in submitBinding.
     */
    public int userType ;
    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userType = UserManager.getCurrentUser().getUserType();

        // A title passed by the caller replaces the default resource title and also hides
        // titleSpace; without the extra, the default title is used and titleSpace keeps its layout
        // visibility.
        String title = getIntent().getStringExtra("title");
        if (title == null) {
            title = ResUtils.getString(R.string.bangdingshouji);
        } else {
            binding.titleSpace.setVisibility(View.GONE);
        }
        setTitle(title);
        binding.sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = binding.phoneInput.getText().toString().trim();
                // An invalid number shows phoneError, clears the input and keeps focus there, so
                // no dialog opens until the number passes StringValidator.isPhoneNumber.
                if (!StringValidator.isPhoneNumber(phone)) {
                    binding.phoneInput.requestFocus();
                    binding.phoneError.setVisibility(View.VISIBLE);
                    binding.phoneInput.setText("");
                    return;
                } else {
                    binding.phoneError.setVisibility(View.GONE);
                }

                // 获取验证码
                showVerificationDialog(phone);
            }
        });
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitBinding();
            }
        });
        binding.clearPhoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.phoneInput.setText("");
            }
        });
        binding.clearCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.codeInput.setText("");
            }
        });
        binding.phoneInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The phone clear button is hidden with GONE when the text is empty, while the
                // code clear button below uses INVISIBLE, which keeps that row's space.
                if (s.length() > 0) {
                    binding.clearPhoneButton.setVisibility(View.VISIBLE);
                } else {
                    binding.clearPhoneButton.setVisibility(View.GONE);
                }
            }
        });
        binding.codeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    binding.clearCodeButton.setVisibility(View.VISIBLE);
                } else {
                    binding.clearCodeButton.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Runs once at creation, so the field's visibility follows the user type read at that
        // moment.
        if (userType == 4){
            binding.passwordInput.setVisibility(View.GONE);
        }else{
            binding.passwordInput.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lazily creates the dialog and passes type 3 with the already validated phone; configure
     * stores both and shows the dialog.
     */
    private void showVerificationDialog(String phone) {
        if (verificationDialog == null) {
            verificationDialog = new VerificationCodeDialog();
        }
        verificationDialog.configure(3, phone);
    }

    /**
     * Runs for 120 000 ms with a 100 ms tick. Each tick disables the send button and shows the
     * whole seconds left: 119 950 ms left gives 119 950 / 1000 = 119 and the label "119s".
     * onFinish re-enables the button and restores the send label. The timer is started only from
     * onMessage.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(120 * 1000, 100) {
        @Override
        public void onTick(long millisUntilFinished) {
            binding.sendCodeButton.setEnabled(false);
            binding.sendCodeButton.setText((millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            binding.sendCodeButton.setEnabled(true);
            binding.sendCodeButton.setText(R.string.huoquyanzhenma);
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelled before the base teardown, so the timer's callbacks stop before the views are
        // destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onMessage(Object data) {
        // Matches the string that VerificationCodeDialog passes to sendData after the SMS request
        // succeeds. Returning true marks the message handled; any other message goes to the base
        // class.
        if ("getVerificationSucceeded".equals(data)) {
            countDownTimer.start();
            return true;
        } else {
            return super.onMessage(data);
        }
    }

    /**
     * Checks run in the order code, phone, password and stop at the first failure, so at most one
     * error is shown per tap; an empty code shows phoneError and returns.
     */
    public void submitBinding() {
        String verificationCode = binding.codeInput.getText().toString().trim();
        String phone = binding.phoneInput.getText().toString().trim();
        String password = binding.passwordInput.getText().toString().trim();
        if (verificationCode.trim().isEmpty()) {
            binding.phoneError.setVisibility(View.VISIBLE);
            return;
        }
        // For an invalid phone, the input gets the error text with the error-tip drawable, is then
        // cleared, and the method returns.
        if (!StringValidator.isPhoneNumber(phone)) {
            binding.phoneInput.requestFocus();
            binding.phoneInput.setError(ResUtils.getString(R.string.shurudeshoujihaomageshibuzhengque), WelraroApplication.getApplicationInstance().getResources().getDrawable(R.mipmap.ic_error_tips));
            binding.phoneInput.setText("");
            return;
        }
        // Skipped when userType is 4; otherwise the password must pass
        // StringValidator.isValidUsername.
        if(userType != 4 && !StringValidator.isValidUsername(password)){
            binding.passwordInput.requestFocus();
            binding.passwordInput.setError(ResUtils.getString(R.string.qingshuru6_12weizimu_shuzizuchengdemima), WelraroApplication.getApplicationInstance().getResources().getDrawable(R.mipmap.ic_error_tips));
            return;
        }

        RequestParams requestParams = RequestParams.createGetSync();
        requestParams.addStringParam("code", verificationCode); //验证码
        requestParams.addStringParam("phone", phone); //手机号
        // The password is added even when userType is 4, in which case it holds whatever the
        // hidden field contains.
        requestParams.addStringParam("password", password); // 密码
        HttpCallManager.request(this, "/user/binding.php", requestParams, new LoadCallback() {
            @Override
            public void onResult(boolean isSuccessful, @Nullable String message, @Nullable IOException exception) {
                // When the call fails, nothing is shown and the screen stays open. A parsed result
                // with a false state shows its description and also keeps the screen open for
                // another attempt.
                if (isSuccessful) {
                    BaseResponse result = GsonUtils.fromJson5(message, BaseResponse.class);
                    if (result.getResultState()) {
                        if (result.getDescription() != null) {
                            ToastUtils.showStringToast(result.getDescription());
                        }
                        // Marks the cached user as bound before notifying, then posts an
                        // IdNamePair with id 2 and the submitted phone as its name, and closes the
                        // screen.
                        UserManager.getCurrentUser().setBoundPhone(true);
                        IdNamePair pair = new IdNamePair();
                        pair.id = 2;
                        pair.name = phone;
                        postEvent(pair);
                        finish();
                    } else {
                        ToastUtils.showMessageToast(result.getDescription());
                    }

                }
            }
        });
    }
}
