/*
 * Creates the NonUserPermissionRequestApi service with common parameters for app version, OS,
 * package, channel and pass-through values, and with request bodies encrypted by RequestEncryptor.
 * Unlike RequestApiProvider, it adds no headers and sends none of the device, location, activity
 * or privacy values.
 */
package app.request;

import app.core.http.ApiClientFactory;
import app.util.AppContext;
import app.util.AppPackageUtils;
import app.config.AppConfigManager;
import app.module.crypto.RequestEncryptor;

import android.os.Build;

import androidx.annotation.Nullable;

import com.zalrevio.data.remote.NonUserPermissionRequestApi;

import java.util.HashMap;
import java.util.Map;

public class NonUserApiProvider {
    private static ApiClientFactory.CommonApiConfig requestParamsProvider = new ApiClientFactory.CommonApiConfig() {
        @Override
        @Nullable
        public Map<String, String> getParams() {
            // Built fresh on every call, so values reflect the state at that moment; several keys
            // repeat one value under two names, such as pkgname and packageName.
            Map<String, String> params = new HashMap<>();
            params.put("app_version", AppPackageUtils.getVersionCodeString());
            params.put("user_version", AppPackageUtils.getVersionName());
            params.put("version", AppPackageUtils.getVersionName());
            params.put("base_app_version", AppPackageUtils.getVersionCodeString());
            params.put("base_user_version", AppPackageUtils.getVersionName());
            params.put("osv", Build.VERSION.RELEASE + "");
            params.put("os", "Android");
            params.put("pkgname", AppPackageUtils.getPackageName2(AppContext.getContext()));
            params.put("packageName", AppPackageUtils.getPackageName2(AppContext.getContext()));
            params.put("cal_channel", AppPackageUtils.getChannel(AppContext.getContext()));
            params.put("channel", AppPackageUtils.getChannel(AppContext.getContext()));
            params.put("publicThroughParams", AppConfigManager.getInstance().getAppConfig().getPublicThroughParams());
            return params;
        }

        @Override
        public byte[] encodeBody(String body) {
            return RequestEncryptor.encrypt(body);
        }

        @Override
        public @Nullable Map<String, String> getHeaders() {
            // Supplies no headers for this service.
            return null;
        }
    };

    public static NonUserPermissionRequestApi getNonUserApi() {
        // Asks the factory for a service on each call, passing AppContext's context.
        return ApiClientFactory.createService(AppContext.getContext(), requestParamsProvider, NonUserPermissionRequestApi.class);
    }
}
