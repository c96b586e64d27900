/*
 * Developer settings sheet: switches write two static flags and the server choice, and a text
 * block lists install, server and device details. The two flags live only in memory for the
 * process, while the server switch hands its choice to HttpCallManager and then ends the process.
 */
package com.cylaria.abroad.component.dialog;

import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;

import com.cylaria.abroad.component.R;
import com.cylaria.abroad.component.binding.ServerSettingsBaseBinding;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.share.FragmentProvider;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.component.widget.WebActivity;
import com.cylaria.abroad.dongbysdk.config.HttpCallManager;
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication;
import com.cylaria.abroad.dongbysdk.info.DeviceInfo;
import com.cylaria.abroad.dongbysdk.info.ServerUrls;

public class DebugDialog extends BaseWheelDialog<ServerSettingsBaseBinding> {
    /**
     * Static, so the value holds for the whole process and is read without a dialog instance; it
     * starts as false in each new process.
     */
    public static boolean debugEnabled;
    public static boolean showLogs;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_debug;
    }

    @Override
    public void setupViews() {
        binding.webVSwitch.setChecked(debugEnabled);
        binding.webVSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                debugEnabled = isChecked;
            }
        });
        // The switch shows the inverse of the server flag, and its listener stores the inverse
        // again, so on means the flag is false.
        binding.serverSwitch.setChecked(!HttpCallManager.INSTANCE.getServerFlag());
        binding.serverSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                HttpCallManager.INSTANCE.setServerFlag(!isChecked);
                // After the server changes, the user is logged out and System.exit(0) ends the
                // process at once.
                UserManager.logout();
                System.exit(0);
            }
        });
        binding.showGameData.setChecked(showLogs);
        binding.showGameData.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showLogs = isChecked;
            }
        });
        // Lines are appended in order: referrer and install source, the ServerUrls addresses, the
        // cdnStart integer resource, the ANDROID_ID and, when available, the share panel token.
        binding.info.setText("site_id:" + DeviceInfo.getReferrer() + " network:" + DeviceInfo.getInstallSource());
        binding.info.append("\n");
        binding.info.append("服务器：" + ServerUrls.apiServerUrl + "\n");
        binding.info.append("图片服务器：" + ServerUrls.imageServerUrl + "\n");
        binding.info.append("聊天服务器：" + ServerUrls.chatServerUrl + "\n");
        binding.info.append("HASH_CHAT：" + ServerUrls.hashChatUrl + "\n");
        binding.info.append("推流服务器：" + ServerUrls.recordServerUrl + "\n");
        binding.info.append("新推流服务器：" + ServerUrls.newRecordServerUrl + "\n");
        binding.info.append("拉流服务器：" + ServerUrls.liveServerUrl + "\n");
        binding.info.append("cdnStart：" + getResources().getInteger(R.integer.cdnStart) + "\n");
        binding.info.append(Settings.Secure.getString(WelraroApplication.getApplicationInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID) + "\n");
        // The token line is added only when the /share/main route resolves to a FragmentProvider
        // that has a panel.
        FragmentProvider fp = (FragmentProvider) RoomNavigator.findRouteTarget("/share/main");
        if (fp != null && fp.getPanel() != null) {
            binding.info.append(fp.getPanel().getToken() + "\n");
        }

        // Opens a fixed debug page in WebActivity.
        binding.x5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start(getContext(), "http://debugx5.qq.com", "X5内核调试");
            }
        });
    }
}
