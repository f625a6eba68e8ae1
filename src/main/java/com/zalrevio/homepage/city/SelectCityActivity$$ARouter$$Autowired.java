/*
 * Copies intent extras onto the annotated public fields of SelectCityActivity when the router's
 * inject call reaches this class. An absent extra leaves the field's current value in place.
 */
package com.zalrevio.homepage.city;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SelectCityActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SelectCityActivity substitute = (SelectCityActivity)target;
    substitute.autoShowSearch = substitute.getIntent().getBooleanExtra("autoShowSearch", substitute.autoShowSearch);
    // The "from" string is read through the extras bundle, with a null check first, because
    // getExtras() returns null for an intent with no extras.
    substitute.fromSource = substitute.getIntent().getExtras() == null ? substitute.fromSource : substitute.getIntent().getExtras().getString("from", substitute.fromSource);
    substitute.onlySearchAndSync = substitute.getIntent().getBooleanExtra("onlySearchAndSync", substitute.onlySearchAndSync);
  }
}
