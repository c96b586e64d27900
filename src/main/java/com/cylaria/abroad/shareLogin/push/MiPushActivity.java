/*
 * Handles a push notification click: the "body" extra is JSON whose "extra" field is itself a JSON
 * string, and that object's "data" string is parsed into a wrapped AvatarRoom. Its room id is
 * passed to the welcome route, and any exception while parsing opens the same route with a null
 * room id.
 */
package com.cylaria.abroad.shareLogin.push;

import android.content.Intent;
import android.os.Bundle;

import com.cylaria.abroad.component.model.DataWrapper;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.dongbysdk.utils.GsonUtils;
import com.cylaria.abroad.shareLogin.R;
import com.google.gson.reflect.TypeToken;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.common.UmLog;

import org.json.JSONObject;

public class MiPushActivity extends UmengNotifyClickActivity {
    private static String LOG_TAG = MiPushActivity.class.getName();
    private String messageBody;
    private JSONObject payload;
    private DataWrapper<DataWrapper.AvatarRoom> pushData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mipush_empty);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        messageBody = intent.getStringExtra("body"); //获取消息数据
        UmLog.i(LOG_TAG, messageBody);
        try {
            payload = new JSONObject(messageBody);
            // The "extra" value is read as a string and parsed again, so it must hold JSON text
            // rather than a nested object.
            payload = new JSONObject(payload.getString("extra"));
            pushData = GsonUtils.fromJson4(payload.optString("data", null),
                    new TypeToken<DataWrapper<DataWrapper.AvatarRoom>>() {
                    }.getType());
            // A null pushData or inner data throws here and is caught below.
            openRoom(pushData.getData().getRoomId());
        } catch (Exception e) {
            e.printStackTrace();
            openRoom(null);
        }
    }

    public void openRoom(String roomId) {
        RoomNavigator.buildRoute("/welcome/index")
                .withString("roomId", roomId)
                .navigation(this);
    }
}
