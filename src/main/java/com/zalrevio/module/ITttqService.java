package com.zalrevio.module;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;
import java.util.Set;

/**
 * 天天天气版本模块提供的服务（通过ARouter获取，本版本没有该模块时为空）
 */
public interface ITttqService extends IProvider {

    Set<Class<? extends Activity>> getWlbActivityBlackList();

    void resetPigg();

    View getIpGuideView(Activity activity);

    int getPiggCode();

    List<String> getIgnoreActivityNames();
}
