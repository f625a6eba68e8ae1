package com.zalrevio.data.remote.model.weather;

import android.text.TextUtils;

import com.melvinex.core.framework.DTOBaseModel;

import java.util.List;

/**
 * 气象地图入口列表
 */
public class DTOWeatherMap extends DTOBaseModel {
    private List<DTOWeatherMapListBean> list;

    public List<DTOWeatherMapListBean> getList() {
        return list;
    }

    @Override
    public boolean isAvailable() {
        return list != null && !list.isEmpty();
    }

    public static class DTOWeatherMapListBean extends DTOBaseModel {
        private String title;
        private String img;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public boolean isAvailable() {
            return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(url);
        }
    }
}
