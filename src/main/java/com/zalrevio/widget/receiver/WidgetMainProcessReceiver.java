/*
 * Relays a widget statistics event through a broadcast. sendStatistics packs seven event fields
 * into extras of an intent addressed to this receiver class. onReceive unpacks them, sends the
 * event to StatisticsService and then lets WidgetAddManager report a pending pin request as
 * successful. The action string and extra keys must match on both sides, since onReceive ignores
 * any other action.
 */
package com.zalrevio.widget.receiver;

import statistics.EventBuilder;
import statistics.StatisticsService;
import app.util.AppContext;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melvinex.core.utils.Trace;
import com.zalrevio.widget.remote.WidgetAddManager;

/**
 * 处理WidgetProvider 在主进程中的发送最终事件的广播
 */
public class WidgetMainProcessReceiver extends BroadcastReceiver {
    private static final String TAG = "WidgetMainProcessReceiver";


    /**
     * Any argument may be null, and a missing extra reads back as null in onReceive. The intent
     * names this class as its component, so it is delivered to this receiver.
     */
    public static void sendStatistics(String action, String type, String pageName, String position, String column1, String column2, String column3) {
        Intent intent = new Intent(AppContext.getContext(), WidgetMainProcessReceiver.class);
        intent.setAction("com.zalrevio.widget.statistics");
        intent.putExtra("statistics_action", action);
        intent.putExtra("statistics_type", type);
        intent.putExtra("statistics_page_name", pageName);
        intent.putExtra("statistics_position", position);
        intent.putExtra("statistics_column1", column1);
        intent.putExtra("statistics_column2", column2);
        intent.putExtra("statistics_column3", column3);
        AppContext.getContext().sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing context, intent or action ends handling here, which also keeps a null action
        // out of the string switch below, where it would throw.
        if (context == null || intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }

        Trace.info("WidgetMainProcessReceiver", "action is --> " + intent.getAction());

        switch (intent.getAction()) {
            case "com.zalrevio.widget.statistics":
                String action = intent.getStringExtra("statistics_action");
                String type = intent.getStringExtra("statistics_type");
                String pageName = intent.getStringExtra("statistics_page_name");
                String position = intent.getStringExtra("statistics_position");
                String column1 = intent.getStringExtra("statistics_column1");
                String column2 = intent.getStringExtra("statistics_column2");
                String column3 = intent.getStringExtra("statistics_column3");
                StatisticsService.send(new EventBuilder()
                        .setAction(action)
                        .setType(type)
                        .setPageName(pageName)
                        .setPosition(position)
                        .setColumn1(column1)
                        .setColumn2(column2)
                        .setColumn3(column3));
                // column1 is handed on as the widget type description. Each statistics broadcast
                // reaches this call whatever its content, so any of them can complete a pending
                // pin request and trigger its success event.
                WidgetAddManager.reportRequestSuccess(column1);
                break;
            default:
                break;
        }
    }
}
