// Stand-in for the record module's camera preview page: the camera is a device, so the player
// container shows a placeholder in its place. Once the "camera" is open it hands the room its
// anchor's own room (the signed-in anchor), which starts it; nothing is captured or pushed.
package com.cylaria.abroad.record;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.model.LiveRoomInfo;
import com.cylaria.abroad.component.model.UserInfo;
import com.cylaria.abroad.dongbysdk.core.framework.callback.PageLifecycle;
import com.cylaria.abroad.dongbysdk.core.framework.callback.PageManager;

/**
 * Adds a dark placeholder text view to the play container, registers itself with PageManager, then
 * posts a LiveRoomInfo built from the current user's id, nickname and avatar to the main looper.
 * When built on the main thread, that dispatch runs only after the constructor returns.
 */
public class RecordPreview implements PageLifecycle {
    private final TextView view;

    RecordPreview(Activity activity) {
        view = new TextView(activity);
        view.setId(com.cylaria.abroad.live.R.id.record_preview);
        view.setText(com.cylaria.abroad.live.R.string.record_preview);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.DKGRAY);
        ViewGroup container = activity.findViewById(com.cylaria.abroad.live.R.id.play_fragment_container);
        if (container != null) {
            container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        PageManager.INSTANCE.registerPage(activity, this);
        UserInfo user = UserManager.getCurrentUser();
        LiveRoomInfo room = new LiveRoomInfo();
        room.setId(user.getId());
        room.setNickName(user.getNickName());
        room.setAvatar(user.getAvatar());
        new Handler(Looper.getMainLooper()).post(() -> PageManager.INSTANCE.dispatchMessage(this, activity, room));
    }

    @Override
    public void onProgress(boolean loading, int progress) {
    }

    @Override
    public void onDestroy2() {
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
    }

    @Override
    public void onResume2() {
    }

    @Override
    public void onPause2() {
    }

    @Override
    public void onStop2() {
    }

    @Override
    public void onActivityResult2(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean onMessage(Object message) {
        return false;
    }

    @Override
    public void onPreDestroy() {
    }
}
