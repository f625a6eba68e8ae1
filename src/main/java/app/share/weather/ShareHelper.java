package app.share.weather;

import android.content.Context;
import android.text.TextUtils;

import app.config.AppConfigManager;
import app.util.AppContext;
import app.util.AppPackageUtils;
import app.util.CommandDispatcher;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.MobSDK;

import com.zalrevio.midware.share.ShareWechatMiniProgramParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 分享：判断分享是否可用，通过分享SDK把图片、网页或小程序卡片分享到指定平台
 */
public class ShareHelper {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    /**
     * 分享SDK初始化，在用户同意隐私政策后调用
     */
    public static void init() {
        MobSDK.init(AppContext.getContext());
    }

    /**
     * 指定页面（如"首页天气"）的分享是否开启，由云控的功能开关控制
     */
    public static boolean isShareEnabled(String shareFrom) {
        return AppConfigManager.getInstance().isModuleEnabled("share")
                && !TextUtils.isEmpty(shareFrom);
    }

    /**
     * 某类分享（如"h5"）在本机是否可用：分享开启且装有可分享的应用
     */
    public static boolean isPlatformSupported(String shareType) {
        Context context = AppContext.getContext();
        return isShareEnabled(shareType) && (AppContext.isWxInstalled(context)
                || AppPackageUtils.isPackageExists(context, QQ_PACKAGE)
                || AppPackageUtils.isPackageExists(context, WEIBO_PACKAGE));
    }

    /**
     * 本机已安装的分享应用，供H5页面决定展示哪些分享入口
     */
    public static String getPhoneParams() {
        Context context = AppContext.getContext();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("wechat", AppContext.isWxInstalled(context));
            jsonObject.put("qq", AppPackageUtils.isPackageExists(context, QQ_PACKAGE));
            jsonObject.put("weibo", AppPackageUtils.isPackageExists(context, WEIBO_PACKAGE));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 分享图片，image为本地路径或网络地址
     */
    public static void shareImage(Context context, String image, String platformName) {
        shareImage(context, image, platformName, null);
    }

    public static void shareImage(Context context, String image, String platformName, PlatformActionListener listener) {
        if (TextUtils.isEmpty(image) || TextUtils.isEmpty(platformName)) {
            return;
        }
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_IMAGE);
        if (image.startsWith("http")) {
            shareParams.setImageUrl(image);
        } else {
            shareParams.setImagePath(image);
        }
        share(platformName, shareParams, listener);
    }

    /**
     * 分享网页（标题加链接）
     */
    public static void shareWebPage(Context context, String title, String url, String platformName) {
        shareWebPage(title, null, url, null, platformName, null);
    }

    public static void shareWebPage(String title, String text, String url, String imageUrl, String platformName,
                                    PlatformActionListener listener) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(platformName)) {
            return;
        }
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setTitle(title);
        shareParams.setText(TextUtils.isEmpty(text) ? title : text);
        shareParams.setUrl(url);
        shareParams.setTitleUrl(url);
        if (!TextUtils.isEmpty(imageUrl)) {
            shareParams.setImageUrl(imageUrl);
        }
        share(platformName, shareParams, listener);
    }

    /**
     * 以微信小程序卡片分享
     */
    public static void shareToMiniProgram(ShareWechatMiniProgramParams params, PlatformActionListener listener) {
        if (params == null) {
            return;
        }
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WXMINIPROGRAM);
        shareParams.setTitle(params.getTitle());
        shareParams.setUrl(params.getUrl());
        shareParams.setImagePath(params.getImagePath());
        shareParams.setWxUserName(params.getWxUserName());
        shareParams.setWxPath(params.getWxPath());
        shareParams.setWxMiniProgramType(params.getMiniProgramType());
        share(Wechat.NAME, shareParams, listener);
    }

    private static void share(String platformName, Platform.ShareParams shareParams, PlatformActionListener listener) {
        Platform platform = ShareSDK.getPlatform(platformName);
        if (platform == null) {
            return;
        }
        platform.setPlatformActionListener(listener != null ? listener : new ShareCallbackAdapter() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                CommandDispatcher.showToast("分享成功");
            }
        });
        platform.share(shareParams);
    }
}
