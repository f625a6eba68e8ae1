package com.zalrevio.module.weather.lifeindex.dto;

import android.text.TextUtils;

import com.zalrevio.midware.advertise.DTOBaseAdModel;

import java.io.Serializable;

/**
 * 一条生活指数：名称、等级和说明；type为"0"（日历）、"1"（详情页）或"2"（链接，按投放内容跳转）
 */
public class DTOLifeIndexItem extends DTOBaseAdModel implements Serializable {
    private String name;
    private String type;
    private String icon;
    private String level;
    private String levelColor;
    private String text;
    private String detail;
    private String clothIndexTempTip;
    private String statCode;
    /**
     * 展示来源（type_home首页/type_daily每日详情），用于统计，不参与序列化
     */
    private transient String fromType;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getIcon() {
        return icon;
    }

    public String getLevel() {
        return level;
    }

    public String getLevelColor() {
        return levelColor;
    }

    public String getText() {
        return text;
    }

    public String getDetail() {
        return detail;
    }

    public String getClothIndexTempTip() {
        return clothIndexTempTip;
    }

    public String getStatCode() {
        return statCode;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    /**
     * 有名称和等级（或说明）的指数才展示
     */
    public boolean isValidate() {
        return !TextUtils.isEmpty(name) && (!TextUtils.isEmpty(level) || !TextUtils.isEmpty(text));
    }

    @Override
    public String getAdPosition() {
        return "lifeIndex";
    }

    @Override
    public String getAdSource() {
        return TextUtils.isEmpty(fromType) ? name : fromType + "_" + name;
    }

    @Override
    public boolean isAvailable() {
        return !TextUtils.isEmpty(name);
    }
}
