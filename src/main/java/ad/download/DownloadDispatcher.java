/*
 * Builds launch handlers from two launch-type codes plus a default, and asks each in turn through
 * canHandle whether it takes the download config, stopping at the first that does.
 */
package ad.download;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.core.launch.LaunchHandler;

import sdk.support.util.AppLifecycle;

import java.util.HashSet;
import java.util.LinkedHashSet;

/**
 * 按顺序尝试各启动方式，任一成功即返回
 */
public class DownloadDispatcher {
    @NonNull
    private static LaunchHandler createHandler(@NonNull int launchType) {
        switch (launchType) {
            case 3:
                return new MarketLauncher(launchType);
            case 4:
                return new MultiBrowserHandler(launchType);
            case 5:
                return new MarketLauncher(launchType);
            case 6:
                return new BaiduSearchHandler(launchType);
            case 8:
                return new DefaultDownloadHandler(launchType);
            default:
                return new DownloadHandler(launchType);
        }
    }
    
    public static boolean dispatch(int primaryLaunch, int fallbackLaunch, @NonNull ApkDownloadConfig downloadConfig) {
        boolean result = false;
        HashSet<LaunchHandler> handlers;
        handlers = new LinkedHashSet<>();
        // Without an application context no handler is built and the result is false.
        if (AppLifecycle.getContext() == null) {
            return false;
        }
        // Codes below 3 are skipped; LinkedHashSet keeps insertion order, so the primary handler
        // is asked first, then the fallback, then the code-0 handler.
        if (primaryLaunch >= 3) {
            handlers.add(createHandler(primaryLaunch));
        }
        if (fallbackLaunch >= 3) {
            handlers.add(createHandler(fallbackLaunch));
        }
        handlers.add(createHandler(0));
        for (LaunchHandler launchHandler : handlers) {
            if (launchHandler.canHandle(downloadConfig)) {
                result = true;
                break;
            }
        }
        return result;
    }
}
