package com.zalrevio.module;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 知道吧版本模块提供的服务（通过ARouter获取，本版本没有该模块时为空）
 */
public interface IZdbService extends IProvider {

    int getHomeBgResId(int weatherCode, boolean isNight);
}
