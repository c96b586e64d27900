/*
 * Copies the route's intent extras into a RankDetailActivity: the "title" string, and the "type"
 * int, which keeps the field's current value when that extra is absent.
 */
package com.cylaria.abroad.abroadlive.rank;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RankDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RankDetailActivity substitute = (RankDetailActivity)target;
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}
