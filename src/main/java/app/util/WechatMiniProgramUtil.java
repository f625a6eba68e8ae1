/*
 * Opens a WeChat mini program through the WeChat OpenSDK. It first checks the context, the mini
 * program ID and the app ID from AppKeys, and logs an error and returns if any check fails. It
 * then builds a WXLaunchMiniProgram request and sends it through an IWXAPI created for that app
 * ID.
 */
package app.util;

import app.config.AppKeys;

import android.content.Context;
import android.text.TextUtils;

import com.melvinex.core.utils.Trace;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Arrays;

/**
 * 微信小程序工具类
 */
public class WechatMiniProgramUtil {

    private static final String LOG_TAG = "WechatUtil";

    /**
     * 启动微信小程序(线上版本)
     *
     * @param miniProgramId 小程序id
     */
    public static void launchMiniProgram(Context context, String miniProgramId) {
        // Passes a null path and type 0, the release build.
        launchMiniProgram(context, miniProgramId, null, 0);
    }


    /**
     * 启动微信小程序
     *
     * @param context         context
     * @param miniProgramId   小程序id
     * @param miniProgramPath 小程序页面地址，可空
     * @param miniProgramType 小程序类型(0-正式版 1-测试版 2-体验版)，其它值按正式版处理
     */
    public static void launchMiniProgram(Context context, String miniProgramId, String miniProgramPath, int miniProgramType) {
        //1. 判断context 当前对象状态
        if (!AppContext.isContextValid(context)) {
            Trace.error(LOG_TAG, "startMiniProgram suspend，context invalid");
            return;
        }

        if (TextUtils.isEmpty(miniProgramId)) {
            Trace.error(LOG_TAG, "startMiniProgram suspend，miniProgramId is empty");
            return;
        }

        String appId = AppKeys.getWeChatAppId();

        if (TextUtils.isEmpty(appId)) {
            Trace.error(LOG_TAG, "startMiniProgram suspend，appId is empty");
            return;
        }

        Trace.info(LOG_TAG, "startMiniProgram，appId：" + appId
                + "，miniProgramId:" + miniProgramId + "，miniProgramPath:"
                + miniProgramPath + "，miniProgramType：" + miniProgramType);

        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, appId);

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // The SDK's userName field carries the mini program ID.
        req.userName = miniProgramId;

        // When the path is empty, the request's path field is left unset.
        if (!TextUtils.isEmpty(miniProgramPath)) {
            req.path = miniProgramPath;
        }

        int defMiniProgramType = 0;
        Integer[] miniProgramTypes = new Integer[]{0, 1, 2};

        // The int is autoboxed and compared with equals, so any value outside 0–2 falls back to 0.
        // Example: 5 becomes 0, while 2 stays 2.
        req.miniprogramType = (!Arrays.asList(miniProgramTypes).contains(miniProgramType)) ? defMiniProgramType : miniProgramType;
        iwxapi.sendReq(req);
    }


}
