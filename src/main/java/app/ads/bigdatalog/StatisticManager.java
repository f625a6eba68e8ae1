/*
 * Starts the logging module once per process and hands out a shared client. initialize runs its
 * checks on the calling thread but posts the actual AppStarter.setup to a Handler on LogWorker's
 * looper. Only that handler sets the initialized flag, and only after setup succeeds. getClient
 * keeps the first client obtained from ClientManager and returns it on later calls.
 */
package app.ads.bigdatalog;

import app.common.info.TagLogger;
import app.common.info.SystemUtils;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.client.dispatch.ClientBuilder;
import app.client.dispatch.ClientManager;
import log2345.core.AppStarter;
import log2345.core.LogWorker;

import com.galdetix.bigdatalog.log2345.ILog2345Client;
import com.galdetix.env.EnvSwitcher;

/**
 * 日志统计初始化入口
 */
public final class StatisticManager {

    private static final int MSG_INIT = 1;
    public static final String MODULE_NAME = "Log2345Statistic";
    /**
     * volatile, so the flag written on the worker thread is seen by initialize and isInitialized
     * on other threads.
     */
    private static volatile boolean initialized;
    private static Handler messageHandler = new Handler(LogWorker.getLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Messages without an Application object, or with another what code, are ignored.
            if (message != null && message.obj instanceof Application) {
                switch (message.what) {
                    case MSG_INIT:
                        // Checked again here because initialize may post more than one message
                        // before the first one runs; later messages find the flag set and skip
                        // setup. If setup throws, the flag stays false so a later initialize can
                        // try again.
                        if (!isInitialized()) {
                            try {
                                TagLogger.getLogger(MODULE_NAME).debug("initialize");
                                AppStarter.setup((Application) message.obj);
                                setInitialized(true);
                            } catch (Exception e) {
                                TagLogger.getLogger(MODULE_NAME).errorWithThrowable(e, "initialize error");
                            }
                        }
                        break;
                }
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Returns the argument passed in, not a fresh read of the field.
     */
    public static boolean setInitialized(boolean initialized) {
        StatisticManager.initialized = initialized;
        return initialized;
    }

    private static ILog2345Client client;

    public static ILog2345Client getClient(Context context) {
        if (context == null) {
            TagLogger.getLogger(MODULE_NAME).error("context 不能为空");
            return null;
        }

        // The first non-null client is kept for the life of the process, and the contexts of later
        // calls are not used.
        if (client != null) {
            return client;
        }

        client = ClientManager.getMainClient(context);

        return client;
    }

    /**
     * 初始化方法
     */
    public synchronized static void initialize(Application application) {

        // The flag is set only after the worker thread has finished setup, so calls made before
        // then pass this check and post another message.
        if (initialized) {
            TagLogger.getLogger(MODULE_NAME).warn("has init success once");
            return;
        }

        boolean logEnabled = TagLogger.isEnabled();
        long startTime = 0;
        if (logEnabled) {
            startTime = System.currentTimeMillis();
        }
        if (application == null || application.getApplicationContext() == null) {
            TagLogger.getLogger(MODULE_NAME).error("init fail, app can not be null");
            return;
        }

        // In other processes, initialization goes ahead only when BigDataConfig.isAutoStart holds.
        // Otherwise the method returns before the switcher registration below.
        if (SystemUtils.isMainProcess(application) || BigDataConfig.isAutoStart()) {
            Message msg = Message.obtain();
            msg.what = MSG_INIT;
            msg.obj = application;
            messageHandler.sendMessage(msg);

        } else {
            TagLogger.getLogger(MODULE_NAME).error("multiprocess is disable");
            return;
        }

        if (logEnabled) {
            TagLogger.getLogger(MODULE_NAME).info("---  init success  ---");
            // This time covers only the checks and the posting, since setup itself runs later on
            // the worker thread.
            TagLogger.getLogger(MODULE_NAME).info("init spend: %d ms", System.currentTimeMillis() - startTime);
        }

        // Runs once the init message is posted, not after setup completes.
        EnvSwitcher.init(application);
        EnvSwitcher.register("日志上报", PROJECT_SWITCH_KEY);
    }

    public final static String PROJECT_SWITCH_KEY = "switch_log2345_project_name";

    /**
     * Each call constructs a new ClientBuilder for the given context.
     */
    public static ClientBuilder createEnvSwitcher(Context context) {
        return new ClientBuilder(context);
    }


}
