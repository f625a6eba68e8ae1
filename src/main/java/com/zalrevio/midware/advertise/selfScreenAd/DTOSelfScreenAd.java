/*
 * Holds one self-owned interstitial ad's configuration, with the Gson key ad_source mapped onto
 * adSource, and adds warm-start limits to the base ad model. InterstitialAdHelper reads the id,
 * the warm flag it sets just before a show, and both warm limits to decide whether the ad may
 * appear.
 */
package com.zalrevio.midware.advertise.selfScreenAd;

import com.google.gson.annotations.SerializedName;
import com.zalrevio.midware.advertise.DTOBaseAdModel;

import java.util.Objects;

/**
 * @description: 自有插屏广告
 */
public class DTOSelfScreenAd extends DTOBaseAdModel {

    private int id;
    @SerializedName(value = "ad_source")
    private String adSource;

    private boolean isWarm; //是否是温启动
    private int warmInterstitialShowLimit; //温启动沉默期（分钟）
    /**
     * Starts at 60000 ms when built through the constructor. This limit is in milliseconds, while
     * warmInterstitialShowLimit is in minutes.
     */
    private int warmRequestShowLimit = 60000;     //温启动广告请求间隔（毫秒）

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        // Reached only after the base comparison returned true. It adds adSource to that
        // comparison, and Objects.equals treats two null sources as equal.
        DTOSelfScreenAd screenAd = (DTOSelfScreenAd) obj;
        return Objects.equals(adSource, screenAd.adSource);
    }

    @Override
    public String getAdPosition() {
        return "self_screen";
    }

    @Override
    public String getAdSource() {
        return adSource;
    }

    public int getId() {
        return id;
    }

    @Override
    public boolean isAvailable() {
        // Always true, so availability never filters this ad type; the gating happens in
        // InterstitialAdHelper.
        return true;
    }
    public int getWarmInterstitialShowLimit() {
        return warmInterstitialShowLimit;
    }

    public int getWarmRequestShowLimit() {
        return warmRequestShowLimit;
    }

    @Override
    public int hashCode() {
        int code = super.hashCode();
        // Works out to 32 × base + source hash. For example, base 1 and hash 5 give 1 + (31 + 5) =
        // 37. A null source contributes 0, which matches equals treating null sources as equal.
        code = code + (31 * code + (adSource != null ? adSource.hashCode() : 0));
        return code;
    }

    public boolean isWarm() {
        return isWarm;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setWarmRequestShowLimit(int warmRequestShowLimit) {
        this.warmRequestShowLimit = warmRequestShowLimit;
    }



    public void setWarm(boolean warm) {
        isWarm = warm;
    }

    public void setWarmInterstitialShowLimit(int warmInterstitialShowLimit) {
        this.warmInterstitialShowLimit = warmInterstitialShowLimit;
    }
}
