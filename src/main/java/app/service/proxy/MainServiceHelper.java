/*
 * Static facade over the main module's IMainService, which is fetched through ARouter on first use
 * and cached in a static field. Each forwarding method does nothing, or returns an empty string or
 * 0, when the service cannot be obtained. The weather icon lookup does not use the service; it
 * calls a static method by reflection on a named class.
 */
package app.service.proxy;

import app.base.BaseApplication;
import app.core.common.reflect.ReflectHelper;
import app.util.AppContext;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.module.IMainService;

public class MainServiceHelper {

    private static IMainService service;

    /**
     * Lazy lookup: it initialises ARouter with the application, then asks ARouter for the service.
     * A failure is printed and leaves the field null, so the next call tries again; nothing
     * synchronises concurrent first calls.
     */
    private static IMainService getMainService() {
        if (service == null) {
            try {
                ARouter.init(BaseApplication.getApplication());
                service = ARouter.getInstance().navigation(IMainService.class);
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }
        return service;
    }

    public static void switchMainFragment(int index) {
        IMainService service = getMainService();
        if (service != null) {
            service.changeMainFrag(index);
        }
    }

    public static String getBaseDirectory() {
        IMainService service = getMainService();
        if (service != null) {
            return service.getBaseDir();
        }
        return "";
    }

    public static int getWeatherIconResource(Context context, String time, int weatherCode, boolean needJudge, boolean isEvening) {
        try {
            Class<?> clazz = Class.forName("com.zalrevio.homepage.model.WeatherIconHelper");
            // The reflective result is unboxed to int, so a null result throws and is caught like
            // any other lookup or invocation failure, which gives 0.
            return (int) ReflectHelper.invokeStaticMethod(clazz,
                    "getWeatherIconResId", context, time, weatherCode, needJudge, isEvening);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static void saveLocationArea(DBMenuArea dbMenuArea) {
        IMainService service = getMainService();
        if (service != null) {
            service.insertOrUpdateArea(dbMenuArea);
        }
    }

    public static void openWidgetIntroduction(Context context) {
        IMainService service = getMainService();
        if (service != null) {
            service.goToWidgetIntroductionActivity(context);
        }
    }

    public static void showTouristsGuide(Activity activity) {
        IMainService service = getMainService();
        if (service != null) {
            service.showTouristsGuide(activity);
        }
    }
}
