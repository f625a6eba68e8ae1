/*
 * Gathers one full upload: device header, installed apps, launch/terminate lifecycle, action, log,
 * click-position, error and performance records, page usage data and network monitoring. create
 * fills only the header and the installed-app list from the client's Context. Every other section
 * stays null until its setter is called, so callers create the report first and then attach each
 * section they have.
 */
package app.device.header;

import analytics.tracking.AppListProvider;
import app.http.annotation.FieldKey;

import android.content.Context;

import com.galdetix.bigdatalog.log2345.internal.client.ability.IClientImpl;

import java.util.List;

import org.json.JSONObject;

/**
 * 描述: 上报log中的数据到服务器
 */
public class FullReport extends ReportBean {
    /**
     * 设备信息-头部
     */
    @FieldKey("header")
    public DeviceHeader header;
    /**
     * 已安装的应用
     */
    @FieldKey("install_apks")
    public InstalledApps installApks;
    /**
     * 应用生命周期
     */
    @FieldKey("body")
    public AppLifecycle body;
    /**
     * 保存行为相关的数据
     */
    @FieldKey("action")
    public List<JSONObject> action;
    /**
     * 日志事件
     */
    @FieldKey("logEvents")
    public List<JSONObject> logEvents;
    /**
     * 点击位置事件
     */
    @FieldKey("clickPosEvents")
    public List<JSONObject> clickPosEvents;
    /**
     * 错误日志事件
     */
    @FieldKey("error")
    public List<JSONObject> error;
    /**
     * 页面使用数据+埋点数据
     */
    @FieldKey("pageUseData")
    public PageReport pageUseData;
    /**
     * 网络监控
     */
    @FieldKey("netmonitor")
    public JSONObject netmonitor;
    /**
     * 性能数据
     */
    @FieldKey("performance")
    public List<JSONObject> performance;

    /**
     * 上传的完整数据
     */
    public static FullReport create(IClientImpl clientImpl) {
        // Both the client and its Context are needed, since the installed-app list is read through
        // the Context. Without either, null is returned instead of a partial report.
        if (clientImpl == null || clientImpl.getContext() == null) {
            return null;
        }
        FullReport report = new FullReport();
        Context context = clientImpl.getContext();
        report.header = DeviceHeader.create(clientImpl);
        // The installed-app list is read once here, and none of the setters below refresh it.
        report.installApks = AppListProvider.getInstalledApps(context);
        return report;
    }

    /**
     * Each setter stores the given reference as is, null included, replacing any earlier value of
     * that section.
     */
    public void setNetmonitor(JSONObject netmonitor) {
        this.netmonitor = netmonitor;
    }

    public void setPerformance(List<JSONObject> performance) {
        this.performance = performance;
    }

    public void setClickPosEvents(List<JSONObject> clickPosEvents) {
        this.clickPosEvents = clickPosEvents;
    }

    public void setAction(List<JSONObject> action) {
        this.action = action;
    }

    public void setError(List<JSONObject> error) {
        this.error = error;
    }

    public void setLogEvents(List<JSONObject> logEvents) {
        this.logEvents = logEvents;
    }

    public void setBody(AppLifecycle body) {
        this.body = body;
    }

    public void setPageUseData(PageReport pageUseData) {
        this.pageUseData = pageUseData;
    }
}
