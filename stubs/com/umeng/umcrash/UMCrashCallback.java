/*
 * Stand-in for the Umeng crash SDK's callback (com.umeng.umcrash), which no package registry
 * serves: run by UMCrash when it catches a crash.
 */
package com.umeng.umcrash;

public interface UMCrashCallback {
    void onCallback();
}
