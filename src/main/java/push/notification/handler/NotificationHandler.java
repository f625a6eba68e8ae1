/*
 * Handles push notification callbacks. On arrival it parses the message's extra data, reports a
 * send statistic and, above Android M, for messages from the JPUSH client with platform 0, cancels
 * the shown notification and reposts it as a group summary plus a normal notification. On open it
 * sets LaunchState.fromNotification, builds an Intent to NewMainActivity whose action and extras
 * follow the extra's push type and area, then reports a click statistic. Dismissals are only
 * logged. Arrival and open share reportNotificationEvent, whose output differs only in the action
 * name.
 */
package push.notification.handler;

import statistics.EventBuilder;
import statistics.StatisticsService;
import app.util.StringUtils;
import app.util.TimeUtils;
import app.util.UrlUtils;
import user.area.store.LocationAreaRepository;
import app.weather.home.launch.LaunchState;
import app.notify.NotificationSupport;
import app.notify.creator.CustomNotificationFactory;
import app.notify.helper.MessageExtraUtils;
import app.util.PageRouter;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.melvinex.core.utils.Trace;
import com.melvinex.repository.db.model.DBMenuArea;
import com.galdetix.push.common.client.PushClientType;
import com.galdetix.push.common.entity.MNotificationMessage;
import com.zalrevio.activity.NewMainActivity;
import com.zalrevio.homepage.model.AreaModel;
import com.zalrevio.notification.bean.DTONotificationExtra;
import com.zalrevio.notification.constant.CustomNotificationGroup;

/**
 * <h>功能：</h>
 * 1、处理推送弹框逻辑
 * 2、处理通知栏点击跳转
 */
public class NotificationHandler {
    private static final String TAG = "NotificationHandler";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile NotificationHandler instance;

    private NotificationHandler() {
    }

    public static NotificationHandler getInstance() {
        if (instance == null) {
            synchronized (NotificationHandler.class) {
                if (instance == null) {
                    instance = new NotificationHandler();
                }
            }
        }
        return instance;
    }


    /**
     * 处理推送弹框逻辑
     */
    public void onNotificationArrived(Context context, MNotificationMessage notificationMessage, PushClientType pushClientType) {
        if (notificationMessage == null) {
            Trace.w(TAG, "onNotificationArrived,message is null");
            return;
        }

        Trace.d(TAG, "onNotificationArrived,notificationMessage:" + notificationMessage.toString());

        // A null extra is tolerated: it is logged, still reported (the generic event only), and on
        // the replace path it is treated as the OTHER group.
        DTONotificationExtra notificationExtra = MessageExtraUtils.parseExtra(notificationMessage);
        if (notificationExtra == null) {
            Trace.w(TAG, "onNotificationArrived,notificationExtra is null");
        } else {
            Trace.d(TAG, "onNotificationArrived,notificationExtra:" + notificationExtra.toString());
        }
        // Reported before any replacement, so the send statistic is recorded even when no
        // replacement happens or replaceNotification returns early.
        reportNotificationEvent(notificationMessage, notificationExtra, false);

        // Strictly greater than M, i.e. API 24 and up. Replacement also needs the JPUSH client and
        // platform 0, and a non-null extra must report isSupportGroup; otherwise the original
        // notification stays as shown.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (pushClientType == PushClientType.JPUSH && notificationMessage.platform == 0) {
                if (notificationExtra == null) {
                    Trace.d(TAG, "extra is null,replaceNotification");
                    replaceNotification(context, notificationMessage, null);
                } else if (notificationExtra.isSupportGroup()) {
                    Trace.d(TAG, "support notification group,replaceNotification");
                    replaceNotification(context, notificationMessage, notificationExtra);
                } else {
                    Trace.d(TAG, "not support notification group");
                }
            } else {
                Trace.d(TAG, "pushClientType is " + MessageExtraUtils.getClientName(pushClientType) + " ," +
                        "platform is " + MessageExtraUtils.getPlatformName(notificationMessage) + ",can't replaceNotification");
            }
        } else {
            Trace.d(TAG, "onNotificationArrived，isn't support notification group");
        }
    }


    /**
     * 用分组通知替换原通知
     *
     * @param notificationMessage 相关消息内容
     * @param notificationExtra   扩展消息内容
     */
    private void replaceNotification(Context context, MNotificationMessage notificationMessage, DTONotificationExtra notificationExtra) {
        Trace.d(TAG, "replaceNotification");
        // Returning here leaves the original notification visible, because cancel has not run yet.
        NotificationManager notificationManager = NotificationSupport.getNotificationManager();
        if (notificationManager == null) {
            Trace.w(TAG, "replaceNotification suspend,notificationManager is null");
            return;
        }

        CustomNotificationGroup group;
        if (notificationExtra == null) {
            group = CustomNotificationGroup.OTHER;
        } else {
            group = notificationExtra.getNotificationGroup();
        }

        Trace.d(TAG, "replaceNotification,group:" + group.name());
        // Cancelled before the new ones are posted, so the original and its replacements are never
        // shown together.
        notificationManager.cancel(notificationMessage.notificationId);

        Notification groupNotification = CustomNotificationFactory.buildNotification(context, notificationMessage,
                group, true);
        if (groupNotification != null) {
            // The summary is posted under the group's own notification id, so all messages of one
            // group update a single summary entry.
            notificationManager.notify(group.getNotificationId(), groupNotification);
        }

        //再发一条普通通知，id 为原通知 id + 1
        Notification normalNotification = CustomNotificationFactory.buildNotification(context, notificationMessage,
                group, false);
        if (normalNotification != null) {
            // Example: original id 100 is cancelled and the normal copy is posted under 101.
            notificationManager.notify(notificationMessage.notificationId + 1, normalNotification);
        }

    }


    /**
     * 处理通知被移除的回调，仅记录日志
     *
     * @param notificationMessage 推送下发的消息内容
     */
    public void onNotifyMessageDismiss(MNotificationMessage notificationMessage) {
        if (notificationMessage == null) {
            Trace.w(TAG, "onNotifyMessageDismiss,notificationMessage is null");
        } else {
            Trace.d(TAG, "onNotifyMessageDismiss,notificationMessage:" + notificationMessage.toString());
        }
    }

    //----------------------------------------------------------------------------------------------------------
    //处理推送点击通知跳转
    //----------------------------------------------------------------------------------------------------------

    /**
     * 处理点击通知消息
     *
     * @param context             上下文信息
     * @param notificationMessage 推送下发的消息内容
     */
    public void onNotifyMessageOpened(Context context, MNotificationMessage notificationMessage) {
        if (notificationMessage == null) {
            Trace.w(TAG, "onNotifyMessageOpened,message is null");
            return;
        }

        Trace.d(TAG, "onNotifyMessageOpened,message:" + notificationMessage.toString());

        // Set before the activity starts so the launch can be seen as coming from a notification;
        // this method only ever sets it to true.
        LaunchState.fromNotification = true;
        DTONotificationExtra notificationExtra = MessageExtraUtils.parseExtra(notificationMessage);
        // The activity is launched before the click statistic is reported, and the extra may be
        // null here.
        launchMainActivity(context, notificationMessage, notificationExtra);

        reportNotificationEvent(notificationMessage, notificationExtra, true);
    }

    /*
     *  功能：跳转主界面逻辑
     * */
    private void launchMainActivity(Context context, MNotificationMessage notificationMessage, DTONotificationExtra notificationExtra) {
        // With no context nothing is launched, but the caller still reports the click.
        if (context == null) {
            return;
        }
        Intent homeActionIntent = new Intent(context, NewMainActivity.class);
        String pushType = null;
        // Action and push type are set only for an available extra; otherwise the intent carries
        // no action and push_type is put as null.
        if (notificationExtra != null && notificationExtra.isAvailable()) {
            String webUrl = notificationExtra.getWebUrl();
            // msgId is appended only when there is a URL and a non-empty msgId, e.g. a URL plus
            // msgId "m1" gets a msgId parameter with value m1 through UrlUtils.appendParam.
            if (!TextUtils.isEmpty(webUrl) && notificationMessage != null) {
                if (StringUtils.isNotEmpty(notificationMessage.msgId)) {
                    webUrl = UrlUtils.appendParam(webUrl, "msgId", notificationMessage.msgId);
                }
            }
            // daily, hourlyBigWind and abnormal all map to push type weather with the select-city
            // action, rain_day and rain_night to rain; only web passes the title and the
            // msgId-extended URL to the intent; unlisted types leave action and push type unset.
            switch (notificationExtra.getPushType()) {
                case "daily":
                case "hourlyBigWind":
                case "abnormal":
                    homeActionIntent.setAction("action_select_city");
                    pushType = "weather";
                    break;
                case "ultraviolet":
                    homeActionIntent.setAction("action_uv_detail");
                    pushType = "ultraviolet";
                    break;
                case "alert":
                    homeActionIntent.setAction("action_alert");
                    pushType = "alert";
                    break;
                case "aqi":
                    homeActionIntent.setAction("action_aqi");
                    pushType = "aqi";
                    break;
                case "rain_day":
                case "rain_night":
                    pushType = "rain";
                    homeActionIntent.setAction("action_select_city");
                    break;
                case "web":
                    homeActionIntent.setAction("action_webview");
                    homeActionIntent.putExtra("redirect_webview_title", notificationExtra.getWebTitle());
                    homeActionIntent.putExtra("redirect_webview_content", webUrl);
                    pushType = "web";
                    break;
                default:
                    break;
            }
            //标记是否为天气类推送
            homeActionIntent.putExtra("isWeatherPush", notificationExtra.isWeatherPush());
        }

        String cityId = null;
        String cityAoiId = null;
        //如果有areaID，使用areaID匹配页面
        if (notificationExtra != null && StringUtils.isNotEmpty(notificationExtra.getAreaId())) {
            // Looked up by both id and type; a miss leaves cityId null, so the default city is
            // used below.
            DBMenuArea cityEntity = AreaModel.getInstance().findArea(notificationExtra.getAreaId(), notificationExtra.getAreaType());
            if (cityEntity != null) {
                cityId = cityEntity.getAreaId();
                cityAoiId = cityEntity.getAoiId();
            }
        }

        //没有匹配到区域时，使用默认城市
        if (TextUtils.isEmpty(cityId)) {
            // This also runs when a matched area has an empty area id; both id and AOI id are
            // replaced here, so a matched AOI id is never paired with the default city id.
            cityId = LocationAreaRepository.getInstance().getDefaultCityId();
            cityAoiId = LocationAreaRepository.getInstance().getDefaultCityAoiId();
        }

        homeActionIntent.putExtra("push_type", pushType);
        homeActionIntent.putExtra("isPush", true);
        homeActionIntent.putExtra("redirect_city_id", cityId);
        homeActionIntent.putExtra("redirect_city_aoi_id", cityAoiId);
        // The same city id goes out under both redirect_city_id and push_city_id.
        homeActionIntent.putExtra("push_city_id", cityId);
        // NEW_TASK lets a non-Activity context, such as the application, start the activity.
        homeActionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        homeActionIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        PageRouter.startActivity(context, homeActionIntent);
    }

    //----------------------------------------------------------------------------------------------------------
    //处理通知统计信息
    //----------------------------------------------------------------------------------------------------------

    private void reportNotificationEvent(MNotificationMessage notificationMessage, DTONotificationExtra notificationExtra, boolean openNotification) {
        // 打点
        String msgId = MessageExtraUtils.getPlatformName(notificationMessage);
        // openNotification picks click or send; every call sends this generic push event first,
        // then at most one type-specific event.
        String actionName = openNotification ? "click" : "send";
        // The style is big picture or text, as decided by MessageExtraUtils.isBigPicture.
        String contentType = MessageExtraUtils.isBigPicture(notificationMessage) ? "大图" : "文本";
        // The label here and in every event below is the platform name from MessageExtraUtils,
        // held in a variable named msgId.
        StatisticsService.report(new EventBuilder()
                .setAction(actionName).setPage("push")
                .setLabel(msgId)
                .setStyle(contentType));

        // Type-specific events need an available extra; each adds the formatted current time, and
        // every type except the two rain types and web sets type to the statistics code.
        if (notificationExtra != null && notificationExtra.isAvailable()) {
            String pushType = notificationExtra.getPushType();
            switch (pushType) {
                case "rain_night":
                    StatisticsService.report(new EventBuilder()
                            .setAction(actionName)
                            .setPage("push")
                            .setEvent("eveningShortTermPrecipitation")
                            .setLabel(msgId)
                            .setTime(TimeUtils.formatTime(System.currentTimeMillis()))
                            .setStyle(contentType));
                    break;
                case "rain_day":
                    StatisticsService.report(new EventBuilder()
                            .setAction(actionName)
                            .setPage("push")
                            .setEvent("daytimeShortTermPrecipitation")
                            .setLabel(msgId)
                            .setTime(TimeUtils.formatTime(System.currentTimeMillis()))
                            .setStyle(contentType));
                    break;
                // isMorningPush picks morningWeather or eveningWeather for the same daily push
                // type.
                case "daily":
                    StatisticsService.report(new EventBuilder()
                            .setAction(actionName)
                            .setPage("push")
                            .setEvent(notificationExtra.isMorningPush() ? "morningWeather" :
                                    "eveningWeather")
                            .setLabel(msgId)
                            .setTime(TimeUtils.formatTime(System.currentTimeMillis())).
                            setType(notificationExtra.getStatisticsCode())
                            .setStyle(contentType));
                    break;
                case "alert":
                    StatisticsService.report(new EventBuilder()
                            .setAction(actionName)
                            .setPage("push")
                            .setEvent("weatherWarning")
                            .setLabel(msgId)
                            .setTime(TimeUtils.formatTime(System.currentTimeMillis())).
                            setType(notificationExtra.getStatisticsCode())
                            .setStyle(contentType));
                    break;
                case "aqi":
                    StatisticsService.report(new EventBuilder()
                            .setAction(actionName)
                            .setPage("push")
                            .setEvent("airQuality")
                            .setLabel(msgId)
                            .setTime(TimeUtils.formatTime(System.currentTimeMillis())).
                            setType(notificationExtra.getStatisticsCode())
                            .setStyle(contentType));
                    break;
                case "web":
                    // web is the only event whose type is the web type; its statistics code goes
                    // into code instead.
                    StatisticsService.report(new EventBuilder()
                            .setAction(actionName)
                            .setPage("push")
                            .setEvent("web")
                            .setLabel(msgId)
                            .setTime(TimeUtils.formatTime(System.currentTimeMillis()))
                            .setType(notificationExtra.getWebType()).setStyle(contentType)
                            .setCode(notificationExtra.getStatisticsCode()));
                    break;
                case "hourlyBigWind":
                    StatisticsService.report(new EventBuilder()
                            .setAction(actionName)
                            .setPage("push")
                            .setEvent("hourlyBigWind")
                            .setLabel(msgId)
                            .setTime(TimeUtils.formatTime(System.currentTimeMillis())).
                            setType(notificationExtra.getStatisticsCode())
                            .setStyle(contentType));
                    break;
                case "abnormal":
                    StatisticsService.report(new EventBuilder()
                            .setAction(actionName)
                            .setPage("push")
                            .setEvent("abnormalWeather")
                            .setLabel(msgId)
                            .setTime(TimeUtils.formatTime(System.currentTimeMillis())).
                            setType(notificationExtra.getStatisticsCode())
                            .setStyle(contentType));
                    break;

                case "ultraviolet":
                    StatisticsService.report(new EventBuilder()
                            .setAction(actionName)
                            .setPage("push")
                            .setEvent("ultraviolet")
                            .setLabel(msgId)
                            .setTime(TimeUtils.formatTime(System.currentTimeMillis())).
                            setType(notificationExtra.getStatisticsCode())
                            .setStyle(contentType));
                    break;
                // Unlisted push types produce only the generic event above.
                default:
                    break;
            }
        }

    }


}
