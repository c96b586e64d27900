/*
 * Bottom dialog with two share buttons whose tags come from the "/share/main" module's tabs. A
 * click creates the tab's platform handler class by reflection, binds it to the current content
 * and caches it per class. It then sends WEIXIN for button a and WEIXIN_CIRCLE otherwise. onDetach
 * releases and clears the cache, and activity results go to the most recently clicked handler.
 */
package com.cylaria.abroad.shareLogin;

import android.content.Intent;
import android.view.View;

import com.cylaria.abroad.component.dialog.BaseBottomDialog;
import com.cylaria.abroad.component.model.SessionExtraInfo;
import com.cylaria.abroad.component.model.SharePlatform;
import com.cylaria.abroad.component.share.FragmentCallback;
import com.cylaria.abroad.component.share.FragmentProvider;
import com.cylaria.abroad.dongbysdk.event.AnalyticsEvents;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.shareLogin.databinding.DialogWechatShareViewBinding;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class WechatShareDialog extends BaseBottomDialog<DialogWechatShareViewBinding> implements View.OnClickListener {
    private SessionExtraInfo shareContent;
    private FragmentCallback currentHandler;
    /**
     * Resolved once when the dialog is constructed and may be null, in which case no button gets a
     * tag.
     */
    private FragmentProvider shareModule = (FragmentProvider) RoomNavigator.findRouteTarget("/share/main");
    private Map<Class, FragmentCallback> handlerCache = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.dialog_wechat_share;
    }

    @Override
    public void setupViews() {
        binding.a.setOnClickListener(this);
        binding.b.setOnClickListener(this);
        // Listeners are attached before the early returns, so clicks always reach onClick, which
        // ignores untagged buttons.
        if (shareModule == null) return;
        if (shareModule.getTabs() == null) return;
        int size = shareModule.getTabs().size();
        // Buttons are tagged only when there are exactly two tabs: tab 0 goes to button a and tab
        // 1 to button b.
        if (size != 2) return;
        binding.a.setTag(shareModule.getTabs().get(0));
        binding.b.setTag(shareModule.getTabs().get(1));
    }

    public void showShareDialog(SessionExtraInfo shareContent) {
        // Content is stored before showing so that a handler created on a later click is bound to
        // it.
        this.shareContent = shareContent;
        super.showInCurrentActivity();
        AnalyticsEvents.recordEvent(getContext(), "live_share");
    }

    @Override
    public void onClick(View v) {
        SharePlatform tag = (SharePlatform) v.getTag();
        if (tag == null)
            return;
        try {
            // Keyed by platform class, so both buttons share one handler when their tabs name the
            // same class. Content is bound only at creation, so a cached handler keeps the content
            // it first received.
            currentHandler = handlerCache.get(tag.getPlatformClass());
            if (currentHandler == null) {
                // Needs an accessible no-argument constructor; if instantiation fails, the stack
                // trace is printed and the click does nothing.
                currentHandler = (FragmentCallback) tag.getPlatformClass().newInstance();
                currentHandler.bind(getActivity(), this, shareContent);
                handlerCache.put(tag.getPlatformClass(), currentHandler);
            }
            // Identity comparison against button a picks the media; any other tagged view shares
            // to the circle.
            if (v == binding.a) {
                currentHandler.onEvent(SHARE_MEDIA.WEIXIN);
            } else {
                currentHandler.onEvent(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Each handler is released and then the cache is cleared, so the next click after a
        // reattach creates a fresh handler with the current content.
        for (Map.Entry<Class, FragmentCallback> entry : handlerCache.entrySet()) {
            if (entry.getValue() != null) entry.getValue().release();
        }
        handlerCache.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the handler from the last successful click receives results; before any click they
        // are dropped.
        if (currentHandler != null)
            currentHandler.onActivityResult(requestCode, resultCode, data);
    }

}
