/*
 * Resets a password by phone. The user enters an 11-character number, a new password and an SMS
 * code, and the screen finishes once the server reports success. Text watchers hide the error line
 * on every edit, and getVerification hands the number to a VerificationCodeDialog. The message
 * event getVerificationSucceeded starts a two-minute countdown that locks the code button, and
 * onDestroy cancels that timer.
 */
package com.cylaria.abroad.shareLogin.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.component.bind.VerificationCodeDialog;
import com.cylaria.abroad.component.widget.SimpleTextWatcher;
import com.cylaria.abroad.component.widget.WebActivity;
import com.cylaria.abroad.dongbysdk.config.HttpCallManager;
import com.cylaria.abroad.dongbysdk.config.RequestParams;
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarFragment;
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback;
import com.cylaria.abroad.dongbysdk.utils.BaseResponse;
import com.cylaria.abroad.dongbysdk.utils.GsonUtils;
import com.cylaria.abroad.dongbysdk.utils.ResUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;
import com.cylaria.abroad.shareLogin.R;
import com.cylaria.abroad.shareLogin.databinding.PhoneSignUpBinding;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@Route(path = "/shareLogin/forget_password")
public class ForgetPasswordActivity extends ToolbarFragment<PhoneSignUpBinding> {
    private VerificationCodeDialog smsSender = new VerificationCodeDialog();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An optional "title" extra overrides the heading; when it is absent, R.string.zhaohuimima
        // is shown.
        String title = getIntent().getStringExtra("title");

        setTitle(title == null?ResUtils.getString(R.string.zhaohuimima): title);
        binding.phone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.phone.setRightDrawableVisible(s.length() > 0);
                // Any edit clears a previous error message, so a stale validation or server error
                // does not stay on screen while the user corrects the input.
                showError(null);
            }
        });
        binding.password.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.password.setRightDrawableVisible(s.length() > 0);
                showError(null);
            }
        });
        binding.phone.setRightListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                binding.phone.setText("");
                return null;
            }
        });
        // Wraps the label's current text in an underline span that runs from 0 to report.length(),
        // covering all of it.
        SpannableString binderString = new SpannableString(binding.report.getText());
        binderString.setSpan(new UnderlineSpan(), 0, binding.report.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.report.setText(binderString);
        binding.report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start(getSelf(), "http://"+ HttpCallManager.getDefaultHost() +"/api/customerServerInfo.php", ResUtils.getString(R.string.kefuzhongxin));
            }
        });
        binding.signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPassword();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    /**
     * The View parameter matches the signature Android requires for an android:onClick handler.
     * Only the trimmed character count is checked, so any 11-character input passes, while 10 or
     * 12 characters show R.string.geshibuzhengque and no code is requested.
     */
    public void getVerification(View view) {
        String phone = binding.phone.getText().toString().trim();
        if (phone.isEmpty() || phone.length() != 11) {
            showError(ResUtils.getString(R.string.geshibuzhengque));
            return;
        }
        smsSender.configure(2, phone);
    }

    /**
     * Runs for 120000 ms (2 * 1000 * 60) and ticks every 100 ms. Integer division shows whole
     * seconds, so 119950 ms left displays "119s". The button is disabled on each tick and gets its
     * label back and is re-enabled on finish.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(2 * 1000 * 60, 100) {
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
    protected void onDestroy() {
        // Cancelling stops further tick callbacks from touching the binding while the screen is
        // being destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onMessage(Object event) {
        // Only this exact string starts the timer; every other event falls through to the
        // superclass.
        if ("getVerificationSucceeded".equals(event)) {
            countDownTimer.start();
            return true;
        }
        return super.onMessage(event);
    }

    /**
     * Checks phone, then password, then code, and stops at the first failure with that field's
     * message. All three values are trimmed before they are checked and sent.
     */
    private void resetPassword() {
        String phone = binding.phone.getText().toString().trim();
        if (phone.isEmpty() || phone.length() != 11) {
            showError(ResUtils.getString(R.string.qingshuruzhanghao));
            return;
        }
        String password = binding.password.getText().toString().trim();
        if (password.isEmpty()) {
            showError(ResUtils.getString(R.string.qingshurumima));
            return;
        }
        String verificationCode = binding.verificationCode.getText().toString().trim();
        if (verificationCode.isEmpty()) {
            showError(ResUtils.getString(R.string.qingshuruyanzhengma));
            return;
        }
        RequestParams params = new RequestParams();
        params.addStringParam("phone", phone);
        params.addStringParam("password", password);
        params.addStringParam("code", verificationCode);
        // Sent asynchronously and without requiring a logged-in user. When the transport reports
        // failure the callback does nothing, so network errors show no message.
        HttpCallManager.request(getSelf(), "/myprofile/findpassword.php", params.setAsync().withoutLogin(), new LoadCallback() {
            @Override
            public void onResult(boolean success, String content, IOException error) {
                if (success) {
                    BaseResponse response = GsonUtils.fromJson5(content, BaseResponse.class);
                    // On success, the description is toasted if present and the screen closes. On
                    // rejection, the description goes both to the error line and to a message
                    // toast.
                    if (response.getResultState()) {
                        if (response.getDescription() != null) {
                            ToastUtils.showToast(response.getDescription());
                        }
                        finish();
                    } else {
                        showError(response.getDescription());
                        ToastUtils.showMessageToast(response.getDescription());
                    }
                }
            }
        });
    }

    /**
     * Null hides the error line with INVISIBLE rather than GONE, so the line keeps its layout
     * space and the views below it do not shift.
     */
    private void showError(String error) {
        if (error == null) {
            binding.errorTips.setVisibility(View.INVISIBLE);
            return;
        }
        binding.errorTips.setVisibility(View.VISIBLE);
        binding.errorTips.setText(error);
    }
}
