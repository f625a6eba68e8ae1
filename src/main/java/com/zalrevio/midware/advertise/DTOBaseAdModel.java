package com.zalrevio.midware.advertise;

import android.content.Context;
import android.text.TextUtils;

import app.util.PageRouter;
import app.util.UserActivityTracker;
import statistics.EventBuilder;
import statistics.StatisticsService;

import com.melvinex.core.framework.DTOBaseModel;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * 服务端下发的自有广告/运营位的公共字段：素材、落地页和展示频控
 */
public abstract class DTOBaseAdModel extends DTOBaseModel {

    private String img;
    private String url;
    private String title;
    /**
     * 每日最多展示次数
     */
    private int showCount;
    /**
     * 两次展示的最小间隔（分钟）
     */
    private int showInterval;
    /**
     * 新用户当日首次启动是否展示
     */
    private boolean showForTheFirstTime;
    /**
     * 老用户当日首次启动是否展示
     */
    private boolean oldUserShowForTheFirstTime;
    /**
     * 安装后的沉默期（小时），沉默期内不展示
     */
    private int silentPeriod;

    /**
     * 广告位名称，用于统计
     */
    public abstract String getAdPosition();

    /**
     * 广告来源，用于统计
     */
    public abstract String getAdSource();

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public int getShowCount() {
        return showCount;
    }

    public int getShowInterval() {
        return showInterval;
    }

    public boolean isShowForTheFirstTime() {
        return showForTheFirstTime;
    }

    public boolean isOldUserShowForTheFirstTime() {
        return oldUserShowForTheFirstTime;
    }

    /**
     * 是否处于安装后的沉默期
     */
    public boolean isInSilentPeriod() {
        if (silentPeriod <= 0) {
            return false;
        }
        long firstOpenTime = UserActivityTracker.getFirstOpenTime();
        return firstOpenTime > 0
                && System.currentTimeMillis() - firstOpenTime < TimeUnit.HOURS.toMillis(silentPeriod);
    }

    /**
     * 点击：打开落地页并上报
     */
    public void onClick(Context context) {
        if (context != null && !TextUtils.isEmpty(url)) {
            PageRouter.openWebLink(context, url);
        }
        report("click");
    }

    /**
     * 曝光上报
     */
    public void onExposure() {
        report("show");
    }

    private void report(String action) {
        StatisticsService.send(new EventBuilder()
                .setAction(action)
                .setModule(getAdPosition())
                .setPosition(getAdSource()));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DTOBaseAdModel other = (DTOBaseAdModel) obj;
        return Objects.equals(img, other.img) && Objects.equals(url, other.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(img, url);
    }
}
