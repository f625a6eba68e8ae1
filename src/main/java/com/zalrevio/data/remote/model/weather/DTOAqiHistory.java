package com.zalrevio.data.remote.model.weather;

import com.melvinex.core.framework.DTOBaseModel;

import java.util.List;

/**
 * 地区的历史空气质量，按天给出
 */
public class DTOAqiHistory extends DTOBaseModel {
    /**
     * 1 表示成功
     */
    private int code;
    private List<DTOAqiDay> list;
    /**
     * 本地地区 id，不由服务端下发
     */
    public String mAreaId;

    public int getCode() {
        return code;
    }

    public List<DTOAqiDay> getList() {
        return list;
    }

    @Override
    public boolean isAvailable() {
        return code == 1 && list != null && !list.isEmpty();
    }

    public static class DTOAqiDay extends DTOBaseModel {
        /**
         * yyyy-MM-dd
         */
        private String date;
        private int aqi;

        public String getDate() {
            return date;
        }

        public int getAqi() {
            return aqi;
        }

        @Override
        public boolean isAvailable() {
            return date != null && aqi > 0;
        }
    }
}
