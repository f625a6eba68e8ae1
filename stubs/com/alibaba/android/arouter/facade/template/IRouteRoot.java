/*
 * Stand-in for ARouter's IRouteRoot (com.alibaba:arouter-api 1.5.2, see launcher/ARouter): implemented
 * by the generated ARouter$$Root$$<module>, which names the route table class of each group.
 */
package com.alibaba.android.arouter.facade.template;

import java.util.Map;

public interface IRouteRoot {

    void loadInto(Map<String, Class<? extends IRouteGroup>> routes);
}
