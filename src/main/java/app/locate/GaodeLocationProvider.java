/*
 * Runs one-shot AMap location requests and hands each result to the base provider's onLocated.
 * startLocating gets a client from prepareClient, whose options come from buildClientOption, then
 * arms an optional main-thread timeout and starts the client. The SDK listener calls
 * onLocationChanged, which either reports the fix or, in cloud mode 3, retries once in
 * high-accuracy mode after a failed device-sensor attempt. The locationMode field is shared state:
 * startLocating clears it for a new request, buildClientOption picks it, and a non-null value
 * there marks the retry. A result, a timeout or stopLocating each release the client, so the next
 * request builds a fresh one.
 */
package app.locate;

import app.location.core.utils.AmapLocationUtils;

import app.tracker.location.LocationResultTracker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.melvinex.core.utils.Trace;
import com.talrelin.locate.AbsLocProvider;
import com.talrelin.locate.LocateType;
import com.talrelin.locate.LocationHelper;

public class GaodeLocationProvider extends AbsLocProvider {

    public static final long MIN_TIMEOUT_MS = 1000;
    /**
     * The upper bound for every timeout here is the default scene's timeout.
     */
    private static final long MAX_TIMEOUT_MS = LocationHelper.LocationScene.DEFAULT.getTimeOut();

    private Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClient client;
    private AMapLocationMode locationMode;
    /**
     * HTTP timeout for the device-sensor first attempt in cloud mode 3; the high-accuracy retry
     * gets whatever remains of MAX_TIMEOUT_MS.
     */
    private long onlyDeviceTimeout;
    /**
     * Cloud-configured mode: 1 is device sensors, 2 is battery saving, 3 is device sensors
     * followed by a high-accuracy retry, and any other value is high accuracy.
     */
    private int cloudLocationMode;

    public GaodeLocationProvider(Context context, ResultCallback nextChainCallback, int locationMode, long onlyDeviceTimeout) {
        super(context, LocateType.GD, nextChainCallback);
        this.cloudLocationMode = locationMode;
        // Clamped into MIN_TIMEOUT_MS to MAX_TIMEOUT_MS, so 500 becomes 1000 and the mode 3 retry
        // gets at most MAX_TIMEOUT_MS minus 1000 and at least 0.
        this.onlyDeviceTimeout = Math.min(Math.max(MIN_TIMEOUT_MS, onlyDeviceTimeout), MAX_TIMEOUT_MS);
    }

    private AMapLocationClientOption buildClientOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        option.setLocationCacheEnable(true);
        option.setNeedAddress(true);

        long timeout;
        // Mode 3 splits one time budget over two attempts. A null locationMode means a new
        // request, so device sensors are used; non-null means this is the retry. With a 10000 ms
        // budget and onlyDeviceTimeout 3000, the attempts get 3000 and 7000.
        if (cloudLocationMode == 3) {

            if (locationMode == null) {
                locationMode = AMapLocationMode.Device_Sensors;
                timeout = onlyDeviceTimeout;
            } else {
                locationMode = AMapLocationMode.Hight_Accuracy;
                timeout = MAX_TIMEOUT_MS - onlyDeviceTimeout;
            }
        } else {
            timeout = MAX_TIMEOUT_MS;
            if (cloudLocationMode == 1) {
                locationMode = AMapLocationMode.Device_Sensors;
            } else if (cloudLocationMode == 2) {
                locationMode = AMapLocationMode.Battery_Saving;
            } else {
                locationMode = AMapLocationMode.Hight_Accuracy;
            }
        }
        option.setHttpTimeOut(timeout);
        option.setLocationMode(locationMode);
        Trace.d(tag, "clientOption，cloudLocationMode：" + cloudLocationMode + "，timeout：" + timeout + "，locationMode：" + locationMode.name());
        return option;
    }

    private void onTimeout(long timeout) {
        Trace.d(tag, "executeLocation fail because of timeout:" + timeout);
        reportLocationError(true);
        release();
    }

    private void onLocationChanged(String locationModeName, AMapLocation location) {
        Trace.d(tag, "onLocationChanged，locationMode:" + locationModeName + "，code:" + (location == null ? "null" : location.getErrorCode()));

        // Only a failed device-sensor attempt in mode 3 is retried, and the retry runs in
        // Hight_Accuracy, so a second failure falls through and is reported. The timeout callback
        // stays posted across the retry and covers both attempts.
        if (cloudLocationMode == 3 && locationMode == AMapLocationMode.Device_Sensors &&
                (location == null || location.getErrorCode() != 0)) {
            Trace.error(tag, "Device_Sensors fail,retry Height_Accuracy");
            // The first client must be destroyed here: prepareClient reuses any existing client,
            // which would keep the device-sensor options.
            release();
            startLocating(-1);
            return;
        }
        // Cancels the pending timeout so it cannot report an error after this result.
        handler.removeCallbacksAndMessages(null);
        LocationResultTracker.onLocationResult(location);
        onLocated(location);
        release();
    }

    /**
     * timeout < 0 :再次定位，使用原参数
     * timeout = 0 ：表示 使用默认超时参数
     * timeout > 0 ：表示 使用 execute 传递的 超时参数
     */
    @Override
    public void startLocating(long timeout) {
        // A non-negative timeout is a new request, so the previous mode is cleared and
        // buildClientOption starts from the first attempt. A value of -1 keeps the mode so that
        // the retry branch is chosen.
        if (timeout >= 0) {
            locationMode = null;
        }
        // prepareClient() creates and configures a client when none exists. An existing client is
        // kept with its current options.
        prepareClient();
        if (client == null) {
            Trace.error(tag, "executeLocation suspend，locationClient is null");
            return;
        }
        if (timeout >= 0) {
            //有超时的保护监听
            if (timeout > 0) {
                // Clamped the same way as in the constructor, so 200 becomes 1000 and a value
                // above MAX_TIMEOUT_MS becomes MAX_TIMEOUT_MS. A timeout of 0 arms no guard.
                long protectTimeout = Math.min(Math.max(MIN_TIMEOUT_MS, timeout), MAX_TIMEOUT_MS);
                Trace.d(tag, "executeLocation with timeout protect:" + protectTimeout);
                handler.postDelayed(() -> onTimeout(protectTimeout), protectTimeout);
            } else {
                Trace.d(tag, "executeLocation");
            }
            // Only new requests are reported; a retry belongs to the request that was already
            // reported.
            reportRequest();
        } else {
            Trace.d(tag, "executeLocation again");
        }
        client.startLocation();
    }

    @Override
    public String getProviderSource() {
        // Empty until a mode has been chosen for the current request.
        return (locationMode == null) ? "" : locationMode.name();
    }

    @Override
    public void stopLocating() {
        handler.removeCallbacksAndMessages(null);
        release();
        // No guard is left to deliver a response, so the next requestLocation is let through.
        isLocating = false;
    }

    private void prepareClient() {
        if (client != null) {
            //已经开始 则不重新创建
            return;
        }

        //准备开始 则先更新隐私权限
        AmapLocationUtils.updatePrivacy(context);
        try {
            client = new AMapLocationClient(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If construction threw, startLocating stops before arming a timeout or starting anything.
        if (client == null) {
            return;
        }
        client.setLocationOption(buildClientOption());
        // The mode name is captured now, so the listener logs the mode this client was built with
        // even if locationMode changes later.
        String locationModeName = locationMode.name();
        client.setLocationListener(location -> {
            onLocationChanged(locationModeName, location);
        });
    }

    @Override
    public void release() {
        // Stopping, destroying and nulling the client lets prepareClient build a fresh one next
        // time; with no client this does nothing.
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
    }
}
