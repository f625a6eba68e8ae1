/*
 * Stand-in for the 2345 statistics SDK's IWlbClient (com.statistic2345), which no package registry
 * serves: a statistics client of one project (see WlbStatistic for how events are kept).
 */
package com.statistic2345;

import android.view.View;

import org.json.JSONObject;

public interface IWlbClient {

    void onEvent(String eventId);

    WlbPropEvent newPropEvent(String eventId);

    void onClickPosEvent(String key, View view, float offsetX, float offsetY);

    void onSelfDefinedEvent(JSONObject eventInfo);

    void onSdkLaunch();

    void reportError(String title, String message);

    void setPassId(String passId);

    void setVersionCode(int versionCode);

    void setVersionName(String versionName);

    void setLocation(double latitude, double longitude);

    void setPhone(String phone);

    JSONObject getHeaderInfo();
}
