/*
 * Exercises WeChat sign-in on the login gate and WeChat binding from account security. Each case
 * puts a WeChat user into UMShareAPI before the click that uses it, and the @After hook clears
 * that user again. weixinUser builds fresh random ids on each call, so a WeChat user is unknown to
 * the server until a test signs it up or binds it. The cases cover a new user signing up, a
 * binding made under alice and then used to log in as alice, and a second account refused when it
 * tries to bind a WeChat user that already has an owner.
 */
package com.cylaria.abroad.shareLogin.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.component.manager.UserManager;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** WeChat sign-in on the login gate (/user/registerv6.php register_type=11) and WeChat binding from account security (/user/accounts_binding.php). */
@RunWith(AppTestRunner.class)
public class WeChatLoginTest {
    @After
    public void signOutOfWeChat() {
        // Clearing the WeChat user means the next test's gate click uses only the user that test
        // sets.
        UMShareAPI.setWeixinUser(null);
    }

    /** Signs a WeChat user in on the sign-in stand-in, as the person would in WeChat. */
    private static Map<String, String> weixinUser(String name) {
        // One random id without dashes feeds both ids, so they differ only by prefix: an id abc
        // gives "openabc" and "unionabc".
        String id = UUID.randomUUID().toString().replace("-", "");
        Map<String, String> user = new HashMap<>();
        user.put("openid", "open" + id);
        user.put("uid", "union" + id);
        user.put("name", name);
        user.put("gender", "1");
        user.put("iconurl", "");
        UMShareAPI.setWeixinUser(user);
        return user;
    }

    private static void weChatOnTheGate() {
        Activity gate = Screens.open("/shareLogin/gate");
        // Checked before the click, so the later logged-in state can only come from the WeChat
        // login.
        assertFalse(UserManager.isLoggedIn());
        gate.findViewById(R.id.wechat).performClick();
        Harness.idleUntil("the WeChat login", 10000, UserManager::isLoggedIn);
        assertTrue(gate.isFinishing());
    }

    @Test
    public void aNewWeChatUserIsSignedUpAndLoggedIn() {
        weixinUser("微信新人");
        weChatOnTheGate();
        assertEquals("微信新人", UserManager.getCurrentUser().getNickName());
        // The sign-up type reported back is 11, matching the register_type of a WeChat sign-up.
        assertEquals(11, UserManager.getCurrentUser().getSignUpType());
        assertTrue(UserManager.getCurrentUser().isLoginBinding());
    }

    @Test
    public void weChatBoundInAccountSecurityLogsInToThatAccount() {
        // alice logs in before the WeChat user is set, so the later bind attaches that WeChat user
        // to her account.
        Screens.logIn("alice", "alice123");
        weixinUser("Alice的微信");
        Activity security = Screens.accountSecurity();
        TextView bind = (TextView) Screens.rowButton(security, "微信");
        assertEquals("绑定", bind.getText().toString());
        bind.performClick();
        // The row button's label changes from 绑定 to 已绑定 once the binding is done; contentEquals
        // compares it with the CharSequence the TextView returns.
        Harness.idleUntil("the binding", 10000, () -> "已绑定".contentEquals(((TextView) Screens.rowButton(security, "微信")).getText()));

        // The WeChat user stays set after logout, so the gate logs straight into the account it is
        // bound to.
        UserManager.logout();
        weChatOnTheGate();
        assertEquals("alice", UserManager.getCurrentUser().getAccount());
    }

    @Test
    public void aWeChatBoundToAnotherAccountIsRefusedWithThatAccountsName() {
        // This WeChat user first signs up through the gate, which makes that new account its
        // owner.
        weixinUser("已有主人的微信");
        weChatOnTheGate();
        UserManager.logout();

        Activity gate = Screens.open("/shareLogin/gate");
        // A guest login makes a second, separate account, which then tries to bind the same WeChat
        // user.
        gate.findViewById(R.id.free).performClick();
        Harness.idleUntil("the guest login", 10000, UserManager::isLoggedIn);
        Activity security = Screens.accountSecurity();
        Screens.rowButton(security, "微信").performClick();
        // The refusal dialog must name the owner by its nickname; the null check comes first
        // because no dialog may have been shown yet.
        Harness.idleUntil("the refusal", 10000, () -> ShadowDialog.getLatestDialog() != null
                && Harness.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("昵称：已有主人的微信"));
        // The row keeps its unbound label and the guest's binding flag stays false.
        assertEquals("绑定", ((TextView) Screens.rowButton(security, "微信")).getText().toString());
        assertFalse(UserManager.getCurrentUser().isLoginBinding());
    }
}
