/*
 * Stand-in for ShareSDK's Wechat platform (cn.sharesdk.wechat.friends), which no package registry serves:
 * a share target whose content goes to Android's share sheet (see Platform).
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }
}
