/*
 * Connects H5 pages in a WebView to native features. The page calls jsCallJavaAllInOne with a JSON
 * request: its "method" string picks one handler, and its "params" string is parsed again by that
 * handler. Each handler returns one of three things: a JSON reply from responseSuccessToJsonStr
 * (code 200 plus optional data), a reply from responseFailToJsonStr (an ErrorCode value), or null
 * when it gives no answer. Work that touches views or activities is wrapped in a Runnable and
 * queued through post on the main-thread Handler, so the reply goes back before that work runs.
 * Results that arrive later are delivered through the fragment's web-view callback or through
 * toasts rather than in the reply, such as locate records, appended contacts and photo-save
 * outcomes.
 */
package com.zalrevio.module.browser.javascriptinterface.jsbridge;

import app.base.BaseApplication;
import app.core.common.base.BundleBuilder;
import app.base.RxBus;
import statistics.StatisticsJsonHandler;
import app.storage.StorageFileUtils;
import app.prefs.SharedPrefsAccessor;
import app.util.AppContext;
import app.util.AppPackageUtils;
import app.util.AppResourceUtils;
import app.core.common.util.BodyUtils;
import app.core.common.util.ClipboardUtils;
import app.util.CommandDispatcher;
import app.util.DigestUtils;
import app.util.FloatWindowKeyUtils;
import app.util.ListUtils;
import app.util.NetworkUtils;
import app.util.ScreenUtil;
import app.core.common.util.StatusBarUtil;
import app.util.StringUtils;
import app.util.ThreadUtils;
import user.area.store.LocationAreaRepository;
import app.bootstrap.FeedbackHelper;
import app.bootstrap.UpgradeHelper;
import city.CityUtils;
import app.feature.crypto.CryptoUtils;
import app.share.weather.ShareHelper;
import app.shortcut.PinShortcutHelper;
import app.util.DeviceIdHelper;
import app.util.PageRouter;
import app.util.PhotoSaver;
import app.util.WechatMiniProgramUtil;
import app.widget.util.WidgetProviderHelper;
import app.permission.request.settings.AppSettingsOpener;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import com.melvinex.core.framework.FragmentContainerActivity;
import com.melvinex.core.platform.TQPlatform;
import com.melvinex.core.utils.Trace;
import com.melvinex.repository.db.model.DBMenuArea;
import com.jsbridge2345.core.BridgeWebView;
import com.statistic2345.WlbInfoUtils;
import com.statistic2345.util.WlbOAIDUtils;
import com.zalrevio.INoProguard;
import com.zalrevio.R;
import com.zalrevio.activity.NewMainActivity;
import com.zalrevio.event.EventHub;
import com.zalrevio.homepage.city.SelectCityActivity;
import com.zalrevio.homepage.model.AreaModel;
import com.zalrevio.homepage.tab.TabManager;
import com.zalrevio.midware.share.ShareWechatMiniProgramParams;
import com.zalrevio.module.browser.WebViewActivity;
import com.zalrevio.module.browser.WebViewFragment;
import com.zalrevio.module.browser.longclickmenu.IPhotoSaveCallback;
import com.zalrevio.module.weather.fifteendays.TabFifteenDaysFragment;
import com.zalrevio.module.weather.fortydays.ui.TabFortyDaysFragment;
import com.zalrevio.module.weather.live.LiveWeatherFragment;
import com.zalrevio.widget.remote.WidgetAddManager;
import com.talrelin.locate.LocationRecordHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridgeInterface implements INoProguard {

    private static final String TAG = JsBridgeInterface.class.getSimpleName();

    /**
     * Target of the UI actions queued by the handlers. It can be null, so most posted Runnables
     * check it before use; the status bar handlers rely on their own catch blocks instead.
     */
    private WebViewFragment mWebViewFragment;

    private BridgeWebView mBridgeWebView;

    /**
     * Bound to the main looper, so each Runnable given to post runs on the UI thread and not on
     * the bridge thread that called jsCallJavaAllInOne.
     */
    private Handler mMainHandler;

    /**
     * The handler is created here, once per instance, so post works from the first bridge call
     * onward without any further setup.
     */
    public JsBridgeInterface(WebViewFragment webViewFragment, BridgeWebView bridgeWebView) {
        mWebViewFragment = webViewFragment;
        mBridgeWebView = bridgeWebView;
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Single entry point for H5 calls: dispatches on the request's "method" field and returns the JSON reply.
     */
    @JavascriptInterface
    public String jsCallJavaAllInOne(String requestParams, String callBackFuncName) {
        // WebView invokes @JavascriptInterface methods on a background thread, not the UI thread.
        // That is why the handlers queue view and activity work to mMainHandler instead of
        // touching it here.
        Trace.info(TAG, "jsCallJava：" + requestParams);

        // method and params stay null when requestParams is not valid JSON. The JSONException is
        // only logged, and the empty-method check below then returns null to the page.
        String method = null;
        String params = null;
        try {
            JSONObject jsonObject = new JSONObject(requestParams);
            method = jsonObject.optString("method");
            // optString gives "" for a missing key and turns a nested object into its JSON text.
            // Handlers therefore always receive params as a string, or as "" when absent, and
            // parse it again themselves.
            params = jsonObject.optString("params");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A missing, empty or unparsable method yields null before any handler runs. For example,
        // {"params":{"days":3}} with no method key returns null.
        if (!StringUtils.isNotEmpty(method)) {
            return null;
        }
        String callBackData = null;
        // Names that match no case fall to default and return null, the same result as the
        // handlers that never reply. callBackFuncName takes no part in choosing the handler.
        switch (method) {
            case Method.SHOW_WEB_ERROR_VIEW:
                callBackData = handleShowWebErrorView();
                break;
            case Method.NETWORK_TYPE:
                callBackData = handleNetWorkType();
                break;
            case Method.JSX_START_WECHAT_MINI_PROGRAM:
                callBackData = handleStartWechatMiniProgram(params);
                break;
            case Method.SAVE_URL_PHOTO_TO_GALLERY:
                callBackData = handleSaveUrlBitmap(params);
                break;
            case Method.SAVE_BASE_64_PHOTO_TO_GALLERY:
                callBackData = handleSaveBase64Bitmap(params);
                break;
            case Method.SHARE_TO_MINI_PROGRAM:
                callBackData = handleShareToMiniProgram(params);
                break;
            case Method.GET_LOCATE_RECORD:
                callBackData = handleGetLocateRecord(params);
                break;
            case Method.SHOW_STATUS_BAR:
                callBackData = handleShowStatusBar(params);
                break;
            case Method.MAKE_SCREEN_SHOT_IMG:
                callBackData = handleMakeScreenShotImg(params);
                break;
            case Method.SUPPORT_SCREEN_SHOT:
                callBackData = handleSupportScreenShot(params);
                break;
            case Method.OPEN_SETTING_DETAIL_PAGE:
                callBackData = handleOpenSettingDetailPage();
                break;
            case Method.OPEN_FIFTEEN_WEATHER_PAGE:
                callBackData = handleOpenFifteenWeatherPage(params);
                break;
            case Method.OPEN_FORTY_WEATHER_PAGE:
                // The forty-day constant is routed to handleOpenLanveVioPage, and that handler
                // opens TabFortyDaysFragment.
                callBackData = handleOpenLanveVioPage(params);
                break;
            case Method.OPEN_LIVE_WEATHER_PAGE:
                callBackData = handleOpenLiveWeatherPage(params);
                break;
            case Method.GO_TO_MARKET_DETAIL:
                callBackData = handleGoToMarketDetail();
                break;
            case Method.CHECK_UPDATE:
                callBackData = handleCheckUpdate();
                break;
            case Method.FEED_BACK:
                callBackData = handleFeedBack();
                break;
            case Method.HIDE_ACTION_BAR:
                callBackData = handleHideActionBar(params);
                break;
            case Method.CLOSE_WINDOW:
                callBackData = handleCloseWindow();
                break;
            case Method.GET_IS_WIDGET_ADD:
                callBackData = handleIsAddWidget();
                break;
            case Method.TRY_ADD_WIDGET:
                callBackData = handleTryAddWidget(params);
                break;
            case Method.OPEN_URL_IN_NEW_WINDOW:
                callBackData = handleOpenUrlInNewWindow(params);
                break;
            case Method.GESTURE_CONTROL:
                callBackData = handleGestureControl(params);
                break;
            case Method.REFRESH:
                callBackData = handleRefreshInfo(params);
                break;
            case Method.STATISTICS:
                callBackData = handleStatistics();
                break;
            case Method.GET_COMMON_PARAM:
                callBackData = handleCommonParams(params);
                break;
            case Method.GET_LAWFUL_INFO:
                callBackData = handleGetLawfulInfo();
                break;
            case Method.ADD_AREA:
                callBackData = handleAddArea(params);
                break;
            case Method.DELETE_AREA:
                callBackData = handleDeleteArea(params);
                break;
            case Method.GET_ALL_USER_AREA:
                callBackData = handleGetAllUserArea(params);
                break;
            case Method.ADD_AREA_BY_SEARCH:
                callBackData = handleAddAreaBySearch(params);
                break;
            case Method.START_APP:
                callBackData = handleStartApp(params);
                break;
            case Method.COPY:
                callBackData = handleClip(params);
                break;
            case Method.SAVE_DATA:
                callBackData = handleSaveData(params);
                break;
            case Method.GET_DATA:
                callBackData = handleGetData(params);
                break;
            case Method.REMOVE_DATA:
                callBackData = handleRemoveData(params);
                break;
            case Method.DECRYPT_STRING:
                callBackData = handleDecryptString(params);
                break;
            case Method.ENCRYPT_STRING:
                callBackData = handleEncryptString(params);
                break;
            case Method.DEVICE_PAGE_INFO:
                callBackData = handleDevicePageInfo();
                break;
            case Method.ADD_DESKTOP_SHORTCUT:
                callBackData = handleAddDesktopShortcut(params);
                break;
            case Method.CLOSE_AND_NEW_WINDOW:
                callBackData = handleCloseAndNewWindow(params);
                break;
            case Method.H5_CONSUME_BACK_EVENT:
                callBackData = handleConsumeBackEvent(params);
                break;
            case Method.SET_REFRESH_COLOR:
                callBackData = handleRefreshViewColor(params);
                break;
            case Method.GET_APPEND_CONTACT:
                callBackData = handleGetAppendContact(params);
                break;
            case Method.GET_USER_INFO:
                callBackData = handleUserInfo();
                break;
            case Method.SET_ACTION_BAR_ATTRIBUTE:
                callBackData = handleActionBarAttribute(params);
                break;
            case Method.SET_STATUS_COLOR:
                callBackData = handleStatusColor(params);
                break;
            case Method.WLB_PROP_EVENT:
                // The statistics request string is passed to StatisticsJsonHandler as received,
                // and whatever it returns becomes the reply.
                callBackData = StatisticsJsonHandler.handleRequest(params);
                break;
            default:
                break;
        }
        // The reply is either the handler's JSON string or null; there is no shared fallback reply
        // for handlers that fail.
        return callBackData;
    }

    /**
     * When the keys are absent, the title color defaults to "#ffffff" and the background to
     * "#3097fd". The share button is enabled only when ShareHelper supports the "h5" platform and
     * hasTitleRightButton is not false; that key defaults to true.
     */
    public String handleActionBarAttribute(final String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            final String title = jsonObject.optString("nativeTitleText");
            final String titleColor = jsonObject.optString("nativeTitleColor", "#ffffff");
            final String titleBackgroundColor = jsonObject.optString("nativeTitleBgColor", "#3097fd");
            final boolean hasShare = ShareHelper.isPlatformSupported("h5") && jsonObject.optBoolean("hasTitleRightButton", true);
            // The action bar change is posted because setActionBarAttribute updates views. The
            // method returns null whether or not parsing succeeded, so the page never receives a
            // code from this call.
            post(new Runnable() {
                @Override
                public void run() {
                    if (mWebViewFragment != null) {
                        mWebViewFragment.setActionBarAttribute(title, titleColor, titleBackgroundColor, hasShare);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Queues the Runnable instead of running it, so callers return their reply before the UI work
     * happens. A null Runnable is dropped without error.
     */
    public void post(Runnable runnable) {
        if (mMainHandler != null && runnable != null) {
            mMainHandler.post(runnable);
        }
    }


    /**
     * params is not read. The reply is a flat object with fixed keys: app and user versions, OS
     * name and release, channel, package, device id, default and located area ids with their
     * types, network name, brand and model. The area values are read from LocationAreaRepository
     * at the moment of the call.
     */
    private String handleCommonParams(String params) {
        try {
            JSONObject commonParams = new JSONObject();
            commonParams.put("app_version", AppPackageUtils.getVersionCodeString());
            commonParams.put("user_version", AppPackageUtils.getVersionName());
            commonParams.put("osv", "" + Build.VERSION.RELEASE);
            commonParams.put("os", "Android");
            commonParams.put("cal_channel", AppPackageUtils.getChannel(BaseApplication.getApplication()));
            commonParams.put("pkgname", AppPackageUtils.getPackageName2(BaseApplication.getApplication()));
            commonParams.put("cid", DeviceIdHelper.getWlbUid(BaseApplication.getApplication(), null));
            commonParams.put("dc", LocationAreaRepository.getInstance().getDefaultCityId());
            commonParams.put("dc_type", LocationAreaRepository.getInstance().getDefaultNetAreaType());
            commonParams.put("loc_id", LocationAreaRepository.getInstance().getLocationCityNetAreaId());
            commonParams.put("loc_type", LocationAreaRepository.getInstance().getLocationCityAreaType());
            commonParams.put("net", NetworkUtils.getNetworkTypeName(BaseApplication.getApplication()));
            commonParams.put("brand", Build.BRAND);
            commonParams.put("model", Build.MODEL);
            return responseSuccessToJsonStr(commonParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Replies null, so the statistics method gives the page no response at all.
     */
    public String handleStatistics() {
        return null;
    }

    /**
     * Empty params return null. Otherwise the reply is success even when the wechatMiniProgram key
     * is absent and nothing is shared.
     */
    private String handleShareToMiniProgram(String params) {
        if (!StringUtils.isNotEmpty(params)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            if (jsonObject.has("wechatMiniProgram")) {
                String wechatMiniProgramStr = jsonObject.getString("wechatMiniProgram");
                // The nested value is read with getString and turned into
                // ShareWechatMiniProgramParams by FloatWindowKeyUtils.fromJson. Any exception here
                // skips the post and ends in the catch, which returns null.
                final ShareWechatMiniProgramParams shareWechatMiniProgramParams = FloatWindowKeyUtils.fromJson(wechatMiniProgramStr, ShareWechatMiniProgramParams.class);
                // The share call is queued to the main thread, and its callback argument is null,
                // so the page learns nothing about the share's outcome.
                post(new Runnable() {
                    @Override
                    public void run() {
                        ShareHelper.shareToMiniProgram(shareWechatMiniProgramParams, null);
                    }
                });
            }
            return responseSuccessToJsonStr();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Replies at once, while the records themselves reach the page later through the fragment's
     * web-view callback. Empty params reply code 201.
     */
    private String handleGetLocateRecord(String params) {
        if (!StringUtils.isNotEmpty(params)) {
            return responseFailToJsonStr(ErrorCode.REQUEST_PARAMS_EMPTY);
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            // days must be present and positive. For example, {"days":0} or a request without days
            // replies 202, while a non-integer days value makes getInt throw and replies 203.
            if (jsonObject.has("days")) {
                int days = jsonObject.getInt("days");
                if (days > 0) {
                    // The record arrives off the main thread; deliver it to the page on the main thread
                    LocationRecordHelper.getInstance().queryLocateRecord(days, locateRecordList ->
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // The fragment or its callback may be gone by the time the
                                    // records arrive; in that case the result is dropped without a
                                    // log.
                                    if (mWebViewFragment == null || mWebViewFragment.getWebViewCallback() == null) {
                                        return;
                                    }
                                    // The size logged here is 0 for a null list, so the log tells
                                    // an empty result from a filled one without failing on null.
                                    Trace.info(TAG, "jsx_getLocateRecord，size：" + (locateRecordList == null ? 0 : locateRecordList.size()));
                                    mWebViewFragment.getWebViewCallback().onLocateRecordResult(locateRecordList);
                                }
                            }));
                    return responseSuccessToJsonStr();
                }
            }
            return responseFailToJsonStr(ErrorCode.REQUEST_PARAMS_ERROR);
        } catch (Exception e) {
            e.printStackTrace();
            return responseFailToJsonStr(ErrorCode.NATIVE_ERROR);
        }
    }


    /**
     * Wraps WidgetProviderHelper.hasAnyCompatibleWidget as isAddWidget, giving for example
     * {"code":200,"data":{"isAddWidget":false}}.
     */
    private String handleIsAddWidget() {
        try {
            JSONObject resultJsonObject = new JSONObject();
            boolean isAddWidget = WidgetProviderHelper.hasAnyCompatibleWidget();
            resultJsonObject.put("isAddWidget", isAddWidget);
            return responseSuccessToJsonStr(resultJsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The pin request runs on the main thread. It is made only when the activity is still
     * attached, WidgetAddManager supports pinning there and the widget type is known. The reply is
     * success regardless, so the page cannot tell whether a request was shown.
     */
    private String handleTryAddWidget(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            // widgetType defaults to "" when absent, and then isKnownWidgetType decides whether
            // anything happens.
            final String widgetType = jsonObject.optString("widgetType");
            post(new Runnable() {
                @Override
                public void run() {
                    if (mWebViewFragment != null && mWebViewFragment.getActivity() != null) {
                        if (WidgetAddManager.isPinSupported(mWebViewFragment.getActivity())
                                && WidgetProviderHelper.isKnownWidgetType(widgetType)) {
                            // "webView" and false are passed unchanged to requestPinWidget, along
                            // with the activity and the requested type.
                            WidgetAddManager.requestPinWidget(mWebViewFragment.getActivity(), widgetType,
                                    "webView", false);
                        }
                    }
                }
            });
            return responseSuccessToJsonStr();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public String handleOpenUrlInNewWindow(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String clickType = jsonObject.optString("clickType");
            String url = jsonObject.optString("link");
            // hasNativeTitle defaults to true only when the link equals this fixed URL character
            // for character. Any other link defaults to false unless the request sets the key.
            boolean isADUrl = TextUtils.equals(url,
                    "https://engine.tuirabbit.com/index/activity?appKey=YOUR_APP_KEY&adslotId=YOUR_AD_SLOT_ID");
            String deepLink = jsonObject.optString("deeplink");
            boolean hasTitle = jsonObject.optBoolean("hasNativeTitle", isADUrl);
            String title = jsonObject.optString("nativeTitleText");
            String titleColor = jsonObject.optString("nativeTitleColor");
            boolean hasTitleRightButton = jsonObject.optBoolean("hasTitleRightButton");
            String titleBackgroundColor = jsonObject.optString("nativeTitleBgColor");
            boolean statusLightModel = jsonObject.optBoolean("statusBarDarkMode");
            boolean hasShowJumpToast = jsonObject.optBoolean("showJumpToast");
            // clickType picks the "deeplink" or "webview" route. Any other value, including ""
            // when the key is missing, opens nothing yet still replies success.
            switch (clickType) {
                case "deeplink":
                    // Both the deep link and the link are handed to PageRouter, with the
                    // application context, so no attached activity is needed for this route.
                    PageRouter.openDeepLinkOrWeb(
                            BaseApplication.getApplication(),
                            deepLink,
                            url
                    );
                    // The jump toast is shown after navigation is requested and only when
                    // showJumpToast is true; it defaults to false.
                    if (hasShowJumpToast) {
                        CommandDispatcher.showToastRes(R.string.ad_jump_toast_text);
                    }
                    break;
                case "webview":
                    // Titles and colors go into the bundle exactly as received, empty strings
                    // included. hasTitle carries the fixed-URL default computed above, and
                    // statusBarDarkMode is stored under web_view_status_bar_dark_mode.
                    BundleBuilder bundleBuilder = BundleBuilder.create()
                            .putString("URL", url)
                            .putBoolean("web_view_has_native_title", hasTitle)
                            .putString("Title", title)
                            .putString("web_view_title_color", titleColor)
                            .putString("web_view_title_bg_color", titleBackgroundColor)
                            .putBoolean("ShowShare", hasTitleRightButton)
                            .putBoolean("web_view_status_bar_dark_mode", statusLightModel);
                    // The WebView page is started from the application context, and false is
                    // passed through to PageRouter.startWebViewActivity unchanged.
                    PageRouter.startWebViewActivity(BaseApplication.getApplication(), false, bundleBuilder);
                    if (hasShowJumpToast) {
                        CommandDispatcher.showToastRes(R.string.ad_jump_toast_text);
                    }
                    break;
            }
            return responseSuccessToJsonStr();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Navigates the same way as handleOpenUrlInNewWindow, with two differences: hasNativeTitle
     * defaults to false, and no jump toast is shown. The current activity is then finished.
     */
    public String handleCloseAndNewWindow(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String clickType = jsonObject.optString("clickType");
            String url = jsonObject.optString("link");
            String deepLink = jsonObject.optString("deeplink");
            boolean hasTitle = jsonObject.optBoolean("hasNativeTitle");
            String title = jsonObject.optString("nativeTitleText");
            String titleColor = jsonObject.optString("nativeTitleColor");
            boolean hasTitleRightButton = jsonObject.optBoolean("hasTitleRightButton");
            String nativeTitleBgColor = jsonObject.optString("nativeTitleBgColor");
            boolean statusLightModel = jsonObject.optBoolean("statusBarDarkMode");
            switch (clickType) {
                case "deeplink":
                    PageRouter.openDeepLinkOrWeb(
                            BaseApplication.getApplication(),
                            deepLink,
                            url
                    );
                    break;
                case "webview":
                    BundleBuilder bundleBuilder = BundleBuilder.create()
                            .putString("URL", url)
                            .putBoolean("web_view_has_native_title", hasTitle)
                            .putString("Title", title)
                            .putString("web_view_title_color", titleColor)
                            .putString("web_view_title_bg_color", nativeTitleBgColor)
                            .putBoolean("ShowShare", hasTitleRightButton)
                            .putBoolean("web_view_status_bar_dark_mode", statusLightModel);
                    PageRouter.startWebViewActivity(BaseApplication.getApplication(), false, bundleBuilder);
                    break;
            }
            // Finishing comes after navigation, so the new page has already been requested.
            // NewMainActivity is never finished, and both paths reply success.
            if (mWebViewFragment != null && mWebViewFragment.getActivity() != null) {
                final Activity activity = mWebViewFragment.getActivity();
                if (activity instanceof NewMainActivity) {
                    return responseSuccessToJsonStr();
                }
                activity.finish();
            }
            return responseSuccessToJsonStr();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Replies success even when there is no fragment or activity to close. An exception from
     * finish is caught and gives null.
     */
    public String handleCloseWindow() {
        try {
            if (mWebViewFragment != null && mWebViewFragment.getActivity() != null) {
                Activity activity = mWebViewFragment.getActivity();
                // The main page is never closed from H5
                if (!(activity instanceof NewMainActivity)) {
                    activity.finish();
                }
            }
            return responseSuccessToJsonStr();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * consumeBackEvent defaults to false, so a request without it passes false to the fragment.
     * The flag is applied on the main thread after the reply.
     */
    public String handleConsumeBackEvent(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            final boolean isConsumeBackEvent = jsonObject.optBoolean("consumeBackEvent", false);
            post(new Runnable() {
                @Override
                public void run() {
                    if (mWebViewFragment != null) {
                        mWebViewFragment.consumeBackEvent(isConsumeBackEvent);
                    }
                }
            });
            return responseSuccessToJsonStr();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Empty params return null. Otherwise the reply is success before the pin is attempted, so the
     * page is not told whether a shortcut was added.
     */
    public String handleAddDesktopShortcut(String params) {
        if (!StringUtils.isNotEmpty(params)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            // Each field defaults to "" when absent, which lets the non-empty check below block
            // the pin request.
            final String cid = jsonObject.optString("id");
            final String iconTitle = jsonObject.optString("iconTitle");
            final String iconUrl = jsonObject.optString("iconUrl");
            final String jumpTitle = jsonObject.optString("jumpTitle");
            final String jumpUrl = jsonObject.optString("jumpUrl");
            post(new Runnable() {
                @Override
                public void run() {
                    if (mWebViewFragment != null && mWebViewFragment.getActivity() != null) {
                        // The pin request is skipped unless StringUtils.isNotEmpty accepts every
                        // value listed here. jumpTitle is passed to pinShortcut as read.
                        if (StringUtils.isNotEmpty(
                                cid,
                                iconTitle,
                                iconUrl,
                                iconTitle,
                                jumpUrl
                        )) {
                            PinShortcutHelper.getInstance().pinShortcut(
                                    mWebViewFragment.getActivity(),
                                    cid,
                                    iconTitle,
                                    iconUrl,
                                    jumpTitle,
                                    jumpUrl
                            );
                        }
                    }
                }
            });
            return responseSuccessToJsonStr();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String handleShare(String params) {
        return null;
    }

    /**
     * Every field is an empty string, so pages get a success reply with the expected keys but no
     * user data in them.
     */
    @Deprecated
    private String handleUserInfo() {
        try {
            JSONObject resultJsonObject = new JSONObject();
            resultJsonObject.put("passid", "");
            resultJsonObject.put("nick", "");
            resultJsonObject.put("touristId", "");
            resultJsonObject.put("touristsInfo", "");
            resultJsonObject.put("cookie", "");
            resultJsonObject.put("token", "");
            return responseSuccessToJsonStr(resultJsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * onlySearchAndSync and from must both be present, or the reply is 202. A wrongly typed value
     * makes getBoolean or getString throw, which replies 203.
     */
    public String handleAddAreaBySearch(String params) {
        if (!StringUtils.isNotEmpty(params)) {
            return responseFailToJsonStr(ErrorCode.REQUEST_PARAMS_EMPTY);
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            if (jsonObject.has("onlySearchAndSync") && jsonObject.has("from")) {
                boolean onlySearchAndSync = jsonObject.getBoolean("onlySearchAndSync");
                String from = jsonObject.getString("from");
                Bundle bundle = new Bundle();
                // autoShowSearch is set to true on every call, and the two request values are
                // copied into the extras beside it.
                bundle.putBoolean("autoShowSearch", true);
                bundle.putBoolean("onlySearchAndSync", onlySearchAndSync);
                bundle.putString("from", from);
                Intent intent = new Intent(AppContext.getContext(), SelectCityActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from AppContext
                // rather than from an Activity; Android rejects that start without the flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundle);
                AppContext.getContext().startActivity(intent);
            } else {
                return responseFailToJsonStr(ErrorCode.REQUEST_PARAMS_ERROR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return responseFailToJsonStr(ErrorCode.NATIVE_ERROR);
        }
        return responseSuccessToJsonStr();
    }

    public String handleAddArea(String params) {
        if (!StringUtils.isNotEmpty(params)) {
            return responseFailToJsonStr(ErrorCode.REQUEST_PARAMS_EMPTY);
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            // areaId, areaType and areaName are required. The other fields are optional, with
            // these defaults: areaFullName and aoiName null, aoiId "0", longitude and latitude
            // 0.0.
            if (jsonObject.has("areaId")
                    && jsonObject.has("areaType")
                    && jsonObject.has("areaName")) {
                int areaType = jsonObject.getInt("areaType");
                // The raw id gets a prefix from DBMenuArea.addAreaIdPrefix, based on areaType.
                // isLocation is fixed to false for areas added from H5.
                String areaId = DBMenuArea.addAreaIdPrefix(jsonObject.getString("areaId"), areaType, false);
                String areaName = jsonObject.getString("areaName");
                String areaFullName = null;
                if (jsonObject.has("areaFullName")) {
                    areaFullName = jsonObject.getString("areaFullName");
                }

                // aoiId falls back to "0" when missing or blank
                String aoiId = jsonObject.has("aoiId") ? jsonObject.getString("aoiId") : "0";
                aoiId = StringUtils.defaultIfBlank(aoiId, "0");
                String aoiName = jsonObject.has("aoiName") ? jsonObject.getString("aoiName") : null;
                // A missing coordinate becomes 0.0, but a present value that is not a number makes
                // getDouble throw, and the reply is then 203.
                double longitude = jsonObject.has("longitude") ? jsonObject.getDouble("longitude") : 0.0;
                double latitude = jsonObject.has("latitude") ? jsonObject.getDouble("latitude") : 0.0;

                DBMenuArea dbCityArea = new DBMenuArea();
                dbCityArea.setAreaId(areaId);
                dbCityArea.setAreaType(areaType);
                dbCityArea.setAreaName(areaName);
                dbCityArea.setAreaFullName(areaFullName);

                dbCityArea.setAoiId(aoiId);
                dbCityArea.setAoiName(aoiName);
                dbCityArea.setLongitude(longitude);
                dbCityArea.setLatitude(latitude);

                // A true result from CityUtils.isAreaAddable shows the repeat-city toast and
                // replies 205, without storing anything.
                if (CityUtils.isAreaAddable(dbCityArea)) {
                    CommandDispatcher.showErrorToast(BaseApplication.getApplication(), BaseApplication.getApplication().getString(R.string.select_city_repeat_tip));
                    return responseFailToJsonStr(ErrorCode.AREA_EXISTS);
                }
                // AreaAddedEvent is posted only when AreaModel reports the add succeeded. A false
                // result still falls through to a 200 reply.
                if (AreaModel.getInstance().addArea(AppContext.getContext(), dbCityArea)) {
                    RxBus.getInstance().post(new EventHub.AreaAddedEvent(dbCityArea));
                }
            } else {
                return responseFailToJsonStr(ErrorCode.REQUEST_PARAMS_ERROR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return responseFailToJsonStr(ErrorCode.NATIVE_ERROR);
        }
        return responseSuccessToJsonStr();
    }

    public String handleDeleteArea(String params) {
        if (!StringUtils.isNotEmpty(params)) {
            return responseFailToJsonStr(ErrorCode.REQUEST_PARAMS_EMPTY);
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            // All four keys are required, including aoiId, because findArea matches on both the
            // prefixed area id and the aoi id.
            if (jsonObject.has("areaId")
                    && jsonObject.has("areaType")
                    && jsonObject.has("isLocation")
                    && jsonObject.has("aoiId")
            ) {
                int areaType = jsonObject.getInt("areaType");
                boolean isLocation = jsonObject.getBoolean("isLocation");
                String aoiId = jsonObject.getString("aoiId");
                // isLocation is passed to addAreaIdPrefix, so it takes part in building the id
                // that findArea looks up.
                String areaId = DBMenuArea.addAreaIdPrefix(jsonObject.getString("areaId"), areaType, isLocation);

                final AreaModel areaModel = AreaModel.getInstance();
                DBMenuArea dbCityArea = areaModel.findArea(areaId, aoiId);
                if (dbCityArea == null) {
                    // An area that is not found replies 204, and nothing is removed or posted.
                    return responseFailToJsonStr(ErrorCode.AREA_NOT_EXISTS);
                }
                // The located area cannot be removed from H5. Such a request replies 206 and
                // leaves the list unchanged.
                if (dbCityArea.isLocation()) {
                    return responseFailToJsonStr(ErrorCode.FORBID_DELETE_LOCATION_AREA);
                }
                areaModel.removeArea(AppContext.getContext(), dbCityArea);
                // Both events are posted after removeArea returns, deletion first and list change
                // second, so subscribers see the model already updated.
                RxBus.getInstance().post(new EventHub.AreaDeletedEvent());
                RxBus.getInstance().post(new EventHub.AreaListChangedEvent());

            } else {
                return responseFailToJsonStr(ErrorCode.REQUEST_PARAMS_ERROR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return responseFailToJsonStr(ErrorCode.NATIVE_ERROR);
        }
        return responseSuccessToJsonStr();
    }

    public String handleNetWorkType() {
        try {
            // The integer comes from NetworkUtils unchanged and is sent under networkType in the
            // data object.
            int networkType = NetworkUtils.getNetworkType(BaseApplication.getApplication());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("networkType", networkType);
            return responseSuccessToJsonStr(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Starts an update check with the application context and true, then replies success at once.
     * The check's outcome is not returned to the page.
     */
    public String handleCheckUpdate() {
        try {
            UpgradeHelper.checkUpdate(BaseApplication.getApplication(), true);
            return responseSuccessToJsonStr();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * A missing content key copies an empty string. Success is replied without confirming that the
     * clipboard changed.
     */
    public String handleClip(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String content = jsonObject.optString("content");
            ClipboardUtils.copy(BaseApplication.getApplication(), content);
            return responseSuccessToJsonStr();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public String handleOpenFifteenWeatherPage(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String time = jsonObject.optString("date");
            // date is required. Without it the page is not opened, and null is returned instead of
            // a failure code.
            if (StringUtils.isNotEmpty(time)) {
                // Every hyphen is removed, so "2-3-4" reaches the page as "234" under
                // page_select_date_key.
                String selectTime = time.replaceAll("-", "");
                String areaId = jsonObject.optString("areaId");
                String aoiId = jsonObject.optString("aoiId");
                // showDefaultArea defaults to true, while areaId and aoiId default to "" when
                // absent.
                boolean isDefaultCitySelect = jsonObject.optBoolean("showDefaultArea", true);
                Bundle bundle = BundleBuilder.create()
                        .putString("page_select_date_key", selectTime)
                        .putBoolean("base_area_default_city_key", isDefaultCitySelect)
                        .putString("areaId", areaId)
                        .putString("aoiId", aoiId)
                        .build();
                // The fragment is opened inside FragmentContainerActivity from the application
                // context, with false passed through unchanged.
                FragmentContainerActivity.start(BaseApplication.getApplication(), TabFifteenDaysFragment.class, false, bundle);
                return responseSuccessToJsonStr();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * params is optional here. Empty params open the forty-day page with showDefaultArea true and
     * null area ids, and only non-empty params are parsed.
     */
    public String handleOpenLanveVioPage(String params) {
        try {
            String areaId = null;
            String aoiId = null;
            boolean isDefaultCitySelect = true;
            if (!TextUtils.isEmpty(params)) {
                JSONObject jsonObject = new JSONObject(params);
                isDefaultCitySelect = jsonObject.optBoolean("showDefaultArea", true);
                areaId = jsonObject.optString("areaId");
                aoiId = jsonObject.optString("aoiId");
            }

            Bundle bundle = BundleBuilder.create()
                    .putBoolean("base_area_default_city_key", isDefaultCitySelect)
                    .putString("areaId", areaId)
                    .putString("aoiId", aoiId)
                    .build();

            FragmentContainerActivity.start(BaseApplication.getApplication(), TabFortyDaysFragment.class, false, bundle);
            return responseSuccessToJsonStr();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Parses the same fields as the forty-day handler. The bundle keys differ, though
     * (show_default_area, area_id, aoi_id), so keys cannot be copied between the page handlers
     * unchanged.
     */
    public String handleOpenLiveWeatherPage(String params) {
        try {
            String areaId = null;
            String aoiId = null;
            boolean isDefaultCitySelect = true;

            if (!TextUtils.isEmpty(params)) {
                JSONObject jsonObject = new JSONObject(params);
                isDefaultCitySelect = jsonObject.optBoolean("showDefaultArea", true);
                areaId = jsonObject.optString("areaId");
                aoiId = jsonObject.optString("aoiId");
            }

            Bundle bundle = BundleBuilder.create()
                    .putBoolean("show_default_area", isDefaultCitySelect)
                    .putString("area_id", areaId)
                    .putString("aoi_id", aoiId)
                    .build();
            FragmentContainerActivity.start(BaseApplication.getApplication(), LiveWeatherFragment.class, false, bundle);
            return responseSuccessToJsonStr();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Replies null; nothing is shown and nothing is posted.
     */
    public String handleShowWebErrorView() {
        return null;
    }

    /**
     * A missing packageName passes "" to PageRouter.launchPackage. The reply is success whether or
     * not an app was launched.
     */
    private String handleStartApp(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String packageName = jsonObject.optString("packageName");
            PageRouter.launchPackage(BaseApplication.getApplication(), packageName);
            return responseSuccessToJsonStr();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * durationTime defaults to 0, and it is forwarded with true to setActionBarVisible on the main
     * thread. The reply is null in every case.
     */
    public String handleHideActionBar(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            final int durationTime = jsonObject.optInt("durationTime");
            post(new Runnable() {
                @Override
                public void run() {
                    if (mWebViewFragment != null) {
                        mWebViewFragment.setActionBarVisible(true, durationTime);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * isSupport defaults to false, so a request without the key passes false to
     * setScreenShotSupported. Empty params return null.
     */
    public String handleSupportScreenShot(String params) {
        if (!StringUtils.isNotEmpty(params)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            final boolean isSupport = jsonObject.optBoolean("isSupport");
            post(new Runnable() {
                @Override
                public void run() {
                    if (mWebViewFragment != null) {
                        mWebViewFragment.setScreenShotSupported(isSupport);
                    }
                }
            });
            return responseSuccessToJsonStr();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String handleMakeScreenShotImg(String params) {
        if (!StringUtils.isNotEmpty(params)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            // fromType and imageType default to 0. wechatMiniProgram is optional and becomes null
            // when absent; a malformed value throws and ends in the catch.
            int fromType = jsonObject.optInt("fromType");
            int imageType = jsonObject.optInt("imageType");
            ShareWechatMiniProgramParams shareWechatMiniProgramParams;
            if (jsonObject.has("wechatMiniProgram")) {
                shareWechatMiniProgramParams = FloatWindowKeyUtils.fromJson(jsonObject.getString("wechatMiniProgram"), ShareWechatMiniProgramParams.class);
            } else {
                shareWechatMiniProgramParams = null;
            }
            // imageType 1: base64 content, 2: picture url
            if (imageType == 1) {
                makeScreenShotImgCallback(fromType, imageType, jsonObject.optString("base64Content"), shareWechatMiniProgramParams);
            } else if (imageType == 2) {
                makeScreenShotImgCallback(fromType, imageType, jsonObject.optString("picUrl"), shareWechatMiniProgramParams);
            }
            // For any other imageType, or for empty content, nothing is sent to the fragment, yet
            // the reply is still success.
            return responseSuccessToJsonStr();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Drops empty content before posting, so onMakeScreenShotImg receives only non-empty base64 or
     * URL strings, on the main thread.
     */
    private void makeScreenShotImgCallback(final int fromType, final int imageType, final String content,
                                           final ShareWechatMiniProgramParams shareWechatMiniProgramParams) {
        if (!StringUtils.isNotEmpty(content)) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (mWebViewFragment != null) {
                    mWebViewFragment.onMakeScreenShotImg(fromType, imageType, content, shareWechatMiniProgramParams);
                }
            }
        });
    }

    /**
     * Replies null when the fragment is missing or AppContext rejects its activity, so the page
     * gets no sizes in that case.
     */
    public String handleDevicePageInfo() {
        if (mWebViewFragment == null) {
            return null;
        }
        if (!AppContext.isActivityValid(mWebViewFragment.getActivity())) {
            return null;
        }
        JSONObject resultJsonObject = new JSONObject();
        try {
            float statusHeightPx = StatusBarUtil.getStatusBarHeight(mWebViewFragment.getActivity());
            // System display density converts each px value to dp by division. For example, a 72
            // px status bar at density 3.0 reports 24.0.
            float density = Resources.getSystem().getDisplayMetrics().density;
            // The tab height stays 0 on platforms that match neither check, so those pages receive
            // a tabbarHeight of 0.0.
            float mainTabHeightPx = 0F;
            if (TQPlatform.isMainTabPlatform()) {
                mainTabHeightPx = AppResourceUtils.getDimension2(R.dimen.main_tab_height);
            } else if (TabManager.isSpecialPlatform() || TQPlatform.isDoovPlatform()) {
                mainTabHeightPx = AppResourceUtils.getDimension2(R.dimen.doov_main_tab_height_v2);
            }
            float statusHeightDp = statusHeightPx / density;

            float mainTabHeightDp = mainTabHeightPx / density;
            resultJsonObject.put("statusHeight", statusHeightDp);
            // pageName is the host activity's simple class name, which tells the page which native
            // screen is showing it.
            resultJsonObject.put("pageName", mWebViewFragment.getActivity().getClass().getSimpleName());
            resultJsonObject.put("tabbarHeight", mainTabHeightDp);
            return responseSuccessToJsonStr(resultJsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * A missing content key decrypts "". Any exception from CryptoUtils.decrypt or from trimming
     * its result is caught, and the reply is null.
     */
    public String handleDecryptString(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String cipherText = jsonObject.optString("content");
            JSONObject resultJsonObject = new JSONObject();
            resultJsonObject.put("plainText", CryptoUtils.decrypt(BaseApplication.getApplication(), cipherText).trim().trim());
            return responseSuccessToJsonStr(resultJsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * A missing content key encrypts "", and the result is sent as encryptText. Any exception
     * gives null.
     */
    public String handleEncryptString(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String plainText = jsonObject.optString("content");
            JSONObject resultJsonObject = new JSONObject();
            resultJsonObject.put("encryptText", CryptoUtils.encrypt(BaseApplication.getApplication(), plainText));
            return responseSuccessToJsonStr(resultJsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the string stored under key. In org.json, put with a null value stores nothing, so an
     * unknown key yields a data object without the data field.
     */
    public String handleGetData(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String key = jsonObject.optString("key");
            String value = SharedPrefsAccessor.getInstance().getString(key);
            JSONObject resultJsonObject = new JSONObject();
            resultJsonObject.put("data", value);
            return responseSuccessToJsonStr(resultJsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Missing key or data fields are stored as empty strings. The reply is success once saveString
     * returns.
     */
    public String handleSaveData(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String key = jsonObject.optString("key");
            String value = jsonObject.optString("data");
            SharedPrefsAccessor.getInstance().saveString(key, value);
            return responseSuccessToJsonStr();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Removes the entry under key, with "" when absent, and replies success either way.
     */
    public String handleRemoveData(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String key = jsonObject.optString("key");
            SharedPrefsAccessor.getInstance().remove(key);
            return responseSuccessToJsonStr();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String handleGetLawfulInfo() {
        try {
            JSONObject resultJsonObject = new JSONObject();
            // Activity dimensions are used when the fragment has an activity; otherwise
            // whole-screen dimensions come from the app context. Both are sent as strings.
            if (mWebViewFragment != null && mWebViewFragment.getActivity() != null) {
                resultJsonObject.put("deviceHeight", String.valueOf(ScreenUtil.getActivityHeight(mWebViewFragment.getActivity())));
                resultJsonObject.put("deviceWidth", String.valueOf(ScreenUtil.getActivityWidth(mWebViewFragment.getActivity())));
            } else {
                resultJsonObject.put("deviceHeight", String.valueOf(ScreenUtil.getScreenHeight(AppContext.getContext())));
                resultJsonObject.put("deviceWidth", String.valueOf(ScreenUtil.getScreenWidth(AppContext.getContext())));
            }
            // oaid is read only on API 29 and above; older devices report an empty string.
            if (Build.VERSION.SDK_INT >= 29) {
                resultJsonObject.put("oaid", WlbOAIDUtils.getOaid());
            } else {
                resultJsonObject.put("oaid", "");
            }
            resultJsonObject.put("ip", NetworkUtils.getIpAddress(AppContext.getContext()));
            resultJsonObject.put("mac", WlbInfoUtils.getMAC(AppContext.getContext(), ""));
            resultJsonObject.put("imei", WlbInfoUtils.getIMEI(AppContext.getContext(), ""));
            resultJsonObject.put("androidId", WlbInfoUtils.getAndroidID(AppContext.getContext(), ""));
            resultJsonObject.put("feedBackType", FeedbackHelper.getFeedbackType());
            return responseSuccessToJsonStr(resultJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            return responseFailToJsonStr(ErrorCode.NATIVE_ERROR);
        }
    }

    public String handleShowStatusBar(final String params) {
        try {
            // statusTextDarkStyle defaults to false and statusColor to "". Both are read before
            // posting, so the Runnable captures fixed values.
            JSONObject jsonObject = new JSONObject(params);
            final boolean isStatusTextDark = jsonObject.optBoolean("statusTextDarkStyle", false);
            final String statusBarColor = jsonObject.optString("statusColor");
            post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Any exception while reaching the activity is caught and logged inside
                        // the Runnable. The change is applied only when the host is a
                        // WebViewActivity.
                        FragmentActivity fragmentActivity = mWebViewFragment.getActivity();
                        if (fragmentActivity instanceof WebViewActivity) {
                            ((WebViewActivity) fragmentActivity).setStatusBar(isStatusTextDark, statusBarColor);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return responseSuccessToJsonStr();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public String handleStatusColor(final String statusColorParams) {
        try {
            JSONObject jsonObject = new JSONObject(statusColorParams);
            // textColorStyle 1 passes true as the first argument to setStatusBarFromJsBridge. Any
            // other value, including the default 0, passes false.
            final int statusTextStyle = jsonObject.optInt("textColorStyle");
            final String statusColor = jsonObject.optString("statusColor");
            post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // As in handleShowStatusBar, failures are caught inside the Runnable, and
                        // hosts other than WebViewActivity are left unchanged.
                        FragmentActivity fragmentActivity = mWebViewFragment.getActivity();
                        if (fragmentActivity instanceof WebViewActivity) {
                            ((WebViewActivity) fragmentActivity)
                                    .setStatusBarFromJsBridge(statusTextStyle == 1, statusColor);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return responseSuccessToJsonStr();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Opens the feedback page and replies success. Any exception from FeedbackHelper gives null.
     */
    public String handleFeedBack() {
        try {
            FeedbackHelper.openFeedbackPage();
            return responseSuccessToJsonStr();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * type and days are both required integers; a missing key replies 202 and a non-integer value
     * replies 203. The list arrives later through queryAppendContact's callback, while the page
     * gets success at once.
     */
    public String handleGetAppendContact(String params) {
        if (!StringUtils.isNotEmpty(params)) {
            return responseFailToJsonStr(ErrorCode.REQUEST_PARAMS_EMPTY);
        }
        try {
            JSONObject requestJsonObject = new JSONObject(params);
            if (requestJsonObject.has("days") && requestJsonObject.has("type")) {
                final int type = requestJsonObject.getInt("type");
                final int days = requestJsonObject.getInt("days");
                FeedbackHelper.queryAppendContact(AppContext.getContext(), type, days, appendContactList -> {
                    // If the fragment or its callback is gone when the results arrive, they are
                    // dropped.
                    if (mWebViewFragment == null || mWebViewFragment.getWebViewCallback() == null) {
                        return;
                    }
                    Trace.info(TAG, "jsx_getAppendContact，size：" + (appendContactList == null ? 0 : appendContactList.size()));
                    mWebViewFragment.getWebViewCallback().onAppendContactResult(appendContactList);
                });
            } else {
                return responseFailToJsonStr(ErrorCode.REQUEST_PARAMS_ERROR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return responseFailToJsonStr(ErrorCode.NATIVE_ERROR);
        }
        return responseSuccessToJsonStr();
    }


    /**
     * refresh 1 enables the gesture, 2 disables it.
     */
    public String handleGestureControl(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            // A missing refresh key reads as 0. Like any value other than 1 or 2, it changes
            // nothing while still replying success.
            int refreshMask = jsonObject.optInt("refresh");
            final int finalRefreshMask = refreshMask;
            post(new Runnable() {
                @Override
                public void run() {
                    if (mWebViewFragment != null) {
                        switch (finalRefreshMask) {
                            case 1:
                                mWebViewFragment.setGestureControl(true);
                                break;
                            case 2:
                                mWebViewFragment.setGestureControl(false);
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
            return responseSuccessToJsonStr();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String handleRefreshViewColor(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String headerBackgroundColor = jsonObject.optString("headerBackgroundColor");
            String headerViewColor = jsonObject.optString("headerViewColor");
            // Colors are parsed before posting. Color.parseColor throws IllegalArgumentException
            // for an empty or malformed string such as "blue1"; the catch then returns null and
            // nothing is posted. "#3097fd" parses.
            final int backgroundColor = Color.parseColor(headerBackgroundColor);
            final int viewColor = Color.parseColor(headerViewColor);
            post(new Runnable() {
                @Override
                public void run() {
                    if (mWebViewFragment != null) {
                        mWebViewFragment.setRefreshViewColor(backgroundColor, viewColor);
                    }
                }
            });
            return responseSuccessToJsonStr();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Empty params reply 201, and an empty miniProgramId replies 202. The path defaults to "" and
     * the type to 0 before they reach WechatMiniProgramUtil.launchMiniProgram.
     */
    public String handleStartWechatMiniProgram(String params) {
        if (!StringUtils.isNotEmpty(params)) {
            return responseFailToJsonStr(ErrorCode.REQUEST_PARAMS_EMPTY);
        }
        try {
            JSONObject requestJsonObject = new JSONObject(params);
            String miniProgramId = requestJsonObject.optString("miniProgramId");
            if (TextUtils.isEmpty(miniProgramId)) {
                return responseFailToJsonStr(ErrorCode.REQUEST_PARAMS_ERROR);
            }
            String miniProgramPath = requestJsonObject.optString("miniProgramPath");
            int miniProgramType = requestJsonObject.optInt("miniProgramType");
            WechatMiniProgramUtil.launchMiniProgram(AppContext.getContext(), miniProgramId, miniProgramPath, miniProgramType);
            return responseSuccessToJsonStr();
        } catch (Exception e) {
            e.printStackTrace();
            return responseFailToJsonStr(ErrorCode.NATIVE_ERROR);
        }
    }

    public String handleSaveBase64Bitmap(final String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String picBase64Content = jsonObject.optString("base64Content");
            if (StringUtils.isNotEmpty(picBase64Content)) {
                // Only the PNG data-URL header is stripped: "data:image/png;base64,AAAA" leaves
                // "AAAA". Other headers, such as image/jpeg, stay in the content.
                final String wrapped = "data:" + "image/png" + ";base64,";
                if (picBase64Content.startsWith(wrapped)) {
                    picBase64Content = picBase64Content.replace(wrapped, "");
                }
                if (mWebViewFragment != null && mWebViewFragment.getActivity() != null) {
                    FragmentActivity activity = mWebViewFragment.getActivity();
                    // The file name is the MD5 digest of the stripped content, so saving the same
                    // image twice gives the same name.
                    String fileName = DigestUtils.md5(picBase64Content);
                    // Decoding and saving run in the background, so the success reply only means
                    // the task was started.
                    new Base64PhotoSaveTask(activity, picBase64Content, fileName).invoke();
                    return responseSuccessToJsonStr();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Empty content, or a fragment without an activity, returns null rather than a failure
        // code.
        return null;
    }

    public String handleSaveUrlBitmap(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String picUrl = jsonObject.optString("picUrl");
            if (StringUtils.isNotEmpty(picUrl)) {
                if (mWebViewFragment != null && mWebViewFragment.getActivity() != null) {
                    FragmentActivity activity = mWebViewFragment.getActivity();
                    // Success here means the save was started, not finished. The outcome is shown
                    // later as a toast by UrlPhotoSaveTask.
                    new UrlPhotoSaveTask(picUrl, activity).invoke();
                    return responseSuccessToJsonStr();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private String handleOpenSettingDetailPage() {
        try {
            // The settings call is queued to the main thread and receives the activity and 0. The
            // reply is success before it runs.
            post(new Runnable() {
                @Override
                public void run() {
                    if (mWebViewFragment != null && mWebViewFragment.getActivity() != null) {
                        AppSettingsOpener.openAppSettings(mWebViewFragment.getActivity(), 0);
                    }
                }
            });
            return responseSuccessToJsonStr();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private String handleRefreshInfo(final String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String type = jsonObject.optString("type");
            // Only type "1" posts a RefreshEvent on RxBus. Other types, and parse failures, still
            // reply success, because the return sits outside the try.
            switch (type) {
                case "1":
                    RxBus.getInstance().post(new EventHub.RefreshEvent());
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseSuccessToJsonStr();
    }

    /**
     * Values of the "method" field that H5 pages send to {@link #jsCallJavaAllInOne(String, String)}.
     */
    public interface Method {
        /**
         * Each value must match the "method" field exactly, since the dispatcher switches on the
         * string.
         */
        String ADD_AREA = "jsx_addArea";
        String ADD_AREA_BY_SEARCH = "jsx_addAreaBySearch";
        String ADD_DESKTOP_SHORTCUT = "jsx_addDesktopShortcut";
        String CHECK_UPDATE = "jsCallJavaCheckUpdate";
        String CLOSE_AND_NEW_WINDOW = "jsCallJavaCloseAndNewWindow";
        String CLOSE_WINDOW = "jsx_closeWindow";
        String COPY = "jsx_copy";
        /**
         * DECRYPT_STRING, ENCRYPT_STRING, GET_DATA, SAVE_DATA and REMOVE_DATA lack the jsx_ prefix
         * that most others carry, so pages must send these names as written.
         */
        String DECRYPT_STRING = "decryptString";
        String DELETE_AREA = "jsx_deleteArea";
        String DEVICE_PAGE_INFO = "jsx_DevicePageInfo";
        String ENCRYPT_STRING = "encryptString";
        String FEED_BACK = "jsx_feedback";
        String GESTURE_CONTROL = "gestureControl";
        String GET_ALL_USER_AREA = "jsx_getAllUserArea";
        String GET_APPEND_CONTACT = "jsx_getAppendContact";
        String GET_COMMON_PARAM = "jsx_getCommonParam";
        String GET_DATA = "getData";
        String GET_IS_WIDGET_ADD = "jsx_getIsWidgetAdd";
        String GET_LAWFUL_INFO = "jsx_getLawfulInfo";
        String GET_LOCATE_RECORD = "jsx_getLocateRecord";
        String GET_USER_INFO = "jsx_getUserInfo";
        String GO_TO_MARKET_DETAIL = "goToMarketDetail";
        String H5_CONSUME_BACK_EVENT = "jsx_consumeBackEvent";
        String HIDE_ACTION_BAR = "jsx_hideActionBar";
        String JSX_START_WECHAT_MINI_PROGRAM = "jsx_startWechatMiniProgram";
        String MAKE_SCREEN_SHOT_IMG = "jsx_makeScreenshotImage";
        String NETWORK_TYPE = "jsx_getNetworkType";
        String OPEN_FIFTEEN_WEATHER_PAGE = "jsx_openFifteenWeatherPage";
        /**
         * Routed by the dispatcher to handleOpenLanveVioPage, which opens TabFortyDaysFragment.
         */
        String OPEN_FORTY_WEATHER_PAGE = "jsx_openLanveVioPage";
        String OPEN_LIVE_WEATHER_PAGE = "jsx_openLiveWeatherPage";
        String OPEN_SETTING_DETAIL_PAGE = "jsx_openSettingDetailPage";
        String OPEN_URL_IN_NEW_WINDOW = "jsx_openUrlInNewWindow";
        String REFRESH = "jsx_refresh";
        String REMOVE_DATA = "removeData";
        String SAVE_BASE_64_PHOTO_TO_GALLERY = "jsx_saveBase64PhotoToGallery";
        String SAVE_DATA = "saveData";
        String SAVE_URL_PHOTO_TO_GALLERY = "jsx_saveUrlPhotoToGallery";
        String SET_ACTION_BAR_ATTRIBUTE = "jsx_setActionBarAttribute";
        String SET_REFRESH_COLOR = "jsx_setRefreshColor";
        String SET_STATUS_COLOR = "jsx_setStatusBarAttribute";
        @Deprecated
        String SHARE = "share";
        /**
         * SHARE, just above, has no case in the dispatcher switch, so a page sending it gets null.
         */
        String SHARE_TO_MINI_PROGRAM = "jsx_shareToMiniProgram";
        String SHOW_STATUS_BAR = "jsx_setShowStatusBar";
        String SHOW_WEB_ERROR_VIEW = "showWebErrorView";
        String START_APP = "jsx_startApp";
        String STATISTICS = "statiscs";
        String SUPPORT_SCREEN_SHOT = "jsx_isSupportScreenshot";
        String TRY_ADD_WIDGET = "jsx_tryAddWidget";
        String WLB_PROP_EVENT = "jsx_50bangPropEvent";
    }


    public String handleGetAllUserArea(String params) {
        if (!StringUtils.isNotEmpty(params)) {
            return responseFailToJsonStr(ErrorCode.REQUEST_PARAMS_EMPTY);
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            // maxSize must be present and positive, or the reply is 202. Exceptions reach the
            // trailing return and reply 203.
            if (jsonObject.has("maxSize")) {
                int maxSize = jsonObject.getInt("maxSize");
                if (maxSize > 0) {
                    List<DBMenuArea> areaList = AreaModel.getInstance().getAreaList();
                    if (areaList != null) {
                        // Keeps only the first maxSize areas. With 5 areas and maxSize 3, only
                        // indexes 0 to 2 are sent.
                        if (areaList.size() > maxSize) {
                            areaList = areaList.subList(0, maxSize);
                        }
                        int currentAreaIndex = AreaModel.getInstance().getCurrentAreaIndex();
                        // The current flags are rewritten only when the current index is valid for
                        // the truncated list. With current index 4 and maxSize 3, no area is
                        // touched, and the flags keep whatever values they held.
                        if (ListUtils.isValidIndex(areaList, currentAreaIndex)) {
                            for (int i = 0; i < areaList.size(); i++) {
                                DBMenuArea area = areaList.get(i);
                                if (area != null) {
                                    // Marks exactly one area as current and clears the rest, so
                                    // the page can highlight the selected area from the flags
                                    // alone.
                                    area.setCurrent(i == currentAreaIndex);
                                }
                                areaList.set(i, area);
                            }
                        }
                    }
                    Trace.info(TAG, "jsx_getAllUserArea，size：" + (areaList == null ? 0 : areaList.size()));
                    // The list is serialized by FloatWindowKeyUtils.toJson and wrapped by
                    // BodyUtils.wrap before becoming data. A null list takes this path too.
                    return responseSuccessToJsonStr(BodyUtils.wrap(FloatWindowKeyUtils.toJson(areaList)));
                }
            }
            return responseFailToJsonStr(ErrorCode.REQUEST_PARAMS_ERROR);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseFailToJsonStr(ErrorCode.NATIVE_ERROR);
    }

    /**
     * Replies null, and nothing is opened.
     */
    public String handleGoToMarketDetail() {
        return null;
    }


    /**
     * These codes are returned through responseFailToJsonStr, beside the 200 used for success. For
     * example, a duplicate area replies {"code":205}.
     */
    public interface ErrorCode {
        int REQUEST_PARAMS_EMPTY = 201;
        int REQUEST_PARAMS_ERROR = 202;

        int NATIVE_ERROR = 203;

        int AREA_NOT_EXISTS = 204;

        int AREA_EXISTS = 205;

        int FORBID_DELETE_LOCATION_AREA = 206;

    }


    /**
     * Success without a payload gives exactly {"code":200}.
     */
    private String responseSuccessToJsonStr() {
        return responseSuccessToJsonStr(null);
    }

    /**
     * Adds data only when dataObj is non-null. A JSONObject {"x":1} gives
     * {"code":200,"data":{"x":1}}, and a string payload is stored as a JSON string.
     */
    private String responseSuccessToJsonStr(Object dataObj) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", 200);
            if (dataObj != null) {
                jsonObject.put("data", dataObj);
            }
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A failure reply carries only the code and never data, for example {"code":202}.
     */
    private String responseFailToJsonStr(int code) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", code);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * The shared shape of the two photo-save tasks. invoke starts the save and returns no result;
     * outcomes appear only as toasts.
     */
    public interface BasePhotoTaskInterface {
        void invoke();
    }

    /**
     * Passes the URL to PhotoSaver.savePhoto. Success shows the saved toast, and each error reason
     * is mapped to a toast by handleEvent.
     */
    public class UrlPhotoSaveTask implements BasePhotoTaskInterface {
        private String url;

        private Activity activity;

        public UrlPhotoSaveTask(String url, Activity activity) {
            this.url = url;
            this.activity = activity;
        }

        @Override
        public void invoke() {
            PhotoSaver.savePhoto(activity, url, new IPhotoSaveCallback() {

                @Override
                public void onSaveSuccess() {
                    CommandDispatcher.showToast(AppResourceUtils.getAppString(R.string.news2345_photo_save_success));
                }

                @Override
                public void onSaveError(String errorMsg, String reason) {
                    handleEvent(reason);
                }
            });
        }
    }


    /**
     * Decodes and saves on a background thread, posts its toasts back to the main thread, and
     * recycles the decoded bitmap after either outcome.
     */
    public class Base64PhotoSaveTask implements BasePhotoTaskInterface {

        private Activity activity;

        private String base64Content;

        private String fileName;

        public Base64PhotoSaveTask(Activity activity, String base64Content, String fileName) {
            this.activity = activity;
            this.base64Content = base64Content;
            this.fileName = fileName;
        }

        private void saveBitmap() {
            // The decoded bitmap is passed to PhotoSaver even when it is null. The null checks
            // below guard only the recycle.
            final Bitmap decodeBitmap = StorageFileUtils.decodeBitmap(base64Content);
            PhotoSaver.savePhotoBitmap(activity, decodeBitmap, fileName, new IPhotoSaveCallback() {

                @Override
                public void onSaveSuccess() {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            CommandDispatcher.showToast(AppResourceUtils.getAppString(R.string.news2345_photo_save_success));
                        }
                    });

                    // The bitmap is recycled right after the toast is posted; the posted Runnable
                    // never reads the bitmap.
                    if (decodeBitmap != null && !decodeBitmap.isRecycled()) {
                        decodeBitmap.recycle();
                    }
                }

                @Override
                public void onSaveError(String errorMsg, final String reason) {
                    // The error toast is posted so handleEvent runs on the main thread, whichever
                    // thread PhotoSaver calls back on.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            handleEvent(reason);
                        }
                    });
                    if (decodeBitmap != null && !decodeBitmap.isRecycled()) {
                        decodeBitmap.recycle();
                    }
                }
            });
        }

        @Override
        public void invoke() {
            // Decoding a large base64 string and writing the file are kept off the thread that
            // called the bridge.
            ThreadUtils.runOnBackground(new Runnable() {
                @Override
                public void run() {
                    saveBitmap();
                }
            });
        }
    }

    /**
     * Maps a PhotoSaver reason to a toast. "saved" shows the success text and "net" the no-network
     * text. The six failure reasons listed share one generic failure text, and any other reason
     * shows nothing.
     */
    private void handleEvent(String reason) {
        switch (reason) {
            case "saved":
                CommandDispatcher.showToast(AppResourceUtils.getAppString(R.string.news2345_photo_save_success));
                break;
            case "no_url":
            case "update_gallery_fail":
            case "invalid_activity":
            case "no_sd":
            case "other":
            case "download_error":
                CommandDispatcher.showToast(AppResourceUtils.getAppString(R.string.news2345_photo_save_fail_other));
                break;
            case "net":
                CommandDispatcher.showToast(AppResourceUtils.getAppString(R.string.news2345_photo_save_fail_no_net));
                break;
            default:
                break;
        }
    }

}
