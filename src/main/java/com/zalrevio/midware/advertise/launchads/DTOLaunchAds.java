package com.zalrevio.midware.advertise.launchads;

import android.text.TextUtils;

import com.melvinex.core.framework.DTOBaseModel;

import java.util.List;

/**
 * 广告配置接口的返回：各广告位senseId、投放位内容、云控关闭的广告位和预请求开关
 */
public class DTOLaunchAds extends DTOBaseModel {
    private List<AdSenseId> adSenseIds;
    private DTOAdList adList;
    private List<String> closeAds;
    private PreRequestSwitch preRequestSwitch;

    public List<AdSenseId> getAdSenseIds() {
        return adSenseIds;
    }

    public DTOAdList getAdList() {
        return adList;
    }

    public List<String> getCloseAds() {
        return closeAds;
    }

    public PreRequestSwitch getPreRequestSwitch() {
        return preRequestSwitch;
    }

    @Override
    public boolean isAvailable() {
        return adSenseIds != null || adList != null || closeAds != null;
    }

    /**
     * 广告位与其senseId
     */
    public static class AdSenseId extends DTOBaseModel {
        private String position;
        private String id;

        public String getPosition() {
            return position;
        }

        public String getId() {
            return id;
        }

        @Override
        public boolean isAvailable() {
            return !TextUtils.isEmpty(position) && !TextUtils.isEmpty(id);
        }
    }

    /**
     * 广告预请求开关
     */
    public static class PreRequestSwitch {
        private boolean openScreenAdSwitch;

        public boolean isOpenScreenAdSwitchOn() {
            return openScreenAdSwitch;
        }
    }
}
