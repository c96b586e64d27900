/*
 * Signs a user in with an account name and password, and links to phone sign-up, password recovery
 * and a WeChat option. The WeChat option is hidden unless ShareSdkInitializer reports it
 * configured. attemptLogin trims both inputs into fields, requestLogin sends them, and the
 * callback reads the account back when saving the login. A successful reply stores the user, posts
 * login events, refreshes the token and finishes. The activity itself is the TextWatcher for both
 * inputs and the click listener for the login and forget buttons.
 */
package com.cylaria.abroad.shareLogin.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.component.api.UserApi;
import com.cylaria.abroad.component.event.BooleanFlag;
import com.cylaria.abroad.component.event.StringHolderW;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.model.LoginInfo;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.dongbysdk.config.HttpCallManager;
import com.cylaria.abroad.dongbysdk.config.RequestParams;
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarFragment;
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback;
import com.cylaria.abroad.dongbysdk.event.AnalyticsEvents;
import com.cylaria.abroad.dongbysdk.utils.GsonUtils;
import com.cylaria.abroad.dongbysdk.utils.ResUtils;
import com.cylaria.abroad.shareLogin.R;
import com.cylaria.abroad.shareLogin.ShareManager;
import com.cylaria.abroad.shareLogin.ShareSdkInitializer;
import com.cylaria.abroad.shareLogin.ThirdPartyLogin;
import com.cylaria.abroad.shareLogin.databinding.AccountLoginBinding;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@Route(path = "/shareLogin/account")
public class LoginAccountActivity extends ToolbarFragment<AccountLoginBinding> implements TextWatcher, View.OnClickListener {

    /**
     * Written by attemptLogin and read inside the login callback, so these hold the values from
     * the latest attempt.
     */
    private String account;
    private String password;
    /**
     * Created on the first WeChat tap and released in onPreDestroy only if it was ever created.
     */
    private ThirdPartyLogin payHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(ResUtils.getString(R.string.denglu));

        binding.account.addTextChangedListener(this);
        binding.password.addTextChangedListener(this);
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
        binding.phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomNavigator.buildRoute("/shareLogin/sign_up_phone").navigation(v.getContext());
            }
        });
        binding.wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payHelper == null) {
                    payHelper = new ThirdPartyLogin(LoginAccountActivity.this, null);
                }
                ShareManager.release();
            }
        });
        // The click listener is attached before this check, so hiding the button with GONE is what
        // keeps the option out of reach when WeChat is not configured.
        if (!ShareSdkInitializer.isWeixinConfigured()) {
            binding.wechat.setVisibility(View.GONE);
        }
        binding.loginButton.setOnClickListener(this);
        binding.forget.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_account;
    }


    private void goForgetPassword() {
        RoomNavigator.buildRoute("/shareLogin/forget_password").navigation(this);
    }

    /**
     * The account is checked before the password, so when both are empty only
     * R.string.qingshuruzhanghao shows. No length or format rule applies here.
     */
    private void attemptLogin() {
        account = binding.account.getText().toString().trim();
        password = binding.password.getText().toString().trim();
        if (account.isEmpty()) {
            binding.errorTips.setVisibility(View.VISIBLE);
            binding.errorTips.setText(ResUtils.getString(R.string.qingshuruzhanghao));
            return;
        }

        if (password.isEmpty()) {
            binding.errorTips.setVisibility(View.VISIBLE);
            binding.errorTips.setText(ResUtils.getString(R.string.qingshurumima));
            return;
        }
        requestLogin();
    }

    private void requestLogin() {
        // Shows a loading dialog and sends the trimmed account and password, with no login or
        // session required.
        HttpCallManager.request(
                this,
                "/user/login.php",
                RequestParams.RequestParamsFactory.create().withDialog().withoutLogin().withoutSession().addStringParam("user", account).addStringParam("pass", password),
                new LoadCallback() {
                    @Override
                    public void onResult(boolean success, String content, IOException error) {
                        if (success) {
                            LoginInfo response = GsonUtils.fromJson5(content, LoginInfo.class);
                            // Success needs both a true result state and a non-null user. A
                            // rejected reply with no description leaves the error line unchanged,
                            // and transport failures show nothing.
                            if (response.getResultState() && response.getUser() != null) {
                                UserManager.saveAccount(response.getUser(), account);
                                UserManager.setCurrentUser(response.getUser());
                                postEvent(new StringHolderW("LoginEvent.LOGIN_SUCCESS"));
                                postEvent(new BooleanFlag(true));

                                // Runs after the current user is set. finish is called before the
                                // analytics event, which still receives this activity through
                                // getSelf.
                                UserApi.updateToken();

                                finish();
                                AnalyticsEvents.recordEvent(getSelf(), "login_account_success");
                            } else if (response.getDescription() != null) {
                                binding.errorTips.setVisibility(View.VISIBLE);
                                binding.errorTips.setText(response.getDescription());
                            }
                        }
                    }
                }
        );
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Login is enabled only while both fields hold text, and each field shows its clear icon
        // only when it has text. This runs for edits in either field because the same watcher is
        // registered on both.
        if (binding.password.getText().length() > 0 && binding.account.getText().length() > 0) {
            binding.loginButton.setEnabled(true);
        } else {
            binding.loginButton.setEnabled(false);
        }
        binding.password.setRightDrawableVisible(binding.password.getText().length() > 0);
        binding.account.setRightDrawableVisible(binding.account.getText().length() > 0);
    }

    @Override
    public void onPreDestroy() {
        if (payHelper != null) {
            payHelper.onDestroy2();
        }
    }

    @Override
    public void onClick(View v) {
        // Compares against the two views this listener was registered on; a click on any other
        // view does nothing.
        if (v.equals(binding.loginButton)) {
            attemptLogin();
        } else if (v.equals(binding.forget)) {
            goForgetPassword();
        }
    }
}
