package com.galdetix.bigdatalog.log2345;

import android.content.Context;
import android.view.View;

import app.ads.bigdatalog.BigDataEventReporter;
import app.ads.bigdatalog.EventBuilder;
import app.ads.bigdatalog.PerformanceEventBuilder;

import com.galdetix.bigdatalog.log2345.internal.model.Log2345PerformanceType;

import org.json.JSONObject;

/**
 * 大数据日志客户端：一个项目的事件上报入口
 */
public interface ILog2345Client {

    void onEvent(String id);

    void onLogEvent(String msg, int level);

    void onCustomEvent(JSONObject event);

    void onSelfDefinedEvent(JSONObject event);

    void onClickPosEvent(String eventType, View view, float x, float y);

    void onPageStart(String pageName);

    void onPageEnd(String pageName);

    void onSdkLaunch();

    EventBuilder newPropEvent(String name);

    PerformanceEventBuilder newPerformanceEvent(Log2345PerformanceType type);

    BigDataEventReporter newNetMonitor();

    void reportError(String errorName, Throwable throwable);

    void reportError(String errorName, String stackTraceMsg);

    void reportDbError(Throwable dbThrow);

    void requestLocation(Context context);

    void flushAndSendNow();

    void sendNow();

    void startCommit();

    void setChannel(String channel);

    void setHeaderExtend(String extend);

    void setLocation(double latitude, double longitude);

    void setPassId(String passId);

    void setPhone(String phone);

    void setTourist(boolean isTourist);

    void setVersionCode(int val);

    void setVersionName(String name);
}
