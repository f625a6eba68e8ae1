package app.config4;

/**
 * 云控更新消息事件
 */
public class AppConfigUpdatedEvent {
}
