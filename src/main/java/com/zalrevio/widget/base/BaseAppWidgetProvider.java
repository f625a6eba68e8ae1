package com.zalrevio.widget.base;

import android.appwidget.AppWidgetProvider;

/**
 * The root of the app's widget providers. Registered on its own as well, as the receiver of the
 * launcher's "widget pinned" callback (WidgetAddManager); a placed widget then reports itself
 * through its own provider's onEnabled / onUpdate.
 */
public class BaseAppWidgetProvider extends AppWidgetProvider {
}
