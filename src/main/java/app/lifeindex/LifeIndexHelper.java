/*
 * Handles clicks on life-index items and derives display values from them. onLifeIndexClick
 * branches on an item's type string. Detail items are reported to statistics and open the detail
 * page for the current area, link items run the item's own click handler when the network is up,
 * and calendar items go through openLunarCalendar. Weather and area are read from the
 * AreaWeatherManager and AreaModel singletons at call time rather than passed in. getClothIndexTip
 * and getLevelDrawable turn an item into a tip string or a level icon, and getClothIndexTip uses
 * removeItemByName to pick the clothing item out of a copied list.
 */
package app.lifeindex;

import app.base.BaseApplication;
import app.core.common.base.BundleBuilder;
import statistics.EventBuilder;
import statistics.StatisticsService;
import app.prefs.SharedPrefsAccessor;
import app.core.common.util.ActivityTracker;
import app.util.NetworkUtils;
import app.util.CommandDispatcher;
import app.config.AppConfigManager;
import app.weather.helper.AreaWeatherManager;
import app.util.PageRouter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.R;
import com.zalrevio.data.remote.model.weather.compat.AreaWeatherInfo;
import com.zalrevio.data.remote.model.weather.compat.OneDayWeather;
import com.zalrevio.homepage.model.AreaModel;
import com.zalrevio.module.weather.lifeindex.LivingIndexDetailActivity;
import com.zalrevio.module.weather.lifeindex.dto.DTOLifeIndexItem;

import java.util.ArrayList;
import java.util.List;

public class LifeIndexHelper {
    /**
     * Type values are matched against DTOLifeIndexItem.getType() in onLifeIndexClick; an item
     * whose type matches none of the three is ignored there.
     */
    public static final String TYPE_CALENDAR = "0";
    /**
     * 详情
     */
    public static final String TYPE_DETAIL = "1";
    public static final String TYPE_LINK = "2";

    public static void reportIndexClick(String sourcePageId) {
        StatisticsService.send(new EventBuilder()
                .setEventType("click")
                .setModule("shzs")
                .setPage(sourcePageId)
                .setPosition("nl")
        );
    }

    public static void openLunarCalendar(final Context mContext, boolean isFromHome) {
        // The click is reported even when the calendar module is disabled and nothing opens.
        reportIndexClick(isFromHome ? "homepage" : "dailyweatherpage");
        if (AppConfigManager.getInstance().isModuleEnabled("sdkCalendarJump")) {
            // The stored click count is bumped only when the page actually opens; with no stored
            // value it starts from 0, so the first click saves 1.
            int clickLunarCalendarCount = SharedPrefsAccessor.getInstance().getInt("click_lunar_calendar_count", 0) + 1;
            SharedPrefsAccessor.getInstance().saveInt("click_lunar_calendar_count", clickLunarCalendarCount);
            PageRouter.openWebPage(mContext, BundleBuilder.create().put("URL", "https://app.example/h5/gold/calendar.html"));
        }
    }

    /**
     * 按名称从列表中移除并返回第一个匹配项
     */
    public static DTOLifeIndexItem removeItemByName(List<DTOLifeIndexItem> list, String name) {
        if (list == null || TextUtils.isEmpty(name)) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            DTOLifeIndexItem dtoLifeIndexItem = list.get(i);
            if (dtoLifeIndexItem == null || !name.equals(dtoLifeIndexItem.getName())) {
                continue;
            }
            try {
                // If the list rejects removal, for example an unmodifiable list throwing
                // UnsupportedOperationException, the error is printed and the item is still
                // returned, so callers cannot tell whether the list changed.
                list.remove(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return dtoLifeIndexItem;
        }
        return null;
    }

    /**
     * 根据levelColor返回等级图标
     */
    public static Drawable getLevelDrawable(DTOLifeIndexItem dtoLifeIndexItem) {
        if (dtoLifeIndexItem == null) {
            return null;
        }
        // A null or unrecognized color falls through to the same icon as "cold".
        String levelColor = dtoLifeIndexItem.getLevelColor();
        if ("cold".equals(levelColor)) {
            return BaseApplication.getApplication().getResources().getDrawable(R.drawable.live_bu_shufu);
        } else if ("comfortable".equals(levelColor)) {
            return BaseApplication.getApplication().getResources().getDrawable(R.drawable.live_shufu);
        } else if ("cool".equals(levelColor)) {
            return BaseApplication.getApplication().getResources().getDrawable(R.drawable.live_cool);
        } else if ("hot".equals(levelColor)) {
            return BaseApplication.getApplication().getResources().getDrawable(R.drawable.live_hot);
        } else {
            return BaseApplication.getApplication().getResources().getDrawable(R.drawable.live_bu_shufu);
        }
    }

    /**
     * Builds the clothing tip for an area from its cached life-index list. For tip "A" and detail
     * "B" it yields "A，B", for the tip alone "A。", for the detail alone "B", and otherwise an
     * empty string.
     */
    public static String getClothIndexTip(AreaWeatherInfo weatherInfo, DBMenuArea dbMenuArea) {
        if (weatherInfo == null || dbMenuArea == null) {
            return "";
        }
        List<DTOLifeIndexItem> lifeIndex = getLifeIndexList(dbMenuArea);
        if (lifeIndex == null) {
            return "";
        }
        // Copies the cached list before removing from it, so the list held by the weather cache
        // keeps its clothing item.
        List<DTOLifeIndexItem> list = new ArrayList<>(15);
        list.addAll(lifeIndex);
        DTOLifeIndexItem clothZhiShu = removeItemByName(list, "穿衣指数");
        if (clothZhiShu == null) {
            return "";
        }
        String clothIndexTempTip = clothZhiShu.getClothIndexTempTip();
        String detail = clothZhiShu.getDetail();
        if (!TextUtils.isEmpty(clothIndexTempTip) && !TextUtils.isEmpty(detail)) {
            return clothIndexTempTip + "，" + detail;
        } else if (!TextUtils.isEmpty(clothIndexTempTip)) {
            return clothIndexTempTip + "。";
        } else if (!TextUtils.isEmpty(detail)) {
            return detail;
        } else {
            return "";
        }
    }

    /**
     * Reports the click when the item has a name, then opens the detail page with the current
     * weather and area. Unlike onLifeIndexClick it ignores the item's type and opens even when no
     * area is selected.
     */
    public static void openLifeIndexDetail(Context context, DTOLifeIndexItem dtoLifeIndexItem, boolean isFromHome, String sourcePage) {
        if (dtoLifeIndexItem == null) {
            return;
        }
        String indexName = dtoLifeIndexItem.getName();
        if (!TextUtils.isEmpty(indexName)) {
            reportIndexItemClick(isFromHome ? "homepage" : "dailyweatherpage", indexName, dtoLifeIndexItem.getStatCode());
        }

        final String clothIndexTip = dtoLifeIndexItem.getClothIndexTempTip();
        AreaWeatherInfo weatherInfo = AreaWeatherManager.getInstance().getCurrentWeather();
        DBMenuArea dbMenuArea = AreaModel.getInstance().getCurrentArea();
        // The city name starts from the area but is replaced by the weather's city name whenever
        // current weather exists.
        String cityName = dbMenuArea == null ? "" : dbMenuArea.getAreaName();
        OneDayWeather todayWeather = null;
        OneDayWeather yesterdayWeather = null;
        if (weatherInfo != null) {
            todayWeather = weatherInfo.getToday();
            yesterdayWeather = weatherInfo.getYesterday();
            cityName = weatherInfo.getCityName();
        }
        PageRouter.startActivity(context, LivingIndexDetailActivity.createDetailIntent(context, cityName, dtoLifeIndexItem, clothIndexTip, todayWeather, yesterdayWeather,
                sourcePage, isFromHome, weatherInfo, dbMenuArea));
    }

    /**
     * Returns null, not an empty list, when no weather is found for the area; getClothIndexTip
     * checks for that.
     */
    public static List<DTOLifeIndexItem> getLifeIndexList(DBMenuArea baseArea) {
        AreaWeatherInfo weatherInfo = AreaWeatherManager.getInstance().getWeather(baseArea);
        return weatherInfo == null ? null : weatherInfo.getLifeIndex();
    }

    public static void onLifeIndexClick(Context context, DTOLifeIndexItem dtoLifeIndexItem, boolean isFromHome, String sourcePage) {
        if (dtoLifeIndexItem == null) {
            return;
        }
        String indexName = dtoLifeIndexItem.getName();
        // For detail items the click is reported before the area check, so an event is sent even
        // when no area is selected and no page opens.
        if (TYPE_DETAIL.equals(dtoLifeIndexItem.getType())) {
            if (!TextUtils.isEmpty(indexName)) {
                reportIndexItemClick(isFromHome ? "homepage" : "dailyweatherpage", indexName, dtoLifeIndexItem.getStatCode());
            }
            AreaWeatherInfo weatherInfo = AreaWeatherManager.getInstance().getCurrentWeather();
            DBMenuArea currentArea = AreaModel.getInstance().getCurrentArea();
            if (currentArea != null) {
                PageRouter.startActivity(context,
                        LivingIndexDetailActivity.createIndexIntent(context, dtoLifeIndexItem, sourcePage, isFromHome, weatherInfo, currentArea));
            }
        } else if (TYPE_LINK.equals(dtoLifeIndexItem.getType())) {
            // Link items are not reported here; without network only a toast asking to connect is
            // shown.
            if (NetworkUtils.isNetworkAvailable(context)) {
                dtoLifeIndexItem.onClick(context);
            } else {
                CommandDispatcher.showToast("请连接网络");
            }
        } else if (TYPE_CALENDAR.equals(dtoLifeIndexItem.getType())) {
            // Uses the top activity rather than the given context. openLunarCalendar does the
            // reporting, so this branch reports once.
            openLunarCalendar(ActivityTracker.getTopActivity(), isFromHome);
        }
    }

    /**
     * Sends the same kind of click event as reportIndexClick, but keyed by item name and stat code
     * instead of a position.
     */
    public static void reportIndexItemClick(String sourcePageId, String indexName, String indexCode) {
        StatisticsService.send(new EventBuilder()
                .setEventType("click")
                .setModule("shzs")
                .setPage(sourcePageId)
                .setItemName(indexName)
                .setItemCode(indexCode)
        );
    }
}
