package com.zalrevio.module.pigg.bean;

import java.io.Serializable;
import android.text.TextUtils;

import com.melvinex.core.framework.DTOBaseModel;

/**
 * 小猪形象的装扮：装扮编号和形象图片
 */
public class DTOPiggDressInfo extends DTOBaseModel implements Serializable {
    private String dressCode;
    private String dressImg;

    public String getDressCode() {
        return dressCode;
    }

    public String getDressImg() {
        return dressImg;
    }

    @Override
    public boolean isAvailable() {
        return !TextUtils.isEmpty(dressCode);
    }
}
