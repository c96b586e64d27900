/*
 * Fills MyFollowActivity's fields from its launching intent. followType comes from the int extra
 * "type" and keeps its current value when that extra is absent; anchorList comes from the
 * serializable extra "data".
 */
package com.cylaria.abroad.abroadlive.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class MyFollowActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // target must be a MyFollowActivity, or this cast throws.
    MyFollowActivity substitute = (MyFollowActivity)target;
    substitute.followType = substitute.getIntent().getIntExtra("type", substitute.followType);
    substitute.anchorList = (ArrayList) substitute.getIntent().getSerializableExtra("data");
  }
}
