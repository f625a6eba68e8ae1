/*
 * Static facade that resolves IZdbService through ARouter once and caches it; getHomeBgResId
 * forwards the weather code and night flag, and returns 0 when the service is missing.
 */
package app.service.proxy;

import app.base.BaseApplication;
import app.util.AppContext;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalrevio.module.IZdbService;

public class ZdbServiceHelper {
    private static IZdbService service;

    /**
     * A failed lookup leaves the field null, so the next call tries again.
     */
    private static IZdbService getZdbService() {
        if (service == null) {
            try {
                ARouter.init(BaseApplication.getApplication());
                service = ARouter.getInstance().navigation(IZdbService.class);
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }
        return service;
    }

    public static int getHomeBgResId(int weatherCode, boolean isNight) {
        IZdbService service = getZdbService();
        return service == null ? 0 : service.getHomeBgResId(weatherCode, isNight);
    }
}
