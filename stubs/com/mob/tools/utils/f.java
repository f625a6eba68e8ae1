/*
 * Stand-in for the Mob SDK's task base class (com.mob.tools.utils.f, the name the app uses), which
 * no package registry serves: a Runnable running a() and logging its failure.
 */
package com.mob.tools.utils;

import com.mob.tools.MobLog;

public abstract class f implements Runnable {

    public abstract void a();

    @Override
    public void run() {
        try {
            a();
        } catch (Throwable t) {
            MobLog.getInstance().d(t);
        }
    }
}
