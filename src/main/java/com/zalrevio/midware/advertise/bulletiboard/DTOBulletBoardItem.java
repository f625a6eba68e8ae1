package com.zalrevio.midware.advertise.bulletiboard;

/**
 * 公告栏的一条公告
 */
public class DTOBulletBoardItem {
    public String title;
}
