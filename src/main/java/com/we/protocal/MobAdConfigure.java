/*
 * Keeps reward-ad setup entry points, but the four network-specific methods have empty bodies.
 * Only addRewardApiAd has an effect: it passes its placement id on to RewardVideoAds.
 */
package com.we.protocal;

import app.ads.rewardvideo.RewardVideoAds;

@Deprecated
public class MobAdConfigure {
    public static void addRewardCsjAd(String tt_reward_ad_id, String tt_reward_ad_appId) {

    }

    public static void addRewardGdtAd(String gdt_reward_ad_id, String gdt_reward_ad_appId) {

    }

    public static void addRewardKsAd(String ks_reward_ad_id, String bizId) {

    }

    public static void addRewardSigMobAd(String sig_reward_ad_id) {

    }

    /**
     * @param placementId 广告位 id
     */
    public static void addRewardApiAd(String placementId) {
        RewardVideoAds.setPlacementId(placementId);
    }
}
