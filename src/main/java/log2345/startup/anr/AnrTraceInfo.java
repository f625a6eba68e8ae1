/*
 * Holds one ANR report: the fields copied from the system's ProcessErrorStateInfo, plus a map from
 * thread key to stack text. toJson serializes it for AppReporter, and toString is used for debug
 * logging.
 */
package log2345.startup.anr;

import app.json.mapper.JsonBeanUtils;

import android.app.ActivityManager.ProcessErrorStateInfo;

import com.galdetix.bigdatalog.log2345.util.json.IJsonAble;

import java.util.Map;

/**
 * ANR 信息
 *
 */
public class AnrTraceInfo implements IJsonAble {
    //ActivityManager.ProcessErrorStateInfo
    public int condition;
    public String processName;
    public int pid;
    public int uid;
    public String tag;
    public String shortMsg;
    public String longMsg;
    public String stackTrace;

    /**
     * 所有线程堆栈
     */
    public Map<String, String> traceMap;

    /**
     * Leaves every field at its default value.
     */
    public AnrTraceInfo() {
    }

    public String toJson() {
        return JsonBeanUtils.toJsonString(this);
    }

    @Override
    public String toString() {
        return "ANRTraceInfo{" +
                "condition=" + condition +
                ", processName='" + processName + '\'' +
                ", pid=" + pid +
                ", uid=" + uid +
                ", tag='" + tag + '\'' +
                ", shortMsg='" + shortMsg + '\'' +
                ", longMsg='" + longMsg + '\'' +
                ", stackTrace='" + stackTrace + '\'' +
                ", traceMap=" + traceMap +
                '}';
    }


    public AnrTraceInfo(Map<String, String> traceStacks, ProcessErrorStateInfo anrStateInfo) {
        // Stores the caller's map reference as it is; the other fields are copied once, so later
        // changes to anrStateInfo are not seen here.
        this.traceMap = traceStacks;
        this.condition = anrStateInfo.condition;
        this.processName = anrStateInfo.processName;
        this.pid = anrStateInfo.pid;
        this.uid = anrStateInfo.uid;
        this.tag = anrStateInfo.tag;
        this.shortMsg = anrStateInfo.shortMsg;
        this.longMsg = anrStateInfo.longMsg;
        this.stackTrace = anrStateInfo.stackTrace;
    }
}
