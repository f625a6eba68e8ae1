/*
 * Builds EventPayload objects tagged with numeric type codes, either wrapping a JSONObject the
 * caller supplies or assembling one from fields. Null or empty required inputs return null, and
 * any exception while building is logged and also returns null. Dates and times are written as
 * separate "yyyy-MM-dd" and "HH:mm:ss" strings through SystemUtils.formatTime.
 */
package app.event;

import android.text.TextUtils;

import app.common.info.StringUtils;
import app.common.info.SystemUtils;
import app.common.info.TagLogger;
import app.util.crypto.Md5Utils;

import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

/**
 * 事件构造工厂（JsonObject类型)
 *
 */
public class EventFactory {
    private static final String TAG = "EventFactory";
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String TIME_FORMAT = "HH:mm:ss";

    /**
     * Only null is rejected; the object's contents are not checked here, and the same holds for
     * the other createTypedEvent methods.
     */
    public static EventPayload createTypedEvent11(JSONObject eventPayload) {
        if (eventPayload == null) {
            return null;
        }
        return new EventPayload(11, eventPayload);
    }

    public static EventPayload createTypedEvent3(JSONObject eventPayload) {
        if (eventPayload == null) {
            return null;
        }
        return new EventPayload(3, eventPayload);
    }

    public static EventPayload createTypedEvent12(JSONObject eventPayload) {
        if (eventPayload == null) {
            return null;
        }
        return new EventPayload(12, eventPayload);
    }

    /**
     * 创建日志事件
     */
    public static EventPayload createLogEvent(String tag, String msg, String version, String channel) {
        // Channel is optional; putOpt skips a null value, so a null channel leaves the key absent.
        if (StringUtils.isAnyEmpty(tag, msg, version)) {
            return null;
        }

        JSONObject eventPayload = new JSONObject();

        try {
            eventPayload.putOpt("tag", tag);
            eventPayload.putOpt("msg", msg);
            // The message hash travels with the message under msgMD5.
            String msgMd5 = Md5Utils.stringMd5(msg);
            eventPayload.putOpt("msgMD5", msgMd5);
            eventPayload.putOpt("version", version);
            eventPayload.putOpt("channel", channel);
            // One clock read feeds both fields so date and time describe the same moment.
            long currentTime = System.currentTimeMillis();
            eventPayload.putOpt("date", SystemUtils.formatTime(currentTime, DATE_FORMAT));
            eventPayload.putOpt("time", SystemUtils.formatTime(currentTime, TIME_FORMAT));
            // Type 8 is the log event.
            return new EventPayload(8, eventPayload);
        } catch (Throwable throwable) {
            TagLogger.getLogger(TAG).errorWithThrowable(throwable, "createEventError error");
        }
        return null;
    }

    /**
     * 创建应用退出事件
     *
     * @param launchTag  唯一标识
     * @param finishTime 退出时间（ms）
     * @return 应用使用事件
     */
    public static EventPayload createLaunchEndEvent(String launchTag, long finishTime, long launchDur, String channel, String version) {
        do {
            // Only zero is rejected for finishTime and launchDur.
            if (TextUtils.isEmpty(launchTag) || finishTime == 0 || launchDur == 0) {
                break;
            }

            JSONObject eventPayload = new JSONObject();
            try {
                eventPayload.putOpt("session_id", launchTag);
                eventPayload.putOpt("channel", channel);
                eventPayload.putOpt("version", version);

                // Date and time come from finishTime rather than the current clock.
                eventPayload.putOpt("date", SystemUtils.formatTime(finishTime, DATE_FORMAT));
                eventPayload.putOpt("time", SystemUtils.formatTime(finishTime, TIME_FORMAT));
                // Truncated to whole seconds and cast to int: 90500 ms becomes 90, and anything
                // under 1000 ms becomes 0.
                eventPayload.putOpt("duration", (int) TimeUnit.MILLISECONDS.toSeconds(launchDur));

                // Type 2 is the launch-end event.
                return new EventPayload(2, eventPayload);
            } catch (Throwable throwable) {
                TagLogger.getLogger(TAG).errorWithThrowable(throwable, "createEventLaunchEnd error");
            }
        } while (false);
        return null;
    }

    public static EventPayload createTypedEvent7(JSONObject eventPayload) {
        if (eventPayload == null) {
            return null;
        }
        return new EventPayload(7, eventPayload);
    }

    /**
     * 创建应用启动事件
     *
     * @param launchTag  唯一标识
     * @param launchTime 启动时间（ms）
     * @return 应用启动事件
     */
    public static EventPayload createLaunchStartEvent(String launchTag, long launchTime, String channel, String version) {
        do {
            if (TextUtils.isEmpty(launchTag) || launchTime == 0) {
                break;
            }

            JSONObject eventPayload = new JSONObject();
            try {
                eventPayload.putOpt("session_id", launchTag);
                eventPayload.putOpt("channel", channel);
                eventPayload.putOpt("version", version);

                long currentTime = System.currentTimeMillis();
                // Date and time come from the clock at the moment of this call.
                eventPayload.putOpt("date", SystemUtils.formatTime(currentTime, DATE_FORMAT));
                eventPayload.putOpt("time", SystemUtils.formatTime(currentTime, TIME_FORMAT));

                // Type 1 is the launch-start event.
                return new EventPayload(1, eventPayload);
            } catch (Throwable throwable) {
                TagLogger.getLogger(TAG).errorWithThrowable(throwable, "createEventLaunchStart error");
            }
        } while (false);
        return null;
    }

    public static EventPayload createPosClickEvent(String actionId, float left, float top, String version, String channel) {
        // Channel is optional here as well.
        if (StringUtils.isAnyEmpty(actionId, version)) {
            return null;
        }

        JSONObject eventPayload = new JSONObject();
        try {
            eventPayload.putOpt("actionID", actionId);
            eventPayload.putOpt("version", version);
            eventPayload.putOpt("channel", channel);
            // Coordinates are stored as strings, for example 12.5f becomes "12.5"; actionTime is a
            // raw ms value.
            eventPayload.putOpt("left", String.valueOf(left));
            eventPayload.putOpt("top", String.valueOf(top));
            eventPayload.putOpt("actionTime", System.currentTimeMillis());
            // Type 5 is the position-click event.
            return new EventPayload(5, eventPayload);
        } catch (Throwable throwable) {
            TagLogger.getLogger(TAG).errorWithThrowable(throwable, "createEventPosClick error");
        }
        return null;
    }

    public static EventPayload createTypedEvent6(JSONObject eventPayload) {
        if (eventPayload == null) {
            return null;
        }
        return new EventPayload(6, eventPayload);
    }
}
