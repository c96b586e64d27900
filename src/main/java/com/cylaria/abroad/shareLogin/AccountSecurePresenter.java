package com.cylaria.abroad.shareLogin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylaria.abroad.component.utils.RoomNavigator;

/**
 * The settings row that leads to account security ("/mine/account_secure"); SettingActivity asks
 * ShareProvider.createView for it. Added to the container once. The screen shows the WeChat row
 * when WeChat is configured and always the phone row.
 */
public class AccountSecurePresenter {
    private TextView row;

    public View show(ViewGroup container) {
        if (row != null && row.getParent() == container) {
            return row;
        }
        row = new TextView(container.getContext());
        row.setText(R.string.zhanghaoanquan);
        int padding = (int) (16 * container.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomNavigator.buildRoute("/mine/account_secure")
                        .withBoolean("support_bind_wechat", ShareSdkInitializer.isWeixinConfigured())
                        .withBoolean("support_bind_phone", true)
                        .navigation(v.getContext());
            }
        });
        container.addView(row);
        return row;
    }
}
