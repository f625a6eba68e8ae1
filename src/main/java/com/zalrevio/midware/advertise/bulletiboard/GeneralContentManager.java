package com.zalrevio.midware.advertise.bulletiboard;

import ad.launch.config.CloudAdManager2;

import com.zalrevio.midware.advertise.launchads.DTOAdList;

/**
 * 持有广告配置中下发的公告栏内容
 */
public class GeneralContentManager {

    private static volatile GeneralContentManager instance;

    private DTOBubbleBoardNew bulletBoard;

    public static GeneralContentManager getInstance() {
        if (instance == null) {
            synchronized (GeneralContentManager.class) {
                if (instance == null) {
                    instance = new GeneralContentManager();
                }
            }
        }
        return instance;
    }

    public void setBulletBoardAd(DTOBubbleBoardNew bulletBoard) {
        this.bulletBoard = bulletBoard;
    }

    /**
     * 回到前台时按最新的广告配置重新取公告栏内容
     */
    public void refresh() {
        DTOAdList adList = CloudAdManager2.getInstance().getAdList();
        if (adList != null) {
            bulletBoard = adList.getDTOBulletBoardAd();
        }
    }
}
