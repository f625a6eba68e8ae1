package com.zalrevio.data.remote.model.weather;

import android.text.TextUtils;

import com.melvinex.core.framework.DTOBaseModel;

import java.util.List;

/**
 * 未来两小时分钟级降水
 */
public class DTOPrecipitation extends DTOBaseModel {
    /**
     * 降水概述，如"未来两小时不会下雨"
     */
    private String desc;
    /**
     * 逐分钟降水强度（mm/h），从当前分钟起
     */
    private List<Float> rainFall;
    private String h5Url;

    public String getDesc() {
        return desc;
    }

    public List<Float> getRainFall() {
        return rainFall;
    }

    public String getH5Url() {
        return h5Url;
    }

    /**
     * 任一分钟降水强度大于 0 即为有雨
     */
    public boolean isRain() {
        if (rainFall != null) {
            for (Float value : rainFall) {
                if (value != null && value > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean rainFallIsValidate() {
        return rainFall != null && !rainFall.isEmpty();
    }

    @Override
    public boolean isAvailable() {
        return !TextUtils.isEmpty(desc);
    }
}
