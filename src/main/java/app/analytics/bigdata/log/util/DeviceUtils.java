package app.analytics.bigdata.log.util;

import app.common.info.DeviceInfo;

/**
 * The big-data log's name for app.common.info.DeviceInfo: the device id getters (getImei, getMac,
 * getAndroidId, ...) are DeviceInfo's own.
 */
public class DeviceUtils extends DeviceInfo {
}
