/*
 * ARouter injector for MyGuardAndKnightActivity: it copies the "type" intent extra into the
 * activity's type field when ARouter.inject is called.
 */
package com.cylaria.abroad.abroadlive.mine;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyGuardAndKnightActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyGuardAndKnightActivity substitute = (MyGuardAndKnightActivity)target;
    // If the intent has no "type" extra, the field keeps its current value.
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}
