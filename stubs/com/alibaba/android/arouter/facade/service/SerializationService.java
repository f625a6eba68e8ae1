/*
 * Stand-in for ARouter's SerializationService (com.alibaba:arouter-api 1.5.2, see launcher/ARouter).
 * Each generated X$$ARouter$$Autowired looks it up with navigation(SerializationService.class); the
 * app registers none and has no object-typed @Autowired field, so that lookup answers null.
 */
package com.alibaba.android.arouter.facade.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface SerializationService extends IProvider {
}
