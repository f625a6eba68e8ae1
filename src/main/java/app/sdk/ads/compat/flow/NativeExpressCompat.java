/*
 * Bridges the app's express native ad configs to the cloud ad SDK. configNativeExpress stores a
 * global style setting through SdkSettings. loadNativeExpress builds a separate setting for each
 * request, starts loading against the config's current Activity, and translates the SDK's
 * callbacks into calls on the app-facing NativeExpressListener.
 */
package app.sdk.ads.compat.flow;

import app.shell.core.SdkSettings;
import ad.setting.NativeExpressSetting;

import android.view.View;

import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.shell.sdk.CloudSdkManager;
import com.we.interfaces.NativeExpressListener;
import com.we.protocal.express.FeedExpressAdConfig;
import com.we.protocal.express.NativeExpressAdConfig;

import app.ads.log.AdsLogger;

public class NativeExpressCompat {
    private static final String TAG = "NativeExpressCompat";

    private NativeExpressCompat() {

    }

    /**
     * A null config leaves earlier settings untouched. The close button is always enabled here,
     * and title style, dark mode and no-picture mode are set only on this global path, not by the
     * per-request builder.
     */
    public static void configNativeExpress(FeedExpressAdConfig feedExpressConfig) {
        AdsLogger.dWithTag(TAG, "云图广告 configNativeExpress");
        if (feedExpressConfig == null) {
            return;
        }
        NativeExpressSetting nativeExpressSetting = new NativeExpressSetting
                .NativeExpressSettingBuilder()
                .showClose(true)
                .titleTextColor(feedExpressConfig.getTitleColor())
                .titleTextStyle(feedExpressConfig.getTitleTextStyle())
                .titleTextSize(feedExpressConfig.getTitleSize())
                .subTitleTextSize(feedExpressConfig.getSubTitleSize())
                .subTitleTextColor(feedExpressConfig.getSubTitleColor())
                .darkMode(feedExpressConfig.isDarkMode())
                .noPicMode(feedExpressConfig.isNoPicMode())
                .build();
        SdkSettings.setInstallSetting(nativeExpressSetting);
    }

    public static void loadNativeExpress(NativeExpressAdConfig expressAdConfig, final NativeExpressListener adListener) {
        AdsLogger.dWithTag(TAG, "云图广告 loadNativeExpress");
        // A null config is reported as a failure right away and no request is sent.
        if (expressAdConfig == null) {
            if (adListener != null) {
                adListener.onAdFailed("config is null");
            }
            return;
        }
        // Built fresh on each call and kept apart from the global setting; it carries the ad-sense
        // id, the auto-request flag, the close-button choice and the flip-text style.
        final NativeExpressSetting nativeExpressSetting = new NativeExpressSetting.NativeExpressSettingBuilder()
                .adSenseId(expressAdConfig.getAdSenseId()) // 广告id
                .autoRequest(expressAdConfig.isAutoRequest())
                .showClose(expressAdConfig.isCloseBtn())   // 是否展示关闭按钮
                .titleTextColor(expressAdConfig.getTitleColor()) // 标题字体颜色
                .titleTextSize(expressAdConfig.getTitleSize()) // 标题字体大小
                .subTitleTextSize(expressAdConfig.getSubTitleSize()) // 副标题字体大小
                .subTitleTextColor(expressAdConfig.getSubTitleColor()) // 副标题字体颜色
                .flipTextSize(expressAdConfig.getFlipTextSize())
                .flipTextColor(expressAdConfig.getFlipTextColor())
                .build();

        // The anonymous SDK listener forwards each event only when adListener is non-null.
        CloudSdkManager.loadNativeExpress(expressAdConfig.getCurrentActivity(), nativeExpressSetting, new com.zalbevan.protocol.sdk.flow.NativeExpressListener() {
            @Override
            public void onClick(boolean downloadAd) {
                if (adListener != null) {
                    adListener.onAdClick(downloadAd);
                }
            }

            @Override
            public void onClose() {
                if (adListener != null) {
                    adListener.onAdClose();
                }
            }

            @Override
            public void onError(CloudError error) {
                if (adListener != null) {
                    // When the SDK gives no error object, a fixed failure text is used instead.
                    adListener.onAdFailed(error == null ? "native express request failed" : error.getMessage());
                }
            }

            @Override
            public void onLoaded(View adView) {
                if (adListener != null) {
                    // A loaded view is reported to the app as shown right away, with false as the
                    // second argument.
                    adListener.onAdShow(adView, false);
                }
            }

            // The SDK's own show event is not forwarded.
            @Override
            public void onShow() {

            }
        });
    }
}
