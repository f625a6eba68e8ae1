/*
 * Stand-in for ARouter's IRouteGroup (com.alibaba:arouter-api 1.5.2, see launcher/ARouter): implemented
 * by the generated ARouter$$Group$$<group>, which puts the routes of one group by path.
 */
package com.alibaba.android.arouter.facade.template;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

public interface IRouteGroup {

    void loadInto(Map<String, RouteMeta> atlas);
}
