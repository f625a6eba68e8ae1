/*
 * Stand-in for the Tanx exposure SDK's monitor callback (com.tanx.exposer.achieve.tanxc_do.tanxc_do,
 * the SDK's obfuscated name that the app uses), which no package registry serves: the looper the
 * callbacks run on, and the monitor events (success, failure, start) with their report payload.
 */
package com.tanx.exposer.achieve.tanxc_do;

import android.os.Looper;

import com.tanx.exposer.achieve.AdMonitorType;

import app.report.ReportPayload;

public interface tanxc_do {
    Looper tanxc_do();

    void tanxc_if(int eventType, String key, String message, AdMonitorType type, ReportPayload payload);

    void tanxc_do(int eventType, String key, String message, AdMonitorType type, ReportPayload payload);

    void tanxc_do(String key, AdMonitorType type, ReportPayload payload);
}
