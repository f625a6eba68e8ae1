package com.norvabex.sspsdk.component.webview;

import com.norvabex.sspsdk.constant.AdActionType;

import java.io.Serializable;

import ad.order.AdOrder;
import ssp.nativead.SdkGlobals;

/**
 * What a landing page shows: the page URL and how to show it, and for download ads the app to
 * download. Passed to QyDetailPageActivityNew as the intent extra "dataBean", or to a HalfWebView.
 */
public class QyWebViewDataBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String url;
    private boolean portrait;
    private boolean appSdkEnabled;
    private String downloadUrl;
    private boolean downloadAd;
    private String title;
    private String description;
    private String tunnelData;
    private String apkName;
    private String deeplink;
    /** 1: downloads the page starts go to the SDK's own downloader */
    private int webViewDownloadInterceptor;
    private boolean showTitleBar = true;
    private boolean showProgress = true;
    private boolean allowScroll = true;

    /**
     * The page for an order: the URL, with the order's texts and, for a direct-download order, its
     * app.
     */
    public static QyWebViewDataBean create(String url, AdOrder adOrder) {
        QyWebViewDataBean bean = new QyWebViewDataBean();
        bean.setUrl(url);
        bean.setPortrait(true);
        if (AdActionType.DIRECT_DOWNLOAD.equals(adOrder.getAdTypeEnum())) {
            bean.setAppSdkEnabled(!SdkGlobals.isQcAppId() && adOrder.isAppSdkEnabled());
            bean.setDownloadUrl(adOrder.getClickThroughUrl());
            bean.setDownloadAd(true);
        }
        bean.setTitle(adOrder.getCreativeObject().optString("title"));
        bean.setDescription(adOrder.getCreativeObject().optString("description"));
        bean.setTunnelData(adOrder.getTunnelData());
        bean.setApkName(adOrder.getCreativeObject().optString("apkName"));
        bean.setDeeplink(adOrder.getCreativeObject().optString("deeplink"));
        bean.setWebViewDownloadInterceptor(adOrder.getOrderCount());
        return bean;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isPortrait() {
        return portrait;
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    public boolean isAppSdkEnabled() {
        return appSdkEnabled;
    }

    public void setAppSdkEnabled(boolean appSdkEnabled) {
        this.appSdkEnabled = appSdkEnabled;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public boolean isDownloadAd() {
        return downloadAd;
    }

    public void setDownloadAd(boolean downloadAd) {
        this.downloadAd = downloadAd;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTunnelData() {
        return tunnelData;
    }

    public void setTunnelData(String tunnelData) {
        this.tunnelData = tunnelData;
    }

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public int getWebViewDownloadInterceptor() {
        return webViewDownloadInterceptor;
    }

    public void setWebViewDownloadInterceptor(int webViewDownloadInterceptor) {
        this.webViewDownloadInterceptor = webViewDownloadInterceptor;
    }

    public boolean isShowTitleBar() {
        return showTitleBar;
    }

    public void setShowTitleBar(boolean showTitleBar) {
        this.showTitleBar = showTitleBar;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public boolean isAllowScroll() {
        return allowScroll;
    }

    public void setAllowScroll(boolean allowScroll) {
        this.allowScroll = allowScroll;
    }
}
