package com.cylaria.abroad.shareLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.widget.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The mine tab's share row ("/share/main" → WechatShareDialog → the share stand-in, /app/active/active_share.php) and its invite row (WebActivity on the session's inviteCodeUrl). */
@RunWith(AppTestRunner.class)
public class ShareProviderTest {
    @Test
    public void theShareRowSharesToWechat() {
        Screens.logIn("alice", "alice123");
        Activity main = Screens.mineTab();
        Screens.tapMineRow(main, R.string.fenxiang);
        Dialog[] dialog = new Dialog[1];
        Harness.idleUntil("the share dialog", 5000, () -> (dialog[0] = ShadowDialog.getLatestDialog()) != null && dialog[0].isShowing());
        int toasts = ShadowToast.shownToastCount();
        dialog[0].findViewById(R.id.a).performClick();
        Harness.idleUntil("the share's answer", 10000, () -> ShadowToast.shownToastCount() > toasts);
        assertEquals(main.getString(R.string.fenxiangchenggong), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    @Test
    public void theInviteRowOpensTheUsersInvitePage() {
        Screens.logIn("alice", "alice123");
        Activity main = Screens.mineTab();
        while (Harness.nextStarted() != null) {
            // screens started on the way
        }
        Screens.tapMineRow(main, R.string.wodeyaoqingma);
        Intent web = Harness.nextStarted();
        assertNotNull(web);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("web_url");
        assertTrue(url, url.endsWith("/web/invite.html?uid=" + UserManager.getCurrentUser().getId()));
        assertEquals(main.getString(R.string.wodeyaoqingma), web.getStringExtra("web_title"));
    }
}
