package app.bootstrap;

import app.config.AppKeys;
import app.util.AppPackageUtils;

import android.app.Application;
import android.content.Context;

import com.jaltetor.upgradecore.manager.UpgradeManager;

/**
 * App side of the upgrade SDK (com.jaltetor.upgradecore): its init with the app's key and channel,
 * the update checks, and whether the last check found a newer version (the "new" marks of the
 * settings and about pages).
 */
public class UpgradeHelper {

    private static volatile boolean updateNeeded;

    public static void init(Context context) {
        Application application = (Application) context.getApplicationContext();
        UpgradeManager.init(application, AppKeys.getUpgradeAppKey(), AppPackageUtils.getChannel(application));
    }

    /**
     * Checks without any prompt, only to learn whether a newer version exists.
     */
    public static void checkUpdateSilently(Application application) {
        UpgradeManager.checkUpdate(application, false, true, hasNewVersion -> updateNeeded = hasNewVersion);
    }

    /**
     * manual: asked for by the user (about page, web page), so the SDK also tells when the app is
     * already up to date.
     */
    public static void checkUpdate(Application application, boolean manual) {
        UpgradeManager.checkUpdate(application, manual, false, hasNewVersion -> updateNeeded = hasNewVersion);
    }

    public static boolean isUpdateNeeded() {
        return updateNeeded;
    }
}
