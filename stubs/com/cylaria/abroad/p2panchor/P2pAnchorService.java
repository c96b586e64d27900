// Stand-in for the anchor's record module ("/p2p_anchor/*" routes, outside this tree): the camera preview the
// call anchor sees before going online. A device: plain stand-in that shows no picture, only the preview's start
// button; its tap hands the page the call type the anchor takes (2: voice and video).
package com.cylaria.abroad.p2panchor;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.dongbysdk.core.framework.callback.BasePage;
import com.cylaria.abroad.dongbysdk.core.framework.callback.PageLifecycle;
import com.cylaria.abroad.dongbysdk.core.framework.contract.PageProvider;

@Route(path = "/p2p_anchor/service")
public class P2pAnchorService implements PageProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public PageLifecycle getPage() {
        return new BasePage() {
            @Override
            public void setToken(String token) {
                super.setToken(token);
                Looper.myQueue().addIdleHandler(() -> {
                    new AlertDialog.Builder(getContext2())
                            .setMessage("Camera preview (stand-in)")
                            .setCancelable(false)
                            .setPositiveButton("Go online", (dialog, which) -> sendMessage2(2))
                            .show();
                    return false;
                });
            }
        };
    }
}
