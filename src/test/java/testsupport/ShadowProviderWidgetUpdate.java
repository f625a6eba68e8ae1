package testsupport;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Robolectric's AppWidgetManager shadow lacks updateAppWidget(ComponentName, RemoteViews), the
 * form the app's widgets use; as on a device, it updates every placed widget of that provider.
 */
@Implements(AppWidgetManager.class)
public class ShadowProviderWidgetUpdate extends ShadowAppWidgetManager {

    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        updateAppWidget(getAppWidgetIds(provider), views);
    }
}
