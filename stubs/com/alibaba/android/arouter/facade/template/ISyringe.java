/*
 * Stand-in for ARouter's ISyringe (com.alibaba:arouter-api 1.5.2, see launcher/ARouter): implemented
 * by the X$$ARouter$$Autowired classes that arouter-compiler writes, which fill X's @Autowired fields.
 */
package com.alibaba.android.arouter.facade.template;

public interface ISyringe {

    void inject(Object target);
}
