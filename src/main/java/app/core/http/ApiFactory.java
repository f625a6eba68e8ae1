/*
 * Reads the shared API config from the module bridge when one exists, otherwise uses null, and
 * hands it with the application context to ApiClientFactory.createService, which returns the
 * cached service per interface class.
 */
package app.core.http;

import app.base.BaseApplication;
import app.util.AppContext;

import com.melvinex.core.ModuleBridge;

public class ApiFactory {
    /**
     * 创建Api
     * @param clz Api接口类
     * @param <T> Api接口类
     * @return Api接口对象
     */
    public static <T> T create(Class<? extends T> clz) {
        ModuleBridge moduleBridge = BaseApplication.getInstance().getModuleBridge();
        ApiClientFactory.CommonApiConfig apiConfig = null;
        if (moduleBridge != null) {
            apiConfig = moduleBridge.getCommonApiConfig();
        }
        return ApiClientFactory.createService(AppContext.getContext(), apiConfig, clz);
    }
}
