/*
 * Stand-in for ARouter's IProviderGroup (com.alibaba:arouter-api 1.5.2, see launcher/ARouter):
 * implemented by the generated ARouter$$Providers$$<module>, which puts each provider's route under
 * the name of the service interface it implements.
 */
package com.alibaba.android.arouter.facade.template;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

public interface IProviderGroup {

    void loadInto(Map<String, RouteMeta> providers);
}
