/*
 * Asks AppWidgetManager which of this app's widget providers have instances placed, and starts
 * initialization only for the placed ones. WidgetTypes maps type keys to provider classes.
 * hasWidgetInstances is the check the other methods build on. TQPlatform flags gate which groups
 * of widgets updateAllWidgets considers.
 */
package app.widget.util;

import app.util.AppContext;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.os.Build;
import android.text.TextUtils;

import com.melvinex.core.platform.TQPlatform;
import com.zalrevio.widget.WeatherWidget;
import com.zalrevio.widget.WeatherWidget2;
import com.zalrevio.widget.WeatherWidget4x1ClockVoice;
import com.zalrevio.widget.WeatherWidget4x2Advice;
import com.zalrevio.widget.WeatherWidget4x2Areas;
import com.zalrevio.widget.WeatherWidget4x2Assistant;
import com.zalrevio.widget.WeatherWidget4x2ColorClock;
import com.zalrevio.widget.WeatherWidget4x2ColorTemp;
import com.zalrevio.widget.WeatherWidget4x2TodayCenter;
import com.zalrevio.widget.WeatherWidget4x2TodayLeft;
import com.zalrevio.widget.WeatherWidget4x2TodayVoice;
import com.zalrevio.widget.WeatherWidget4x2Tools;
import com.zalrevio.widget.WeatherWidget4x3;
import com.zalrevio.widget.WeatherWidget4x4Wish;

public class WidgetProviderHelper {


    /**
     * Checks every widget type and stops at the first one that has instances;
     * hasAnyCompatibleWidget is the same scan limited to the setting widget types.
     */
    public static boolean hasAnyWidget() {
        for (String widgetKey : WidgetTypes.getAllWidgetTypes()) {
            if (hasWidgetInstances(widgetKey)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasAnyCompatibleWidget() {
        for (String widgetKey : WidgetTypes.getSettingWidgetTypes()) {
            if (hasWidgetInstances(widgetKey)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether at least one instance of the given widget type is placed on the home screen.
     */
    public static boolean hasWidgetInstances(String providerKey) {
        // A key that WidgetTypes cannot map to a provider class counts as not placed.
        Class widgetClass = WidgetTypes.getWidgetClass(providerKey);
        if (widgetClass == null) {
            return false;
        }
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(AppContext.getContext());
            // Pairing the application context with the provider class restricts the query to this
            // app's instances of that one provider.
            int[] widgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(AppContext.getContext(), widgetClass));
            if (widgetIds != null) {
                return widgetIds.length > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A type counts as known only if it appears among the setting widget types; a null or empty
     * key is rejected first.
     */
    public static boolean isKnownWidgetType(String providerKey) {
        if (TextUtils.isEmpty(providerKey)) {
            return false;
        }
        return WidgetTypes.getSettingWidgetTypes().contains(providerKey);
    }

    public static boolean isPinWidgetSupported() {
        // Pin requests exist only from Android O (API 26); older versions, a null manager and any
        // exception all give false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(AppContext.getContext());
                if (appWidgetManager != null) {
                    return appWidgetManager.isRequestPinAppWidgetSupported();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Calls initializeOnce on the singleton of each widget type that has placed instances; types
     * with no instances are never touched.
     */
    public static void updateAllWidgets() {
        if (hasWidgetInstances("Widget4x1")) {
            WeatherWidget.getInstance().initializeOnce();
        }
        if (hasWidgetInstances("Widget4x2Clock")) {
            WeatherWidget2.getInstance().initializeOnce();
        }
        if (hasWidgetInstances("Widget4x2Areas")) {
            WeatherWidget4x2Areas.getInstance().initializeOnce();
        }
        if (hasWidgetInstances("Widget4x3")) {
            WeatherWidget4x3.getInstance().initializeOnce();
        }
        if (hasWidgetInstances("Widget4x2Assistant")) {
            WeatherWidget4x2Assistant.getInstance().initializeOnce();
        }
        if (hasWidgetInstances("Widget4x2Advice")) {
            WeatherWidget4x2Advice.getInstance().initializeOnce();
        }

        // The styled widgets are checked only when TQPlatform reports support for them, so their
        // instances are ignored on other platforms.
        if (TQPlatform.supportsStyledWidgets()) {
            if (hasWidgetInstances("Widget4x2ColorClock")) {
                WeatherWidget4x2ColorClock.getInstance().initializeOnce();
            }
            if (hasWidgetInstances("Widget4x2ColorTemp")) {
                WeatherWidget4x2ColorTemp.getInstance().initializeOnce();
            }
            if (hasWidgetInstances("Widget4x2TodayLeft")) {
                WeatherWidget4x2TodayLeft.getInstance().initializeOnce();
            }
            if (hasWidgetInstances("Widget4x2TodayCenter")) {
                WeatherWidget4x2TodayCenter.getInstance().initializeOnce();
            }
            if (hasWidgetInstances("Widget4x2TodayVoice")) {
                WeatherWidget4x2TodayVoice.getInstance().initializeOnce();
            }
        }
        // The extended group follows the same rule and is gated by its own platform flag.
        if (TQPlatform.supportsExtendedWidgets()) {
            if (hasWidgetInstances("Widget4x1ClockVoice")) {
                WeatherWidget4x1ClockVoice.getInstance().initializeOnce();
            }
            if (hasWidgetInstances("Widget4x4Wish")) {
                WeatherWidget4x4Wish.getInstance().initializeOnce();
            }
            if (hasWidgetInstances("Widget4x2Tools")) {
                WeatherWidget4x2Tools.getInstance().initializeOnce();
            }
        }
    }
}
