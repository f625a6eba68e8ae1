package common.weather.business.express.manager.style;

import app.weather.cloud.express.manager.view.DefaultAdViewConfig;

/**
 * The default style of a feed ad below a page module (see DefaultAdViewConfig).
 */
public class AdViewConfig extends DefaultAdViewConfig {
}
