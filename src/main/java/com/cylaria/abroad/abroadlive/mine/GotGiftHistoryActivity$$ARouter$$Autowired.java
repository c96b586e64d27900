/*
 * Sets GotGiftHistoryActivity's date field from the launching intent's "date" string extra when
 * ARouter injection runs for it.
 */
package com.cylaria.abroad.abroadlive.mine;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GotGiftHistoryActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        GotGiftHistoryActivity substitute = (GotGiftHistoryActivity)target;
        // An absent extra leaves date null.
        substitute.date = substitute.getIntent().getStringExtra("date");
    }
}
