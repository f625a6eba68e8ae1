package com.norvabex.sspsdk;

import java.util.List;
import java.util.Map;

/**
 * What an app ad must show about the app: its name, fixed texts (developer, version) and links
 * (privacy policy, permissions).
 */
public interface IQyAppComplianceInfo {

    String getAppName();

    List<String> getFixInfoList();

    Map<String, String> getLinkInfoMap();
}
