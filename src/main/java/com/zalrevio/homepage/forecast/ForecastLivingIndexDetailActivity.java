package com.zalrevio.homepage.forecast;

import app.lifeindex.LifeIndexHelper;
import app.util.CommandDispatcher;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.module.weather.lifeindex.LivingIndexDetailActivity;
import com.zalrevio.module.weather.lifeindex.dto.DTOLifeIndexItem;

import java.util.List;

/**
 * The life index detail page opened from a home forecast topic of the "lifeIndex" group: the
 * topic names the index (by its stat code or its name) of the area's life index list.
 */
public class ForecastLivingIndexDetailActivity extends LivingIndexDetailActivity {

    public static void start(Activity activity, String topicType, DBMenuArea area, String name,
                             String areaName) {
        if (activity == null || area == null) {
            return;
        }
        DTOLifeIndexItem item = findIndexItem(LifeIndexHelper.getLifeIndexList(area), topicType, name);
        if (item == null) {
            CommandDispatcher.showToast("暂无该指数数据");
            return;
        }
        Intent intent = LivingIndexDetailActivity.createDetailIntent(activity, areaName, item, null,
                null, null, "homePage", true, null, area);
        intent.setClass(activity, ForecastLivingIndexDetailActivity.class);
        activity.startActivity(intent);
    }

    private static DTOLifeIndexItem findIndexItem(List<DTOLifeIndexItem> items, String topicType,
                                                  String name) {
        if (items == null) {
            return null;
        }
        for (DTOLifeIndexItem item : items) {
            if (item != null && !TextUtils.isEmpty(topicType) && TextUtils.equals(topicType, item.getStatCode())) {
                return item;
            }
        }
        for (DTOLifeIndexItem item : items) {
            if (item != null && !TextUtils.isEmpty(name) && TextUtils.equals(name, item.getName())) {
                return item;
            }
        }
        return null;
    }
}
