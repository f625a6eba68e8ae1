/*
 * Stand-in for ShareSDK's ShortMessage platform (cn.sharesdk.system.text), which no package registry serves:
 * a share target whose content goes to Android's share sheet (see Platform).
 */
package cn.sharesdk.system.text;

import cn.sharesdk.framework.Platform;

public class ShortMessage extends Platform {

    public static final String NAME = "ShortMessage";

    @Override
    public String getName() {
        return NAME;
    }
}
