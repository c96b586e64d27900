package com.cylaria.abroad.p2p.room;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * ARouter's injector for P2PLiveActivity's @Autowired field, in the form of the generated ones beside it (the
 * build's annotation processing writes no injectors for Kotlin classes).
 */
public class P2PLiveActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    P2PLiveActivity substitute = (P2PLiveActivity)target;
    substitute.target = substitute.getIntent().getExtras() == null ? substitute.target : substitute.getIntent().getExtras().getString("target", substitute.target);
  }
}
