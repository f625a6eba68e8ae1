/*
 * Supplies the shared configuration for RequestApi and for any service interface created through
 * createApi. Its headers carry a client id, default and located area ids and types, network type,
 * brand and model. Its parameters add first-open time, first install version, cumulative active
 * days and privacy state to the app, OS, package and channel set, and bodies are encrypted with
 * RequestEncryptor.
 */
package app.request;

import app.base.BaseApplication;
import app.core.http.ApiClientFactory;
import app.util.AppContext;
import app.util.AppPackageUtils;
import app.util.NetworkUtils;
import user.area.store.LocationAreaRepository;
import app.config.AppConfigManager;
import app.module.crypto.RequestEncryptor;
import app.util.DeviceIdHelper;
import app.util.UserActivityTracker;

import android.os.Build;

import com.zalrevio.data.remote.RequestApi;
import com.zalrevio.privacy.PrivacyStateManager;

import java.util.HashMap;
import java.util.Map;

public class RequestApiProvider {

    /**
     * Public and non-final, so other code can read or replace the config that later createApi
     * calls use.
     */
    public static ApiClientFactory.CommonApiConfig requestParamsProvider = new ApiClientFactory.CommonApiConfig() {
        @Override
        public Map<String, String> getHeaders() {
            // Rebuilt on each call, so values such as the network type match the current state.
            Map<String, String> headers = new HashMap<>();
            headers.put("cid", DeviceIdHelper.getWlbUid(AppContext.getContext(), null));
            headers.put("dc", LocationAreaRepository.getInstance().getDefaultNetAreaId());
            headers.put("dc_type", LocationAreaRepository.getInstance().getDefaultNetAreaType());
            headers.put("loc_id", LocationAreaRepository.getInstance().getLocationCityNetAreaId());
            headers.put("loc_type", LocationAreaRepository.getInstance().getLocationCityAreaType());
            // The numeric network type is sent as its decimal string.
            headers.put("net", String.valueOf(NetworkUtils.getNetworkType(AppContext.getContext())));
            headers.put("brand", Build.BRAND);
            headers.put("model", Build.MODEL);
            return headers;
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> params = new HashMap<>();
            params.put("app_version", AppPackageUtils.getVersionCodeString());
            params.put("user_version", AppPackageUtils.getVersionName());
            params.put("version", AppPackageUtils.getVersionName());
            params.put("base_app_version", AppPackageUtils.getVersionCodeString());
            params.put("base_user_version", AppPackageUtils.getVersionName());
            params.put("osv", Build.VERSION.RELEASE + "");
            params.put("os", "Android");
            params.put("cal_channel", AppPackageUtils.getChannel(AppContext.getContext()));
            params.put("channel", AppPackageUtils.getChannel(AppContext.getContext()));
            params.put("pkgname", AppPackageUtils.getPackageName2(AppContext.getContext()));
            params.put("packageName", AppPackageUtils.getPackageName2(AppContext.getContext()));
            params.put("firstOpenTime", String.valueOf(UserActivityTracker.getFirstOpenTime()));
            params.put("firstInstallVersion", UserActivityTracker.getFirstInstallVersionName());
            params.put("cumulativeActiveDays", String.valueOf(UserActivityTracker.getCumulativeActiveDays()));
            // Sends the name of the current privacy state enum constant.
            params.put("privacyState", PrivacyStateManager.getPrivacyState().name());
            params.put("publicThroughParams", AppConfigManager.getInstance().getAppConfig().getPublicThroughParams());
            return params;
        }

        @Override
        public byte[] encodeBody(String body) {
            return RequestEncryptor.encrypt(body);
        }
    };

    public static RequestApi getRequestApi() {
        // DeviceInfoReporter calls this to send device information.
        return createApi(RequestApi.class);
    }

    public static <T> T createApi(Class<? extends T> clz) {
        // Uses the application instance from BaseApplication, whereas NonUserApiProvider passes
        // AppContext's context.
        return ApiClientFactory.createService(BaseApplication.getApplication(), requestParamsProvider, clz);
    }
}
