/*
 * Acts as a pass-through screen for shortcuts. onCreate copies the launch extras into fields and
 * calls launchTarget. launchTarget either starts an activity by package and action or opens a web
 * page through openUrl, then finishes. A failed activity start falls back to the error URL, and a
 * URL that is not http or https falls back to the root host.
 */
package com.zalrevio.shortcut;

import app.base.BaseApplication;
import app.core.common.base.BundleBuilder;
import app.util.AppPackageUtils;
import app.util.WindowUtils;
import app.config.UrlConfig;
import app.util.PageRouter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.melvinex.core.framework.BaseFixActivity;
import com.melvinex.core.utils.Trace;

/**
 * 中转activity
 */

public class RouteBaseActivity extends BaseFixActivity {

    // 展示类型
    private static final int SHOW_TYPE_INTENT = 1;
    private static final int SHOW_TYPE_PACKAGE = 2;
    private static final int SHOW_TYPE_URL = 3;

    // 快捷方式传入的参数
    private String configName;
    private int showType;
    private String targetPackage;
    private String targetAction;
    private String targetUrl;
    private String errorUrl;


    private void launchTarget() {
        // Types 1 and 2 share one path; any other showType, including 0 when the extra is absent,
        // opens targetUrl.
        if (showType == SHOW_TYPE_INTENT || showType == SHOW_TYPE_PACKAGE) {
            Intent intent = new Intent();
            try {
                if (TextUtils.equals(targetAction, "com.zalrevio.shortcut.baidu") || TextUtils.equals(targetAction, "com.calendar2345.function")) {
                    // For these two actions the passed targetPackage is ignored and replaced by
                    // the package name from AppPackageUtils.
                    targetPackage = AppPackageUtils.getPackageName2(BaseApplication.getApplication());
                }
                intent.setPackage(targetPackage);
                intent.setAction(targetAction);
                // NEW_TASK with TASK_ON_HOME starts the target in its own task, so Back from it
                // returns to the home screen rather than to this activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                startActivity(intent);
            } catch (Exception e) {
                // Reached when startActivity throws, for example when no activity matches the
                // package and action; the user is sent to errorUrl instead.
                Trace.error("shortcut", "no match action");
                e.printStackTrace();
                openUrl(errorUrl);
            }
        } else {
            openUrl(targetUrl);
        }
        // Finishes on every branch, including after a failed start, so this screen never stays
        // behind the page it forwarded to.
        finish();
    }

    /**
     * 跳转网页
     */
    private void openUrl(String url) {
        // URLUtil.isNetworkUrl accepts only http and https URLs and rejects null or empty ones, so
        // a missing targetUrl or errorUrl ends up at ROOT_HOST.
        if (!URLUtil.isNetworkUrl(url)) {
            url = UrlConfig.ROOT_HOST;
        }
        PageRouter.openWebPageWithBuilder(this, BundleBuilder.builder()
                .putBoolean("isFromShortCut", true)
                .putString("URL", url));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtils.setupWindow(this);
        WindowUtils.setupStatusBar(this);

        // The extras must be read before launchTarget, which works only from these fields.
        configName = getIntent().getStringExtra("configName");
        showType = getIntent().getIntExtra("showType", 0);
        targetPackage = getIntent().getStringExtra("targetPackage");
        targetAction = getIntent().getStringExtra("targetAction");
        targetUrl = getIntent().getStringExtra("targetUrl");
        errorUrl = getIntent().getStringExtra("errorUrl");

        // 跳转
        launchTarget();
    }

}
