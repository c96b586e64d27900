package com.cylaria.abroad.shareLogin.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.abroadlive.main.MainActivity;
import com.cylaria.abroad.component.bind.BindPhoneActivity;
import com.cylaria.abroad.component.manager.UserManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The "mine" tab shows a user without a phone the bind-phone banner, which opens the phone binding. */
@RunWith(AppTestRunner.class)
public class BindPhoneBannerTest {
    @Test
    public void aUserWithoutPhoneIsAskedToBindOne() {
        Screens.open("/shareLogin/gate").findViewById(R.id.free).performClick();
        Harness.idleUntil("the guest login", 10000, UserManager::isLoggedIn);
        MainActivity main = (MainActivity) Harness.launch(Harness.startApp()).get();
        main.findViewById(R.id.bottom_nav_mine).performClick();
        ViewGroup parent = main.findViewById(R.id.bindPhoneParent);
        Harness.idleUntil("the banner", 5000, () -> parent.isShown() && parent.getChildCount() > 0);

        // its buttons say what they do
        assertTrue(Harness.texts(parent).containsAll(List.of(main.getString(R.string.qubangding), main.getString(R.string.guanbi))));
        parent.findViewById(R.id.go_bind).performClick();
        Intent bind = Harness.nextStarted();
        assertNotNull(bind);
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());

        parent.findViewById(R.id.close).performClick();
        assertEquals(0, parent.getChildCount());
    }
}
