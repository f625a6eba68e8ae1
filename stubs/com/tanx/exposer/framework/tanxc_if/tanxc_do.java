/*
 * Stand-in for the Tanx exposure SDK's network caller (com.tanx.exposer.framework.tanxc_if.tanxc_do,
 * the SDK's obfuscated name that the app uses), which no package registry serves: runs a report
 * task asynchronously and tells the listener.
 */
package com.tanx.exposer.framework.tanxc_if;

import app.report.transport.callback.TaskResult;

public interface tanxc_do {
    void asyncCall(TaskResult result, tanxc_if taskListener);
}
