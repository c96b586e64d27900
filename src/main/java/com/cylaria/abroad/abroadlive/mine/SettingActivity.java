/*
 * Runs the settings screen: language switching, a notification toggle, cache clearing, the version
 * row with an update check, help and about pages, password change and logout. onCreate fills the
 * screen from stored state (locale label, cached notification flag, package version, about
 * visibility) and has the share service add its "account_secure" view to the parent container. The
 * public methods that take a View each start one action. Only the logout button is routed through
 * onClick.
 */
package com.cylaria.abroad.abroadlive.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.e_2;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.FragmentSettingsBinding;
import com.cylaria.abroad.component.model.SessionBean;
import com.cylaria.abroad.component.manager.CameraFiles;
import com.cylaria.abroad.component.manager.UpdateManager;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.share.FragmentProvider;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.component.widget.WebActivity;
import com.cylaria.abroad.dongbysdk.config.HttpCallManager;
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarFragment;
import com.cylaria.abroad.dongbysdk.utils.CacheHelper;
import com.cylaria.abroad.dongbysdk.utils.LocaleUtils;
import com.cylaria.abroad.dongbysdk.utils.ResUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;

import java.io.File;
import java.util.Locale;

@Route(path = "/mine/setting")
public class SettingActivity extends ToolbarFragment<FragmentSettingsBinding> implements View.OnClickListener {

  @Override
  public int getLayoutId() {
    return R.layout.activity_setting;
  }

  /**
   * Looked up by route when the screen is constructed, so it exists before onCreate calls
   * createView on it.
   */
  private FragmentProvider shareService = (FragmentProvider) RoomNavigator.findRouteTarget("/share/main");

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setTitle(ResUtils.getString(R.string.shezhi));
    setLocaleLabel(LocaleUtils.getCurrentLocale());
    restoreNotificationSwitch();

    initVersionInfo();

    shareService.createView(binding.parent, "account_secure");

    binding.about.setVisibility(SessionBean.getSessionBeanOrNew().isShowAbout() ? View.VISIBLE : View.GONE);

    binding.logout.setOnClickListener(this);
  }

  public void selectLocale(View view) {
    // The switch shows as on while the dialog is open; cancel sets it back off, and confirm
    // restarts the app.
    binding.languageSwitch.setChecked(true);
    new AlertDialog.Builder(getSelf(), R.style.AlertDialogTheme)
            .setMessage(R.string.qiehuanyuyan_appxuyaochongqi_shifujixu)
            .setNegativeButton(R.string.quxiao, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                binding.languageSwitch.setChecked(false);
              }
            })
            .setNeutralButton(R.string.queding, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Only two locales alternate: CHINA becomes TAIWAN, and any other stored locale
                // becomes CHINA.
                if (Locale.CHINA.equals(LocaleUtils.getCurrentLocale())) {
                  LocaleUtils.saveLocale(Locale.TAIWAN);
                } else {
                  LocaleUtils.saveLocale(Locale.CHINA);
                }
                // Restart the app so the new locale takes effect
                startActivity(getBaseContext().getPackageManager()
                        .getLaunchIntentForPackage(getBaseContext().getPackageName())
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .putExtra("autoJump", true));
                overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
              }
            })
            .show();
  }

  /**
   * Always resets the switch to off. The label depends only on whether the locale equals
   * Locale.CHINA.
   */
  public void setLocaleLabel(Locale locale) {
    binding.languageSwitch.setChecked(false);
    if (Locale.CHINA.equals(locale)) {
      binding.language.setText(R.string.qiehuanfantizhongwen);
    } else {
      binding.language.setText(R.string.qiehuanjiantizhongwen);
    }
  }

  /**
   * The user is logged out before the login screen opens, and this screen is then finished so it
   * cannot be returned to.
   */
  void logout() {
    UserManager.logout();
    RoomNavigator.openLogin(this);
    finish();
  }

  public void modifyPassword(View view) {
    RoomNavigator.buildRoute("/mine/setting/modify_password").navigation(this);
  }

  public void update(View view) {
    // The version row's click listener also leads here.
    UpdateManager.checkUpdate(this, true);
  }

  public void clear(View view) {
    // f() runs on the calling thread and g() runs inside runSafely. The camera image and crop
    // files are then deleted if present.
    e_2.a((Context) this).f();

    runSafely(new Runnable() {
      @Override
      public void run() {
        e_2.a((Context) getSelf()).g();
      }
    });
    File thumb = CameraFiles.getCameraImageFile();
    File crop = CameraFiles.getCameraCropFile();
    if (thumb != null) {
      thumb.delete();
    }
    if (crop != null) {
      crop.delete();
    }

    // The toast always appears 1000 ms later, whatever the delete calls returned.
    getPageHelper().postDelayed(new Runnable() {
      @Override
      public void run() {
        ToastUtils.showToast(getString(R.string.qingliwancheng));
      }
    }, 1000L);
  }

  public void helper(View view) {
    // Both help and about URLs are built from the default host over plain http; about also appends
    // the package name.
    String url = "http://" + HttpCallManager.getDefaultHost() + "/api/customerServerInfo.php";
    WebActivity.start(this, url, ResUtils.getString(R.string.kefuzhongxin));
  }

  public void about(View view) {
    String url = "http://" + HttpCallManager.getDefaultHost() + "/web/about.html?pkg=" + getPackageName();
    WebActivity.start(this, url, "关于");
  }

  public void notificationSwitch(View view) {
    // Flips the switch, then saves the new state under "notificationSwitch", the key
    // restoreNotificationSwitch reads.
    binding.notificationSwitch.setChecked(!binding.notificationSwitch.isChecked());
    CacheHelper.put("notificationSwitch", binding.notificationSwitch.isChecked());
  }

  private void restoreNotificationSwitch() {
    Boolean value = (Boolean) CacheHelper.get("notificationSwitch");
    // With no stored value the switch defaults to on.
    if (value == null) {
      value = true;
    }
    binding.notificationSwitch.setChecked(value);
  }

  private void initVersionInfo() {
    ((View) binding.version.getParent()).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        update(v);
      }
    });
    binding.version.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.c_right_arrow_2_selector, 0);
    try {
      PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
      String version = pi.versionName;
      // Shows the version name with a "v" prefix, e.g. "1.2" becomes "v1.2"; if the package lookup
      // fails the text is left as it was.
      binding.version.setText("v".concat(version));
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onClick(View v) {
    if (v.equals(binding.logout)) {
      logout();
    }
  }
}
