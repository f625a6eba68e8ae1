package com.zalrevio.homepage.bean;

import com.melvinex.core.framework.DTOBaseModel;

import java.io.Serializable;

/**
 * 首页天气预测专题的一项：名称、图标、所属分组（weather / lifeIndex / 其他运营跳转）和弹窗内容。
 */
public class DTOForecastInfo extends DTOBaseModel {

    private String name;
    private String icon;
    private String topicType;
    private String topicTypeGroup;
    private DTOForecastPopInfo popInfo;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getTopicType() {
        return topicType;
    }

    public String getTopicTypeGroup() {
        return topicTypeGroup;
    }

    public DTOForecastPopInfo getPopInfo() {
        return popInfo;
    }

    /**
     * The pop-up of a weather topic; a default one carries the generic text of the topic rather
     * than text made for the current weather.
     */
    public static class DTOForecastPopInfo extends DTOBaseModel implements Serializable {
        private String title;
        private String content;
        private String image;
        private boolean isDefault;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImage() {
            return image;
        }

        public boolean isDefault() {
            return isDefault;
        }
    }
}
