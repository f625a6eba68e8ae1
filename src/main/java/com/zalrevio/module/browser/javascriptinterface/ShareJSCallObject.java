/*
 * Lets page scripts, under the name share, hand share settings to the native side. onCheckShare
 * and onShareClick both parse the JSON params into ShareParams and keep them, with the action
 * string, for the getters to read later. onShareClick also posts the share to the fragment on the
 * handler's thread. Only the fragment constructor sets a fragment, so an object built with the
 * activity records a share click but starts no share.
 */
package com.zalrevio.module.browser.javascriptinterface;

import app.core.common.util.BodyUtils;
import app.share.weather.ShareHelper;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.melvinex.core.utils.Trace;
import com.zalrevio.INoProguard;
import com.zalrevio.midware.share.ShareParams;
import com.zalrevio.module.browser.WebViewActivity;
import com.zalrevio.module.browser.WebViewFragment;

public class ShareJSCallObject implements INoProguard {
    public static final String NAME_JAVA_INTERFACE = "share";
    public static final int SHARE_TYPE_SUCCESS = 1;
    public static final int SHARE_TYPE_FAIL = 2;
    public static final int SHARE_TYPE_CANCEL = 3;
    private static final String TAG = "ShareJSCallObject";
    private WebViewFragment mWebViewFragment;
    private WebViewActivity mWebViewActivity;
    private ShareParams mShareParams;
    private String mAction;
    /**
     * Posts run on the looper of the constructing thread, not on the JavaScript bridge thread that
     * calls these methods.
     */
    private Handler mHandler = new Handler();

    public ShareJSCallObject(WebViewFragment webViewFragment) {
        mWebViewFragment = webViewFragment;
    }

    public ShareJSCallObject(WebViewActivity webViewActivity) {
        mWebViewActivity = webViewActivity;
    }

    public String getAction() {
        return mAction;
    }

    public ShareParams getShareParams() {
        return mShareParams;
    }

    @JavascriptInterface
    public void onCheckShare(String params, String action) {
        Trace.info(TAG, "checkShare.... params " + params);
        mShareParams = BodyUtils.fromJson(params, ShareParams.class);
        mAction = action;
    }

    /**
     * 获取手机参数
     */
    @JavascriptInterface
    public String onGetPhoneParams() {
        Trace.info(TAG, "onGetPhoneParams");
        return ShareHelper.getPhoneParams();
    }

    /**
     * h5调用原生执行分享
     */
    @JavascriptInterface
    public void onShareClick(String params, String action) {
        Trace.info(TAG, "onShareClick.... params " + params);
        mShareParams = BodyUtils.fromJson(params, ShareParams.class);
        mAction = action;
        mHandler.post(new Runnable() {
            // The runnable reads mShareParams and mAction when it runs, so it uses whichever
            // values were stored last by then.
            @Override
            public void run() {
                if (mWebViewFragment != null) {
                    mWebViewFragment.share(mShareParams, mAction);
                }
            }
        });
    }
}
