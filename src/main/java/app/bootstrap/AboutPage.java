/*
 * Configures and opens the app-info page provided by AppInfoManager, then answers taps on its
 * rows. openAboutPage first applies one-time styling through initSettings, guarded by the static
 * initialized flag. On every call it then rebuilds the row list in buildMenuItems, so the version,
 * the update label and the optional rows reflect current state. It registers the click listeners
 * and finally enters the page. Each row is created with one of the *_KEY constants, and the menu
 * listener in registerListeners switches on those same strings to pick the action, so a key must
 * stay identical in both places.
 */
package app.bootstrap;

import app.base.BaseApplication;
import app.util.AppContext;
import app.util.AppPackageUtils;
import app.util.AppResourceUtils;
import app.util.CommandDispatcher;
import app.util.DialogUtils;
import app.util.ProcessUtils;
import app.util.StringUtils;
import app.config.AppKeys;
import app.config.UrlConfig;
import app.util.PageRouter;
import app.util.RapidTapDetector;
import app.util.WechatMiniProgramUtil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;

import com.light2345.appinfo.AppInfoManager;
import com.light2345.appinfo.bean.InfoItem;
import com.zalrevio.R;

import java.util.ArrayList;

/**
 *
 * 关于页相关逻辑
 *
 */
public class AboutPage {

    /**
     * Keys shared by buildMenuItems and the click switch; these three protocol rows are always
     * added, at the bottom of the list.
     */
    private static final String USER_PROTOCOL_KEY = "user_protocol";
    private static final String PRIVACY_KEY = "privacy";
    private static final String TEENAGER_KEY = "teenager";

    /**
     * Keys for the three rows that are added together, and only when shouldShowMobileItems passes.
     */
    private static final String MOBILE_KEY = "mobile";
    private static final String SUBSCRIPTIONS_KEY = "subscriptions";
    private static final String APPLETS_KEY = "applets";

    /**
     * Keys for the always-present version row and for the rows whose presence depends on resource
     * values.
     */
    private static final String OFFICIAL_WEBSITE_KEY = "official_website";
    private static final String PC_WEBSITE_KEY = "pc_website";
    private static final String FILING_KEY = "filing";
    private static final String VERSION_KEY = "version";

    /**
     * Set once initSettings has run its styling branch. It stays false while only null contexts
     * have been passed, so a later call with a real context still initialises. Nothing resets it.
     */
    private static boolean initialized;

    /**
     * Unsynchronised fast check; the synchronized initSettings rechecks the flag, so the styling
     * is applied at most once.
     */
    private static void ensureInitialized(Context context) {
        if (!initialized) {
            initSettings(context);
        }
    }

    /**
     * With a null context nothing happens. Rows and listeners are rebuilt before entering the
     * page, so each opening shows fresh state. The slide-in animation is applied only when the
     * caller is an Activity, because overridePendingTransition exists only there.
     */
    public static void openAboutPage(Context context) {
        ensureInitialized(context);
        if (context != null && initialized) {
            buildMenuItems();
            registerListeners();
            AppInfoManager.enterAppInfoPage(context);
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(R.anim.slide_in_bottom, R.anim.keep_position);
            }
        }
    }

    /**
     * first is the filing number shown in the filing row; second is the company name passed to
     * setCompany in initSettings.
     */
    private static Pair<String, String> getFilingPair() {
        String filingNum = AppResourceUtils.getAppString(R.string.about_item_filing_value);
        String filingName = AppResourceUtils.getAppString(R.string.about_info_company);
        return new Pair<>(filingNum, filingName);
    }

    /**
     * Launches the mini program only when the WeChat package is installed; otherwise it shows a
     * toast asking the user to install and log in. The same applets key must be non-empty in
     * shouldShowMobileItems before this row can exist.
     */
    private static void openMiniProgram(Context context) {
        if (AppPackageUtils.isPackageExists(context, "com.tencent.mm")) {
            //小程序原始id
            WechatMiniProgramUtil.launchMiniProgram(context, AppKeys.getWeChatAppletsKey());
        } else {
            CommandDispatcher.showToast("请先安装并登录微信");
        }
    }

    /**
     * Builds the ordered row list and hands it to AppInfoManager. Title and logo are set again on
     * each call because the title includes the current app label. Flag resources are parsed by
     * exact comparison with "true", so "True", "1" or an empty string all give false. The
     * resulting order is: version, filing, official site, PC site, then mini program, mobile site
     * and subscriptions, then user agreement, privacy and teenager rows.
     */
    private static void buildMenuItems() {

        ArrayList<InfoItem> itemList = new ArrayList<>();

        String appName = AppPackageUtils.getAppLabel(AppContext.getContext());
        String titleBarText = "关于" + appName;
        String versionTitle = AppResourceUtils.getAppString(R.string.about_item_version_name);
        String versionValue = AppPackageUtils.getVersionName();
        // The label reads 有新版 only while UpgradeHelper reports a pending update; tapping the
        // version row clears it.
        String versionLabel = UpgradeHelper.isUpdateNeeded() ? "有新版" : "";
        boolean showVersionArrow = TextUtils.equals(AppResourceUtils.getAppString(R.string.about_item_version_arrow_visible), "true");

        String filingTitle = getFilingPair().first;
        boolean filingClickable = TextUtils.equals(AppResourceUtils.getAppString(R.string.about_item_filing_clickable), "true");
        boolean displayFilingArrow = TextUtils.equals(AppResourceUtils.getAppString(R.string.about_item_filing_arrow_visible), "true");

        String pcVersionKey = AppResourceUtils.getAppString(R.string.about_item_pc_version_name);
        String pcVersionValue = AppResourceUtils.getAppString(R.string.about_item_pc_version_value);
        boolean showPcVersionArrow = TextUtils.equals(AppResourceUtils.getAppString(R.string.about_item_pc_version_arrow_visible), "true");
        boolean pcVersionClickable = TextUtils.equals(AppResourceUtils.getAppString(R.string.about_item_pc_version_clickable), "true");

        String officialWebTitle = AppResourceUtils.getAppString(R.string.about_item_official_website_name);
        String officialWebValue = AppResourceUtils.getAppString(R.string.about_item_official_website_value);
        boolean officialWebArrowVisible = TextUtils.equals(AppResourceUtils.getAppString(R.string.about_item_official_website_arrow_visible), "true");

        String mobileVersionKey = AppResourceUtils.getAppString(R.string.about_item_mobile_website_name);
        String mobileVersionValue = AppResourceUtils.getAppString(R.string.about_item_mobile_website_value);

        String subscriptionKey = AppResourceUtils.getAppString(R.string.about_item_subscription_name);
        String subscriptionValue = AppResourceUtils.getAppString(R.string.about_item_subscription_value);

        String userProtocolValue = AppResourceUtils.getAppString(R.string.about_item_user_protocol_name);

        String privacyValue = AppResourceUtils.getAppString(R.string.about_item_privacy_name);

        String teenagerValue = AppResourceUtils.getAppString(R.string.about_item_teenager_protocol_name);

        AppInfoManager.getSettingsBuilder(BaseApplication.getApplication())
                .setTitleBarText(titleBarText)
                .setLogoDrawableResId(R.drawable.icon);

        // 版本
        itemList.add(new InfoItem(VERSION_KEY, versionTitle, versionLabel, versionValue, true, showVersionArrow));

        // 备案号
        if (StringUtils.isNotEmpty(filingTitle)) {
            // The filing row has a fixed title and shows the filing number as its value; it is
            // left out when that resource string is empty.
            itemList.add(new InfoItem(FILING_KEY, "备案号", "", filingTitle, filingClickable, displayFilingArrow));
        }
        // 官方网页
        if (StringUtils.isNotEmpty(officialWebValue)) {
            // The official-site and PC-site rows are skipped when their value resources are empty,
            // so a build can hide them through resources alone.
            itemList.add(new InfoItem(OFFICIAL_WEBSITE_KEY, officialWebTitle, "", officialWebValue, true, officialWebArrowVisible));
        }
        // 电脑版网页
        if (StringUtils.isNotEmpty(pcVersionValue)) {
            itemList.add(new InfoItem(PC_WEBSITE_KEY, pcVersionKey, "", pcVersionValue, pcVersionClickable, showPcVersionArrow));
        }
        // 配置了id, key，显示的才显示
        if (shouldShowMobileItems()) {
            // 小程序
            itemList.add(new InfoItem(APPLETS_KEY, "微信小程序", "", "晴空小助手", true, false));
            // 手机版
            itemList.add(new InfoItem(MOBILE_KEY, mobileVersionKey, "", mobileVersionValue, true, false));
            // 订阅频道
            itemList.add(new InfoItem(SUBSCRIPTIONS_KEY, subscriptionKey, "", subscriptionValue, true, false));
        }
        // 用户协议
        itemList.add(new InfoItem(USER_PROTOCOL_KEY, userProtocolValue, "", "", true, true));
        // 隐私
        itemList.add(new InfoItem(PRIVACY_KEY, privacyValue, "", "", true, true));
        // 青少年模式
        itemList.add(new InfoItem(TEENAGER_KEY, teenagerValue, "", "", true, true));

        AppInfoManager.initMenuList(itemList);
    }

    private static synchronized void initSettings(Context context) {
        if (context != null && !initialized) {
            initialized = true;
            AppInfoManager.getSettingsBuilder(context)
                    .setImmersedStatusBar(true)
                    .setTitleBarHeight(45)
                    .setTitleBarColor(context.getResources().getColor(R.color.title_backgroud))
                    .setTitleTextColor(Color.WHITE)
                    .setTitleBackIconResId(R.drawable.back)
                    .setShowTitleBarDivider(false)
                    .setCompany(getFilingPair().second)
                    .setCopyright(AppResourceUtils.getAppString(R.string.about_info_phone))
                    .setBackgroundColor(Color.parseColor("#f8f8f8"));
        }
    }

    /**
     * True only when both the WeChat app id and the applets key are non-empty; otherwise the mini
     * program, mobile and subscription rows are all omitted.
     */
    private static boolean shouldShowMobileItems() {
        return StringUtils.isAllNotEmpty(AppKeys.getWeChatAppId(), AppKeys.getWeChatAppletsKey());
    }

    /**
     * behindItem is dispatched only when it is a String equal to one of the keys; any other value
     * is ignored.
     */
    private static void registerListeners() {
        AppInfoManager.setMenuClickListener((context, position, behindItem) -> {
            if (behindItem instanceof String) {
                switch ((String) behindItem) {
                    case VERSION_KEY: {
                        // Starts an update check, then clears the 有新版 label and refreshes the list
                        // so the hint disappears at once, without waiting for the check's result.
                        UpgradeHelper.checkUpdate(BaseApplication.getApplication(), true);
                        AppInfoManager.getMenuItem(VERSION_KEY).setLabel("");
                        AppInfoManager.refreshMenuList();
                        break;
                    }
                    case FILING_KEY: {
                        // Only reachable when about_item_filing_clickable made the row clickable.
                        PageRouter.openWebPage(context, "https://beian.miit.gov.cn", "beian.miit.gov.cn");
                        break;
                    }
                    case PC_WEBSITE_KEY: {
                        // Only reachable when about_item_pc_version_clickable made the row
                        // clickable; the URL is fixed here rather than taken from the row's
                        // displayed value.
                        PageRouter.openWebPage(context, "https://www.weather-site.example/?vmod=pc", "电脑版");
                        break;
                    }
                    case OFFICIAL_WEBSITE_KEY: {
                        // The page title is the app label plus 官网; the URL comes from a different
                        // resource than the value displayed in the row.
                        String title = AppPackageUtils.getAppLabel(context) + "官网";
                        String url = AppResourceUtils.getAppString(R.string.about_item_official_website_url);
                        PageRouter.openWebPage(context, url, title);
                        break;
                    }
                    case APPLETS_KEY: {
                        openMiniProgram(context);
                        break;
                    }
                    case MOBILE_KEY: {
                        PageRouter.openWebPage(context, UrlConfig.ROOT_URL, "手机网页版");
                        break;
                    }
                    case SUBSCRIPTIONS_KEY: {
                        // Shows the subscription content dialog and a toast together.
                        DialogUtils.showMessage(context, AppResourceUtils.getAppString(R.string.about_item_subscription_content));
                        CommandDispatcher.showToast(AppResourceUtils.getAppString(R.string.about_item_subscription_toast));
                        break;
                    }
                    case USER_PROTOCOL_KEY: {
                        // Opens only from an Activity context; from any other context the tap does
                        // nothing.
                        if (context instanceof Activity) {
                            PageRouter.openWebLink(context, UrlConfig.getUserProtocolText());
                        }
                        break;
                    }
                    case PRIVACY_KEY: {
                        String privacyTitle = AppResourceUtils.getAppString(R.string.about_item_privacy_name);
                        PageRouter.openWebPage(context, UrlConfig.getAboutPolicyText(), privacyTitle);
                        break;
                    }
                    case TEENAGER_KEY: {
                        String teenagerTitle = AppResourceUtils.getAppString(R.string.about_item_teenager_protocol_name);
                        PageRouter.openWebPage(context, UrlConfig.getTeenagerPolicyText(), teenagerTitle);
                        break;
                    }
                }
            }
        });
        // Logo taps are only forwarded to RapidTapDetector.
        AppInfoManager.setLogoClickListener(view -> RapidTapDetector.recordTap(false));
    }
}
