/*
 * Implements the host bridge by handing host-side pieces to the shared ad layer. The view
 * factories delegate to SdkUtil, the listener and setting bridges are created anew on each call,
 * and the load manager factory is the shared AdManagerFactory instance. Login state is returned as
 * a small JSON string, and the statistics manager is created on first use and then reused.
 */
package com.zalbevan.shell;

import ads.sdk.bridge.AdManagerFactory;
import ads.sdk.bridge.log.SplashLog;
import ads.sdk.bridge.LoadListenerBridge;
import ads.sdk.bridge.LoginManager;
import ads.sdk.bridge.SdkConfig;
import ads.sdk.bridge.SettingBridgeImpl;
import app.statistic.WlbStatisticManager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalbevan.common.annotation.NotProguard;
import com.zalbevan.common.util.SdkUtil;
import com.zalbevan.protocol.IBizHostBridge;
import com.zalbevan.protocol.ICloudSdkConfig;
import com.zalbevan.protocol.core.ICloudLoadManagerFactory;
import com.zalbevan.protocol.sdk.listener.ILoadListenerBridge;
import com.zalbevan.protocol.sdk.setting.ISettingBridge;
import com.zalbevan.protocol.statistic.IBizWlb;
import com.zalbevan.shell.sdk.exsplash.ExSplashBroadcastReceiver;

import org.json.JSONObject;

@NotProguard
public class ShellHostBridge implements IBizHostBridge {
    private IBizWlb mBizWlb;
    /**
     * Held as the protocol interface and returned unchanged by getSdkConfig.
     */
    private final ICloudSdkConfig config;

    public ShellHostBridge(SdkConfig config) {
        this.config = config;
    }

    @Override
    public ViewGroup createGdtContainer(Context context) {
        return SdkUtil.createGdtContainer(context);
    }

    @Override
    public View createThirdCustomView(Context context, String path) {
        return SdkUtil.createThirdCustomView(context, path);
    }

    @Override
    public ILoadListenerBridge getLoadListenerBridge() {
        // A new bridge is returned on every call; nothing is cached.
        return new LoadListenerBridge();
    }

    @Override
    public ICloudLoadManagerFactory getLoadManagerFactory() {
        return AdManagerFactory.getInstance();
    }
    @Override
    public String getLoginCache() {
        // Gives e.g. {"passId":"u1","isTourist":false} for a logged-in account "u1", where
        // isTourist is the negation of isLoggedIn. The result is an empty string when there is no
        // login state or a put throws.
        LoginManager.LoginState loginState = LoginManager.getLoginState();
        if (loginState != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("passId", loginState.getAccount());
                jsonObject.put("isTourist", !loginState.isLoggedIn());
                return jsonObject.toString();
            } catch (Exception e) {
                SplashLog.error(e);
            }
        }
        return "";
    }

    @Override
    public ICloudSdkConfig getSdkConfig() {
        return config;
    }

    @Override
    public ISettingBridge getSettingBridge() {
        return new SettingBridgeImpl();
    }

    @Override
    public IBizWlb getWlb() {
        // The first call creates the manager, and later calls return that same instance.
        if (mBizWlb == null) {
            mBizWlb = new WlbStatisticManager();
        }
        return mBizWlb;
    }

    @Override
    public Boolean isExSplashDisplayed() {
        // Reads the receiver's static flag at call time.
        return ExSplashBroadcastReceiver.exSplashShown;
    }
}
