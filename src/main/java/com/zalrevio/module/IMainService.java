package com.zalrevio.module;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.melvinex.repository.db.model.DBMenuArea;

/**
 * 主模块对其它模块提供的服务（通过ARouter获取）
 */
public interface IMainService extends IProvider {

    /**
     * 切换首页Tab
     */
    void changeMainFrag(int index);

    /**
     * 应用的文件根目录
     */
    String getBaseDir();

    void insertOrUpdateArea(DBMenuArea area);

    void goToWidgetIntroductionActivity(Context context);

    void showTouristsGuide(Activity activity);
}
