// Stand-in for the record module's camera preview ("/record/preview", which BaseLiveActivity looks
// up in pre-record mode): the camera is a device, so the preview is a placeholder (RecordPreview).
package com.cylaria.abroad.record;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.dongbysdk.core.framework.ActivityStack;
import com.cylaria.abroad.dongbysdk.core.framework.callback.PageLifecycle;
import com.cylaria.abroad.dongbysdk.core.framework.contract.PageRouteProvider;

@Route(path = "/record/preview")
public class RecordPreviewProvider implements PageRouteProvider {
    @Override
    public void init(Context context) {
    }

    /** The preview of the screen on top (the room being prepared), or null when there is none. */
    @Override
    public PageLifecycle getPage() {
        Activity activity = ActivityStack.getTopActivity();
        return activity == null ? null : new RecordPreview(activity);
    }
}
