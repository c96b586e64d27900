/*
 * Base for fragment presenters: bind stores the activity, fragment and session extra info for
 * subclasses, and release does nothing unless overridden. thumbUp sends a like message over the
 * room socket. bind must run before thumbUp, which reads data.
 */
package com.cylaria.abroad.component.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.cylaria.abroad.component.model.SessionExtraInfo;
import com.cylaria.abroad.component.share.FragmentCallback;
import com.cylaria.abroad.dongbysdk.config.RequestParams;
import com.cylaria.abroad.dongbysdk.socket.SocketManager;
import com.cylaria.abroad.dongbysdk.socket.SocketManager2;
import com.cylaria.abroad.dongbysdk.socket.SocketSender;

public abstract class FragmentPresenter implements FragmentCallback{

    protected FragmentActivity activity;
    protected Fragment fragment;
    protected SessionExtraInfo data;

    @Override
    public void bind(FragmentActivity activity, Fragment fragment, SessionExtraInfo data) {
        this.activity = activity;
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void release() {

    }

    /**
     * Looks up the room socket by the session data's remark and sends ".thumbupMessage" with
     * session params and type 4 only if that socket exists and is connected. It returns true then,
     * and false otherwise with nothing sent or queued.
     */
    protected boolean thumbUp() {
        SocketManager2 socket = SocketManager.getRoomSocket(data.getRemark());
        if(socket != null && socket.isSocketConnected()){
            SocketSender.send(data.getRemark(), ".thumbupMessage",
                    RequestParams.createWithSession().addIntParam("type", 4));
            return true;
        }
        return false;
    }
}
