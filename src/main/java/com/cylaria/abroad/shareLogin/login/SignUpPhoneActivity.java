/*
 * Phone sign-up screen built on ToolbarFragment: the user enters an 11-character phone number, a
 * password and a verification code, then registers. Requesting a code hands the phone number to a
 * VerificationCodeDialog, and only when the "getVerificationSucceeded" message arrives does a
 * 120-second countdown lock the request button. Registering checks each field in turn, logs out
 * any current user, then sends an async GET to /user/registerv6.php without login. A successful
 * result saves and sets the new user, opens the main screen with FLAG_ACTIVITY_CLEAR_TOP, finishes
 * this screen and posts a login event; a rejected one shows the server's description. Every
 * validation and server message goes through the shared errorTips view.
 */
package com.cylaria.abroad.shareLogin.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.component.bind.VerificationCodeDialog;
import com.cylaria.abroad.component.model.LoginInfo;
import com.cylaria.abroad.component.model.SessionBean;
import com.cylaria.abroad.component.event.StringHolderW;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.component.widget.SimpleTextWatcher;
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarFragment;
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback;
import com.cylaria.abroad.dongbysdk.info.DeviceInfo;
import com.cylaria.abroad.dongbysdk.config.HttpCallManager;
import com.cylaria.abroad.dongbysdk.config.RequestParams;
import com.cylaria.abroad.dongbysdk.utils.GsonUtils;
import com.cylaria.abroad.dongbysdk.utils.ResUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;
import com.cylaria.abroad.shareLogin.R;
import com.cylaria.abroad.shareLogin.databinding.LoginToAccountBinding;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@Route(path = "/shareLogin/sign_up_phone")
public class SignUpPhoneActivity extends ToolbarFragment<LoginToAccountBinding> {
    private VerificationCodeDialog verifier = new VerificationCodeDialog();
    /**
     * Ticks every 100 ms for 120 s; integer division shows whole seconds, so 119,950 ms left reads
     * "119s". The button stays disabled until onFinish.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(120 * 1000L, 100L) {
        @Override
        public void onTick(long millisUntilFinished) {
            binding.getVerification.setEnabled(false);
            binding.getVerification.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            binding.getVerification.setEnabled(true);
            binding.getVerification.setText(R.string.huoquyanzhenma);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(ResUtils.getString(R.string.shoujihaozhuce));

        // Shows the clear icon only while the field has text, and removes any error whenever the
        // number changes.
        binding.phone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.phone.setRightDrawableVisible(s.length() > 0);
                showError((String) null);
            }
        });
        binding.phone.setRightListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Clears the phone field from the right icon; the Kotlin Function0 must return a
                // Unit value, and null is returned here.
                binding.phone.setText("");
                return null;
            }
        });
        binding.loginToAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSignUp();
            }
        });
        binding.signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
        // Run once at creation, so a session change later is not reflected on this screen.
        refreshSignUpButton();
    }

    private void refreshSignUpButton() {
        // Hidden by default and shown only when a session exists and allows sign-up; INVISIBLE
        // keeps its layout space.
        binding.loginToAccount.setVisibility(View.INVISIBLE);
        SessionBean sessionBean = SessionBean.getSessionBean();
        if (sessionBean != null) {
            if (sessionBean.getOfferSignUp()) {
                binding.loginToAccount.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_up_phone;
    }

    private void openSignUp() {
        RoomNavigator.buildRoute("/shareLogin/sign_up").navigation(this);
    }

    /**
     * The check is only on length after trimming: exactly 11 characters, digits or not, or an
     * error is shown.
     */
    public void getVerification(View view) {
        String phone = binding.phone.getText().toString().trim();
        if (!phone.isEmpty() && phone.length() == 11) {
            // This only starts the request; the countdown starts later in onMessage on a success
            // message.
            verifier.configure(1, phone);
        } else {
            showError(ResUtils.getString(R.string.geshibuzhengque));
        }
    }

    @Override
    public boolean onMessage(Object data) {
        // Returns true to mark this message handled, while all other messages go to the
        // superclass.
        if ("getVerificationSucceeded".equals(data)) {
            countDownTimer.start();
            return true;
        }
        return super.onMessage(data);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from touching binding after the screen is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    private void register() {
        String phone = binding.phone.getText().toString().trim();
        // The fields are checked in order (phone, password, code), and only the first failure is
        // shown before returning.
        if (phone.isEmpty() || phone.length() != 11) {
            showError(ResUtils.getString(R.string.geshibuzhengque));
            return;
        }
        String password = binding.password.getText().toString().trim();
        if (password.isEmpty()) {
            showError(ResUtils.getString(R.string.qingshurumima));
            return;
        }

        String imageCode = binding.verificationCode.getText().toString().trim();
        if (imageCode.isEmpty()) {
            showError(ResUtils.getString(R.string.qingshuruyanzhengma));
            return;
        }

        RequestParams params = new RequestParams();
        params.addStringParam("phone", phone);
        params.addStringParam("password", password);
        // The register_type value 1 matches the first argument passed to verifier.configure in
        // getVerification.
        params.addIntParam("register_type", 1);
        params.addStringParam("imsi", DeviceInfo.getHashedDeviceId());
        params.addStringParam("image_code", imageCode);
        // Clears any current user before the request, so a failed sign-up also leaves the user
        // logged out.
        UserManager.logout();
        HttpCallManager.request(getSelf(), "/user/registerv6.php", params.setAsync()
                        .setGetMode().withoutLogin()
                , new LoadCallback() {
                    @Override
                    public void onResult(boolean isSuccess, String response, IOException exception) {
                        // Only the successful-transport case is handled; a failed request shows
                        // nothing.
                        if (isSuccess) {
                            LoginInfo loginInfo = GsonUtils.fromJson5(response, LoginInfo.class);
                            if (loginInfo.getResultState() && loginInfo.getUser() != null) {
                                UserManager.saveAccount(loginInfo.getUser(), phone);
                                UserManager.setCurrentUser(loginInfo.getUser());
                                ToastUtils.showToast(ResUtils.getString(R.string.dengluchenggong));
                                // Opens the main route with CLEAR_TOP before finishing this
                                // screen, then posts the login event string for other listeners.
                                RoomNavigator.buildRoute("/main/index").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                        .navigation(SignUpPhoneActivity.this.getSelf());
                                SignUpPhoneActivity.this.finish();
                                postEvent(new StringHolderW("LoginEvent.LOGIN_SUCCESS"));
                            } else {
                                // The server's description goes both to the inline errorTips view
                                // and to a toast.
                                showError(loginInfo.getDescription());
                                ToastUtils.showMessageToast(loginInfo.getDescription());
                            }
                        }
                    }
                });
    }

    private void showError(String text) {
        // Null hides the tip with INVISIBLE, so the layout keeps its space.
        if (text == null) {
            binding.errorTips.setVisibility(View.INVISIBLE);
        } else {
            binding.errorTips.setVisibility(View.VISIBLE);
            binding.errorTips.setText(text);
        }
    }
}
