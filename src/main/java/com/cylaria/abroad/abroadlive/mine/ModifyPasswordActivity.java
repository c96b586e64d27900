/*
 * A change-password screen with two fields, a clear button for each, and a confirm button. Text
 * watchers show each clear button only while its field has text, and the first field gets focus
 * with the keyboard toggled after a short delay. On confirm, submitPassword validates both fields
 * and sends them as old and new passwords; on a successful result the screen closes.
 */
package com.cylaria.abroad.abroadlive.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.PasswordEditBindingBase;
import com.cylaria.abroad.component.widget.SimpleTextWatcher;
import com.cylaria.abroad.dongbysdk.config.HttpCallManager;
import com.cylaria.abroad.dongbysdk.config.RequestParams;
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarFragment;
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback;
import com.cylaria.abroad.dongbysdk.utils.BaseResponse;
import com.cylaria.abroad.dongbysdk.utils.GsonUtils;
import com.cylaria.abroad.dongbysdk.utils.ResUtils;
import com.cylaria.abroad.dongbysdk.utils.StringValidator;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

@Route(path = "/mine/setting/modify_password")
public class ModifyPasswordActivity extends ToolbarFragment<PasswordEditBindingBase> implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(ResUtils.getString(R.string.xiugaimima));
        binding.clearPasswordConfirmButton.setOnClickListener(this);
        binding.clearPasswordButton.setOnClickListener(this);
        binding.passwordEdit.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the field holds at least one character,
                // and hidden again once the field is emptied.
                if (s.length() > 0) {
                    binding.clearPasswordButton.setVisibility(View.VISIBLE);
                } else {
                    binding.clearPasswordButton.setVisibility(View.GONE);
                }
            }
        });
        binding.passwordConfirmEdit.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    binding.clearPasswordConfirmButton.setVisibility(View.VISIBLE);
                } else {
                    binding.clearPasswordConfirmButton.setVisibility(View.GONE);
                }
            }
        });




        // Focus is requested before the timer fires, so the keyboard that the toggle brings up
        // targets this field.
        binding.passwordEdit.requestFocus();
        // Toggle the soft keyboard shortly after focusing the first field
        final Timer timer = new Timer();
        // The task runs once, after 300 ms, on the Timer's own thread. It cancels the timer first
        // so that thread ends after this single run.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                timer.cancel();
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 300);

        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPassword();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    public void onClick(View v) {
        // Clears whichever field matches the clicked view's id; clicks from any other id do
        // nothing.
        switch (v.getId()) {
            case R.id.iv_clean_pw:
                binding.passwordEdit.setText("");
                break;
            case R.id.iv_clean_pw_confirm:
                binding.passwordConfirmEdit.setText("");
                break;
            default:
                break;
        }
    }

    private void submitPassword() {
        // The first field is sent as the old password and the confirm field as the new one. Both
        // are trimmed, so input made only of spaces counts as empty.
        String oldpassword = binding.passwordEdit.getText().toString().trim();
        String newPassWordConfirm = binding.passwordConfirmEdit.getText().toString().trim();
        if (oldpassword.trim().equals("")) {
            ToastUtils.showToast(ResUtils.getString(R.string.mimaweikong));
            return;
        }
        if (newPassWordConfirm.trim().equals("")) {
            ToastUtils.showToast(ResUtils.getString(R.string.qingshuruxinmima));
            return;
        }

        // The new password must be 6 to 20 characters and pass StringValidator.isValidUsername.
        // For example, "abc12" (5 characters) is rejected with the length toast.
        if (newPassWordConfirm.length() < 6
                || newPassWordConfirm.length() > 20
                ||newPassWordConfirm.equals("")
                || !StringValidator.isValidUsername(newPassWordConfirm)) {
            ToastUtils.showToast(ResUtils.getString(R.string.mimabixudayu6weixiaoyu20wei));
            return;
        }
        // withDialog is applied to the parameters passed with the request.
        RequestParams params = RequestParams.createGetSync();
        params.addStringParam("password_old", oldpassword);
        params.addStringParam("password_new", newPassWordConfirm);
        HttpCallManager.request(
                this,
                "/myprofile/editpassword.php",
                params.withDialog(),
                new LoadCallback() {

                    @Override
                    public void onResult(boolean success, String s, IOException e) {
                        // A failed request does nothing here. On a true result state the
                        // description, if present, is shown and the screen finishes; otherwise the
                        // description is shown as a message toast.
                        if (success) {
                            BaseResponse response = GsonUtils.fromJson5(s, BaseResponse.class);
                            if (response.getResultState()) {
                                if (response.getDescription()!=null) {
                                    ToastUtils.showToast(response.getDescription());
                                }
                                finish();
                            } else {
                                ToastUtils.showMessageToast(response.getDescription());
                            }
                        }
                    }
                }
        );
    }
}
