/*
 * Turns a download config into a launch target that opens its deep link in the search app. It then
 * hands the target to WebViewUtils.launchUrl with the inherited context.
 */
package ad.download;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.core.launch.LaunchHandler.Target;

public class BaiduSearchHandler extends BaseMarketHandler {
    public BaiduSearchHandler(int launchType) {
        super(launchType);
    }

    @Override
    @NonNull
    public Target buildTarget(ApkDownloadConfig config) {
        boolean flag;
        Target launch = new Target();
        String deepLink = config.getDeepLink();
        launch.deepLink = deepLink;

        String pkg = config.getPackageName();
        // Any package that WebViewUtils treats as a Baidu package is swapped for the search app
        // package. The install check and the launch then both aim at that app.
        if (WebViewUtils.isBaiduPackage(pkg)) {
            pkg = "com.baidu.searchbox";
        }
        launch.packageName = pkg;

        flag = !TextUtils.isEmpty(deepLink) && WebViewUtils.isAppInstalled(pkg);
        launch.valid = flag;
        return launch;
    }

    @Override
    public boolean launch(Target target) {
        return WebViewUtils.launchUrl(true , context, target.deepLink, target.packageName);
    }
}
