/*
 * Runs application startup differently depending on privacy-policy consent and on which process is
 * starting. The constructor publishes the Application and this delegate through static fields, so
 * the static getters return null until a subclass instance has been constructed. The final
 * onCreate asks the subclass for its ModuleBridge. With consent it calls onCreateOnMainProcess in
 * the main process and onCreateOnMultiProcess elsewhere; without consent it always calls
 * onCreateOnMainProcess. The remaining lifecycle callbacks are empty hooks for subclasses.
 */
package app.base;

import app.util.ProcessUtils;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.melvinex.core.ModuleBridge;
import com.melvinex.core.framework.ApplicationLifeCycleDelegate;
import com.melvinex.core.utils.Trace;

/**
 * Application生命周期委托，按隐私政策与进程分别初始化
 */
public abstract class BaseApplication implements ApplicationLifeCycleDelegate {
    private static final String TAG = "BaseApplication";
    private static BaseApplication instance;
    public static Application application;

    /**
     * Each construction overwrites both static fields, so the most recently built delegate wins.
     */
    public BaseApplication(Application application) {
        BaseApplication.application = application;
        instance = this;
        // 初始化日志工具
        Trace.initLogger();
    }

    @NonNull
    public static Application getApplication() {
        return application;
    }

    /**
     * The application as a Context.
     */
    public static Context getContext() {
        return application;
    }

    /**
     * 获取当前实例
     *
     * @return BaseApplication instance
     */
    @NonNull
    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public final void onCreate() {
        ModuleBridge moduleBridge = getModuleBridge();
        // A null bridge counts the same as no consent and takes the else branch.
        if (null != moduleBridge && moduleBridge.isAgreePolicy()) {//同意政策逻辑
            if (ProcessUtils.isMainProcess(application.getPackageName())) {
                Trace.d(TAG, "privacy：agree，onCreateOnMainProcess");
                onCreateOnMainProcess();
            } else {
                Trace.d(TAG, "privacy：agree，onCreateOnMultiProcess");
                onCreateOnMultiProcess();
            }
        } else {//非同意政策逻辑
            // Without consent, onCreateOnMainProcess runs in every process, including non-main
            // ones, because no process check is made on this branch.
            Trace.d(TAG, "privacy：no，onCreateOnMainProcess");
            onCreateOnMainProcess();
        }
    }

    /**
     * Empty bodies: subclasses may call super, but nothing happens here.
     */
    @Override
    @CallSuper
    public void onTrimMemory(int level) {
    }

    @Override
    @CallSuper
    public void onLowMemory() {
    }

    @Override
    @CallSuper
    public void onTerminate() {
    }

    @Override
    @CallSuper
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * 进程名
     *
     * @return processName
     */
    public abstract String getProcessName();

    public abstract boolean isDebugMode();

    /**
     * 是否多进程场景
     *
     * @return isMultiProcess
     */
    public abstract boolean isMultiProcessEnabled();

    public abstract ModuleBridge getModuleBridge();

    /**
     * 单进程初始化
     */
    public abstract void onCreateOnMainProcess();

    /**
     * 多进程初始化
     */
    public abstract void onCreateOnMultiProcess();

}
