/*
 * Registers the splash, interstitial, cloud-ad and app-config observers with AppStateMonitor and
 * asks for launch ads once. Only when privacy consent already exists does it also initialize the
 * news, share and image-cache SDKs. The body of init runs once per process.
 */
package app.launch.task;

import app.base.BaseApplication;
import app.bootstrap.ImageCacheInitializer;
import app.bootstrap.NewsManager;
import app.config.AppConfigManager;
import app.share.weather.ShareHelper;
import app.splash.SplashAdObserver;
import app.util.AppContext;
import ad.launch.config.CloudAdManager2;

import com.melvinex.core.framework.AppStateMonitor;
import com.zalrevio.appstart.LaunchSpeedHelper;
import com.zalrevio.midware.advertise.selfScreenAd.InterstitialAdHelper;
import com.zalrevio.privacy.PrivacyStateManager;

public class MainDelayTask {
    private static final String TAG = "MainDelay_";
    private static boolean initialized = false;

    public static void init() {
        if (initialized) {
            return;
        }
        // The flag is set before any work, so a second call returns even while the first is still
        // running or after it threw part way.
        initialized = true;
        AppStateMonitor.getInstance().register(SplashAdObserver.getInstance());
        AppStateMonitor.getInstance().register(new InterstitialAdHelper());

        // 云配置
        AppStateMonitor.getInstance().register(CloudAdManager2.getInstance());
        // The app came to the foreground before this registration: the first config is asked now.
        CloudAdManager2.getInstance().requestLaunchAds();
        // 应用配置
        AppStateMonitor.getInstance().register(AppConfigManager.getInstance());

        // 在隐私政策同意后的，在同意后获取
        if (PrivacyStateManager.isPrivacyAgreed()) {
            LaunchSpeedHelper.runTimedTask(TAG + "信息流初始化", () -> {
                // 初始化新闻 SDK
                NewsManager.init(BaseApplication.getApplication());
            });
            LaunchSpeedHelper.runTimedTask(TAG + "分享SDK初始化", ShareHelper::init);
            LaunchSpeedHelper.runTimedTask(TAG+"fastH5配置",()-> ImageCacheInitializer.init(AppContext.getContext()));
        }
    }
}
