/*
 * Stand-in for the ByteDance live SDK's ILiveHostActionParam (com.bytedance.android.live.base.api),
 * which no package registry serves: lets the live SDK log events through the host.
 */
package com.bytedance.android.live.base.api;

import java.util.Map;

public interface ILiveHostActionParam {
    void logEvent(boolean flag, String first, String second, Map<String, String> params);
}
