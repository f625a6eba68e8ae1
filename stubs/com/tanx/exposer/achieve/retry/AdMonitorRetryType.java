/*
 * Stand-in for the Tanx exposure SDK's AdMonitorRetryType (com.tanx.exposer.achieve.retry), which
 * no package registry serves: where a failed monitor request waits for its retry.
 */
package com.tanx.exposer.achieve.retry;

public enum AdMonitorRetryType {
    MEMORY
}
