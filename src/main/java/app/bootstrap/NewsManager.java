/*
 * Gates and starts an embedded news feed SDK through StarNewsShell, then sets up its page look and
 * sharing. init runs its guards in order (non-null application, isNewsSupported, privacy
 * agreement). Only when all pass does it register the download manager, the SDK, an entrance-state
 * data holder, debug mode, the default media id, page settings and share handling. The SDK's init
 * callback writes initFailed, which isNewsAvailable and isNewsSwitchOn read later, and
 * pageSettings is built once and rebuilt by refreshPageSettings.
 */
package app.bootstrap;

import app.base.BaseApplication;
import app.prefs.SharedPrefsAccessor;
import app.util.AppPackageUtils;
import app.util.StringUtils;
import app.config.AppKeys;
import app.share.weather.ShareHelper;
import app.startup.MainAppDelegate;

import android.app.Application;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.melvinex.core.utils.Trace;
import com.common.interactive.api.IStarNewsPageSettingsBuild;
import com.common.interactive.share.NewsShareMedia;
import com.providers.downloads.DownloadManager;
import com.starnews2345.pluginsdk.plugin.delegate.ContainerFragment;
import com.starnews2345.shell.StarNewsShell;
import com.zalrevio.privacy.PrivacyStateManager;
import com.zalrevio.view.OneDayListView;

import java.util.ArrayList;
import java.util.List;

public class NewsManager {
    /**
     * The switch is stored as an int under this key; saveNewsSwitch writes it and isNewsSwitchOn
     * counts only 1 as on.
     */
    private static final String NEWS_SWITCH_KEY = "sp_key_news_switch";
    private static final int SWITCH_ON = 1;
    private static final int SWITCH_OFF = 0;
    private static final int DEFAULT_SWITCH = SWITCH_ON;
    private static final String TAG = "NewsManager";
    /**
     * Written only by the SDK init callback; it starts false, so isNewsAvailable does not block on
     * it before that callback runs.
     */
    private static boolean initFailed = false;

    /**
     * Kept so refreshPageSettings can change one flag on the same settings object and build again
     * without repeating every setting.
     */
    private static IStarNewsPageSettingsBuild pageSettings;

    /**
     * 0 when the program_entrance_notification preference is true (its default), otherwise 1;
     * recomputed each time the SDK queries the data holder registered in init.
     */
    public static int entranceState = 0;

    public static ContainerFragment createNewsFragment(String mediaId) {
        return StarNewsShell.getNewsFragment(mediaId, "", "");
    }

    public static void init(final Application application) {
        if (application == null) {
            return;
        }
        if (!isNewsSupported()) {
            Trace.info(TAG, "信息流初始化中止，不支持信息流");
            return;
        }
        boolean isPrivacyPolicyAgreed = PrivacyStateManager.isPrivacyAgreed();
        if (!isPrivacyPolicyAgreed) {
            Trace.info(TAG, "信息流初始化中止，游客模式");
            return;
        }

        DownloadManager.getInstance(application).init50Bang(application);
        // Storing the negated result in initFailed makes isNewsAvailable false after a failed
        // start; OneDayListView is then told to update, the same call saveNewsSwitch makes.
        StarNewsShell.init(application, AppKeys.getStarNewsAppKey(), AppPackageUtils.getChannel(application),
                AppKeys.getUpgradeAppKey(), AppKeys.getStarNewsHostName(), AppKeys.getStarNewsNewsChannel(),
                isSuccess -> {
                    Trace.info(TAG, "信息流初始化" + (isSuccess ? "成功" : "失败"));
                    initFailed = !isSuccess;
                    OneDayListView.updateInterceptEvent();
                });

        StarNewsShell.registerDataHolder(() -> {
            if (SharedPrefsAccessor.getInstance().getBoolean("program_entrance_notification", true)) {
                entranceState = 0;
            } else {
                entranceState = 1;
            }
            return entranceState;
        });

        // Either the debug flag or multi-process mode turns SDK debugging on; nothing here turns
        // it off.
        if (MainAppDelegate.getInstance2().isDebugMode() || MainAppDelegate.getInstance2().isMultiProcessEnabled()) {
            StarNewsShell.setDebug(true);
        }

        StarNewsShell.setDefaultMediaId(AppKeys.getStarNewsNewsTabMediaId());

        configurePageSettings(application);
        configureShare();
    }

    private static void configureShare() {
        List<NewsShareMedia> mediaList = new ArrayList<>();
        mediaList.add(NewsShareMedia.WECHAT);
        mediaList.add(NewsShareMedia.WECHAT_CIRCLE);
        mediaList.add(NewsShareMedia.QQ);
        mediaList.add(NewsShareMedia.COPY_LINK);
        StarNewsShell.setSupportShareTypes(mediaList);

        // Maps the SDK's share request to a ShareSDK platform name and hands it to ShareHelper,
        // always with the application context rather than the passed activity.
        StarNewsShell.registerNewsShareListener((activity, newsShareMedia, shareTitle, shareContent, shareUrl, sharePic, shareType, callback) -> {
            if (newsShareMedia == null) {
                return;
            }
            String platformName = null;
            switch (newsShareMedia) {
                case WECHAT:
                    platformName = Wechat.NAME;
                    break;
                case QQ:
                    platformName = QQ.NAME;
                    break;
                case WECHAT_CIRCLE:
                    platformName = WechatMoments.NAME;
                    break;
                default:
            }
            // COPY_LINK and any other value hit the default branch, leave platformName null and
            // stop here, so only WeChat, WeChat Moments and QQ reach ShareHelper.
            if (!StringUtils.isNotEmpty(platformName)) {
                return;
            }
            // shareType 1 shares sharePic as an image; every other value shares a web page built
            // from shareTitle and shareUrl.
            if (shareType == 1) {
                // 分享图片
                ShareHelper.shareImage(BaseApplication.getApplication(), sharePic, platformName);
            } else {
                // 分享图文
                ShareHelper.shareWebPage(BaseApplication.getApplication(), shareTitle, shareUrl, platformName);
            }
        });

        StarNewsShell.getCustomBrowseSettings().setRedirectUrlListener((activity, view, url) ->
                //禁止跳转
                true);
    }

    private static void configurePageSettings(Application application) {
        if (application == null) {
            return;
        }
        // Only the news tab and main fragment media ids get the channel refresh button.
        List<String> showChannelMediaList = new ArrayList<>();
        showChannelMediaList.add(AppKeys.getStarNewsNewsTabMediaId());
        showChannelMediaList.add(AppKeys.getStarNewsMainFragMediaId());
        pageSettings = StarNewsShell.getNewsPageSetings(application)
                .setIsAddNewsListStatusHeight(false)
                .setIsAddStatusHeight(true)
                .setChannelListBgColor("#ffffff")
                .setChannelUnSelectColor("#000000")
                .setChannelUnSelectTextSize(16)
                .setChannelSelectColor("#f73097fd")
                .setChannelSelectTextSize(19)
                .setNewsRefreshColor("#3097fd")
                .setDetatileTitleBackGroundColor("#3097fd")
                .setIsShowTitle(true)
                .setWebProgressStartColor("#99ccff")
                .setWebProgressEndColor("#99ccff")
                .setCustomVideoName("视频详情")
                .setTopBarHeight(45)
                .setChannelManagerEditorBtnColor("#3097FD")
                .setChannelManagerCompleteBtnColor("#3097FD")
                .setChannelManagerCurrItemColor("#3097FD")
                .setDetailTitleName("资讯详情")
                .setDetailBackBtnColor("#FFFFFF")
                .setDetailTitleTextColor("#FFFFFF")
                .setmDetailTitleTextSize(20)
                .setmIsShowMobileDataUsageWarnDialog(true)
                .setNewsRefreshTipTextColor("#f73097fd")
                .setShowChannelRefreshButtonMedias(showChannelMediaList)
                .setChannelRefreshMargin(12, 80);
        // build applies the chained values; refreshPageSettings later flips
        // setIsAddNewsListStatusHeight on this same object and builds again.
        pageSettings.build();
    }

    public static boolean isNewsAvailable() {
        return isNewsSupported() && !initFailed && PrivacyStateManager.isPrivacyAgreed() && !PrivacyStateManager.isRestrictedMode();
    }

    public static boolean isNewsSupported() {
        // Returns false unconditionally, which makes init return at its second guard and
        // isNewsAvailable false.
        return false;
    }

    public static boolean isNewsSwitchOn() {
        // When news is unavailable the switch reports on; otherwise a missing key reads as
        // SWITCH_OFF, so the switch stays off until 1 is saved.
        if (!isNewsAvailable()) {
            return true;
        }
        return SharedPrefsAccessor.getInstance().getInt(NEWS_SWITCH_KEY, SWITCH_OFF) == SWITCH_ON;
    }

    public static void clearReadClickListener() {
        StarNewsShell.setReadProcessClickListener(null);
    }

    public static void refreshPageSettings(int currentMediaType) {
        // Builds the settings lazily when init never reached configurePageSettings, for example
        // because it stopped at one of its guards.
        if (pageSettings == null) {
            configurePageSettings(BaseApplication.getApplication());
        }
        // Media type 1 drops the news list status-bar height and 2 adds it; any other value leaves
        // the settings unchanged and does not rebuild.
        switch (currentMediaType) {
            case 1:
                pageSettings.setIsAddNewsListStatusHeight(false).build();
                break;
            case 2:
                pageSettings.setIsAddNewsListStatusHeight(true).build();
                break;
            default:
        }
    }

    public static void saveNewsSwitch(int value) {
        // Stores the value as given; anything but 1 later reads as off.
        SharedPrefsAccessor.getInstance().saveInt(NEWS_SWITCH_KEY, value);
        OneDayListView.updateInterceptEvent();
    }
}
