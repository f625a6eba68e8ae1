/*
 * Turns a click on an ad view into one action and reports which one through an int code.
 * handleClick and dispatchClick branch on the click area and the order's action type, then hand
 * off to DispatchManager for the partner-app jump, launch an installed app by deeplink, start an
 * APK download through InstallManager, show a download confirm dialog, open a mini program, or
 * open the in-app detail page. openDetailPage and openWxMiniApp are shared helpers; callers ignore
 * openDetailPage's result, so a page that failed to start still reports HANDLE_ALT_PAGE_FLIPPING.
 * dispatchClick is the stricter variant, returning HANDLE_FAILED in download and deeplink cases
 * where handleClick opens a page.
 */
package app.ssp.dispatch;

import ssp.nativead.SdkGlobals;
import sdk.ad.roll.view.ClickBean;
import ad.order.AdOrder;
import ad.download.ApkDownloadConfig;
import ssp.webview.dialog.DownloadConfirmDialog;
import sdk.support.util.CommonUtils;
import sdk.support.util.Logger;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.component.webview.QyWebViewDataBean;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.install.InstallManager;
import com.norvabex.sspsdk.constant.AdActionType;
import com.norvabex.sspsdk.ssp.activity.QyDetailPageActivityNew;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONObject;

/**
 * AD creativeType click policy
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ClickHandler {

    /**
     * Codes other than HANDLE_FAILED are distinct single bits; each method returns one code, never
     * a combination.
     */
    private static final int HANDLE_FAILED = -1;
    private static final int HANDLE_ALT_PAGE_FLIPPING = 1;
    private static final int HANDLE_APP_DOWNLOAD = 2;
    private static final int HANDLE_JUMPER = 4;
    private static final int HANDLE_MARKET_DOWNLOAD = 8;
    private static final int HANDLE_JUMP_WX_MINI = 16;
    private static final int HANDLE_APP_DOWNLOAD_DIALOG = 32;

    /**
     * main click process
     *
     * @see ClickArea
     * @see AdActionType
     *
     * @param context current context
     * @param adOrder AdOrder
     * @param clickBean params from view
     *
     * @return ignored click (negative / close): 0
     *         failed : HANDLE_FAILED (-1)
     *         open detail page: HANDLE_ALT_PAGE_FLIPPING (1)
     *         do server download: HANDLE_APP_DOWNLOAD (2)
     *         jump to app directly: HANDLE_JUMPER (4)
     *         open app market: HANDLE_MARKET_DOWNLOAD (8)
     *         open wx mini app: HANDLE_JUMP_WX_MINI (16)
     *         open download confirm dialog: HANDLE_APP_DOWNLOAD_DIALOG (32)
     */
    public static int handleClick(@NonNull Context context,
                                  @NonNull AdOrder adOrder,
                                  @NonNull ClickBean clickBean) {

        ClickArea clickArea = clickBean.getCreativeType();

        if (ClickArea.NEGATIVE == clickArea || ClickArea.CLOSE == clickArea) {
            // Negative-feedback and close clicks are consumed without any navigation.
            return 0;
        }

        // optString gives an empty string when the creative has no detailPage, and openDetailPage
        // then starts nothing.
        final String detailUrl = adOrder.getCreativeObject().optString("detailPage");

        // click area is download confirm in detail page
        if (ClickArea.DOWN_CONFIRM_DETAIL_BTN == clickArea) {
             // The confirm button inside the detail page reopens the detail page whatever the
             // action type.
             openDetailPage(context, detailUrl, adOrder);
             return HANDLE_ALT_PAGE_FLIPPING;
        }

        final String ca = clickArea.getValue();
        final AdActionType actionType = adOrder.getAdTypeEnum();

        // ARU
        if (AdActionType.DEFAULT.equals(actionType)) {
            if (adOrder.getDspId()) {

                // When getDspId is true the partner-app jump is tried first; the QC flag selects
                // DispatchManager's pid-matched path.
                if (DispatchManager.dispatch(context, adOrder, SdkGlobals.isQcAppId())) {
                    return HANDLE_JUMPER;
                }

                // A half-screen web view click reports page flipping without opening a page here,
                // also after a failed dispatch.
                if (ClickArea.HALF_WEBVIEW.equals(clickArea)) {
                    return HANDLE_ALT_PAGE_FLIPPING;
                }

                // if failed to dispatch, open detail page
                openDetailPage(context, adOrder.getClickThroughUrl(), adOrder);
            } else {

                if (ClickArea.HALF_WEBVIEW.equals(clickArea)) {
                    return HANDLE_ALT_PAGE_FLIPPING;
                }

                // Open detail page
                openDetailPage(context, adOrder.getClickThroughUrl(), adOrder);
            }
            // Reached after the click-through page was requested, whether or not the activity
            // actually started.
            return HANDLE_ALT_PAGE_FLIPPING;
        }

        // DOWNLOAD_APP_SERVER
        if (AdActionType.DIRECT_DOWNLOAD.equals(actionType)) {

            if (ClickArea.HALF_WEBVIEW.equals(clickArea)) {
                return HANDLE_ALT_PAGE_FLIPPING;
            }

            // The view may supply the package name; the creative's apkName is only the fallback
            // when it is empty.
            String pkn = clickBean.getPageUrl();

            if(TextUtils.isEmpty(pkn)) {
                pkn = adOrder.getCreativeObject().optString("apkName");
            }

            // app is installed
            if (WebViewUtils.isAppInstalled( pkn )) {

                // open app
                String deeplink = adOrder.getCreativeObject().optString("deeplink");

                // deeplinkNewFlag defaults to "1", so the first launchUrl argument is true unless
                // the creative sets another value; if the deeplink launch fails the app is opened
                // by package name.
                boolean flag = WebViewUtils.launchUrl(TextUtils.equals("1",
                        adOrder.getCreativeObject().optString("deeplinkNewFlag", "1")), context, deeplink, pkn);

                if(!flag) {
                    WebViewUtils.launchApp(context, pkn);
                }
                // This installed-app path reports HANDLE_MARKET_DOWNLOAD.
                return HANDLE_MARKET_DOWNLOAD;
            }

            // server download
            boolean downloadInWebView = adOrder.getOrderItemType() == 3;

            boolean downloadInAppData = adOrder.getOrderItemType() == 8;

            // Direct download when click mode is 1, on either action button, for those item types,
            // or when the area value ends with the BUTTON value in mode 2; a BUTTON-suffixed area
            // in any other mode falls through to the dialog or detail page.
            boolean flag = clickBean.getClickMode() == 1
                    || ClickArea.DOWN_CONFIRM_ACTION_BTN == clickArea
                    || ClickArea.DIRECT_ACTION_BTN == clickArea || downloadInWebView
                    || downloadInAppData
                    || (ca.endsWith(ClickArea.BUTTON.getValue())
                    && clickBean.getClickMode() == 2);

            if (flag) {

                String clickUrl = adOrder.getClickThroughUrl();

                // The click-through URL is passed as the file name, and the order's tunnel data
                // supplies extra download settings.
                ApkDownloadConfig apkCfg = new ApkDownloadConfig.Builder().
                        setApkName(pkn).setFileName(clickUrl)
                        .parseJsonExtras(adOrder.getTunnelData()).build();

                InstallManager.getInstance().startTask(apkCfg);

                return HANDLE_APP_DOWNLOAD;

            } else if (clickBean.getView() != null
                     && adOrder.isDownloadShowDialog()
                     && adOrder.getAppInfo() != null) {

                // The dialog needs an anchor view, the order's dialog switch and app info; missing
                // any one opens the detail page instead.
                new DownloadConfirmDialog(clickBean.getView(),
                        adOrder).showAsDialog(clickBean.getView());

                return HANDLE_APP_DOWNLOAD_DIALOG;

            } else {
                // Open detail page
                openDetailPage(context, detailUrl, adOrder);
            }

            return HANDLE_ALT_PAGE_FLIPPING;
        }

        // DEEPLINK
        if (AdActionType.DEEPLINK.equals(actionType)) {

            String pkn = adOrder.getCreativeObject().optString("apkName");
            String deeplink = adOrder.getCreativeObject().optString("deeplink");

            // app is installed
            boolean result = !WebViewUtils.isEmpty(deeplink) && WebViewUtils.isAppInstalled(pkn);

            if (result) {
                result = WebViewUtils.launchUrl(TextUtils.equals("1",
                        adOrder.getCreativeObject().optString("deeplinkNewFlag", "1")), context, deeplink, pkn);
            } else {
                // open detail page
                openDetailPage(context, adOrder.getClickThroughUrl(), adOrder);
                return HANDLE_ALT_PAGE_FLIPPING;
            }

            // A launch that was tried but failed also falls back to the click-through page.
            if (!result) {
                // open detail page
                openDetailPage(context, adOrder.getClickThroughUrl(), adOrder);
                return HANDLE_ALT_PAGE_FLIPPING;
            }
            return HANDLE_JUMPER;
        }

        // Mini App Authorize
        if (AdActionType.REGISTRATION.equals(actionType)) {

            // A QyCustomMade set by the host app may handle the registration itself
            if (SdkGlobals.isQcAppId()) {
                String bizParams = adOrder.getClickThroughUrl();
                // A null customMade short-circuits to false, so control falls through to the mini
                // program path.
                boolean result = (SdkGlobals.customMade != null) &&
                        SdkGlobals.customMade.registration(bizParams);

                if (result) {
                    return HANDLE_JUMP_WX_MINI;
                }
            }

            // Outside QC, or when the host hook declines, the mini program is opened directly.
            if (!openWxMiniApp(context, adOrder)) {
                return HANDLE_FAILED;
            }

            return HANDLE_JUMP_WX_MINI;
        }

        // Any other action type is unsupported.
        return HANDLE_FAILED;
    }

    /**
     * open WX mini app
     * @param context Context
     * @param adOrder AdOrder
     * @return result
     */
    private static boolean openWxMiniApp(Context context, AdOrder adOrder) {
        // Any failure below, including malformed JSON or a missing biz_params object, is caught
        // and reported as false.
        try {
            String bizParams = adOrder.getClickThroughUrl();

            // The click-through URL is read as JSON whose biz_params object holds a biz_params
            // query string.
            JSONObject object = new JSONObject(bizParams);
            String bOpen = object.optJSONObject("biz_params").optString("biz_params");

            String wxAppId = adOrder.getAdGroupRef().getWxAppId();

            // Example: miniAppName=abc&miniProgramType=2 gives userName abc, no path and type 2;
            // without miniProgramType the type defaults to 0.
            Map<String, String> params = CommonUtils.parseQuery(bOpen, true);
            String userName = params.get("miniAppName");
            String path = params.get("miniAppPath");

            String type = params.get("miniProgramType");

            String extData = params.get("extData");

            String logMessage = "QYRouter startWxMiniApp # userName="
                    + userName + ", path=" + path + ",miniProgramType=" + type + ",extData=" + extData;

            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName;
            // path and extData are set only when present, otherwise the request keeps its
            // defaults.
            if (!TextUtils.isEmpty(path)) {
                req.path = path;
            }
            req.miniprogramType = CommonUtils.toIntOrDefault(type, 0);

            if (!TextUtils.isEmpty(extData)) {
                req.extData = extData;
            }

            // Success here means only that the request was sent; sendReq's return value is not
            // checked.
            WXAPIFactory.createWXAPI(context, wxAppId).sendReq(req);

        } catch (Exception e) {
            Logger.logError("ssp_clickAction", "open wx error", e);
            return false;
        }
        return true;
    }

    /**
     * open detail page
     * @param context Context
     * @param url url
     * @param adOrder AdOrder
     * @return true if the detail page was started
     */
    private static boolean openDetailPage(@NonNull Context context, String url, AdOrder adOrder) {

        // An empty URL starts nothing and returns false; every caller ignores this result.
        if (WebViewUtils.isEmpty(url)) {
            return false;
        }

        Intent intent = new Intent();
        intent.setClass(context.getApplicationContext(), QyDetailPageActivityNew.class);
        intent.setAction(Intent.ACTION_VIEW);

        QyWebViewDataBean qyWebViewDataBean = new QyWebViewDataBean();
        qyWebViewDataBean.setUrl(url);

        qyWebViewDataBean.setPortrait(true);

        // Only direct-download orders mark the page as a download ad with the click-through URL as
        // download URL; the app SDK stays off for QC apps.
        if (AdActionType.DIRECT_DOWNLOAD.equals(adOrder.getAdTypeEnum())) {

            qyWebViewDataBean.setAppSdkEnabled(!SdkGlobals.isQcAppId() && adOrder.isAppSdkEnabled());
            qyWebViewDataBean.setDownloadUrl(adOrder.getClickThroughUrl());
            qyWebViewDataBean.setDownloadAd(true);
        }
        qyWebViewDataBean.setTitle(adOrder.getCreativeObject().optString("title"));
        qyWebViewDataBean.setDescription(adOrder.getCreativeObject().optString("description"));
        qyWebViewDataBean.setTunnelData(adOrder.getTunnelData());
        qyWebViewDataBean.setApkName(adOrder.getCreativeObject().optString("apkName"));
        qyWebViewDataBean.setDeeplink(adOrder.getCreativeObject().optString("deeplink"));

        // The order count is passed as the page's download interceptor setting.
        qyWebViewDataBean.setWebViewDownloadInterceptor(adOrder.getOrderCount());

        intent.putExtra("dataBean", qyWebViewDataBean);
        // FLAG_ACTIVITY_NEW_TASK is required because the caller's context need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // A failure to start the activity is logged and reported as false instead of thrown.
            Logger.logError("ssp_clickAction", "open Web view: ", e);
            return false;
        }
        return true;
    }

    /**
     * dispatch click action
     * @see ClickArea
     * @see AdActionType
     *
     * @param context current context
     * @param adOrder AdOrder
     * @param clickBean params from view
     *
     * @return failed : HANDLE_FAILED (-1)
     *         open detail page: HANDLE_ALT_PAGE_FLIPPING (1)
     *         do server download: HANDLE_APP_DOWNLOAD (2)
     *         jump to app directly: HANDLE_JUMPER (4)
     *         open app market: HANDLE_MARKET_DOWNLOAD (8)
     *         open wx mini app: HANDLE_JUMP_WX_MINI (16)
     */
    public static int dispatchClick(@NonNull Context context, @NonNull AdOrder adOrder,
                                    @NonNull ClickBean clickBean) {


        // Unlike handleClick, negative, close and half web view areas get no special treatment
        // here.
        final AdActionType actionType = adOrder.getAdTypeEnum();
        final String ca = clickBean.getCreativeType().getValue();
        final String detailUrl = adOrder.getCreativeObject().optString("detailPage");

        // ARU
        if (adOrder.getDspId()) {

            // getDspId is checked before the action type, so for such orders every type goes
            // through the partner jump and then the click-through page.
            if (DispatchManager.dispatch(context, adOrder, SdkGlobals.isQcAppId())) {
                return HANDLE_JUMPER;
            }

            // if failed to dispatch, open detail page
            openDetailPage(context, adOrder.getClickThroughUrl(), adOrder);
            return HANDLE_ALT_PAGE_FLIPPING;
        }

        // server download
        if (AdActionType.DIRECT_DOWNLOAD.equals(actionType)) {

            String pkn = clickBean.getPageUrl();

            if(TextUtils.isEmpty(pkn)) {
                pkn = adOrder.getCreativeObject().optString("apkName");
            }

            // app is installed
            if (WebViewUtils.isAppInstalled(pkn)) {

                // open app
                String deeplink = adOrder.getCreativeObject().optString("deeplink");

                boolean result = WebViewUtils.launchUrl(TextUtils.equals("1",
                        adOrder.getCreativeObject().optString("deeplinkNewFlag", "1")), context, deeplink, pkn);

                if (!result) {
                    WebViewUtils.launchApp(context, pkn);
                }
                return HANDLE_MARKET_DOWNLOAD;
            }

            // Narrower than handleClick: click mode 1, any BUTTON-suffixed area, or a
            // GRAPHIC-suffixed area when the creative has no detailPage; anything else ends in
            // HANDLE_FAILED with no page opened.
            boolean flag = clickBean.getClickMode() == 1
                    || ca.endsWith(ClickArea.BUTTON.getValue())
                    || (WebViewUtils.isEmpty(detailUrl)
                    && ca.endsWith(ClickArea.GRAPHIC.getValue()));

            if (flag) {

                String clickUrl = adOrder.getClickThroughUrl();

               ApkDownloadConfig apkCfg = new ApkDownloadConfig.Builder().
                       setApkName(pkn).setFileName(clickUrl)
                       .parseJsonExtras(adOrder.getTunnelData()).build();

                InstallManager.getInstance().startTask(apkCfg);

                return HANDLE_APP_DOWNLOAD;

            }

        // DEEPLINK
        } else if (AdActionType.DEEPLINK.equals(actionType)) {

            String pkn = adOrder.getCreativeObject().optString("apkName");
            String deeplink = adOrder.getCreativeObject().optString("deeplink");

            // app is installed
            boolean result = !WebViewUtils.isEmpty(deeplink) && WebViewUtils.isAppInstalled(pkn);

            // A missing, uninstalled or failed deeplink ends in HANDLE_FAILED instead of a detail
            // page.
            if (result) {

                result = WebViewUtils.launchUrl(TextUtils.equals("1",
                        adOrder.getCreativeObject().optString("deeplinkNewFlag", "1")), context, deeplink, pkn);
                if(result)
                    return HANDLE_JUMPER;
            }

        // Mini App Authorize
        } else if (AdActionType.REGISTRATION.equals(actionType)) {

            // A QyCustomMade set by the host app may handle the registration itself
            if (SdkGlobals.isQcAppId()) {
                String bizParams = adOrder.getClickThroughUrl();
                boolean result = (SdkGlobals.customMade != null) && SdkGlobals.customMade.registration(bizParams);

                if (result) {
                    return HANDLE_JUMP_WX_MINI;
                }
            }

            if(!openWxMiniApp(context, adOrder)) {
                return HANDLE_FAILED;
            }
            return HANDLE_JUMP_WX_MINI;
        }

        // Reached for unsupported types and for download and deeplink clicks that took no action.
        return HANDLE_FAILED;
    }


}
