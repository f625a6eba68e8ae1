/*
 * Stand-in for the Mob SDK's SafeRunnable (com.mob.tools.utils), which no package registry serves:
 * a Runnable whose failure is logged instead of thrown.
 */
package com.mob.tools.utils;

import com.mob.tools.MobLog;

public abstract class SafeRunnable implements Runnable {

    public abstract void safeRun();

    @Override
    public final void run() {
        try {
            safeRun();
        } catch (Throwable t) {
            MobLog.getInstance().w(t);
        }
    }
}
