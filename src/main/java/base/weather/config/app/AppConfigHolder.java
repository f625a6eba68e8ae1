package base.weather.config.app;

import app.config.AppConfigManager;

import com.zalrevio.midware.config.DTOAppConfig;

/**
 * Static access to the app config kept in memory by AppConfigManager.
 */
public class AppConfigHolder {

    private AppConfigHolder() {
    }

    /**
     * The current app config, loaded from storage when none is in memory.
     */
    public static DTOAppConfig get() {
        return AppConfigManager.getInstance().getAppConfig();
    }

    /**
     * Drops the in-memory config, so the next use reloads it and the next foreground change
     * requests it again (see AppConfigManager.reset).
     */
    public static void release() {
        AppConfigManager.getInstance().reset();
    }
}
