package app.config;

/**
 * 云控更新消息事件
 */
public class AppConfigUpdatedEvent {
}
