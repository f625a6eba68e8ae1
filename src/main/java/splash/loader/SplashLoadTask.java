package splash.loader;

import ads.sdk.bridge.LoadManagerProxy;
import ads.sdk.bridge.log.SplashLog;

import android.os.Handler;

import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.sdk.ILoadManager;
import com.zalbevan.protocol.sdk.splash.ISplashRequestParam;
import com.zalbevan.protocol.sdk.splash.SplashLoadListener;
import com.zalbevan.shell.sdk.CloudSdk;

/**
 * Implements Runnable so the handler can post this object itself as the 3-second timeout; run is
 * reached only through that delayed post.
 */
public class SplashLoadTask implements Runnable {
    private final ISplashRequestParam requestParam;
    private final SplashLoadListener loadListener;
    /**
     * Default message for the case where startLoad finds initialization already failed; onFailed
     * and run overwrite it before tryLoad reports.
     */
    private String errorMessage = "失败原因：SDK初始化失败";
    /**
     * Set only in startLoad's waiting branch, so it stays null when the load starts or fails at
     * once.
     */
    private Handler handler;

    public SplashLoadTask(ISplashRequestParam param, SplashLoadListener listener) {
        this.requestParam = param;
        this.loadListener = listener;
    }

    private void notifyLoadFailed() {
        SplashLog.logError("开屏广告请求失败，失败原因：", errorMessage);
        if (loadListener != null) {
            // Every failure path reports the same code, -20000, and differs only by message.
            loadListener.onError(CloudError.obtain(-20000, errorMessage));
        }
    }

    private void tryLoad() {
        // Reached from run or from either init callback; it unregisters the callback and cancels
        // the pending timeout.
        LoadManagerProxy.getInstance().setInitializeCallBack(null);
        ILoadManager loadManager = LoadManagerProxy.getInstance().getDelegate();
        // Readiness is checked again instead of trusting which path arrived, so a timeout after a
        // late success still loads.
        if (loadManager != null && CloudSdk.isInitSuccess()) {
            loadManager.loadSplash(requestParam, loadListener);
        } else {
            notifyLoadFailed();
        }

        if (handler != null) {
            // Cancels the timeout when a callback got here first.
            handler.removeCallbacks(this);
        }
    }

    public void startLoad() {
        ILoadManager loadManager = LoadManagerProxy.getInstance().getDelegate();
        if (loadManager != null && CloudSdk.isInitSuccess()) {
            loadManager.loadSplash(requestParam, loadListener);
        } else if (CloudSdk.getInitState() == CloudSdk.InitState.INIT_FAILED) {
            notifyLoadFailed();
        } else {
            // Wait for SDK initialization to finish, giving up after 3 seconds.
            handler = new Handler();
            // The no-argument Handler binds to the calling thread's Looper, so startLoad must run
            // on a thread that has one.
            handler.postDelayed(this, 3000);
            LoadManagerProxy.getInstance().setInitializeCallBack(new CloudSdk.InitializeCallBack() {
                @Override
                public void onSuccess() {
                    tryLoad();
                }

                @Override
                public void onFailed(String errorMessage) {
                    // The outer field is named explicitly because the parameter shadows it.
                    SplashLoadTask.this.errorMessage = "插件加载失败，失败原因：" + errorMessage;
                    tryLoad();
                }
            });
        }
    }

    @Override
    public void run() {
        errorMessage = "插件加载超时，请求开屏开始时间距离插件加载完成超过3S";
        tryLoad();
    }
}
