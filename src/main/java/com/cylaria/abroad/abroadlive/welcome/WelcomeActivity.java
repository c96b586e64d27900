/*
 * Runs the launch screen: it drops duplicate launcher starts, hides the system bars, caches a
 * text-spacing measure and starts a check that repeats every two seconds. requestSession posts a
 * session request, either at once when autoJump is set or from each onProgress call, and retries
 * every second until the response carries a non-empty anchor category. On success it stores the
 * user and the session cache and sets sessionReady. The repeating check then calls navigateToMain,
 * or shows and hides a network dialog according to networkAvailable. navigateToMain runs once,
 * opens the main route with any roomId and finishes this activity a second later.
 */
package com.cylaria.abroad.abroadlive.welcome;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.TestItemBinding;
import com.cylaria.abroad.abroadlive.main.App;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.model.SessionBean;
import com.cylaria.abroad.component.model.TypeToken2;
import com.cylaria.abroad.component.share.FragmentProvider;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.dongbysdk.core.framework.ActivityTaskScheduler;
import com.cylaria.abroad.dongbysdk.core.framework.BaseActivity;
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication;
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback;
import com.cylaria.abroad.dongbysdk.config.HttpCallManager;
import com.cylaria.abroad.dongbysdk.config.RequestParams;
import com.cylaria.abroad.dongbysdk.utils.CacheHelper;
import com.cylaria.abroad.dongbysdk.utils.GlideUtils;
import com.cylaria.abroad.dongbysdk.utils.GsonUtils;
import com.welraro.sdk.secure.AdvertActivator;
import com.welraro.sdk.device.DisplayUtils;

import java.io.IOException;

@Route(path = "/welcome/index")
public class WelcomeActivity extends BaseActivity<TestItemBinding> {
    /**
     * Becomes false when the user dismisses the network dialog, so the check stops reshowing it;
     * it is reset to true in onResume.
     */
    private boolean canShowDialog = true;

    private AlertDialog networkDialog;
    /**
     * Marks a dismissal made by the check itself, so the dismiss listener does not treat it as the
     * user closing the dialog.
     */
    private boolean dismissedByCheck = false;
    /**
     * Guards navigateToMain so the route opens only once, even though both the check and the
     * session callback call it.
     */
    private boolean navigated = false;
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    private SessionBean sessionBean;
    /**
     * Set only after a valid session has been cached; the repeating check polls it.
     */
    private boolean sessionReady;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the task already has another root activity and this start came from the launcher
        // (MAIN action plus LAUNCHER category), the activity finishes at once instead of running
        // the flow again.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        hideSystemUi();
        logViewSpacing();
        AdvertActivator.start(App.getAppContext(), "china");

        checkNetwork();

        // With autoJump the session is requested immediately; otherwise the first request waits
        // for onProgress.
        if (getIntent().getBooleanExtra("autoJump", false)) {
            requestSession();
        }
    }

    private void logViewSpacing() {
        // Measuring with 0 specs (UNSPECIFIED) gives the text's natural height before any layout
        // pass.
        binding.testText.measure(0,0);
        // Caches the measured text height minus 13dp, in pixels
        CacheHelper.put("hasLineSpace",binding.testText.getMeasuredHeight() - DisplayUtils.dpToPx(13));
    }

    private void hideSystemUi() {
        final int uiOptions;
        // KitKat and later add the immersive flags; older versions only hide the navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        } else {
            uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        View rootView = binding.getRoot();
        rootView.setSystemUiVisibility(uiOptions);
    }

    @Override
    protected void onResume() {
        super.onResume();
        canShowDialog = true;
    }

    /**
     * Starts true so no dialog appears before the first onProgress result.
     */
    private boolean networkAvailable = true;


    private void checkNetwork() {
        // Runs every 2000 ms, tied to this activity. The session check comes first, so once
        // sessionReady is set the dialog logic no longer runs.
        ActivityTaskScheduler.scheduleRepeating(this,2000,new Runnable(){
            @Override
            public void run() {
                if (sessionReady) {
                    navigateToMain();
                    return;
                }
                if (networkAvailable) {
                    if (networkDialog != null && networkDialog.isShowing()) {
                        dismissedByCheck = true;
                        networkDialog.dismiss();
                    }
                } else {
                    // The dialog is built once and then reused.
                    if (networkDialog == null) {
                        networkDialog = new AlertDialog.Builder(WelcomeActivity.this)
                                .setMessage(R.string.sihuwangluokaixiaochale_qingjianchaxiawangluo)
                                .setNegativeButton(R.string.queding, null)
                                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        if (dismissedByCheck) {
                                            dismissedByCheck = false;
                                        } else {
                                            canShowDialog = false;
                                        }
                                    }
                                }).create();
                    }
                    // Shown only if the user has not dismissed it since the last resume.
                    if (canShowDialog && !networkDialog.isShowing()) {
                        networkDialog.show();
                    }
                }
            }
        });
    }

    @Override
    public void onProgress(boolean isSuccess, int i) {
        super.onProgress(isSuccess, i);
        networkAvailable = isSuccess;
        requestSession();
    }

    public void requestSession() {
        // The cached session is removed before a new one is requested.
        CacheHelper.remove("Session");
        FragmentProvider provider = (FragmentProvider) RoomNavigator.findRouteTarget("/share/main");
        // Without the share provider, the token values come from new TypeToken2(0, null).
        TypeToken2 typeToken2 = provider == null ? new TypeToken2(0, null) : provider.getPanel();
        RequestParams params = RequestParams.createPostAsync();
        params.addStringParam("infoType", "1");
        params.addStringParam("client_side", "2");
        params.addStringParam("token", typeToken2.getToken());
        params.addStringParam("token_type", String.valueOf(typeToken2.getType()));
        params.addStringParam("pkg", WelraroApplication.getApplicationInstance().getPackageName()).withDialog()
                .withoutLogin();
        HttpCallManager.request(this, "/user/session_china.php", params,
                new LoadCallback() {
                    @Override
                    public void onResult(boolean success, String data, IOException e) {
                        if (success) {
                            sessionBean = GsonUtils.fromJson5(data, SessionBean.class);
                            // A parsed response counts as success only if its anchor category is
                            // non-empty; otherwise the request is retried after 1000 ms through
                            // the page helper.
                            success = sessionBean.getAnchorCategory() != null && !sessionBean.getAnchorCategory().isEmpty();
                        }

                        if (!success) {
                            getPageHelper().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    requestSession();
                                }
                            }, 1000);

                        } else if (sessionBean != null) {
                            // The user is saved and made current only when it carries a session.
                            if (sessionBean.getUser() != null && sessionBean.getUser().getSession() != null) {
                                UserManager.saveAccount(sessionBean.getUser(), null);
                                UserManager.setCurrentUser(sessionBean.getUser());
                            }
                            if (sessionBean.getAnchorCategory() == null || sessionBean.getAnchorCategory().isEmpty()) {
                                return;
                            }
                            // The user is removed from the bean before it is cached, so the cached
                            // session holds no user.
                            sessionBean.setUser(null);
                            SessionBean.setSessionBeanCache(sessionBean);
                            sessionReady = true;
                            navigateToMain();
                        }
                    }
                });
    }

    private void navigateToMain() {
        if (navigated) {
            return;
        }
        navigated = true;
        // Image hosts come from the cached session, or from a new bean if none is cached.
        GlideUtils.applyHosts(SessionBean.getSessionBeanOrNew().getHostNow(),
                SessionBean.getSessionBeanOrNew().getHostReplace());
        getPageHelper().onMessage((Object) null);

        UserManager.isLoggedIn();
        // The roomId from the launch intent is passed on to the main route.
        RoomNavigator.buildRoute("/main/index").withString("roomId",getIntent().getStringExtra("roomId")).navigation(getSelf());
        overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
        onDestroy2();
        // finish is delayed by 1000 ms, after the transition has been set.
        ActivityTaskScheduler.scheduleDelayed(this, 1000, new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    public boolean isNavigationBarEnabled() {
        return false;
    }
}
