package com.zalrevio.midware.advertise.bulletiboard;

import app.util.ListUtils;

import com.melvinex.core.framework.DTOBaseModel;

import java.util.List;

/**
 * 首页公告栏：轮播间隔（秒）与公告列表
 */
public class DTOBubbleBoardNew extends DTOBaseModel {
    private long carouselInterval;
    private List<DTOBulletBoardItem> list;

    public long getCarouselInterval() {
        return carouselInterval;
    }

    public List<DTOBulletBoardItem> getList() {
        return list;
    }

    @Override
    public boolean isAvailable() {
        return ListUtils.allNotEmpty(list);
    }
}
