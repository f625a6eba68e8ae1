/*
 * Chooses a browser package by RomUtils.getRomType and opens the config's download URL in it with
 * a VIEW intent. buildTarget marks the target valid only when both the package and the URL are
 * non-empty. launch starts the browser by explicit activity class on rom type 2, and by package on
 * rom type 3.
 */
package ad.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.core.launch.LaunchHandler.Target;

import sdk.support.util.Logger;
import sdk.support.util.RomUtils;

import java.util.Arrays;
import java.util.List;

public class MultiBrowserHandler extends BaseMarketHandler {
    /**
    * 浏览器包列表
    */
    private static String[] BROWSER_PACKAGES = new String[] {
        "com.android.browser",
        "com.coloros.browser",
        "com.heytap.browser",
    };

    public MultiBrowserHandler(int launchType) {
        super(launchType);
    }

    @Override
    @NonNull
    public Target buildTarget(ApkDownloadConfig config) {

        String packageName = null;
        String targetUrl = null;

        packageName = "com.vivo.browser";
        
        Target target = new Target();

        // On rom type 3 the fixed package is dropped in favour of a listed browser; if none is
        // installed the package stays null and the target is invalid.
        if (RomUtils.getRomType() == 3) {
            packageName = null;
            List<String> packages = Arrays.asList(BROWSER_PACKAGES);
            for (String pack : packages) {
                if (WebViewUtils.isAppInstalled(pack)) {
                    packageName = pack;
                    break;
                }
            }
            target.packageName = packageName;
            targetUrl = config.getDownloadUrl();
            target.url = targetUrl;
            boolean flag = !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(targetUrl);
            target.valid = flag;
            return target;
        } else if (RomUtils.getRomType() == 2 &&
                    WebViewUtils.isAppInstalled(packageName)) {
            target.packageName = packageName;
            targetUrl = config.getDownloadUrl();
            target.url = targetUrl;
            boolean flag = !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(targetUrl);
            target.valid = flag;
            return target;
        }
        // Any other rom type, or rom type 2 without that browser, leaves the package null, so this
        // target is never valid.
        packageName = null;
        target.packageName = packageName;
        targetUrl = config.getDownloadUrl();
        target.url = targetUrl;
        target.valid = !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(targetUrl);
        return target;
    }

    @Override
    public boolean launch(Target target) {
        Context context = this.context;
        String url = target.url;
        String packageName = target.packageName;

        boolean result = true;
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, which
            // is added here together with a second flag.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(0x08000000);
            }
            if (RomUtils.getRomType() == 2) {
                intent.setClassName(packageName, "com.vivo.browser.BrowserActivity");
            } else if (RomUtils.getRomType() == 3) {
                intent.setPackage(packageName);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            result = false;
            Logger.logError("ssp_download", "download by ov browser fail!", e);
        }
        return result;
    }
}
