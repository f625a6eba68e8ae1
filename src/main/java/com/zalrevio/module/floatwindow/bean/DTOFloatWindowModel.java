/*
 * Data model for one float window item, plus a nested per-day record of how often an item was
 * shown and clicked. The main model carries display text, icon, type, a unique sign and a nested
 * supernatant. isAvailable accepts it only when the fields its type needs are present and the
 * supernatant is itself available. The record's count getters fall back to zero once their
 * timestamp is from another day, so the counts act as today's totals.
 */
package com.zalrevio.module.floatwindow.bean;

import java.io.Serializable;
import app.util.TimeUtils;
import app.util.StringUtils;

import android.text.TextUtils;

import com.melvinex.core.framework.DTOBaseModel;
import com.zalrevio.module.pigg.bean.DTOPiggDressInfo;

/**
 * describe :  通用展示数据
 */

public class DTOFloatWindowModel extends DTOBaseModel implements Serializable {

    private String type;  // 弹窗类型
    private String title;
    private String subtitle;
    private String iconUrl;
    private String eventName;
    private String sign;    // 唯一标识
    private DTOFloatWindowSupernatant supernatant;
    private DTOPiggDressInfo dressInfo;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public DTOFloatWindowSupernatant getSupernatant() {
        return supernatant;
    }

    public void setSupernatant(DTOFloatWindowSupernatant supernatant) {
        this.supernatant = supernatant;
    }

    public DTOPiggDressInfo getDressInfo() {
        return dressInfo;
    }

    public void setDressInfo(DTOPiggDressInfo dressInfo) {
        this.dressInfo = dressInfo;
    }

    /**
     * Type and sign joined by an underscore; e.g. type rain and sign a1 give rain_a1, and a null
     * field appears as the text null.
     */
    public String getCacheKey() {
        return type + "_" + sign;
    }

    /**
     * Only the exact type realtime counts as live weather; TextUtils.equals accepts null, so a
     * null type is simply not live.
     */
    public boolean isLiveWeather() {
        return TextUtils.equals(type, "realtime");
    }

    @Override
    public boolean isAvailable() {
        boolean isModelAvailable;
        // Live weather needs only title and subtitle; any other type needs type, icon URL and
        // title. Either way the supernatant must be non-null and available, with the null check
        // first so isAvailable is never called on null.
        if (isLiveWeather()) {
            isModelAvailable = StringUtils.isNotEmpty(title, subtitle);
        } else {
            isModelAvailable = StringUtils.isNotEmpty(type, iconUrl, title);
        }
        return isModelAvailable && supernatant != null && supernatant.isAvailable();
    }

    /**
     * Per-item counters. Counts are stored as set, and the getters decide whether they still apply
     * to today.
     */
    public static class ShowClickRecord extends DTOBaseModel implements Serializable {
        private String type;//类型
        private String sign;//标识唯一标识
        private long clickTimestamp;
        private long showTimestamp;
        private int clickCount;
        private int showCount;

        public int getClickCount() {
            // A zero timestamp means never clicked, and a stamp from another day means the count
            // is stale, so both read as 0. E.g. clickCount 3 stamped yesterday reads 0 today.
            // Callers must set the timestamp along with the count, or the count reads as 0.
            if (clickTimestamp == 0 || !TimeUtils.isSameDay(clickTimestamp, System.currentTimeMillis()))
                return 0;
            return clickCount;
        }

        public void setClickCount(int clickCount) {
            this.clickCount = clickCount;
        }

        public long getClickTimestamp() {
            return clickTimestamp;
        }

        public void setClickTimestamp(long clickTimestamp) {
            this.clickTimestamp = clickTimestamp;
        }

        public int getShowCount() {
            // Same daily rule as getClickCount, keyed on showTimestamp.
            if (showTimestamp == 0 || !TimeUtils.isSameDay(showTimestamp, System.currentTimeMillis()))
                return 0;
            return showCount;
        }

        public void setShowCount(int showCount) {
            this.showCount = showCount;
        }

        public long getShowTimestamp() {
            return showTimestamp;
        }

        public void setShowTimestamp(long showTimestamp) {
            this.showTimestamp = showTimestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public boolean isAvailable() {
            boolean isModelAvailable = false;
            // Valid when type or sign is non-empty; only both empty or null fails.
            if (TextUtils.isEmpty(type) && TextUtils.isEmpty(sign)) {
                isModelAvailable = false;
            } else {
                isModelAvailable = true;
            }
            return isModelAvailable;
        }

    }
}
