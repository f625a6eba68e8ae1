package com.norvabex.sspsdk;

import java.util.HashMap;
import java.util.Map;

/**
 * What the host asks the SDK for: the ad slot's code id, the kind of ads (for native loads 1 roll,
 * 2 feed, 3 splash), how many, and how they may be shown. Built through Builder; every value not
 * set keeps the default given at its field.
 */
public class QyAdSlot {

    /**
     * Interstitial request state per code id: request count and last request time.
     */
    private static final Map<String, long[]> interstitialState = new HashMap<>();

    private String codeId = "";
    private int adType = 2;
    private int adCount = 1;
    /**
     * Seconds of roll ads wanted.
     */
    private int adDuration = 30;
    private String mediaExtra = "";
    private long channelId = Long.MIN_VALUE;
    private String videoId = "";
    private String albumId = "";
    private int rewardAmount;
    private String seiParam = "";
    private int timeOut = 3000;
    /**
     * 1 landscape, otherwise portrait.
     */
    private int videoAdOrientation;
    private int volumeType;
    private int splashLogo;
    private int splashLogoDark;
    private boolean autoDownloadInLandingPage;
    private boolean mute = true;
    private boolean rewardMuted;
    private boolean supportDeepLink = true;
    private boolean supportNegativeFeedback = true;
    private boolean supportPreRequest;
    private boolean hideMuteButton;
    private QyBannerStyle qyBannerStyle = QyBannerStyle.QYBANNER_FULL;
    private QyVideoPlayOption qyVideoPlayOption = QyVideoPlayOption.ALWAYS;

    private String sessionId = "";
    private int rixParam;
    private long ptParam;
    private String siParam = "";

    private QyAdSlot() {
    }

    public String getCodeId() {
        return codeId;
    }

    public int getAdType() {
        return adType;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getAdDuration() {
        return adDuration;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }

    public long getChannelId() {
        return channelId;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getSeiParam() {
        return seiParam;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public int getVideoAdOrientation() {
        return videoAdOrientation;
    }

    public int getVolumeType() {
        return volumeType;
    }

    /**
     * The host's logo drawn under a splash ad, as a drawable resource id (0 for none).
     */
    public int getSplashLogo() {
        return splashLogo;
    }

    public int getSplashLogoDark() {
        return splashLogoDark;
    }

    public boolean isAutoDownloadInLandingPage() {
        return autoDownloadInLandingPage;
    }

    public boolean isMute() {
        return mute;
    }

    public boolean isRewardMuted() {
        return rewardMuted;
    }

    public boolean isSupportDeepLink() {
        return supportDeepLink;
    }

    public boolean isSupportNegativeFeedback() {
        return supportNegativeFeedback;
    }

    /**
     * Whether a splash may be answered from a creative fetched ahead.
     */
    public boolean isSupportPreRequest() {
        return supportPreRequest;
    }

    public boolean getHideMuteButton() {
        return hideMuteButton;
    }

    public QyBannerStyle getQyBannerStyle() {
        return qyBannerStyle;
    }

    public QyVideoPlayOption getQyVideoPlayOption() {
        return qyVideoPlayOption;
    }

    /**
     * The slot's tag in requests: its code id and kind.
     */
    public String getSlotTag() {
        return codeId + "_" + adType;
    }

    /**
     * The key a splash request id is derived from.
     */
    public String getSlotKey() {
        return "splash_" + codeId;
    }

    /**
     * The session the ad server opened for this slot with its last answer.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId == null ? "" : sessionId;
        this.siParam = this.sessionId;
    }

    /**
     * Counts this interstitial request: its number today in this process (rix) and the seconds
     * since the slot's last request (pt).
     */
    public void prepareInterstitial() {
        synchronized (interstitialState) {
            long[] state = interstitialState.get(codeId);
            if (state == null) {
                state = new long[]{0, 0};
                interstitialState.put(codeId, state);
            }
            state[0]++;
            rixParam = (int) state[0];
            ptParam = state[1] == 0 ? 0 : (System.currentTimeMillis() - state[1]) / 1000;
        }
    }

    /**
     * Records this interstitial request's time for the next one.
     */
    public void updateInterstitialState() {
        synchronized (interstitialState) {
            long[] state = interstitialState.get(codeId);
            if (state != null) {
                state[1] = System.currentTimeMillis();
            }
        }
    }

    public int getRixParam() {
        return rixParam;
    }

    public long getPtParam() {
        return ptParam;
    }

    public String getSiParam() {
        return siParam;
    }

    public static class Builder {
        private final QyAdSlot slot = new QyAdSlot();

        public Builder codeId(String codeId) {
            slot.codeId = codeId == null ? "" : codeId;
            return this;
        }

        /**
         * For native loads: 1 roll, 2 feed, 3 splash.
         */
        public Builder adType(int adType) {
            slot.adType = adType;
            return this;
        }

        public Builder adCount(int adCount) {
            slot.adCount = Math.max(1, adCount);
            return this;
        }

        /**
         * Milliseconds a splash may take from request to ad.
         */
        public Builder timeOut(int timeOut) {
            slot.timeOut = timeOut;
            return this;
        }

        /**
         * Extra values for the ad server, as a JSON object string.
         */
        public Builder mediaExtra(String mediaExtra) {
            slot.mediaExtra = mediaExtra == null ? "" : mediaExtra;
            return this;
        }

        public Builder supportPreRequest(boolean supportPreRequest) {
            slot.supportPreRequest = supportPreRequest;
            return this;
        }

        public Builder splashLogo(int logo, int logoDark) {
            slot.splashLogo = logo;
            slot.splashLogoDark = logoDark;
            return this;
        }

        public QyAdSlot build() {
            return slot;
        }
    }
}
