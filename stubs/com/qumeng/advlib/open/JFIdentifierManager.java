/*
 * Stand-in for the Qumeng ad SDK's JFIdentifierManager (com.qumeng.advlib.open), which no package
 * registry serves. Its OAID comes from the OAID stand-in, which answers as a device without OAID
 * support, so getOaid gives "".
 */
package com.qumeng.advlib.open;

import com.statistic2345.util.WlbOAIDUtils;

public class JFIdentifierManager {

    private static final JFIdentifierManager instance = new JFIdentifierManager();

    public static JFIdentifierManager getInstance() {
        return instance;
    }

    public String getOaid() {
        return WlbOAIDUtils.getOaid();
    }
}
