package app.util;

import android.util.Pair;

import app.base.BaseApplication;
import app.core.http.ApiClientFactory;
import app.log.WlbLogger;
import app.request.RequestApiProvider;

import com.melvinex.core.ModuleBridge;
import com.zalrevio.component.okserver.download.DownloaderUtil;
import com.zalrevio.privacy.PrivacyStateManager;

/**
 * The weather app's ModuleBridge.
 */
public class AppModuleBridge implements ModuleBridge {
    /**
     * Manifest meta-data naming a channel that overrides the packed one.
     */
    private static final String META_FORCE_CHANNEL = "FORCE_CHANNEL";

    private static volatile AppModuleBridge instance;

    private AppModuleBridge() {
    }

    public static AppModuleBridge getInstance() {
        if (instance == null) {
            synchronized (AppModuleBridge.class) {
                if (instance == null) {
                    instance = new AppModuleBridge();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean isAgreePolicy() {
        return PrivacyStateManager.isPrivacyAgreed();
    }

    /**
     * The headers, parameters and body encryption of the user requests.
     */
    @Override
    public ApiClientFactory.CommonApiConfig getCommonApiConfig() {
        return RequestApiProvider.requestParamsProvider;
    }

    @Override
    public String getForceChannel() {
        return AppPackageUtils.getMetaDataValue(BaseApplication.getApplication(), META_FORCE_CHANNEL);
    }

    /**
     * The app carries no Umeng network (efs) monitor, so requests get no extra listener.
     */
    @Override
    public Pair getUmengEfsNet() {
        return null;
    }

    @Override
    public void download(String url, String destDirPath, String destFileName) {
        DownloaderUtil.download(url, destDirPath, destFileName);
    }

    @Override
    public void reportError(String type, String message) {
        WlbLogger.logError(type, message);
    }
}
