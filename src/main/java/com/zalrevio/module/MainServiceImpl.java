package com.zalrevio.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.base.RxBus;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.event.EventHub;
import com.zalrevio.homepage.model.AreaModel;
import com.zalrevio.privacy.TouristsGuideActivity;
import com.zalrevio.widget.activity.WidgetStyleActivity;

/**
 * 主模块服务的实现，由ARouter按接口查找
 */
@Route(path = "/main/service")
public class MainServiceImpl implements IMainService {

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void changeMainFrag(int index) {
        RxBus.getInstance().post(new EventHub.ChangeFragEvent(index, 0L));
    }

    @Override
    public String getBaseDir() {
        return context.getFilesDir().getAbsolutePath();
    }

    @Override
    public void insertOrUpdateArea(DBMenuArea area) {
        if (area != null) {
            AreaModel.getInstance().saveArea(context, area);
        }
    }

    @Override
    public void goToWidgetIntroductionActivity(Context context) {
        Intent intent = new Intent(context, WidgetStyleActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void showTouristsGuide(Activity activity) {
        TouristsGuideActivity.launch("mainService");
    }
}
