package app.weather.home.launch;

/**
 * 本次启动的来源状态
 */
public class LaunchState {
    /**
     * 是否由点击推送通知打开
     */
    public static volatile boolean fromNotification;
}
