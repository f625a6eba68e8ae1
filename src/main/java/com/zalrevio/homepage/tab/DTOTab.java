package com.zalrevio.homepage.tab;

import android.text.TextUtils;

import app.home.tab.TabEntity;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.melvinex.core.framework.DTOBaseModel;
import com.zalrevio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务端下发的一个底部Tab：类型key、名称、图标和H5地址
 */
public class DTOTab extends DTOBaseModel {
    private String key;
    private String name;
    private String image;
    private String selectImage;
    private String selectLottie;
    private String url;

    /**
     * 支持的Tab类型，tabType是首页切换页面用的类型值
     */
    public enum SupportType {
        main(0, "天气", R.drawable.tabbar_ic_weather_selected_v2, R.drawable.tabbar_ic_weather_normal_v2),
        news(3, "资讯", R.drawable.tabbar_ic_news_selected_v2, R.drawable.tabbar_ic_news_normal_v2),
        fifteenDays(6, "15日", R.drawable.tabbar_ic_fifteen_selected_v2, R.drawable.tabbar_ic_fifteen_normal_v2),
        calendar(7, "日历", R.drawable.tabbar_ic_calendar_selected_v2, R.drawable.tabbar_ic_calendar_normal_v2),
        tools(8, "工具", R.drawable.tabbar_ic_tool_selected_v2, R.drawable.tabbar_ic_tool_normal_v2),
        h5(12, "气象", R.drawable.tabbar_ic_qixiang_selected_v2, R.drawable.tabbar_ic_qixiang_normal_v2),
        aqi(13, "空气", R.drawable.tabbar_ic_aqi_selected_v2, R.drawable.tabbar_ic_aqi_normal_v2),
        setting(16, "我的", R.drawable.tabbar_ic_mine_selected_v2, R.drawable.tabbar_ic_mine_normal_v2),
        weatherVoicePlay(17, "播报", R.drawable.tabbar_ic_voiceplay_selected_v2, R.drawable.tabbar_ic_voiceplay_normal_v2),
        aroundWeatherVoicePlay(18, "周边", R.drawable.tabbar_ic_around_selected_v2, R.drawable.tabbar_ic_around_normal_v2),
        liveWeather(19, "生活", R.drawable.tabbar_ic_live_selected_v2, R.drawable.tabbar_ic_live_normal_v2);

        private final int tabType;
        private final String defaultName;
        private final int selectedIcon;
        private final int unselectedIcon;

        SupportType(int tabType, String defaultName, int selectedIcon, int unselectedIcon) {
            this.tabType = tabType;
            this.defaultName = defaultName;
            this.selectedIcon = selectedIcon;
            this.unselectedIcon = unselectedIcon;
        }

        /**
         * 本类型的默认Tab（每次返回新对象，可以修改）
         */
        public TabEntity getDefaultTabEntity() {
            TabEntity entity = new TabEntity(tabType, defaultName, selectedIcon, unselectedIcon);
            entity.setKey(name());
            return entity;
        }

        static SupportType of(String key) {
            for (SupportType type : values()) {
                if (type.name().equals(key)) {
                    return type;
                }
            }
            return null;
        }
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getSelectImage() {
        return selectImage;
    }

    public String getSelectLottie() {
        return selectLottie;
    }

    /**
     * 转为Tab：以该类型的默认Tab为基础，使用下发的名称、图标和地址
     */
    public TabEntity convertToTabEntity() {
        SupportType type = SupportType.of(key);
        if (type == null) {
            return null;
        }
        TabEntity entity = type.getDefaultTabEntity();
        if (!TextUtils.isEmpty(name)) {
            entity.setName(name);
        }
        entity.setImage(image);
        entity.setSelectedImage(selectImage);
        entity.setSelectedLottie(selectLottie);
        entity.setJumpH5Url(url);
        return entity;
    }

    public static ArrayList<CustomTabEntity> convertToTabEntityList(List<DTOTab> dtoTabs) {
        ArrayList<CustomTabEntity> entities = new ArrayList<>();
        if (dtoTabs == null) {
            return entities;
        }
        for (DTOTab dtoTab : dtoTabs) {
            if (isValidate(dtoTab)) {
                entities.add(dtoTab.convertToTabEntity());
            }
        }
        return entities;
    }

    /**
     * 只有支持的类型才有效，H5类型还需要地址
     */
    @Override
    public boolean isAvailable() {
        SupportType type = SupportType.of(key);
        return type != null && (type != SupportType.h5 || !TextUtils.isEmpty(url));
    }
}
