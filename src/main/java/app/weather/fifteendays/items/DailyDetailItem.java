/*
 * Builds the ordered row models for one day's forecast screen, each pairing a view type constant
 * with the same DTODailyDetail. For a valid detail, buildItems starts with a header and ends with
 * one footer. Between them it follows the module order from AppConfigManager, adding rows for an
 * id only when that module's switch, data and platform checks pass. Ad rows use one shared ad flag
 * but are placed by platform: directly under the header on lite and simple platforms, after the
 * module row on the partner platform, and after the hourly entry on other platforms.
 */
package app.weather.fifteendays.items;

import app.util.ListUtils;
import ad.express.manager.ExpressAdManager;
import app.config.AppConfigManager;

import android.content.Context;
import android.text.TextUtils;

import com.melvinex.core.framework.DTOBaseModel;
import com.melvinex.core.platform.TQPlatform;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zalrevio.activity.NewMainActivity;
import com.zalrevio.homepage.tab.TabManager;
import com.zalrevio.module.weather.fifteendays.dto.DTODailyDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 15天预报分类数据model
 */
public class DailyDetailItem implements MultiItemEntity {

    /**
     * Values are not in display order; row order comes only from buildItems, so each constant only
     * needs to be unique.
     */
    public static final int TYPE_HEADER = 0;    // 头部item
    public static final int TYPE_HOURLY = 1;    // 逐小时
    public static final int TYPE_RAIN = 6;      // 降雨
    public static final int TYPE_ULTRAVIOLET = 7;   // 紫外线
    public static final int TYPE_LIFE_INDEX = 3;    // 生活指数
    public static final int TYPE_AD = 2;      // 广告
    public static final int TYPE_MAIN_FOOTER = 4;    // 主页中的底部
    public static final int TYPE_MODULE = 5;     // 模块
    public static final int TYPE_TAIL = 8;

    private int itemType;
    private DTOBaseModel dataModel;

    public DailyDetailItem(int itemType, DTOBaseModel dataModel) {
        this.itemType = itemType;
        this.dataModel = dataModel;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public DTOBaseModel getData() {
        return dataModel;
    }

    /**
     * 按配置的模块顺序构建列表内容，头部和底部必定存在
     */
    public static List<DailyDetailItem> buildItems(Context context, DTODailyDetail dailyDetail) {
        List<DailyDetailItem> itemList = new ArrayList<>();

        if (!DTOBaseModel.isValidate(dailyDetail)) {
            // An invalid detail yields an empty list with neither header nor footer.
            return itemList;
        }

        //头部数据
        itemList.add(new DailyDetailItem(TYPE_HEADER, dailyDetail));
        // On lite and simple platforms the ad sits directly below the header, ahead of every
        // configured module.
        if (TQPlatform.isLitePlatform() || TQPlatform.isSimplePlatform()) {
            boolean adFlagValid = ExpressAdManager.isAdFlagValid("expressAdDailyBelow24Hours");
            if (adFlagValid) {
                itemList.add(new DailyDetailItem(TYPE_AD, dailyDetail));
            }
        }

        // Rows follow the configured id order, so changing the config reorders the screen; unknown
        // ids fall through to the default branch and add nothing.
        for (String id : AppConfigManager.getInstance().getDailyModuleOrder()) {
            if (TextUtils.isEmpty(id)) {
                continue;
            }

            switch (id) {
                case "dailyHourWeather":
                    //逐小时天气
                    List<?> hourly = dailyDetail.getHourly();
                    // 有数据才展示
                    if (hourly != null && hourly.size() >= 6) {
                        itemList.add(new DailyDetailItem(TYPE_HOURLY, dailyDetail));
                    }
                    // Excludes exactly the platforms that place their ad elsewhere in this method.
                    if (!TQPlatform.isLitePlatform() && !TQPlatform.isSimplePlatform() && !TQPlatform.isPartnerPlatform()) {
                        boolean adFlagValid = ExpressAdManager.isAdFlagValid("expressAdDailyBelow24Hours");
                        if (adFlagValid) {
                            itemList.add(new DailyDetailItem(TYPE_AD, dailyDetail));
                        }
                    }
                    break;
                case "dailyRainForecast":
                    // 降雨预报开关
                    boolean isHourlyRainOpen = AppConfigManager.getInstance().isModuleEnabled("dailyRainForecast");

                    // Needs the module switch on, a valid minute rainfall and a non-empty rain
                    // level list.
                    if (isHourlyRainOpen
                            && DTOBaseModel.isValidate(dailyDetail.getMinuteRainfall())
                            && ListUtils.allNotEmpty(dailyDetail.getMinuteRainfall().getRainLevel())) {
                        itemList.add(new DailyDetailItem(TYPE_RAIN, dailyDetail));
                    }
                    break;
                case "dailyUltraviolet":
                    boolean isUltravioletOpen = AppConfigManager.getInstance().isModuleEnabled("dailyUltraviolet");
                    if (isUltravioletOpen && DTOBaseModel.isValidate(dailyDetail.getUltravioletInfo())) {
                        itemList.add(new DailyDetailItem(TYPE_ULTRAVIOLET, dailyDetail));
                    }
                    break;
                case "dailyLifeIndex":
                    boolean isCalendarEnabled = AppConfigManager.getInstance().isCalendarEnabled();
                    // With the calendar enabled the life index row is added even when there is no
                    // life index data.
                    if (isCalendarEnabled || ListUtils.allNotEmpty(dailyDetail.getLifeIndex())) {
                        // 生活指数
                        itemList.add(new DailyDetailItem(TYPE_LIFE_INDEX, dailyDetail));
                    }
                    break;
                case "dailyDayWeatherIndex":
                    // Lite and simple platforms get neither the module row nor this ad.
                    if (!TQPlatform.isLitePlatform() && !TQPlatform.isSimplePlatform()) {
                        if (ListUtils.allNotEmpty(dailyDetail.getModuleList())) {
                            itemList.add(new DailyDetailItem(TYPE_MODULE, dailyDetail));
                        }

                        if (TQPlatform.isPartnerPlatform()) {
                            boolean adFlagValid = ExpressAdManager.isAdFlagValid("expressAdDailyBelow24Hours");
                            if (adFlagValid) {
                                itemList.add(new DailyDetailItem(TYPE_AD, dailyDetail));
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        // Decides between the two footer types added below.
        boolean isTitleShow = TQPlatform.isFullPlatform() || TabManager.isSpecialPlatform();

        // 在主页中展示主页底部，否则展示普通底部
        if (isTitleShow && context instanceof NewMainActivity) {
            itemList.add(new DailyDetailItem(TYPE_MAIN_FOOTER, dailyDetail));
        } else {
            itemList.add(new DailyDetailItem(TYPE_TAIL, dailyDetail));
        }
        return itemList;
    }
}
