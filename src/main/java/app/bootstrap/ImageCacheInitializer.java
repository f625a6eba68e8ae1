package app.bootstrap;

import app.startup.MainAppDelegate;

import android.app.Application;
import android.content.Context;
import android.webkit.WebView;

import com.galdetix.lornenor.FastWebViewCreator;

import lornenor.webkit.internal.WebConfig;
import lornenor.webkit.internal.WebViewManager;

/**
 * The "fastH5" setup: starts the web resource cache and offline packages (lornenor.webkit) with
 * the app's WebView creator.
 */
public class ImageCacheInitializer {

    /**
     * The WebView pool is filled inside WebViewManager.initialize, and WebViews are made on the
     * main thread, so the init is posted there whichever thread calls.
     */
    public static void init(Context context) {
        final Context appContext = context.getApplicationContext();
        final WebConfig config = new WebConfig.Builder()
                // the offline packages under assets (ConfigManager.getCacheUrlList reads this list)
                .setTrustedHosts("h5")
                .setBlockedHosts()
                .setCacheEnabled(true)
                .setCreator(new FastWebViewCreator() {
                    @Override
                    public WebView create(Context context) {
                        return new WebView(context);
                    }
                })
                .build();
        MainAppDelegate.mainHandler.post(() -> WebViewManager.initialize(appContext, config));
    }

    public static void initImageCache(Application application) {
        init(application);
    }
}
