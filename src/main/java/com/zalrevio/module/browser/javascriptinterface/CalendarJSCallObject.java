/*
 * Exposes two methods to page scripts under the name calendarCallback: a check for whether one
 * specific app package is installed, and a request that starts the fragment's share flow.
 */
package com.zalrevio.module.browser.javascriptinterface;

import app.base.BaseApplication;
import app.util.AppPackageUtils;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.zalrevio.INoProguard;
import com.zalrevio.module.browser.WebViewFragment;

public class CalendarJSCallObject implements INoProguard {
    public static final String NAME_JAVA_INTERFACE = "calendarCallback";
    private static final String CALENDAR_PACKAGE_NAME = "com.calendar2345";
    private WebViewFragment mWebViewFragment;
    /**
     * Bound to the looper of the thread that constructs this object; pullShare uses it to move
     * work off the WebView thread that calls JavaScript interface methods.
     */
    private Handler mHandler = new Handler();

    public CalendarJSCallObject(WebViewFragment webViewFragment) {
        mWebViewFragment = webViewFragment;
    }

    @JavascriptInterface
    public boolean isCalendarInstall() {
        try {
            // Any lookup failure is reported as not installed.
            return AppPackageUtils.isPackageExists(BaseApplication.getApplication(), CALENDAR_PACKAGE_NAME);
        } catch (Exception Ex) {
            return false;
        }
    }

    @JavascriptInterface
    public void pullShare() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(mWebViewFragment!=null){
                    mWebViewFragment.pullShare();
                }
            }
        });
    }
}
