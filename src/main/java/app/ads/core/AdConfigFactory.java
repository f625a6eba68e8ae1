/*
 * Picks one ad-id config from the running app's package name and keeps it for reuse. getInstance
 * builds the config on its first call through createConfig, which reads the package name from
 * AppContext, and then returns that same object on every later call.
 */
package app.ads.core;

import app.ads.core.config.BigWordAdConfig;
import app.ads.core.config.ForecastNetAdConfig;
import app.ads.core.config.ForecastNetBaAdConfig;
import app.ads.core.config.GuangdongAdConfig;
import app.ads.core.config.JiriAdConfig;
import app.ads.core.config.TianqiWangAdConfig;
import app.ads.core.config.TianqiYubaoAdConfig;
import app.ads.core.config.WeatherCyhlAdConfig;
import app.ads.core.config.WeatherDayAdConfig;
import app.ads.core.config.WeatherFzAdConfig;

import app.util.AppContext;

import com.talrelin.ads.config.IConfig;

public class AdConfigFactory {

    /**
     * Set once by getInstance and never reset, so the choice made on the first call holds for the
     * rest of the process.
     */
    private static IConfig instance;

    private static IConfig createConfig() {
        // Each listed package gets its own config. Any package not listed falls through to the
        // same config as "com.zalrevio".
        switch (AppContext.getContext().getPackageName()) {
            case "com.tianqiyubao2345":
                return new TianqiYubaoAdConfig();
            case "com.weatherfz2345":
                return new WeatherFzAdConfig();
            case "com.weathercyhl":
                return new WeatherCyhlAdConfig();
            case "com.jiritqwhite":
                return new JiriAdConfig();
            case "com.weatherday":
                return new WeatherDayAdConfig();
            case "com.weatherforecastnet":
                return new ForecastNetAdConfig();
            case "com.weatherbigword":
                return new BigWordAdConfig();
            case "com.guangdongweather":
                return new GuangdongAdConfig();
            case "com.weatherforecastnetba":
                return new ForecastNetBaAdConfig();
            case "com.zalrevio":
            default:
                return new TianqiWangAdConfig();
        }
    }

    /**
     * Synchronized so that two threads making the first call together cannot each build a config.
     * createConfig reads the package name from AppContext's context, so that context has to be
     * available by the first call.
     */
    public static synchronized IConfig getInstance() {
        if (instance == null) {
            instance = createConfig();
        }
        return instance;
    }

}
