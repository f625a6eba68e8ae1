/*
 * Gives static access to the shared schedulers and to lazily started HandlerThread loopers.
 * Scheduler getters read holder fields, so each scheduler is built on its first request, when its
 * holder class initializes. Looper getters share the class lock, start their thread only once, and
 * nothing here quits it.
 */
package executor.scheduler;

import android.os.HandlerThread;
import android.os.Looper;

public class Schedulers2 {
    public static Scheduler getSingleScheduler() {
        return SingleSchedulerHolder.SingleSchedulerInstance;
    }

    public static Scheduler getComputationScheduler() {
        return ComputationSchedulerHolder.ComputationSchedulerInstance;
    }

    /**
     * getLooper blocks until the started thread has prepared its looper.
     */
    public static synchronized Looper getEmptyViewLooper() {
        if (emptyViewThread == null) {
            emptyViewThread = new HandlerThread("ssp_emptyView");
            emptyViewThread.start();
        }
        return emptyViewThread.getLooper();
    }

    /**
     * Returns the Android main thread's looper; no thread is started.
     */
    public static Looper getMainLooper() {
        return Looper.getMainLooper();
    }

    public static synchronized Looper getPlayerCallbackLooper() {
        if (playerCallbackThread == null) {
            playerCallbackThread = new HandlerThread("ssp_player_callback");
            playerCallbackThread.start();
        }
        return playerCallbackThread.getLooper();
    }

    public static synchronized Looper getTempLooper() {
        if (tempThread == null) {
            tempThread = new HandlerThread("ssp_temp");
            tempThread.start();
        }
        return tempThread.getLooper();
    }

    /**
     * A separate thread from the one behind getPlayerCallbackLooper, though both carry the same
     * name.
     */
    public static synchronized Looper getPlayerCallbackAltLooper() {
        if (playerCallbackAltThread == null) {
            playerCallbackAltThread = new HandlerThread("ssp_player_callback");
            playerCallbackAltThread.start();
        }
        return playerCallbackAltThread.getLooper();
    }

    public static Scheduler getIoScheduler() {
        return IoSchedulerHolder.IoSchedulerInstance;
    }

    public static Scheduler getSspPlayerScheduler() {
        return SspPlayerSchedulerHolder.SspPlayerSchedulerInstance;
    }

    public static Scheduler getLogScheduler() {
        return LogSchedulerHolder.LogSchedulerInstance;
    }

    public static Scheduler getTrackingScheduler() {
        return TrackingSchedulerHolder.TrackingSchedulerInstance;
    }

    /**
     * Shared Config instance, also created on first access.
     */
    public static Config getConfig() {
        return ConfigHolder.configInstance;
    }

    /**
     * Null until the matching getter first runs; guarded by the class lock.
     */
    private static HandlerThread emptyViewThread;
    private static HandlerThread playerCallbackThread;
    private static HandlerThread playerCallbackAltThread;
    private static HandlerThread tempThread;

}
