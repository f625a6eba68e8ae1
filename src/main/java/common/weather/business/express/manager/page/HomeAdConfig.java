package common.weather.business.express.manager.page;

import app.weather.cloud.express.manager.config.LifeIndexAdConfig;

/**
 * The feed ad below the life index module on the home page (slot
 * "expressAdWeatherBelowLivingIndex").
 */
public class HomeAdConfig extends LifeIndexAdConfig {
}
