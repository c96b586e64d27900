/*
 * Registers a new account with a username, password and image captcha, then signs in as the new
 * user and opens the main route. On creation it loads the captcha by simulating a tap and fetches
 * a suggested user id to prefill the account field. submitRegister validates the inputs, logs out
 * any current user and sends the registration. One TextWatcher handles all three inputs but only
 * toggles the clear icons.
 */
package com.cylaria.abroad.shareLogin.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.component.event.StringHolderW;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.model.LoginInfo;
import com.cylaria.abroad.component.utils.KeyboardUtils;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.dongbysdk.config.HttpCallManager;
import com.cylaria.abroad.dongbysdk.config.RequestParams;
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarFragment;
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback;
import com.cylaria.abroad.dongbysdk.info.DeviceInfo;
import com.cylaria.abroad.dongbysdk.utils.GlideUtils;
import com.cylaria.abroad.dongbysdk.utils.GsonUtils;
import com.cylaria.abroad.dongbysdk.utils.ResUtils;
import com.cylaria.abroad.dongbysdk.utils.StringValidator;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;
import com.cylaria.abroad.shareLogin.R;
import com.cylaria.abroad.shareLogin.databinding.CodeSignUpBinding;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/shareLogin/sign_up")
public class SignUpActivity extends ToolbarFragment<CodeSignUpBinding> implements TextWatcher, View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(ResUtils.getString(R.string.zhanghaozhuce));
        binding.verificationCodeImage.setOnClickListener(this);
        // performClick runs the listener set just above, so the first captcha loads without user
        // input; that listener must be set before this call.
        binding.verificationCodeImage.performClick();
        binding.account.addTextChangedListener(this);
        binding.password.addTextChangedListener(this);
        binding.verificationCode.addTextChangedListener(this);
        binding.account.setRightListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                binding.account.setText("");
                return null;
            }
        });
        binding.password.setRightListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                binding.password.setText("");
                return null;
            }
        });
        loadTempUserId();
        KeyboardUtils.showKeyboard(binding.password);
        binding.signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRegister();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_up;
    }

    private void loadTempUserId() {
        HttpCallManager.request(getSelf(), "/user/getuser.php", RequestParams.createGetSync().withoutLogin(), new LoadCallback() {
            @Override
            public void onResult(boolean success, String content, IOException error) {
                if (success) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        // optString falls back to "" when the key is absent, which clears the
                        // account field and puts the cursor at 0. A real id is filled in with the
                        // cursor placed at its end.
                        String tempUserId = jsonObject.optString("temp_user_id", "");
                        binding.account.setText(tempUserId);
                        binding.account.setSelection(tempUserId.length());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void submitRegister() {
        // Removes every space, not just those at the ends, so "ab 12 34" becomes "ab1234", which
        // is 6 characters and passes the length check.
        final String account = binding.account.getText().toString().trim().replaceAll(" ", "");
        String password = binding.password.getText().toString().trim();
        if (account.trim().isEmpty()) {
            showError(ResUtils.getString(R.string.qingshuruzhanghao));
            return;
        }
        // The account must be 6 to 12 characters and pass StringValidator.isAlphanumericAt. A
        // 13-character account fails here, before the password is looked at.
        if (account.length() < 6 || account.length() > 12 || !StringValidator.isAlphanumericAt(account)) {
            showError(ResUtils.getString(R.string.zhanghaogeshicuowu));
            return;
        }
        if (password.trim().equals("")) {
            showError(ResUtils.getString(R.string.qingshurumima));
            return;
        }
        // The password must be 6 to 20 characters and pass StringValidator.isValidUsername. Unlike
        // the account and the code, only its ends are trimmed, so inner spaces are kept.
        if (password.length() < 6 || password.length() > 20 || !StringValidator.isValidUsername(password)) {
            showError(ResUtils.getString(R.string.mimageshicuowu));
            return;
        }
        String imageCode = binding.verificationCode.getText().toString().trim().replaceAll(" ", "");
        if (TextUtils.isEmpty(imageCode)) {
            showError(ResUtils.getString(R.string.qingshuruyanzhengma));
            return;
        }
        RequestParams params = new RequestParams();
        params.addStringParam("username", account);
        params.addStringParam("password", password);
        // register_type is always 4, and the hashed device id goes as imsi alongside the captcha
        // text.
        params.addIntParam("register_type", 4);
        params.addStringParam("imsi", DeviceInfo.getHashedDeviceId());
        params.addStringParam("image_code", imageCode);

        // Any signed-in user is logged out before the request is sent, so a failed registration
        // still leaves the app signed out.
        UserManager.logout();

        HttpCallManager.request(getSelf(), "/user/registerv6.php", params.setSync().withoutLogin(), new LoadCallback() {
            @Override
            public void onResult(boolean success, String content, IOException error) {
                if (success) {
                    LoginInfo response = GsonUtils.fromJson5(content, LoginInfo.class);
                    // Success needs a true result state and a non-null user, and the account saved
                    // is the space-stripped value. The main route opens with
                    // FLAG_ACTIVITY_CLEAR_TOP before the login event is posted and this screen
                    // finishes.
                    if (response.getResultState() && response.getUser() != null) {
                        UserManager.saveAccount(response.getUser(), account);
                        UserManager.setCurrentUser(response.getUser());
                        RoomNavigator.buildRoute("/main/index").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(getSelf());
                        postEvent(new StringHolderW("LoginEvent.LOGIN_SUCCESS"));
                        finish();
                    } else {
                        showError(response.getDescription());
                        ToastUtils.showMessageToast(response.getDescription());
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.verificationCodeImage) {
            // skipCache makes each tap fetch a new captcha rather than reuse a cached one. The
            // query carries DeviceInfo.getTruncatedAndroidId.
            String url = "http://" + HttpCallManager.getDefaultHost() + "/app/captcha/captcha.php?imei=" + DeviceInfo.getTruncatedAndroidId();
            GlideUtils.load((ImageView) v, getSelf(), url).placeholder(R.drawable.ic_verification_default).skipCache().show();
        }
    }

    private void showError(String error) {
        // No text change clears the error line, so a message stays until another replaces it or a
        // null description hides it.
        if (error == null) {
            binding.errorTips.setVisibility(View.INVISIBLE);
            return;
        }
        binding.errorTips.setVisibility(View.VISIBLE);
        binding.errorTips.setText(error);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Also fires for the captcha field, but only the account and password clear icons depend
        // on text.
        binding.account.setRightDrawableVisible(binding.account.getText().length() > 0);
        binding.password.setRightDrawableVisible(binding.password.getText().length() > 0);
    }
}
