package app.bootstrap;

import app.base.RxBus;
import app.util.AppContext;
import app.util.StringUtils;
import app.util.UrlUtils;
import app.widget.util.WidgetProviderHelper;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalrevio.event.EventHub;
import com.zalrevio.homepage.model.AreaModel;
import com.zalrevio.util.BatteryOptimizationsUtil;
import com.zalrevio.utils.overlays.OverlaysUtils;
import com.zalrevio.widget.remote.WidgetAddManager;

/**
 *
 * DeepLink 路由分发器
 *
 */
public class DeepLinkHandler {

    public static final String SCHEME_APP = "app";

    public static final String PATH_AR = "ar";

    /**
     * 跳转
     */
    public static boolean handleDeepLink(String deepLinkUrl) {
        if (TextUtils.isEmpty(deepLinkUrl)) {
            return false;
        }
        // Case-sensitive prefix test; URLs with another scheme or package return false without
        // side effects.
        if (deepLinkUrl.startsWith(getDeepLinkPrefix())) {
            // 若URL能执行对应的功能，则执行功能处理即可，无页面处理
            if (handleSpecialPath(deepLinkUrl)) {
                return true;
            }
            // 页面跳转
            return navigateByRouter(deepLinkUrl);
        }
        return false;
    }

    /**
     * 处理外部跳转Intent
     *
     */
    public static boolean handleIntent(Intent intent) {
        if (intent == null || intent.getData() == null) {
            return false;
        }
        // 判断是否是城市跳转
        String redirectCityId = intent.getStringExtra("redirect_city_id");
        String redirectCityAoiId = intent.getStringExtra("redirect_city_aoi_id");
        // The redirect city is stored when its id is non-empty and not "0", even if the data URI
        // is rejected afterwards; intents without data never reach this point.
        if (StringUtils.isNotEmpty(redirectCityId) && !TextUtils.equals(redirectCityId, "0")) {
            AreaModel.getInstance().setRedirectCity(redirectCityId, redirectCityAoiId);
        }
        Uri data = intent.getData();
        if (data != null) {
            return handleDeepLink(data.toString());
        }
        return false;
    }

    private static boolean navigateByRouter(String deepLinkUrl) {
        if (TextUtils.isEmpty(deepLinkUrl)) {
            return false;
        }
        try {
            //根据path，跳转Activity
            Uri uri = Uri.parse(deepLinkUrl);
            if (uri != null) {
                // Returns true as soon as navigation is requested; whether a route exists for the
                // path is not checked here. Parse or navigation exceptions give false.
                ARouter.getInstance().build(uri).navigation();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /***
     * 处理特殊的 功能透传路径
     */
    private static boolean handleSpecialPath(String deepLinkUrl) {
        if (TextUtils.isEmpty(deepLinkUrl)) {
            return false;
        }
        // Substrings are matched anywhere in the URL, tested in this order, and the first hit
        // wins. A match returns true, so no page navigation follows.
        if (deepLinkUrl.contains("/ar/special/feedback")) {
            // 意见反馈
            FeedbackHelper.openFeedbackPage();
        } else if (deepLinkUrl.contains("/ar/special/overlays")) {
            // 悬浮窗权限
            OverlaysUtils.requestOverlaysPermission();
        } else if (deepLinkUrl.contains("/ar/special/battery")) {
            // 电池优化
            BatteryOptimizationsUtil.requestIgnoreBatteryOptimizations();
        } else if (deepLinkUrl.contains("/ar/special/voicePlay")) {
            // 语音播报
            RxBus.getInstance().post(new EventHub.VoicePlayEvent());
        } else if (deepLinkUrl.contains("/ar/special/addWidget")) {
            // 快捷添加小部件
            String widgetType = UrlUtils.getQueryParameter(deepLinkUrl, "widgetType");
            if (!WidgetProviderHelper.isKnownWidgetType(widgetType)) {
                // An unknown widget type still counts as handled, so the link is consumed rather
                // than passed to the router.
                return true;
            }
            String pageName = UrlUtils.getQueryParameter(deepLinkUrl, "pageName");
            if (TextUtils.isEmpty(pageName)) {
                pageName = "deepLink";
            }
            // 失败时是否跳转
            String failJump = UrlUtils.getQueryParameter(deepLinkUrl, "failJump");
            // Both flags are true only for the exact value "1". For example, a link with
            // failJump=1 and no notSupportJump or pageName gives isFailJump true, isSupportJump
            // false and pageName "deepLink".
            boolean isFailJump = TextUtils.equals("1", failJump);
            // 不支持时是否跳转
            String notSupportJump = UrlUtils.getQueryParameter(deepLinkUrl, "notSupportJump");
            boolean isSupportJump = TextUtils.equals("1", notSupportJump);
            // 小部件添加
            WidgetAddManager.requestPinWidgetWithListener(AppContext.getContext(), widgetType, pageName, isFailJump, isSupportJump, null);
        } else if (deepLinkUrl.contains("/ar/special/aroundArea/smartVoice")) {
            // 智能语音
            RxBus.getInstance().post(new EventHub.SmartVoiceEvent());
        } else {
            // No special path matched; handleDeepLink then falls back to router navigation.
            return false;
        }
        return true;
    }

    // 初始化路由
    public static void initRouter(Application application) {
        // 不允许为空
        if (application == null) {
            return;
        }
        ARouter.init(application);
    }

    private static String getDeepLinkPrefix() {
        return SCHEME_APP + "://" + AppContext.getContext().getPackageName() + "/" + PATH_AR;
    }

}
