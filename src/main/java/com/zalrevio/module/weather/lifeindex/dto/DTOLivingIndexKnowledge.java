package com.zalrevio.module.weather.lifeindex.dto;

import android.text.TextUtils;

import com.melvinex.core.framework.DTOBaseModel;

/**
 * 生活指数小知识：指数名称与对应的科普内容
 */
public class DTOLivingIndexKnowledge extends DTOBaseModel {
    private String name;
    private String content;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    @Override
    public boolean isAvailable() {
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(content);
    }
}
