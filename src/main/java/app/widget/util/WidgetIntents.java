/*
 * Builds the intents that widget code uses. One opens the main screen through a class name
 * resolved at run time. One is a broadcast to WidgetProcessReceiver that carries the clicked
 * widget's id and an action chosen by operate type. The last starts a settings alert screen picked
 * by widget type.
 */
package app.widget.util;

import app.util.AppContext;
import app.util.AppPackageUtils;
import app.util.StringUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalrevio.widget.activity.Widget4X1ClockVoiceAlertActivity;
import com.zalrevio.widget.activity.WidgetSettingAlertActivity;
import com.zalrevio.widget.receiver.WidgetProcessReceiver;

public class WidgetIntents {
    public static final String MAIN_ACTIVITY_CLASS_NAME = "com.zalrevio.activity.NewMainActivity";
    /**
     * Built once in the static initializer from the application context's package name, so
     * AppContext.getContext() must already return a usable context when WidgetIntents is first
     * touched.
     */
    public static final String FIFTEEN_DAYS_DETAIL_URL = "app://" + AppPackageUtils.getPackageName2(AppContext.getContext()) + "/ar/activity/fifteenDaysDetail";
    public static final String DEEPLINK_TYPE = "deeplink";
    public static final String WEBVIEW_TYPE = "webview";


    public static Intent createMainActivityIntent(Context context) {
        Intent mainIntent = null;
        try {
            // The class is loaded by name rather than by a class literal; if it cannot be found
            // the stack trace is printed and null is returned, so callers must check for null.
            mainIntent = new Intent(context, Class.forName(MAIN_ACTIVITY_CLASS_NAME));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return mainIntent;
    }

    /**
     * Broadcast intent for a widget click: operate type 0 refreshes, 1 plays the voice broadcast.
     */
    public static Intent createWidgetIntent(Context context, int widgetId, int widgetOperateType) {
        Intent intent = new Intent(context, WidgetProcessReceiver.class);
        intent.putExtra("widget_refresh_click_position", widgetId);
        // Any operate type other than 0 or 1 leaves the intent with no action, though it still
        // carries the widget id extra.
        if (widgetOperateType == 0) {
            intent.setAction("com.zalrevio.widget.refresh");
        } else if (widgetOperateType == 1) {
            intent.setAction("com.zalrevio.widget.PLAY_VOICE");
        }
        return intent;
    }

    public static void startWidgetSettingAlert(Activity activity, String widgetType) {
        // Returns without starting anything when the activity is null or StringUtils.isNotEmpty
        // rejects the type.
        if (activity == null || !StringUtils.isNotEmpty(widgetType)) {
            return;
        }
        Class clazz = WidgetSettingAlertActivity.class;
        // The clock voice widget has its own alert screen
        if (TextUtils.equals(widgetType, "Widget4x1ClockVoice")) {
            clazz = Widget4X1ClockVoiceAlertActivity.class;
        }
        Intent intent = new Intent(activity, clazz);
        // Whichever screen is chosen receives the widget type under the extra "WIDGET_STYLE".
        intent.putExtra("WIDGET_STYLE", widgetType);
        activity.startActivity(intent);
    }
}
