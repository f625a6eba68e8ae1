/*
 * Reports widget events to statistics as an action, type, page name, position and three free
 * columns. sendEvent chooses how the event leaves the process. The helper methods fix action
 * "click", "show" or "add", with type and page "widget".
 */
package app.widget.util;

import statistics.EventBuilder;
import statistics.StatisticsService;
import app.util.AppContext;
import app.util.ProcessUtils;

import com.zalrevio.widget.receiver.WidgetMainProcessReceiver;

public class WidgetStatistics {

    /**
     * Sends the event directly in the main process, otherwise forwards it to the main process.
     */
    public static void sendEvent(String action, String type, String pageName, String position, String column1, String column2, String column3) {
        // The check uses the package name to decide whether the current process is the main one.
        boolean isMainProcess = ProcessUtils.isMainProcess(AppContext.getContext().getPackageName());
        if (isMainProcess) {
            EventBuilder eventBuilder = new EventBuilder();
            StatisticsService.send(eventBuilder.setAction(action)
                    .setType(type)
                    .setPageName(pageName)
                    .setPosition(position)
                    .setColumn1(column1)
                    .setColumn2(column2)
                    .setColumn3(column3));
        } else {
            // Outside the main process, the same seven arguments are passed unchanged to
            // WidgetMainProcessReceiver.sendStatistics instead of building the event here.
            WidgetMainProcessReceiver.sendStatistics(action, type, pageName, position, column1, column2, column3);
        }
    }

    public static void sendClickEvent(String position, String widgetTypeDesc, String column2, String column3) {
        sendEvent("click", "widget", "widget", position, widgetTypeDesc, column2, column3);
    }

    public static void sendDefaultClickEvent() {
        // A bare click with position and all three columns null.
        sendEvent("click", "widget", "widget", null, null, null, null);
    }

    public static void sendShowEvent(String widgetTypeDesc) {
        // Show and add events carry the widget type description in column1 and leave position
        // null.
        sendEvent("show", "widget", "widget", null, widgetTypeDesc, null, null);
    }

    public static void sendAddEvent(String widgetTypeDesc) {
        sendEvent("add", "widget", "widget", null, widgetTypeDesc, null, null);
    }

}
