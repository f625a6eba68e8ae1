/*
 * Stand-in for ARouter's IInterceptor (com.alibaba:arouter-api 1.5.2, see launcher/ARouter). The app
 * declares no interceptor, but arouter-compiler's InterceptorProcessor looks this type up when it
 * starts and fails the whole compile when it is missing, so the type must exist.
 */
package com.alibaba.android.arouter.facade.template;

public interface IInterceptor extends IProvider {
}
