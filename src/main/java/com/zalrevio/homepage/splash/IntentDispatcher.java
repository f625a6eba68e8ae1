package com.zalrevio.homepage.splash;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import java.io.Serializable;

import app.util.PageRouter;
import app.base.RxBus;
import app.bootstrap.DeepLinkHandler;
import app.notify.ResidentNotificationHelper;
import app.notify.creator.CustomNotificationFactory;
import app.util.StringUtils;
import app.weather.helper.CityWeatherHelper;

import com.melvinex.core.framework.FragmentContainerActivity;
import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.event.EventHub;
import com.zalrevio.homepage.model.AreaModel;
import com.zalrevio.module.weather.aqi.AQIFragment;

/**
 * 首页启动意图分发：推送、通知栏、桌面小部件、快捷方式和选择城市页打开首页时带来的城市、网页和Tab跳转。
 * dispatchIntent处理城市与页面跳转（同一意图只处理一次），dispatchNavigation处理首页Tab的切换。
 */
public class IntentDispatcher {

    public static final String ACTION_SELECT_CITY = "action_select_city";
    public static final String ACTION_CITY_MENU = "action_alarm_city_menu";
    public static final String ACTION_ALERT = "action_alert";
    public static final String ACTION_AQI = "action_aqi";
    public static final String ACTION_UV_DETAIL = "action_uv_detail";
    public static final String ACTION_WEBVIEW = "action_webview";
    public static final String ACTION_WIDGET_OPERATION = "com.zalrevio.widget.operation";
    public static final String ACTION_WIDGET_PLAY_VOICE = "com.zalrevio.widget.PLAY_VOICE";

    /**
     * 通知栏按钮点击带来的预警信息
     */
    public static final String EXTRA_NOTIFY_ALERT = "notify_alert";
    private static final String EXTRA_CONSUMED = "intent_dispatcher_consumed";
    private static final String EXTRA_NAVIGATED = "intent_dispatcher_navigated";
    /**
     * 未指定Tab
     */
    private static final int NO_TAB = -10000;

    /**
     * 当前首页实例是否已分发过意图，首页创建时重置
     */
    private static boolean sDispatched;

    public interface IntentListener {
        void jumpToHomePageTab(int fragmentType);

        void jumpToHomePageTab(int fragmentType, String linkName, EventHub.ChangeFragEvent pageExtra);

        void notifyAfterChooseCity();

        void handleAutoLocationFromSideMenu(boolean ifAutoLocated);
    }

    /**
     * 首页重新创建时调用
     */
    public static void resetState() {
        sDispatched = false;
    }

    /**
     * 是否是可以展示开屏广告的冷启动：本次首页还没有分发过意图，且意图没有要求跳过开屏
     */
    public static boolean isColdStartIntent(Intent intent) {
        return !sDispatched && canShowSplash(intent);
    }

    /**
     * 推送、通知栏和声明跳过的小部件点击不展示开屏广告
     */
    public static boolean canShowSplash(Intent intent) {
        if (intent == null) {
            return true;
        }
        return !intent.getBooleanExtra("skip_splash_ad", false) && !intent.getBooleanExtra("isPush", false);
    }

    /**
     * 意图来源是否支持展示插屏广告
     */
    public static boolean isSupported(Intent intent) {
        if (intent == null) {
            return true;
        }
        return !intent.getBooleanExtra("skip_interstitial_ad", false) && !intent.getBooleanExtra("isPush", false);
    }

    /**
     * 清除意图的已处理标记，使其能被重新分发
     */
    public static void clearIntent(Intent intent) {
        if (intent != null) {
            intent.removeExtra(EXTRA_CONSUMED);
            intent.removeExtra(EXTRA_NAVIGATED);
        }
    }

    /**
     * 标记意图已处理，之后dispatchIntent不再处理它
     */
    public void consumeIntent(Intent intent) {
        if (intent != null) {
            intent.putExtra(EXTRA_CONSUMED, true);
        }
    }

    /**
     * 处理意图带来的城市和页面跳转
     */
    public void dispatchIntent(Activity activity, Intent intent, IntentListener listener) {
        if (activity == null || intent == null || intent.getBooleanExtra(EXTRA_CONSUMED, false)) {
            return;
        }
        sDispatched = true;
        // 城市跳转：选择城市页带areaid，推送、小部件和侧边栏带redirect_city_id
        String cityId = intent.getStringExtra("redirect_city_id");
        if (TextUtils.isEmpty(cityId)) {
            cityId = intent.getStringExtra("areaid");
        }
        String aoiId = intent.getStringExtra("redirect_city_aoi_id");
        if (StringUtils.isNotEmpty(cityId) && !TextUtils.equals(cityId, "0") && !TextUtils.equals(cityId, "-1")) {
            AreaModel.getInstance().setRedirectCity(cityId, aoiId);
        }

        Serializable alert = intent.getSerializableExtra(EXTRA_NOTIFY_ALERT);
        if (alert != null) {
            // 点击过的预警记为已读
            ResidentNotificationHelper.cacheAlertInfo(alert);
        }

        String action = intent.getAction();
        if (TextUtils.equals(ACTION_WEBVIEW, action)) {
            String url = intent.getStringExtra("redirect_webview_content");
            if (StringUtils.isNotEmpty(url)) {
                PageRouter.openWebLink(activity, url);
            }
        } else if (TextUtils.equals(ACTION_WIDGET_OPERATION, action)) {
            openOperation(activity, intent.getStringExtra("operationJumpType"), intent.getStringExtra("operationLink"));
        } else if (TextUtils.equals(ACTION_WIDGET_PLAY_VOICE, action)) {
            RxBus.getInstance().post(new EventHub.VoicePlayEvent());
        } else if (TextUtils.equals(CustomNotificationFactory.ACTION_CUSTOM_NOTIFICATION, action)) {
            // 点击应用重发的推送通知：按推送内容跳转
            CustomNotificationFactory.handleIntent(activity, intent);
        }

        // 快捷方式打开的网页
        if (intent.getBooleanExtra("short_cut_jump_enable_key", false)) {
            String url = intent.getStringExtra("short_cut_web_jump_url");
            if (StringUtils.isNotEmpty(url)) {
                PageRouter.openWebLink(activity, url);
            }
        }

        // 首页先展示天气主页，意图指定的Tab由dispatchNavigation切换
        if (listener != null) {
            listener.jumpToHomePageTab(0);
        }
    }

    private void openOperation(Activity activity, String jumpType, String link) {
        if (!StringUtils.isNotEmpty(link)) {
            return;
        }
        if (TextUtils.equals("webview", jumpType)) {
            PageRouter.openWebLink(activity, link);
        } else {
            DeepLinkHandler.handleDeepLink(link);
        }
    }

    /**
     * 处理意图指定的首页Tab和详情页
     */
    public void dispatchNavigation(Activity activity, Intent intent, IntentListener listener) {
        if (activity == null || intent == null || listener == null
                || intent.getBooleanExtra(EXTRA_NAVIGATED, false)) {
            return;
        }
        intent.putExtra(EXTRA_NAVIGATED, true);
        String action = intent.getAction();
        int tabType = intent.getIntExtra("main_tab_type", NO_TAB);
        if (TextUtils.equals(ACTION_AQI, action)) {
            FragmentContainerActivity.start(activity, AQIFragment.class, null);
        } else if (TextUtils.equals(ACTION_UV_DETAIL, action)) {
            CityWeatherHelper.openUvDetail(activity, action);
        } else if (tabType != NO_TAB) {
            listener.jumpToHomePageTab(tabType);
        } else if (TextUtils.equals(ACTION_SELECT_CITY, action) || TextUtils.equals(ACTION_ALERT, action)
                || TextUtils.equals(ACTION_CITY_MENU, action)) {
            listener.jumpToHomePageTab(0);
        }

        if (intent.getBooleanExtra("flag_from_choose", false)) {
            listener.notifyAfterChooseCity();
        }
        if (intent.getBooleanExtra("from_sliding_menu", false)) {
            DBMenuArea area = AreaModel.getInstance().getCurrentArea();
            listener.handleAutoLocationFromSideMenu(area != null && area.isLocation());
        }
    }
}
