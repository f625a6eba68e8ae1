package app.weather.home.guide;

/**
 * 首页引导的进程内状态
 */
public class GuideState {
    /**
     * 本次启动是否已请求过首页弹窗引导
     */
    public static volatile boolean popGuideRequested;
}
