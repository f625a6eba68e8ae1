/*
 * Stand-in for ShareSDK's QQ platform (cn.sharesdk.tencent.qq), which no package registry serves:
 * a share target whose content goes to Android's share sheet (see Platform).
 */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    @Override
    public String getName() {
        return NAME;
    }
}
