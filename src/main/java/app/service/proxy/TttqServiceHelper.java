/*
 * Static facade that caches an ITttqService obtained from ARouter on first use and forwards calls
 * to it. When the lookup fails, the collection getters and getIpGuideView return null, getPiggCode
 * returns 0 and resetPigg does nothing, so callers must handle those results.
 */
package app.service.proxy;

import app.base.BaseApplication;
import app.util.AppContext;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalrevio.module.ITttqService;

import java.util.List;
import java.util.Set;

public class TttqServiceHelper {
    private static ITttqService service;

    /**
     * A failure is printed and leaves the cache null, so every later call repeats the ARouter
     * lookup.
     */
    private static ITttqService getTttqService() {
        if (service == null) {
            try {
                ARouter.init(BaseApplication.getApplication());
                service = ARouter.getInstance().navigation(ITttqService.class);
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }
        return service;
    }

    public static Set<Class<? extends Activity>> getWlbActivityBlackList() {
        ITttqService service = getTttqService();
        // Null here means the service is unavailable, not that the set is empty.
        return service == null ? null : service.getWlbActivityBlackList();
    }

    public static void resetPigg() {
        ITttqService service = getTttqService();
        if (service != null) {
            service.resetPigg();
        }
    }

    public static View getIpGuideView(Activity activity) {
        ITttqService service = getTttqService();
        if (service != null) {
            return service.getIpGuideView(activity);
        }
        return null;
    }

    public static int getPiggCode() {
        ITttqService service = getTttqService();
        if (service != null) {
            return service.getPiggCode();
        }
        return 0;
    }

    public static List<String> getIgnoreActivityNames() {
        ITttqService service = getTttqService();
        return service == null ? null : service.getIgnoreActivityNames();
    }
}
