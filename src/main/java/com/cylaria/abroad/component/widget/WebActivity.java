/*
 * A screen that shows a web page in a web view shared through WebViewHelper and answers the page's
 * requests to navigate, log in or open a live room. The start methods put the url, the title and
 * an optional WebConfig in the intent; onCreate reads them back, attaches the view, registers the
 * config's script interface and loads the url. The static owner records the screen that last
 * attached the view, so only that screen resets the helper in onPreDestroy; finish removes the
 * interface this screen registered.
 */
package com.cylaria.abroad.component.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cylaria.abroad.component.R;
import com.cylaria.abroad.component.binding.ProgressFrameBaseBinding;
import com.cylaria.abroad.component.event.GotFlag;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarFragment;
import com.cylaria.abroad.dongbysdk.utils.ResUtils;

import java.io.Serializable;

public class WebActivity extends ToolbarFragment<ProgressFrameBaseBinding>
        implements WebViewHelper.WebViewProtocol {

    /**
     * The keys web_url and web_title are read back in onCreate.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("web_url", url);
        bundle.putString("web_title", title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The config travels through the intent, so an implementation and every field it holds must be
     * serializable.
     */
    public static void startWithConfig(Context context, String url, String title, WebConfig config) {
        Intent intent = new Intent(context, WebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("web_url", url);
        bundle.putString("web_title", title);
        bundle.putSerializable("allocor", config);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * getName serves both as the script interface name and as the key later passed to
     * removeJsInterface.
     */
    public interface WebConfig extends Serializable {

        String getName();

        Object getJsCallDispatcher(Activity activity);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This default title is replaced by web_title and then by left_sub when those extras are
        // present; neither start method puts left_sub.
        setTitle(ResUtils.getString(R.string.huodongxiangqing));


        Intent intent = getIntent();
        // Without an intent nothing is attached, so owner still points at any earlier screen.
        if (intent == null) {
            return;
        }

        WebView webView = WebViewHelper.attach(this);
        // Set right after attaching, so onPreDestroy of an earlier screen sees that it no longer
        // owns the view and leaves it alone.
        owner = this;
        // Index 0 places the web view beneath the frame's other children.
        binding.frameLayout.addView(webView, 0);

        WebConfig webConfig = (WebConfig) intent.getSerializableExtra("allocor");
        if (webConfig != null) {
            callbackName = webConfig.getName();
            WebViewHelper.addJsInterface(webConfig.getJsCallDispatcher(this), webConfig.getName());
        }
        String url = intent.getStringExtra("web_url");
        String title = intent.getStringExtra("web_title");
        String left_sub = intent.getStringExtra("left_sub");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        if (!TextUtils.isEmpty(left_sub)) {
            setTitle(left_sub);
        }
        if (!TextUtils.isEmpty(url)) {
            // Shown only when a url is loaded; onPageFinished2 hides it.
            binding.progressBar.setVisibility(View.VISIBLE);
            WebViewHelper.loadAppendedUrl(url);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void onBackPressed() {
        // While WebViewHelper reports debug mode, back presses are ignored.
        if (!WebViewHelper.isDebugMode()) super.onBackPressed();
    }

    @Override
    public void onGo(String link) {
        onGoAndClose(link, true);
    }

    @Override
    public void onGoAndClose(String link, boolean close) {
        // Routes with CLEAR_TOP and this screen as context; when close is set, the screen finishes
        // after the route starts.
        ARouter.getInstance().build(link)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(this);
        if (close) {
            finish();
        }
    }

    @Override
    public void onBindPhone() {
        RoomNavigator.buildRoute("/public/bind-phone").navigation(getSelf());
    }

    @Override
    public void onLive(String liveId, boolean close) {
        // A null liveId skips entering the room, but close still finishes the screen.
        if (liveId != null) {
            RoomNavigator.enterRoomById(this, liveId, true);
        }
        if (close) {
            finish();
        }
    }

    /**
     * Set only when a config was given; null makes finish skip the removal.
     */
    private String callbackName = null;

    // The screen that last attached the shared web view.
    private static WebActivity owner = null;

    @Override
    public void finish() {
        // Runs on every path that finishes this screen, including onDetach and the close flags, so
        // the interface is removed before the screen goes.
        if (callbackName != null) {
            WebViewHelper.removeJsInterface(callbackName);
        }
        super.finish();
    }

    @Override
    public void onLoginRequest() {
        RoomNavigator.openLogin(this);
    }

    @Override
    public void onLogin(boolean close) {
        RoomNavigator.openLogin(this);
        if (close) {
            finish();
        }
    }

    @Override
    public void onFirstPayReward() {
        postStickyEvent(new GotFlag(true));
    }

    @Override
    public void onPageFinished2(String url) {
        // An about:blank load that finishes leaves the bar visible; any other url hides it.
        if (!"about:blank".equals(url)) {
            binding.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onIntent(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void onDetach() {
        finish();
    }

    @Override
    public void onPreDestroy() {
        // A screen whose view was taken over by a newer one skips this, so the newer screen's view
        // is not reset under it.
        if (owner == this) {
            owner = null;
            WebViewHelper.reset();
        }
    }

}
