package com.zalrevio.notification.bean;

import android.text.TextUtils;

import com.melvinex.core.framework.DTOBaseModel;

import java.io.Serializable;

/**
 * 常驻通知栏展开后的一个模块（引导、降水、预警、趋势）：标题、按钮和预警内容
 */
public class DTONotifyItemInfo extends DTOBaseModel {
    private String title;
    private DTONotifyBtn btn;
    private DTONotifyAlert alertInfo;

    public String getTitle() {
        return title;
    }

    public DTONotifyBtn getBtn() {
        return btn;
    }

    public DTONotifyAlert getAlertInfo() {
        return alertInfo;
    }

    @Override
    public boolean isAvailable() {
        return !TextUtils.isEmpty(title);
    }

    /**
     * 预警信息，点击时随跳转意图传递，用于记录已读的预警
     */
    public static class DTONotifyAlert extends DTOBaseModel implements Serializable {
        private String id;
        private String publishTime;
        private String type;
        private String level;

        public String getId() {
            return id;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public String getType() {
            return type;
        }

        public String getLevel() {
            return level;
        }

        @Override
        public boolean isAvailable() {
            return !TextUtils.isEmpty(id);
        }
    }
}
