/*
 * Builds a launch target straight from the config's deep link and package name, with no install
 * check, and opens it through WebViewUtils.launchUrl.
 */
package ad.download;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.core.launch.LaunchHandler.Target;

public class DefaultDownloadHandler extends BaseMarketHandler {
    public DefaultDownloadHandler(int launchType) {
        super(launchType);
    }

    @Override
    @NonNull
    public Target buildTarget(ApkDownloadConfig config) {
        Target target = new Target();
        String deepLink = config.getDeepLink();
        target.deepLink = deepLink;
        target.packageName = config.getPackageName();
        // Valid whenever a deep link is present; the package name is copied as given, even when it
        // is empty.
        target.valid = !TextUtils.isEmpty(deepLink);
        return target;
    }

    @Override
    public boolean launch(Target target) {
        return WebViewUtils.launchUrl(true , context, target.deepLink, target.packageName);
    }
}
