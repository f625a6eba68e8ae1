package com.zalrevio.midware.advertise.homeArc;

import com.zalrevio.midware.advertise.DTOBaseAdModel;

/**
 * 首页弧形运营位
 */
public class DTOHomeArcOperation extends DTOBaseAdModel {

    @Override
    public String getAdPosition() {
        return "homeArcOperation";
    }

    @Override
    public String getAdSource() {
        return "self";
    }

    @Override
    public boolean isAvailable() {
        return getImg() != null;
    }
}
