// Stand-in for the record module's start-up service ("/record/init-service", which InitService
// loads): the camera and stream-push module is not in the tree and needs the camera, a device. The
// stand-in has nothing to set up.
package com.cylaria.abroad.record;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.cylaria.abroad.dongbysdk.core.framework.contract.AppLifecycle;

@Route(path = "/record/init-service")
public class RecordInitService implements AppLifecycle, IProvider {
    @Override
    public void init(Context context) {
    }

    @Override
    public void onApplicationCreate(Application application) {
    }

    @Override
    public void onApplicationStart(Application application) {
    }

    @Override
    public void onApplicationStop(Application application) {
    }

    @Override
    public void onApplicationDestroy(Application application) {
    }
}
