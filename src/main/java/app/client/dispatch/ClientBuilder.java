/*
 * Collects the settings for one statistics client through chainable setters and passes them to
 * ClientManager. ClientManager returns an existing client for the same project name or creates a
 * new one. Both build() and ClientManager.getOrCreate call isValid, so an incomplete builder
 * yields null instead of a client.
 */
package app.client.dispatch;

import app.common.info.StringUtils;
import app.common.info.TagLogger;

import android.content.Context;

import com.galdetix.bigdatalog.log2345.ILog2345Client;

public class ClientBuilder {

    private static final String TAG = "ClientBuilder";

    public Context context;
    public String projectName;
    public String appKey;
    public String deviceId;
    public int versionCode;
    public String channel;
    public String versionName;

    /**
     * Prefers the application context when one exists, so a client kept in ClientManager's static
     * maps does not hold on to a short-lived context such as an Activity.
     */
    public ClientBuilder(Context context) {
        if (context.getApplicationContext() != null) {
            this.context = context.getApplicationContext();
        } else {
            this.context = context;
        }
    }

    public ClientBuilder setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public ILog2345Client build() {
        if (!isValid()) {
            return null;
        }
        return ClientManager.getOrCreate(this);
    }

    public ClientBuilder setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    /**
     * Fails when the context is null, when any of project name, app key, version name or channel
     * is empty, or when the version code is exactly 0. The device ID is not checked and may stay
     * null. A version code of -1 passes.
     */
    public boolean isValid() {
        if (context == null || StringUtils.isAnyEmpty(projectName, appKey, versionName, channel) || versionCode == 0) {
            TagLogger.getLogger(TAG).error("参数不合法： context=%s, projectName=%s, appKey=%s, versionName=%s, versionCode=%s",
                    context, projectName, appKey, versionName, versionCode);
            return false;
        }
        return true;
    }

    public ClientBuilder setProjectName(String projectName) {
        this.projectName = projectName;
        return this;
    }

    public ClientBuilder setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public ClientBuilder setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public ClientBuilder setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }
}
